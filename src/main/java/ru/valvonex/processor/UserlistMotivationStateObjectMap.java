/*
 * Supplies two field handlers for UserlistMotivationState, keyed isRegistrationVisible and
 * motivationText, which map to the Java fields visible and text; each handler copies, parcels and
 * parses one field, and getObject and newArray create instances of the state class.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.screen.state.UserlistMotivationState;

public final class UserlistMotivationStateObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public void fill(Map fields) {
		fields.put("isRegistrationVisible",
				new JacksonJsoner.FieldInfoBoolean<UserlistMotivationState>() {

					@Override
					public void copyField(UserlistMotivationState to, UserlistMotivationState from) {
						to.visible = from.visible;
					}

					@Override
					public void readFromParcel(UserlistMotivationState to, Parcel out) {
						// Only byte 1 decodes as true, matching the 1 or 0 written below; any
						// other byte reads as false.
						to.visible = out.readByte() == 1;
					}

					@Override
					public void writeToParcel(UserlistMotivationState from, Parcel in) {
						in.writeByte((byte) (from.visible ? 1 : 0));
					}

					@Override
					public void parseJsonField(UserlistMotivationState to, JsonParser jp, JsonNode node) throws IOException {
						to.visible = JacksonJsoner.readBoolean(jp);
					}
				});
		fields.put("motivationText",
				new JacksonJsoner.FieldInfo<UserlistMotivationState, String>() {

					@Override
					public void copyField(UserlistMotivationState to, UserlistMotivationState from) {
						to.text = from.text;
					}

					@Override
					public void readFromParcel(UserlistMotivationState to, Parcel out) {
						String value = out.readString();
						to.text = value;
						// Interning shares one instance per distinct text; the guard keeps a null
						// text null instead of throwing NullPointerException.
						if (value != null) {
							to.text = value.intern();
						}
					}

					@Override
					public void writeToParcel(UserlistMotivationState from, Parcel in) {
						in.writeString(from.text);
					}

					@Override
					public void parseJsonField(UserlistMotivationState to, JsonParser jp, JsonNode node) throws IOException {
						String value = jp.getValueAsString();
						// Same handling as the parcel path: a JSON null stays null, any other
						// value is interned.
						to.text = value;
						if (value != null) {
							to.text = value.intern();
						}
					}
				});
	}

	@Override
	public int getBaseCount() {
		return 2035045005;
	}

	@SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType"})
	@Override
	public <T> T getObject(Class<T> baseFieldsMap) {
		// The Class argument is unused; every call returns a new UserlistMotivationState.
		return (T) new UserlistMotivationState();
	}

	@SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType"})
	@Override
	public <T> T[] newArray(int len) {
		return (T[]) new UserlistMotivationState[len];
	}
}

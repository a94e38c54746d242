/*
 * Tells the mapping layer how to create ContentDurationState objects and arrays, and how to move
 * its three fields (one text and two flags) between JSON, a Parcel and another instance. fill
 * registers one handler per key. The text is null-checked and interned, and in a Parcel each flag
 * takes a single byte.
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
import ru.valvonex.models.screen.state.ContentDurationState;

public final class ContentDurationStateObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getObject(Class<T> clazz) {
		// clazz is ignored and a new ContentDurationState is always built; the unchecked cast
		// holds only when T is that class or a supertype.
		return (T) new ContentDurationState();
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T[] newArray(int size) {
		// Every slot of the returned array starts as null, and a negative size throws
		// NegativeArraySizeException.
		return (T[]) new ContentDurationState[size];
	}

	@Override
	public int getBaseCount() {
		// Returns the same fixed constant on every call.
		return -1133108059;
	}

	@Override
	public void fill(Map fieldMap) {
		fieldMap.put("durationBlockText", new JacksonJsoner.FieldInfo<ContentDurationState, String>() {
			@Override
			public void copyField(ContentDurationState to, ContentDurationState from) {
				to.durationBlockText = from.durationBlockText;
			}

			@Override
			public void parseJsonField(ContentDurationState object, JsonParser jp, JsonNode jc) throws IOException {
				// A JSON null, object or array gives null here, which is stored unchanged; any
				// other value is interned, so repeated duration texts share one instance.
				String value = jp.getValueAsString();
				if (value != null) {
					value = value.intern();
				}
				object.durationBlockText = value;
			}

			@Override
			public void readFromParcel(ContentDurationState object, Parcel in) {
				String value = in.readString();
				if (value != null) {
					value = value.intern();
				}
				object.durationBlockText = value;
			}

			@Override
			public void writeToParcel(ContentDurationState object, Parcel out) {
				out.writeString(object.durationBlockText);
			}
		});
		fieldMap.put("showDurationBlock", new JacksonJsoner.FieldInfoBoolean<ContentDurationState>() {
			@Override
			public void copyField(ContentDurationState to, ContentDurationState from) {
				to.showDurationBlock = from.showDurationBlock;
			}

			@Override
			public void parseJsonField(ContentDurationState object, JsonParser jp, JsonNode jc) throws IOException {
				object.showDurationBlock = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(ContentDurationState object, Parcel in) {
				// Any byte other than 1 reads as false; writeToParcel emits only 1 or 0, so a flag
				// written here comes back unchanged.
				object.showDurationBlock = in.readByte() == 1;
			}

			@Override
			public void writeToParcel(ContentDurationState object, Parcel out) {
				out.writeByte((byte) (object.showDurationBlock ? 1 : 0));
			}
		});
		// Has its own key and field, separate from showDurationBlock, so setting one flag never
		// changes the other.
		fieldMap.put("showSerialDurationBlock", new JacksonJsoner.FieldInfoBoolean<ContentDurationState>() {
			@Override
			public void copyField(ContentDurationState to, ContentDurationState from) {
				to.showSerialDurationBlock = from.showSerialDurationBlock;
			}

			@Override
			public void parseJsonField(ContentDurationState object, JsonParser jp, JsonNode jc) throws IOException {
				object.showSerialDurationBlock = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(ContentDurationState object, Parcel in) {
				object.showSerialDurationBlock = in.readByte() == 1;
			}

			@Override
			public void writeToParcel(ContentDurationState object, Parcel out) {
				out.writeByte((byte) (object.showSerialDurationBlock ? 1 : 0));
			}
		});
	}
}

/*
 * Registers a single handler for the session key of VerimatrixChallengeResult, covering copying,
 * parcel write and read, and JSON parsing of that one String field; getObject and newArray create
 * the result type.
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
import ru.valvonex.models.user.VerimatrixChallengeResult;

public final class VerimatrixChallengeResultObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public void fill(Map fields) {
		fields.put("session",
				new JacksonJsoner.FieldInfo<VerimatrixChallengeResult, String>() {

					@Override
					public void copyField(VerimatrixChallengeResult to, VerimatrixChallengeResult from) {
						to.session = from.session;
					}

					@Override
					public void readFromParcel(VerimatrixChallengeResult to, Parcel out) {
						String value = out.readString();
						to.session = value;
						// The guard keeps a null session null, since intern on null would throw;
						// any other value becomes the pooled instance.
						if (value != null) {
							to.session = value.intern();
						}
					}

					@Override
					public void writeToParcel(VerimatrixChallengeResult from, Parcel in) {
						in.writeString(from.session);
					}

					@Override
					public void parseJsonField(VerimatrixChallengeResult to, JsonParser jp, JsonNode node) throws IOException {
						// getValueAsString returns null for a JSON null and the text of a scalar,
						// so a session sent as 5 is stored as "5".
						String value = jp.getValueAsString();
						to.session = value;
						if (value != null) {
							to.session = value.intern();
						}
					}
				});
	}

	@Override
	public int getBaseCount() {
		return 1195259493;
	}

	@SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType"})
	@Override
	public <T> T getObject(Class<T> baseFieldsMap) {
		// The Class argument is unused; every call returns a new result object.
		return (T) new VerimatrixChallengeResult();
	}

	@SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType"})
	@Override
	public <T> T[] newArray(int len) {
		return (T[]) new VerimatrixChallengeResult[len];
	}
}

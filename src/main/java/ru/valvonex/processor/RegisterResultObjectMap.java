/*
 * Supplies the single handler for RegisterResult, stored under session, that copies, JSON-parses
 * and parcels its String field session. Any non-null value is interned, so equal session strings
 * share one instance. getObject and newArray create the instance and the array type.
 */
package ru.valvonex.processor;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.models.auth.RegisterResult;

//noinspection all
public final class RegisterResultObjectMap extends ru.valvonex.mapping.ObjectMap<String,ru.valvonex.mapping.IFieldInfo> {
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getObject(Class<T> ignored) {
		return (T) new RegisterResult();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public <T> T[] newArray(int count) {
		return (T[]) new RegisterResult[count];
	}
	
	@Override
	public void fill(Map<String,ru.valvonex.mapping.IFieldInfo> map) {
		map.put("session", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<RegisterResult, String>() {
			@Override
			public void copyField(RegisterResult to, RegisterResult from) {
				to.session = from.session;
			}

			@Override
			public void parseJsonField(RegisterResult to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				// getValueAsString yields null for a JSON null or a structured value. The guard
				// then keeps session null instead of calling intern on it.
				to.session = jp.getValueAsString();
				if (to.session != null) {
					to.session = to.session.intern();
				}
			}

			// Reads from the parcel, consuming the one string that writeToParcel
			// writes.
			@Override
			public void readFromParcel(RegisterResult object, ru.valvonex.mapping.Parcel parcel) {
				object.session = parcel.readString();
				if (object.session != null) {
					object.session = (object.session).intern();
				}
			}

			@Override
			public void writeToParcel(RegisterResult object, ru.valvonex.mapping.Parcel parcel) {
				// Writes the value as it is, null included, with one writeString.
				parcel.writeString(object.session);
			}

		});
		
	}
	
	@Override
	public int getBaseCount() {
		return 1195259493;
	}
}

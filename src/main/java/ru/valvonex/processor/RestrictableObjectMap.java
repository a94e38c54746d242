/*
 * Describes how a Restrictable is created, copied, filled from JSON and moved through a Parcel.
 * fill registers two handlers whose JSON keys match their field names. The boolean available is
 * carried in the parcel as one byte, and the String restricted is interned after every read.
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
import ru.valvonex.models.content.Restrictable;

public final class RestrictableObjectMap extends ObjectMap<String, IFieldInfo> {

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getObject(final Class<T> outClazz) {
		// outClazz plays no part; each call builds a new Restrictable.
		return (T) new Restrictable();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] newArray(final int size) {
		// Returns a Restrictable array of nulls with the requested length.
		return (T[]) new Restrictable[size];
	}

	@Override
	public void fill(final Map map) {
		map.put("available", new JacksonJsoner.FieldInfoBoolean<Restrictable>() {
			@Override
			public void copyField(final Restrictable outObject, final Restrictable inObject) {
				outObject.available = inObject.available;
			}

			@Override
			public void parseJsonField(final Restrictable outObject, final JsonParser jp, final JsonNode objNode) throws
					IOException {
				// JacksonJsoner.readBoolean reads the current token into the primitive field, so a
				// Restrictable never holds a null here.
				outObject.available = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(final Restrictable object, final Parcel out) {
				// Any byte other than 1, including 0, becomes false. The writer below emits only 0
				// or 1.
				object.available = (out.readByte() == 1);
			}

			@Override
			public void writeToParcel(final Restrictable object, final Parcel in) {
				in.writeByte((object.available ? (byte) 1 : (byte) 0));
			}
		});
		map.put("restricted", new JacksonJsoner.FieldInfo<Restrictable, String>() {
			@Override
			public void copyField(final Restrictable outObject, final Restrictable inObject) {
				// Sharing the reference is enough because a String cannot be changed through
				// either object.
				outObject.restricted = inObject.restricted;
			}

			@Override
			public void parseJsonField(final Restrictable outObject, final JsonParser jp, final JsonNode objNode) throws
					IOException {
				// A null from getValueAsString, which covers JSON null and object or array tokens,
				// is kept as is. Text is interned so equal values share one instance.
				outObject.restricted = jp.getValueAsString();
				if (outObject.restricted != null) {
					outObject.restricted = outObject.restricted.intern();
				}
			}

			@Override
			public void readFromParcel(final Restrictable object, final Parcel out) {
				// This reads from the parcel. The matching write is in
				// writeToParcel.
				object.restricted = out.readString();
				// A null read from the parcel stays null; only non-null text is interned.
				if (object.restricted != null) {
					object.restricted = object.restricted.intern();
				}
			}

			@Override
			public void writeToParcel(final Restrictable object, final Parcel in) {
				in.writeString(object.restricted);
			}
		});
	}

	@Override
	public int getBaseCount() {
		return 2035045005;
	}
}

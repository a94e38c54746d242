/*
 * Gives Portrait one mapped field, the string path under the JSON key "path", with factory methods
 * for new Portrait objects and arrays.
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
import ru.valvonex.models.content.Portrait;

public final class PortraitObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public int getBaseCount() {
		return 1195259493;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getObject(Class<T> clazz) {
		return (T) new Portrait();
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T[] newArray(int size) {
		return (T[]) new Portrait[size];
	}

	@Override
	@SuppressWarnings("unchecked")
	public void fill(Map map) {
		// Copying shares the String reference, which is enough since strings are immutable.
		map.put("path", new JacksonJsoner.FieldInfo<Portrait, String>() {

			@Override
			public void copyField(Portrait dst, Portrait src) {
				dst.path = src.path;
			}

			@Override
			public void parseJsonField(Portrait object, JsonParser jp, JsonNode node) throws IOException {
				// The value is stored raw first so that a null stays null, and a non-null path is
				// swapped for its interned copy. The parcel read uses the same steps.
				String temp = jp.getValueAsString();
				object.path = temp;
				if(temp != null) object.path = temp.intern();
			}

			@Override
			public void readFromParcel(Portrait object, Parcel out) {
				String temp = out.readString();
				object.path = temp;
				if(temp != null) object.path = temp.intern();
			}

			@Override
			public void writeToParcel(Portrait object, Parcel out) {
				out.writeString(object.path);
			}
		});
	}
}

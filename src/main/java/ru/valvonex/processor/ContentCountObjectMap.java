/*
 * Maps the JSON key result to the single int field count of ContentCount. It provides handlers for
 * copying, JSON parsing and parcel reads and writes, plus factory methods for new instances and
 * arrays.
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
import ru.valvonex.models.filter.ContentCount;

public final class ContentCountObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public <T> T getObject(Class<T> aClass) {
		return (T)(new ContentCount());
	}

	@Override
	public <T> T[] newArray(int count) {
		return (T[])(new ContentCount[count]);
	}

	@Override
	public void fill(Map<String, IFieldInfo> mapping) {
		// The JSON key result differs from the Java field count. For example, a payload with
		// "result": 42 sets count through JacksonJsoner.readInt.
		mapping.put("result", new JacksonJsoner.FieldInfoInt<ContentCount>() {
			@Override
			public void copyField(ContentCount to, ContentCount from) {
				to.count = from.count;
			}

			@Override
			public void parseJsonField(ContentCount field, JsonParser parser, JsonNode node) throws IOException {
				field.count = JacksonJsoner.readInt(parser);
			}

			@Override
			public void readFromParcel(ContentCount field, Parcel parcel) {
				// readInt pairs with the writeInt below, so the value keeps its full 32-bit int
				// range across the parcel.
				field.count = parcel.readInt();
			}

			@Override
			public void writeToParcel(ContentCount field, Parcel parcel) {
				parcel.writeInt(field.count);
			}
		});

	}

	/**
	 * A fixed literal that is not derived from the single handler above.
	 */
	@Override
	public int getBaseCount() {
		return 104431;
	}
}

/*
 * Creates, copies, parses from JSON and moves through a Parcel the two fields of a TextBadge.
 * getObject and newArray supply fresh instances and arrays, and fill registers one handler per
 * JSON key, each bundling copy, JSON parse and parcel read and write for a single field. The key
 * "style" fills the int field priority and the key "text" fills the string field text.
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
import ru.valvonex.models.screen.TextBadge;

public final class TextBadgeObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public <T> T getObject(Class<T> aClass) {
		// Ignores aClass and always returns a new TextBadge, so the unchecked cast only holds when
		// T is TextBadge or one of its supertypes.
		return (T) new TextBadge();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new TextBadge[size];
	}

	@Override
	public int getBaseCount() {
		return -1513615276;
	}

	@Override
	public void fill(Map<String, IFieldInfo> map) {
		// Here readFromParcel reads from the parcel and writeToParcel writes, so each pair must
		// use the same int call.
		map.put("style", new JacksonJsoner.FieldInfoInt<TextBadge>() {
			@Override
			public void copyField(TextBadge to, TextBadge from) {
				to.priority = from.priority;
			}

			@Override
			public void parseJsonField(TextBadge object, JsonParser jp, JsonNode node) throws IOException {
				object.priority = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(TextBadge object, Parcel parcel) {
				object.priority = parcel.readInt();
			}

			@Override
			public void writeToParcel(TextBadge object, Parcel parcel) {
				parcel.writeInt(object.priority);
			}
		});
		map.put("text", new JacksonJsoner.FieldInfo<TextBadge, String>() {
			@Override
			public void copyField(TextBadge to, TextBadge from) {
				to.text = from.text;
			}

			@Override
			public void parseJsonField(TextBadge object, JsonParser jp, JsonNode node) throws IOException {
				// A JSON null gives a null text, which is kept as is; only non-null values are
				// interned, so equal strings share one instance.
				object.text = jp.getValueAsString();
				if (object.text != null)
					object.text = object.text.intern();
			}

			@Override
			public void readFromParcel(TextBadge object, Parcel parcel) {
				object.text = parcel.readString();
				if (object.text != null)
					object.text = object.text.intern();
			}

			@Override
			public void writeToParcel(TextBadge object, Parcel parcel) {
				parcel.writeString(object.text);
			}
		});
	}
}

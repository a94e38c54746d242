/*
 * Supplies TitleState instances and arrays and registers one handler that maps the JSON key
 * "title" to the string field title, covering copy, JSON parse, and parcel read and write.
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
import ru.valvonex.models.screen.state.TitleState;

public final class TitleStateObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public <T> T getObject(Class<T> aClass) {
		// Ignores aClass and always builds a fresh TitleState.
		return (T) new TitleState();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new TitleState[size];
	}

	@Override
	public int getBaseCount() {
		return 1195259493;
	}

	@Override
	public void fill(Map<String, IFieldInfo> map) {
		map.put("title", new JacksonJsoner.FieldInfo<TitleState, String>() {
			@Override
			public void copyField(TitleState to, TitleState from) {
				to.title = from.title;
			}

			@Override
			public void parseJsonField(TitleState object, JsonParser jp, JsonNode node) throws IOException {
				object.title = jp.getValueAsString();
				if (object.title != null)
					object.title = object.title.intern();
			}

			@Override
			public void readFromParcel(TitleState object, Parcel parcel) {
				// readString's result is stored as is when null; non-null text is interned, so
				// repeated titles share one String instance.
				object.title = parcel.readString();
				if (object.title != null)
					object.title = object.title.intern();
			}

			@Override
			public void writeToParcel(TitleState object, Parcel parcel) {
				parcel.writeString(object.title);
			}
		});
	}
}

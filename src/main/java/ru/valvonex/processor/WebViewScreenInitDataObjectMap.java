/*
 * Handles the single url field of WebViewScreenInitData. fill registers its handler, which copies
 * the string reference, parses it from JSON, and reads and writes it through a Parcel. On both
 * read paths a null stays null, and any other value is interned. getObject and newArray provide
 * new instances and arrays.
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
import ru.valvonex.models.screen.initdata.WebViewScreenInitData;

public final class WebViewScreenInitDataObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public <T> T getObject(Class<T> type) {
		// The class argument is ignored; each call returns a new WebViewScreenInitData.
		return (T) new WebViewScreenInitData();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new WebViewScreenInitData[size];
	}

	@Override
	public void fill(Map map) {
		map.put("url", new JacksonJsoner.FieldInfo<WebViewScreenInitData, String>() {
			@Override
			public void copyField(WebViewScreenInitData to, WebViewScreenInitData from) {
				to.url = from.url;
			}

			@Override
			public void parseJsonField(WebViewScreenInitData object, JsonParser jp, JsonNode node) throws IOException {
				// A JSON null gives null from getValueAsString, and that null is kept; only
				// non-null text is interned, so equal URLs share one String.
				final String value = jp.getValueAsString();
				object.url = value;
				if (value != null) {
					object.url = value.intern();
				}
			}

			@Override
			public void readFromParcel(WebViewScreenInitData object, Parcel in) {
				// The Parcel read uses the same null check, so a null written by writeString comes
				// back as null.
				final String value = in.readString();
				object.url = value;
				if (value != null) {
					object.url = value.intern();
				}
			}

			@Override
			public void writeToParcel(WebViewScreenInitData object, Parcel out) {
				out.writeString(object.url);
			}
		});
	}

	/**
	 * Returns a fixed constant that this class never reads.
	 */
	@Override
	public int getBaseCount() {
		return 1195259493;
	}
}

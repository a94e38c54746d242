/*
 * Maps the two strings of TvStream, license_server_url and url, for copying, JSON parsing and
 * Parcel transport. Both handlers follow one pattern: read the text, intern it when it is non-null
 * so equal values share one instance, and write the raw reference back out.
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
import ru.valvonex.models.tv.TvStream;

public final class TvStreamObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public int getBaseCount() {
		return -95092022;
	}

	@Override
	public <T> T getObject(Class<T> type) {
		return (T) new TvStream();
	}

	@Override
	public <T> T[] newArray(int count) {
		return (T[]) new TvStream[count];
	}

	@Override
	public void fill(Map map) {
		// The JSON key license_server_url feeds the licenseServerUrl field, so renaming the field
		// does not change the key.
		map.put("license_server_url", new JacksonJsoner.FieldInfo<TvStream, String>() {
			@Override
			public void copyField(TvStream destination, TvStream source) {
				// Strings are immutable, so sharing the reference between the two objects is a
				// full copy.
				destination.licenseServerUrl = source.licenseServerUrl;
			}
			@Override
			public void parseJsonField(TvStream object, JsonParser jp, JsonNode node) throws IOException {
				// A JSON string gives its text, a number such as 8080 gives "8080", and a null or
				// a nested object leaves the field null.
				object.licenseServerUrl = jp.getValueAsString();
				if (object.licenseServerUrl != null) object.licenseServerUrl = object.licenseServerUrl.intern();
			}
			@Override
			public void readFromParcel(TvStream object, Parcel in) {
				object.licenseServerUrl = in.readString();
				if (object.licenseServerUrl != null) object.licenseServerUrl = object.licenseServerUrl.intern();
			}
			@Override
			public void writeToParcel(TvStream object, Parcel out) {
				out.writeString(object.licenseServerUrl);
			}
		});

		map.put("url", new JacksonJsoner.FieldInfo<TvStream, String>() {
			@Override
			public void copyField(TvStream destination, TvStream source) {
				destination.url = source.url;
			}
			@Override
			public void parseJsonField(TvStream object, JsonParser jp, JsonNode node) throws IOException {
				object.url = jp.getValueAsString();
				if (object.url != null) object.url = object.url.intern();
			}
			@Override
			public void readFromParcel(TvStream object, Parcel in) {
				object.url = in.readString();
				// Uses the same null guard as above; only a non-null url is replaced by its
				// interned copy.
				if (object.url != null) object.url = object.url.intern();
			}
			@Override
			public void writeToParcel(TvStream object, Parcel out) {
				out.writeString(object.url);
			}
		});

	}
}

/*
 * Describes how to create ContentFormatsRequireSubscription objects and arrays, and how to move
 * its four string fields between JSON, a Parcel and another instance. fill registers one handler
 * per key, and all four handlers follow the same pattern. A copy shares the immutable string. JSON
 * and Parcel reads keep null and intern any other value, and writes pass the value straight to
 * writeString.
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
import ru.valvonex.models.content.ContentFormatsRequireSubscription;

public final class ContentFormatsRequireSubscriptionObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getObject(Class<T> clazz) {
		// clazz is ignored and a new ContentFormatsRequireSubscription is always returned; the
		// unchecked cast holds only when T is that class or a supertype.
		return (T) new ContentFormatsRequireSubscription();
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T[] newArray(int size) {
		// Every slot starts as null, and a negative size throws NegativeArraySizeException.
		return (T[]) new ContentFormatsRequireSubscription[size];
	}

	@Override
	public int getBaseCount() {
		// Returns the same fixed constant on every call.
		return 1549557140;
	}

	@Override
	public void fill(Map fieldMap) {
		fieldMap.put("lang", new JacksonJsoner.FieldInfo<ContentFormatsRequireSubscription, String>() {
			@Override
			public void copyField(ContentFormatsRequireSubscription to, ContentFormatsRequireSubscription from) {
				to.lang = from.lang;
			}

			@Override
			public void parseJsonField(ContentFormatsRequireSubscription object, JsonParser jp, JsonNode jc) throws IOException {
				// getValueAsString also turns a JSON number or boolean into its text, so a value
				// such as 5 is stored as the string "5" instead of failing; only a null, object or
				// array gives null.
				String value = jp.getValueAsString();
				if (value != null) {
					value = value.intern();
				}
				object.lang = value;
			}

			@Override
			public void readFromParcel(ContentFormatsRequireSubscription object, Parcel in) {
				// Parcel strings carry no key, so this read must come at the position where
				// writeToParcel wrote lang; interning makes it the identical instance as an equal
				// string from JSON.
				String value = in.readString();
				if (value != null) {
					value = value.intern();
				}
				object.lang = value;
			}

			@Override
			public void writeToParcel(ContentFormatsRequireSubscription object, Parcel out) {
				out.writeString(object.lang);
			}
		});
		// lang_short_name fills langShortName, a field separate from lang; each is parsed, copied
		// and sent through the Parcel on its own.
		fieldMap.put("lang_short_name", new JacksonJsoner.FieldInfo<ContentFormatsRequireSubscription, String>() {
			@Override
			public void copyField(ContentFormatsRequireSubscription to, ContentFormatsRequireSubscription from) {
				to.langShortName = from.langShortName;
			}

			@Override
			public void parseJsonField(ContentFormatsRequireSubscription object, JsonParser jp, JsonNode jc) throws IOException {
				String value = jp.getValueAsString();
				if (value != null) {
					value = value.intern();
				}
				object.langShortName = value;
			}

			@Override
			public void readFromParcel(ContentFormatsRequireSubscription object, Parcel in) {
				String value = in.readString();
				if (value != null) {
					value = value.intern();
				}
				object.langShortName = value;
			}

			@Override
			public void writeToParcel(ContentFormatsRequireSubscription object, Parcel out) {
				out.writeString(object.langShortName);
			}
		});
		// localization_title fills localizationTitle; like the other strings, null survives both
		// JSON and Parcel reads unchanged.
		fieldMap.put("localization_title", new JacksonJsoner.FieldInfo<ContentFormatsRequireSubscription, String>() {
			@Override
			public void copyField(ContentFormatsRequireSubscription to, ContentFormatsRequireSubscription from) {
				to.localizationTitle = from.localizationTitle;
			}

			@Override
			public void parseJsonField(ContentFormatsRequireSubscription object, JsonParser jp, JsonNode jc) throws IOException {
				String value = jp.getValueAsString();
				if (value != null) {
					value = value.intern();
				}
				object.localizationTitle = value;
			}

			@Override
			public void readFromParcel(ContentFormatsRequireSubscription object, Parcel in) {
				String value = in.readString();
				if (value != null) {
					value = value.intern();
				}
				object.localizationTitle = value;
			}

			@Override
			public void writeToParcel(ContentFormatsRequireSubscription object, Parcel out) {
				out.writeString(object.localizationTitle);
			}
		});
		// The key selfname is all lower case while the field is selfName, so the key cannot be
		// derived from the field name by a case rule.
		fieldMap.put("selfname", new JacksonJsoner.FieldInfo<ContentFormatsRequireSubscription, String>() {
			@Override
			public void copyField(ContentFormatsRequireSubscription to, ContentFormatsRequireSubscription from) {
				to.selfName = from.selfName;
			}

			@Override
			public void parseJsonField(ContentFormatsRequireSubscription object, JsonParser jp, JsonNode jc) throws IOException {
				String value = jp.getValueAsString();
				if (value != null) {
					value = value.intern();
				}
				object.selfName = value;
			}

			@Override
			public void readFromParcel(ContentFormatsRequireSubscription object, Parcel in) {
				String value = in.readString();
				if (value != null) {
					value = value.intern();
				}
				object.selfName = value;
			}

			@Override
			public void writeToParcel(ContentFormatsRequireSubscription object, Parcel out) {
				out.writeString(object.selfName);
			}
		});
	}
}

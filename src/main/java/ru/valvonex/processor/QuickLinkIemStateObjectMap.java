/*
 * Maps QuickLinkIemState's two fields by JSON key: caption, a string, and isFiltersItem, a
 * boolean. After a JSON or parcel read, caption keeps null as null and interns non-null text so
 * equal captions share one instance. isFiltersItem takes one byte in the parcel, 1 for true and 0
 * for false. Each parcel read consumes exactly what its write emitted.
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
import ru.valvonex.models.screen.state.QuickLinkIemState;

public final class QuickLinkIemStateObjectMap extends ObjectMap<String, IFieldInfo> {
	/**
	 * Ignores clazz and always returns a new QuickLinkIemState.
	 */
	@Override
	public <T> T getObject(Class<T> clazz) {
		return (T)new QuickLinkIemState();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[])new QuickLinkIemState[size];
	}

	@Override
	public void fill(Map<String, IFieldInfo> proxy) {
		proxy.put("caption", new JacksonJsoner.FieldInfo<QuickLinkIemState, String>() {
			@Override
			public void copyField(QuickLinkIemState to, QuickLinkIemState from) {
				// Reference copy; String is immutable, so sharing the value is harmless.
				to.caption = from.caption;
			}

			@Override
			public void parseJsonField(QuickLinkIemState object, JsonParser jp, JsonNode ignored) throws IOException {
				// getValueAsString gives null for a JSON null. The field is set first, so null is
				// stored without calling intern.
				final String str = jp.getValueAsString();
				object.caption = str;
				if (str != null) {
					object.caption = str.intern();
				}
			}

			@Override
			public void readFromParcel(QuickLinkIemState object, Parcel parcel) {
				// Same null guard for the string read from the parcel.
				final String str = parcel.readString();
				object.caption = str;
				if (str != null) {
					object.caption = str.intern();
				}
			}

			@Override
			public void writeToParcel(QuickLinkIemState object, Parcel parcel) {
				parcel.writeString(object.caption);
			}
		});
		proxy.put("isFiltersItem", new JacksonJsoner.FieldInfoBoolean<QuickLinkIemState>() {
			@Override
			public void copyField(QuickLinkIemState to, QuickLinkIemState from) {
				to.isFiltersItem = from.isFiltersItem;
			}

			@Override
			public void parseJsonField(QuickLinkIemState object, JsonParser jp, JsonNode ignored) throws IOException {
				object.isFiltersItem = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(QuickLinkIemState object, Parcel parcel) {
				// Reads the single byte written by writeToParcel; only 1 means true.
				object.isFiltersItem = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(QuickLinkIemState object, Parcel parcel) {
				// Encodes true as 1 and false as 0, matching the == 1 test in readFromParcel.
				parcel.writeByte(object.isFiltersItem ? (byte)1 : (byte)0);
			}
		});
	}

	/**
	 * Fixed constant with no input.
	 */
	@Override
	public int getBaseCount() {
		return 908798499;
	}
}

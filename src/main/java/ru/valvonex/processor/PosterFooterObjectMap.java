/*
 * Registers two PosterFooter fields, an int style and a String title, each with copy, JSON and
 * parcel handlers. getObject and newArray create new PosterFooter instances and arrays.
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
import ru.valvonex.models.screen.PosterFooter;

public final class PosterFooterObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public int getBaseCount() {
		return -1513615276;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getObject(Class<T> clazz) {
		return (T) new PosterFooter();
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T[] newArray(int size) {
		return (T[]) new PosterFooter[size];
	}

	@Override
	@SuppressWarnings("unchecked")
	public void fill(Map map) {
		// style is a primitive int. It is copied by value, read from JSON through readInt, and
		// stored in the parcel as exactly one int.
		map.put("style", new JacksonJsoner.FieldInfoInt<PosterFooter>() {

			@Override
			public void copyField(PosterFooter dst, PosterFooter src) {
				dst.style = src.style;
			}

			@Override
			public void parseJsonField(PosterFooter object, JsonParser jp, JsonNode node) throws IOException {
				// readInt turns the current token into the int stored in style.
				object.style = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(PosterFooter object, Parcel out) {
				object.style = out.readInt();
			}

			@Override
			public void writeToParcel(PosterFooter object, Parcel out) {
				out.writeInt(object.style);
			}
		});
		map.put("title", new JacksonJsoner.FieldInfo<PosterFooter, String>() {

			@Override
			public void copyField(PosterFooter dst, PosterFooter src) {
				dst.title = src.title;
			}

			@Override
			public void parseJsonField(PosterFooter object, JsonParser jp, JsonNode node) throws IOException {
				// A null from getValueAsString is kept, and only non-null titles are replaced by
				// their interned copy.
				String temp = jp.getValueAsString();
				object.title = temp;
				if(temp != null) object.title = temp.intern();
			}

			@Override
			public void readFromParcel(PosterFooter object, Parcel out) {
				String temp = out.readString();
				object.title = temp;
				if(temp != null) object.title = temp.intern();
			}

			// writeString here pairs with readString in readFromParcel above, so a null title
			// written out reaches the same null guard when read back.
			@Override
			public void writeToParcel(PosterFooter object, Parcel out) {
				out.writeString(object.title);
			}
		});
	}
}

/*
 * Maps the four fields of TvImage for copying, JSON parsing and Parcel transport: two strings,
 * interned after each read, and two ints. The map keys are the JSON names, so content_format
 * reaches the contentFormat field. A key and its Java field name can differ, because each handler
 * names its field directly. Every handler writes one value and reads back the same kind, which
 * keeps the parcel layout symmetric.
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
import ru.valvonex.models.tv.TvImage;

public final class TvImageObjectMap extends ObjectMap<String, IFieldInfo> {

	/**
	 * Returns a fixed constant unrelated to any TvImage instance.
	 */
	@Override
	public int getBaseCount() {
		return 222880704;
	}

	@Override
	public <T> T getObject(Class<T> type) {
		return (T) new TvImage();
	}

	/**
	 * Returns count null slots typed TvImage[]; the unchecked cast only holds when T is TvImage or
	 * a supertype of it.
	 */
	@Override
	public <T> T[] newArray(int count) {
		return (T[]) new TvImage[count];
	}

	@Override
	public void fill(Map map) {
		// The key is content_format while the field is contentFormat, so renaming either one means
		// updating this line and the handler bodies separately.
		map.put("content_format", new JacksonJsoner.FieldInfo<TvImage, String>() {
			@Override
			public void copyField(TvImage destination, TvImage source) {
				destination.contentFormat = source.contentFormat;
			}
			@Override
			public void parseJsonField(TvImage object, JsonParser jp, JsonNode node) throws IOException {
				object.contentFormat = jp.getValueAsString();
				if (object.contentFormat != null) object.contentFormat = object.contentFormat.intern();
			}
			@Override
			public void readFromParcel(TvImage object, Parcel in) {
				object.contentFormat = in.readString();
				if (object.contentFormat != null) object.contentFormat = object.contentFormat.intern();
			}
			@Override
			public void writeToParcel(TvImage object, Parcel out) {
				out.writeString(object.contentFormat);
			}
		});

		map.put("height", new JacksonJsoner.FieldInfoInt<TvImage>() {
			@Override
			public void copyField(TvImage destination, TvImage source) {
				// height is a plain int, so assignment is a full copy with no shared state.
				destination.height = source.height;
			}
			@Override
			public void parseJsonField(TvImage object, JsonParser jp, JsonNode node) throws IOException {
				object.height = JacksonJsoner.readInt(jp);
			}
			@Override
			public void readFromParcel(TvImage object, Parcel in) {
				object.height = in.readInt();
			}
			@Override
			public void writeToParcel(TvImage object, Parcel out) {
				out.writeInt(object.height);
			}
		});

		map.put("path", new JacksonJsoner.FieldInfo<TvImage, String>() {
			@Override
			public void copyField(TvImage destination, TvImage source) {
				destination.path = source.path;
			}
			@Override
			public void parseJsonField(TvImage object, JsonParser jp, JsonNode node) throws IOException {
				object.path = jp.getValueAsString();
				// Only non-null paths are interned; a JSON null or a nested object leaves path
				// null.
				if (object.path != null) object.path = object.path.intern();
			}
			@Override
			public void readFromParcel(TvImage object, Parcel in) {
				object.path = in.readString();
				if (object.path != null) object.path = object.path.intern();
			}
			@Override
			public void writeToParcel(TvImage object, Parcel out) {
				out.writeString(object.path);
			}
		});

		map.put("width", new JacksonJsoner.FieldInfoInt<TvImage>() {
			@Override
			public void copyField(TvImage destination, TvImage source) {
				destination.width = source.width;
			}
			@Override
			public void parseJsonField(TvImage object, JsonParser jp, JsonNode node) throws IOException {
				object.width = JacksonJsoner.readInt(jp);
			}
			@Override
			public void readFromParcel(TvImage object, Parcel in) {
				object.width = in.readInt();
			}
			@Override
			public void writeToParcel(TvImage object, Parcel out) {
				// Must stay an int write to match readInt above; otherwise readFromParcel would
				// read a different amount than was written.
				out.writeInt(object.width);
			}
		});

	}
}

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

/**
 * Field table for TvImage. It has two String keys, content_format and path, and two int keys,
 * height and width. The keys are snake_case, following the JSON.
 */
public final class TvImageObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public int getBaseCount() {
		return 222880704;
	}

	@Override
	public <T> T getObject(Class<T> type) {
		return (T) new TvImage();
	}

	@Override
	public <T> T[] newArray(int count) {
		return (T[]) new TvImage[count];
	}

	@Override
	public void fill(Map map) {
		map.put("content_format", new JacksonJsoner.FieldInfo<TvImage, String>() {
			@Override
			public void copyField(TvImage destination, TvImage source) {
				destination.b = source.b;
			}
			@Override
			public void parseJsonField(TvImage object, JsonParser jp, JsonNode node) throws IOException {
				// JSON numbers and booleans arrive as their text. A JSON null, object or array
				// leaves null.
				object.b = jp.getValueAsString();
				// Equal strings, such as a repeated format value, end up sharing one instance. The
				// null guard avoids a NullPointerException from intern.
				if (object.b != null) object.b = object.b.intern();
			}
			@Override
			public void readFromParcel(TvImage object, Parcel in) {
				object.b = in.readString();
				if (object.b != null) object.b = object.b.intern();
			}
			@Override
			public void writeToParcel(TvImage object, Parcel out) {
				out.writeString(object.b);
			}
		});

		map.put("height", new JacksonJsoner.FieldInfoInt<TvImage>() {
			@Override
			public void copyField(TvImage destination, TvImage source) {
				destination.e = source.e;
			}
			@Override
			public void parseJsonField(TvImage object, JsonParser jp, JsonNode node) throws IOException {
				// There is no range check, so whatever int readInt returns is stored, including
				// zero or a negative value.
				object.e = JacksonJsoner.readInt(jp);
			}
			@Override
			public void readFromParcel(TvImage object, Parcel in) {
				// The read type must match writeInt in writeToParcel.
				object.e = in.readInt();
			}
			@Override
			public void writeToParcel(TvImage object, Parcel out) {
				out.writeInt(object.e);
			}
		});

		map.put("path", new JacksonJsoner.FieldInfo<TvImage, String>() {
			@Override
			public void copyField(TvImage destination, TvImage source) {
				destination.c = source.c;
			}
			@Override
			public void parseJsonField(TvImage object, JsonParser jp, JsonNode node) throws IOException {
				object.c = jp.getValueAsString();
				if (object.c != null) object.c = object.c.intern();
			}
			@Override
			public void readFromParcel(TvImage object, Parcel in) {
				object.c = in.readString();
				if (object.c != null) object.c = object.c.intern();
			}
			@Override
			public void writeToParcel(TvImage object, Parcel out) {
				out.writeString(object.c);
			}
		});

		map.put("width", new JacksonJsoner.FieldInfoInt<TvImage>() {
			@Override
			public void copyField(TvImage destination, TvImage source) {
				destination.d = source.d;
			}
			@Override
			public void parseJsonField(TvImage object, JsonParser jp, JsonNode node) throws IOException {
				// As with height, no range check is applied to the width value.
				object.d = JacksonJsoner.readInt(jp);
			}
			@Override
			public void readFromParcel(TvImage object, Parcel in) {
				object.d = in.readInt();
			}
			@Override
			public void writeToParcel(TvImage object, Parcel out) {
				out.writeInt(object.d);
			}
		});

	}
}

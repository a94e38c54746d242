/*
 * Supplies TileItemState instances and arrays, and registers handlers that copy each of its three
 * fields, parse it from JSON and move it through a Parcel. The JSON key "iconRes" fills the int
 * position, "title" fills the string title, and "uniqueId" fills the int count, so the keys do not
 * match the Java field names.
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
import ru.valvonex.models.screen.state.TileItemState;

public final class TileItemStateObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public <T> T getObject(Class<T> aClass) {
		return (T) new TileItemState();
	}

	@Override
	public <T> T[] newArray(int size) {
		// Allocates an array whose runtime component type is TileItemState, so callers that hold
		// it as TileItemState[] get no ClassCastException; a negative size throws
		// NegativeArraySizeException as with any Java array.
		return (T[]) new TileItemState[size];
	}

	@Override
	public int getBaseCount() {
		return 749057819;
	}

	@Override
	public void fill(Map<String, IFieldInfo> map) {
		map.put("iconRes", new JacksonJsoner.FieldInfoInt<TileItemState>() {
			@Override
			public void copyField(TileItemState to, TileItemState from) {
				to.position = from.position;
			}

			@Override
			public void parseJsonField(TileItemState object, JsonParser jp, JsonNode node) throws IOException {
				object.position = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(TileItemState object, Parcel parcel) {
				// This method reads the int from the parcel. Its partner writeToParcel writes the
				// same int, and the two must stay the same width.
				object.position = parcel.readInt();
			}

			@Override
			public void writeToParcel(TileItemState object, Parcel parcel) {
				parcel.writeInt(object.position);
			}
		});
		map.put("title", new JacksonJsoner.FieldInfo<TileItemState, String>() {
			@Override
			public void copyField(TileItemState to, TileItemState from) {
				to.title = from.title;
			}

			@Override
			public void parseJsonField(TileItemState object, JsonParser jp, JsonNode node) throws IOException {
				// getValueAsString gives null for a JSON null, and the check keeps that null
				// instead of calling intern on it, which would throw NullPointerException.
				object.title = jp.getValueAsString();
				if (object.title != null)
					object.title = object.title.intern();
			}

			@Override
			public void readFromParcel(TileItemState object, Parcel parcel) {
				object.title = parcel.readString();
				if (object.title != null)
					object.title = object.title.intern();
			}

			@Override
			public void writeToParcel(TileItemState object, Parcel parcel) {
				parcel.writeString(object.title);
			}
		});
		map.put("uniqueId", new JacksonJsoner.FieldInfoInt<TileItemState>() {
			@Override
			public void copyField(TileItemState to, TileItemState from) {
				to.count = from.count;
			}

			@Override
			public void parseJsonField(TileItemState object, JsonParser jp, JsonNode node) throws IOException {
				// The int read for the key "uniqueId" goes into count, the same field that
				// copyField, readFromParcel and writeToParcel use below.
				object.count = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(TileItemState object, Parcel parcel) {
				object.count = parcel.readInt();
			}

			@Override
			public void writeToParcel(TileItemState object, Parcel parcel) {
				parcel.writeInt(object.count);
			}
		});
	}
}

/*
 * Registers, for DownloadChooseQualityItemState, one field handler for each JSON key: enabled,
 * selected, size and title. Each handler copies its field between two instances, parses it from
 * JSON, and reads and writes it on a Parcel. getObject and newArray give the mapping layer fresh
 * instances and typed arrays to fill. The two booleans travel on a parcel as one byte each and the
 * two strings go through readString/writeString, with every non-null string interned after it is
 * read.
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
import ru.valvonex.models.screen.state.DownloadChooseQualityItemState;

public final class DownloadChooseQualityItemStateObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public <T> T getObject(Class<T> clazz) {
		// The clazz argument is never consulted and a new state is returned every time, so a
		// caller asking for another type gets a ClassCastException where it uses the result, not
		// here.
		return (T) new DownloadChooseQualityItemState();
	}

	@Override
	public <T> T[] newArray(int size) {
		// Every slot of the new array is null until the caller fills it, and a negative size
		// throws NegativeArraySizeException.
		return (T[]) new DownloadChooseQualityItemState[size];
	}

	@Override
	public int getBaseCount() {
		// A fixed constant; nothing in this class computes or changes it.
		return 1766229450;
	}

	@Override
	public void fill(Map<String, IFieldInfo> map) {
		// Handlers are keyed by JSON field name, and a second put under the same key would replace
		// the first, so each name must stay unique.
		map.put("enabled", new JacksonJsoner.FieldInfoBoolean<DownloadChooseQualityItemState>() {
			@Override
			public void copyField(DownloadChooseQualityItemState to, DownloadChooseQualityItemState from) {
				to.enabled = from.enabled;
			}

			@Override
			public void parseJsonField(DownloadChooseQualityItemState object, JsonParser parser, JsonNode node) throws IOException {
				// The boolean comes from the parser's current token through
				// JacksonJsoner.readBoolean; the node argument is not used for this field.
				object.enabled = JacksonJsoner.readBoolean(parser);
			}

			// This reads from the parcel. Only the byte 1 gives true, and any
			// other byte gives false.
			@Override
			public void readFromParcel(DownloadChooseQualityItemState object, Parcel parcel) {
				object.enabled = parcel.readByte() == 1;
			}

			// This writes to the parcel: true as byte 1, false as 0. Keep this
			// paired with the one-byte read above, or every later field on the parcel shifts.
			@Override
			public void writeToParcel(DownloadChooseQualityItemState object, Parcel parcel) {
				parcel.writeByte(object.enabled ? (byte) 1 : 0);
			}
		});
		// Handled the same way as enabled, so on a parcel it takes exactly one byte, right where
		// the reader expects it.
		map.put("selected", new JacksonJsoner.FieldInfoBoolean<DownloadChooseQualityItemState>() {
			@Override
			public void copyField(DownloadChooseQualityItemState to, DownloadChooseQualityItemState from) {
				to.selected = from.selected;
			}

			@Override
			public void parseJsonField(DownloadChooseQualityItemState object, JsonParser parser, JsonNode node) throws IOException {
				object.selected = JacksonJsoner.readBoolean(parser);
			}

			@Override
			public void readFromParcel(DownloadChooseQualityItemState object, Parcel parcel) {
				object.selected = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(DownloadChooseQualityItemState object, Parcel parcel) {
				parcel.writeByte(object.selected ? (byte) 1 : 0);
			}
		});
		map.put("size", new JacksonJsoner.FieldInfo<DownloadChooseQualityItemState, String>() {
			@Override
			public void copyField(DownloadChooseQualityItemState to, DownloadChooseQualityItemState from) {
				// Strings are immutable, so sharing the reference still leaves the two states
				// independent.
				to.size = from.size;
			}

			@Override
			public void parseJsonField(DownloadChooseQualityItemState object, JsonParser parser, JsonNode node) throws IOException {
				// getValueAsString gives null for a JSON null, and the null check keeps intern
				// from throwing NullPointerException; interning makes equal size strings share one
				// instance.
				object.size = parser.getValueAsString();
				if (object.size != null) object.size = object.size.intern();

			}

			@Override
			public void readFromParcel(DownloadChooseQualityItemState object, Parcel parcel) {
				object.size = parcel.readString();
				// Same null guard as the JSON path, so parceled and parsed values are interned
				// alike.
				if (object.size != null) object.size = object.size.intern();
			}

			@Override
			public void writeToParcel(DownloadChooseQualityItemState object, Parcel parcel) {
				// There is no null check here; how a null size is encoded is left to
				// Parcel.writeString, and the reader's null guard covers a null coming back.
				parcel.writeString(object.size);
			}
		});
		map.put("title", new JacksonJsoner.FieldInfo<DownloadChooseQualityItemState, String>() {
			@Override
			public void copyField(DownloadChooseQualityItemState to, DownloadChooseQualityItemState from) {
				to.title = from.title;
			}

			@Override
			public void parseJsonField(DownloadChooseQualityItemState object, JsonParser parser, JsonNode node) throws IOException {
				// Parsed like size: the value is interned unless it is null.
				object.title = parser.getValueAsString();
				if (object.title != null) object.title = object.title.intern();

			}

			@Override
			public void readFromParcel(DownloadChooseQualityItemState object, Parcel parcel) {
				object.title = parcel.readString();
				if (object.title != null) object.title = object.title.intern();
			}

			@Override
			public void writeToParcel(DownloadChooseQualityItemState object, Parcel parcel) {
				parcel.writeString(object.title);
			}
		});
	}
}

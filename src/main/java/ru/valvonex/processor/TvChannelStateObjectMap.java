/*
 * Describes how a TvChannelState is created, copied, parsed from JSON and written to or read from
 * a Parcel, with one handler per field. fill registers each handler under its field's key. Each
 * handler pairs a parse step, a copy step and a matching parcel read and write for the same field,
 * so the read side must consume exactly what the write side emits. String fields are interned
 * after reading, booleans travel as a single byte and progress travels as an int.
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
import ru.valvonex.models.screen.state.TvChannelState;

public final class TvChannelStateObjectMap extends ObjectMap<String, IFieldInfo> {

	/**
	 * Returns a fixed constant that does not depend on any instance state.
	 */
	@Override
	public int getBaseCount() {
		return 2131955247;
	}

	/**
	 * Ignores the type argument and always builds a fresh TvChannelState; because the cast is
	 * unchecked, a caller asking for an unrelated T only fails where the result is assigned.
	 */
	@Override
	public <T> T getObject(Class<T> type) {
		return (T) new TvChannelState();
	}

	/**
	 * Allocates an array whose runtime type is TvChannelState[] with count null slots; a negative
	 * count throws NegativeArraySizeException.
	 */
	@Override
	public <T> T[] newArray(int count) {
		return (T[]) new TvChannelState[count];
	}

	/**
	 * Adds six entries to the given map, one per field; Map.put replaces any existing entry under
	 * the same key.
	 */
	@Override
	public void fill(Map map) {
		map.put("currentContentText", new JacksonJsoner.FieldInfo<TvChannelState, String>() {
			@Override
			public void copyField(TvChannelState destination, TvChannelState source) {
				destination.currentContentText = source.currentContentText;
			}
			@Override
			public void parseJsonField(TvChannelState object, JsonParser jp, JsonNode node) throws IOException {
				// getValueAsString yields null for a JSON null or a non-scalar token and the text
				// form of other scalars, such as "5" for the number 5; only non-null results are
				// interned, so equal texts share one String instance.
				object.currentContentText = jp.getValueAsString();
				if (object.currentContentText != null) object.currentContentText = object.currentContentText.intern();
			}
			@Override
			public void readFromParcel(TvChannelState object, Parcel in) {
				// Reads back the value that writeToParcel below writes; interning is skipped for
				// null, since calling intern on null would throw.
				object.currentContentText = in.readString();
				if (object.currentContentText != null) object.currentContentText = object.currentContentText.intern();
			}
			@Override
			public void writeToParcel(TvChannelState object, Parcel out) {
				out.writeString(object.currentContentText);
			}
		});

		map.put("imageUrl", new JacksonJsoner.FieldInfo<TvChannelState, String>() {
			@Override
			public void copyField(TvChannelState destination, TvChannelState source) {
				destination.imageUrl = source.imageUrl;
			}
			@Override
			public void parseJsonField(TvChannelState object, JsonParser jp, JsonNode node) throws IOException {
				object.imageUrl = jp.getValueAsString();
				if (object.imageUrl != null) object.imageUrl = object.imageUrl.intern();
			}
			@Override
			public void readFromParcel(TvChannelState object, Parcel in) {
				object.imageUrl = in.readString();
				if (object.imageUrl != null) object.imageUrl = object.imageUrl.intern();
			}
			@Override
			public void writeToParcel(TvChannelState object, Parcel out) {
				out.writeString(object.imageUrl);
			}
		});

		map.put("isPaid", new JacksonJsoner.FieldInfoBoolean<TvChannelState>() {
			@Override
			public void copyField(TvChannelState destination, TvChannelState source) {
				destination.isPaid = source.isPaid;
			}
			@Override
			public void parseJsonField(TvChannelState object, JsonParser jp, JsonNode node) throws IOException {
				object.isPaid = JacksonJsoner.readBoolean(jp);
			}
			@Override
			public void readFromParcel(TvChannelState object, Parcel in) {
				// Any byte other than 1 reads as false, so a stray 2 becomes false rather than
				// true.
				object.isPaid = in.readByte() == 1;
			}
			@Override
			public void writeToParcel(TvChannelState object, Parcel out) {
				// Writes exactly one byte, which readFromParcel above must consume; changing the
				// width on only one side would shift every later read from the same parcel.
				out.writeByte((byte) (object.isPaid ? 1 : 0));
			}
		});

		map.put("live", new JacksonJsoner.FieldInfoBoolean<TvChannelState>() {
			@Override
			public void copyField(TvChannelState destination, TvChannelState source) {
				destination.live = source.live;
			}
			@Override
			public void parseJsonField(TvChannelState object, JsonParser jp, JsonNode node) throws IOException {
				object.live = JacksonJsoner.readBoolean(jp);
			}
			@Override
			public void readFromParcel(TvChannelState object, Parcel in) {
				object.live = in.readByte() == 1;
			}
			@Override
			public void writeToParcel(TvChannelState object, Parcel out) {
				out.writeByte((byte) (object.live ? 1 : 0));
			}
		});

		map.put("progress", new JacksonJsoner.FieldInfoInt<TvChannelState>() {
			@Override
			public void copyField(TvChannelState destination, TvChannelState source) {
				destination.progress = source.progress;
			}
			@Override
			public void parseJsonField(TvChannelState object, JsonParser jp, JsonNode node) throws IOException {
				// Fills progress from JacksonJsoner.readInt; the two parcel calls below must stay
				// paired as writeInt and readInt.
				object.progress = JacksonJsoner.readInt(jp);
			}
			@Override
			public void readFromParcel(TvChannelState object, Parcel in) {
				object.progress = in.readInt();
			}
			@Override
			public void writeToParcel(TvChannelState object, Parcel out) {
				out.writeInt(object.progress);
			}
		});

		map.put("subtitle", new JacksonJsoner.FieldInfo<TvChannelState, String>() {
			@Override
			public void copyField(TvChannelState destination, TvChannelState source) {
				destination.subtitle = source.subtitle;
			}
			@Override
			public void parseJsonField(TvChannelState object, JsonParser jp, JsonNode node) throws IOException {
				object.subtitle = jp.getValueAsString();
				if (object.subtitle != null) object.subtitle = object.subtitle.intern();
			}
			@Override
			public void readFromParcel(TvChannelState object, Parcel in) {
				object.subtitle = in.readString();
				if (object.subtitle != null) object.subtitle = object.subtitle.intern();
			}
			@Override
			public void writeToParcel(TvChannelState object, Parcel out) {
				out.writeString(object.subtitle);
			}
		});

		map.put("title", new JacksonJsoner.FieldInfo<TvChannelState, String>() {
			@Override
			public void copyField(TvChannelState destination, TvChannelState source) {
				destination.title = source.title;
			}
			@Override
			public void parseJsonField(TvChannelState object, JsonParser jp, JsonNode node) throws IOException {
				object.title = jp.getValueAsString();
				// Uses the same null-guarded interning as the other string handlers in this map.
				if (object.title != null) object.title = object.title.intern();
			}
			@Override
			public void readFromParcel(TvChannelState object, Parcel in) {
				object.title = in.readString();
				if (object.title != null) object.title = object.title.intern();
			}
			@Override
			public void writeToParcel(TvChannelState object, Parcel out) {
				// Writes the reference as it is; the read side above interns whatever comes back.
				out.writeString(object.title);
			}
		});

	}
}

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

/**
 * Field table for TvChannelState. Each JSON key is bound to one field through four handlers: copy,
 * JSON parse, parcel read and parcel write. The key strings must match the JSON names exactly.
 */
public final class TvChannelStateObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public int getBaseCount() {
		return 2131955247;
	}

	@Override
	public <T> T getObject(Class<T> type) {
		// The type argument is not consulted, so every call returns a new TvChannelState.
		return (T) new TvChannelState();
	}

	@Override
	public <T> T[] newArray(int count) {
		// A negative count throws NegativeArraySizeException.
		return (T[]) new TvChannelState[count];
	}

	@Override
	public void fill(Map map) {
		map.put("currentContentText", new JacksonJsoner.FieldInfo<TvChannelState, String>() {
			@Override
			public void copyField(TvChannelState destination, TvChannelState source) {
				// Assigning the reference is enough because String is immutable.
				destination.g = source.g;
			}
			@Override
			public void parseJsonField(TvChannelState object, JsonParser jp, JsonNode node) throws IOException {
				// getValueAsString returns the text of a JSON string, number or boolean. It
				// returns null for a JSON null, an object or an array.
				object.g = jp.getValueAsString();
				// Interning makes equal values share one instance. The null guard is needed
				// because calling intern on null would throw.
				if (object.g != null) object.g = object.g.intern();
			}
			@Override
			public void readFromParcel(TvChannelState object, Parcel in) {
				object.g = in.readString();
				// Uses the same guard and interning as the JSON path, so both sources give the
				// same instance for equal text.
				if (object.g != null) object.g = object.g.intern();
			}
			@Override
			public void writeToParcel(TvChannelState object, Parcel out) {
				out.writeString(object.g);
			}
		});

		map.put("imageUrl", new JacksonJsoner.FieldInfo<TvChannelState, String>() {
			@Override
			public void copyField(TvChannelState destination, TvChannelState source) {
				destination.d = source.d;
			}
			@Override
			public void parseJsonField(TvChannelState object, JsonParser jp, JsonNode node) throws IOException {
				object.d = jp.getValueAsString();
				if (object.d != null) object.d = object.d.intern();
			}
			@Override
			public void readFromParcel(TvChannelState object, Parcel in) {
				object.d = in.readString();
				if (object.d != null) object.d = object.d.intern();
			}
			@Override
			public void writeToParcel(TvChannelState object, Parcel out) {
				out.writeString(object.d);
			}
		});

		map.put("isPaid", new JacksonJsoner.FieldInfoBoolean<TvChannelState>() {
			@Override
			public void copyField(TvChannelState destination, TvChannelState source) {
				destination.h = source.h;
			}
			@Override
			public void parseJsonField(TvChannelState object, JsonParser jp, JsonNode node) throws IOException {
				object.h = JacksonJsoner.readBoolean(jp);
			}
			@Override
			public void readFromParcel(TvChannelState object, Parcel in) {
				// Only the byte 1 reads back as true, and any other byte gives false. This must
				// stay the mirror of writeToParcel.
				object.h = in.readByte() == 1;
			}
			@Override
			public void writeToParcel(TvChannelState object, Parcel out) {
				// The boolean is stored as a single byte, 1 or 0, which is what readFromParcel
				// expects.
				out.writeByte((byte) (object.h ? 1 : 0));
			}
		});

		map.put("live", new JacksonJsoner.FieldInfoBoolean<TvChannelState>() {
			@Override
			public void copyField(TvChannelState destination, TvChannelState source) {
				destination.i = source.i;
			}
			@Override
			public void parseJsonField(TvChannelState object, JsonParser jp, JsonNode node) throws IOException {
				object.i = JacksonJsoner.readBoolean(jp);
			}
			@Override
			public void readFromParcel(TvChannelState object, Parcel in) {
				object.i = in.readByte() == 1;
			}
			@Override
			public void writeToParcel(TvChannelState object, Parcel out) {
				out.writeByte((byte) (object.i ? 1 : 0));
			}
		});

		map.put("progress", new JacksonJsoner.FieldInfoInt<TvChannelState>() {
			@Override
			public void copyField(TvChannelState destination, TvChannelState source) {
				destination.f = source.f;
			}
			@Override
			public void parseJsonField(TvChannelState object, JsonParser jp, JsonNode node) throws IOException {
				object.f = JacksonJsoner.readInt(jp);
			}
			@Override
			public void readFromParcel(TvChannelState object, Parcel in) {
				// The read type must match writeInt in writeToParcel. Change both sides together.
				object.f = in.readInt();
			}
			@Override
			public void writeToParcel(TvChannelState object, Parcel out) {
				out.writeInt(object.f);
			}
		});

		map.put("subtitle", new JacksonJsoner.FieldInfo<TvChannelState, String>() {
			@Override
			public void copyField(TvChannelState destination, TvChannelState source) {
				destination.e = source.e;
			}
			@Override
			public void parseJsonField(TvChannelState object, JsonParser jp, JsonNode node) throws IOException {
				object.e = jp.getValueAsString();
				if (object.e != null) object.e = object.e.intern();
			}
			@Override
			public void readFromParcel(TvChannelState object, Parcel in) {
				object.e = in.readString();
				if (object.e != null) object.e = object.e.intern();
			}
			@Override
			public void writeToParcel(TvChannelState object, Parcel out) {
				out.writeString(object.e);
			}
		});

		map.put("title", new JacksonJsoner.FieldInfo<TvChannelState, String>() {
			@Override
			public void copyField(TvChannelState destination, TvChannelState source) {
				destination.c = source.c;
			}
			@Override
			public void parseJsonField(TvChannelState object, JsonParser jp, JsonNode node) throws IOException {
				object.c = jp.getValueAsString();
				if (object.c != null) object.c = object.c.intern();
			}
			@Override
			public void readFromParcel(TvChannelState object, Parcel in) {
				object.c = in.readString();
				if (object.c != null) object.c = object.c.intern();
			}
			@Override
			public void writeToParcel(TvChannelState object, Parcel out) {
				out.writeString(object.c);
			}
		});

	}
}

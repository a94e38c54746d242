/*
 * Provides the handlers that build, copy, parse from JSON and move through a Parcel the seven
 * fields of WatchLaterItemState. fill registers one handler per key. The four text fields share
 * one pattern: store the value, then intern it when it is not null. The two flags are parsed with
 * readBoolean and travel through the Parcel as one byte. posterFooter is a nested object that goes
 * through Copier, JacksonJsoner.readObject and Serializer with its class passed in. getObject and
 * newArray supply the blank instances and arrays.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.screen.PosterFooter;
import ru.valvonex.models.screen.state.WatchLaterItemState;

public final class WatchLaterItemStateObjectMap extends ObjectMap<String, IFieldInfo> {
	/**
	 * Every call returns a new WatchLaterItemState, whatever class is asked for.
	 */
	@Override
	public <T> T getObject(Class<T> type) {
		return (T) new WatchLaterItemState();
	}

	/**
	 * Allocates a WatchLaterItemState array of the given size, with every slot null.
	 */
	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new WatchLaterItemState[size];
	}

	/**
	 * Returns a fixed constant; none of this class's methods use it.
	 */
	@Override
	public int getBaseCount() {
		return -1264783549;
	}

	@Override
	public void fill(Map map) {
		// details shows the pattern shared by all four text fields: copying shares the reference,
		// and parsing keeps null as null.
		map.put("details", new JacksonJsoner.FieldInfo<WatchLaterItemState, String>() {
			@Override
			public void copyField(WatchLaterItemState to, WatchLaterItemState from) {
				to.details = from.details;
			}

			@Override
			public void parseJsonField(WatchLaterItemState object, JsonParser jp, JsonNode node) throws IOException {
				// The raw value is stored first and then swapped for its interned copy, so a null
				// from JSON leaves the field null rather than failing.
				final String value = jp.getValueAsString();
				object.details = value;
				if (value != null) {
					object.details = value.intern();
				}
			}

			@Override
			public void readFromParcel(WatchLaterItemState object, Parcel in) {
				// The same null check applies to Parcel input, so a null written by writeString
				// comes back as null.
				final String value = in.readString();
				object.details = value;
				if (value != null) {
					object.details = value.intern();
				}
			}

			@Override
			public void writeToParcel(WatchLaterItemState object, Parcel out) {
				out.writeString(object.details);
			}
		});
		// imageUrl is handled as plain interned text, like details.
		map.put("imageUrl", new JacksonJsoner.FieldInfo<WatchLaterItemState, String>() {
			@Override
			public void copyField(WatchLaterItemState to, WatchLaterItemState from) {
				to.imageUrl = from.imageUrl;
			}

			@Override
			public void parseJsonField(WatchLaterItemState object, JsonParser jp, JsonNode node) throws IOException {
				final String value = jp.getValueAsString();
				object.imageUrl = value;
				if (value != null) {
					object.imageUrl = value.intern();
				}
			}

			@Override
			public void readFromParcel(WatchLaterItemState object, Parcel in) {
				final String value = in.readString();
				object.imageUrl = value;
				if (value != null) {
					object.imageUrl = value.intern();
				}
			}

			@Override
			public void writeToParcel(WatchLaterItemState object, Parcel out) {
				out.writeString(object.imageUrl);
			}
		});
		// isEnabled is parsed from JSON with readBoolean and stored in the Parcel as a single
		// byte.
		map.put("isEnabled", new JacksonJsoner.FieldInfoBoolean<WatchLaterItemState>() {
			@Override
			public void copyField(WatchLaterItemState to, WatchLaterItemState from) {
				to.isEnabled = from.isEnabled;
			}

			@Override
			public void parseJsonField(WatchLaterItemState object, JsonParser jp, JsonNode node) throws IOException {
				object.isEnabled = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(WatchLaterItemState object, Parcel in) {
				// Only the byte 1 reads back as true; 0 or any other byte gives false.
				object.isEnabled = in.readByte() == 1;
			}

			@Override
			public void writeToParcel(WatchLaterItemState object, Parcel out) {
				// Writes exactly 1 or 0, so the read above gets back the value that was written.
				out.writeByte(object.isEnabled ? (byte) 1 : (byte) 0);
			}
		});
		map.put("isPreloading", new JacksonJsoner.FieldInfoBoolean<WatchLaterItemState>() {
			@Override
			public void copyField(WatchLaterItemState to, WatchLaterItemState from) {
				to.isPreloading = from.isPreloading;
			}

			@Override
			public void parseJsonField(WatchLaterItemState object, JsonParser jp, JsonNode node) throws IOException {
				object.isPreloading = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(WatchLaterItemState object, Parcel in) {
				object.isPreloading = in.readByte() == 1;
			}

			@Override
			public void writeToParcel(WatchLaterItemState object, Parcel out) {
				out.writeByte(object.isPreloading ? (byte) 1 : (byte) 0);
			}
		});
		// posterFooter is a nested object, so every path passes PosterFooter.class to tell the
		// helper which type to build.
		map.put("posterFooter", new JacksonJsoner.FieldInfo<WatchLaterItemState, PosterFooter>() {
			@Override
			public void copyField(WatchLaterItemState to, WatchLaterItemState from) {
				// The copy goes through Copier.copyObject instead of assigning the reference,
				// which is how the plain fields of this class are copied.
				to.posterFooter = Copier.copyObject(from.posterFooter, PosterFooter.class);
			}

			@Override
			public void parseJsonField(WatchLaterItemState object, JsonParser jp, JsonNode node) throws IOException {
				// readObject receives both the parser and the current node, so the nested object
				// is built from the JSON at this key.
				object.posterFooter = JacksonJsoner.readObject(jp, node, PosterFooter.class);
			}

			@Override
			public void readFromParcel(WatchLaterItemState object, Parcel in) {
				// Serializer.readObject must read exactly what Serializer.writeObject below
				// writes, or the fields after it are read from the wrong position.
				object.posterFooter = Serializer.readObject(in, PosterFooter.class);
			}

			@Override
			public void writeToParcel(WatchLaterItemState object, Parcel out) {
				Serializer.writeObject(out, object.posterFooter, PosterFooter.class);
			}
		});
		// subtitle follows the same store-then-intern rule as the other text fields.
		map.put("subtitle", new JacksonJsoner.FieldInfo<WatchLaterItemState, String>() {
			@Override
			public void copyField(WatchLaterItemState to, WatchLaterItemState from) {
				to.subtitle = from.subtitle;
			}

			@Override
			public void parseJsonField(WatchLaterItemState object, JsonParser jp, JsonNode node) throws IOException {
				final String value = jp.getValueAsString();
				object.subtitle = value;
				if (value != null) {
					object.subtitle = value.intern();
				}
			}

			@Override
			public void readFromParcel(WatchLaterItemState object, Parcel in) {
				final String value = in.readString();
				object.subtitle = value;
				if (value != null) {
					object.subtitle = value.intern();
				}
			}

			@Override
			public void writeToParcel(WatchLaterItemState object, Parcel out) {
				out.writeString(object.subtitle);
			}
		});
		// title uses the same rule: null stays null, and non-null text is interned.
		map.put("title", new JacksonJsoner.FieldInfo<WatchLaterItemState, String>() {
			@Override
			public void copyField(WatchLaterItemState to, WatchLaterItemState from) {
				to.title = from.title;
			}

			@Override
			public void parseJsonField(WatchLaterItemState object, JsonParser jp, JsonNode node) throws IOException {
				final String value = jp.getValueAsString();
				object.title = value;
				if (value != null) {
					object.title = value.intern();
				}
			}

			@Override
			public void readFromParcel(WatchLaterItemState object, Parcel in) {
				final String value = in.readString();
				object.title = value;
				if (value != null) {
					object.title = value.intern();
				}
			}

			@Override
			public void writeToParcel(WatchLaterItemState object, Parcel out) {
				out.writeString(object.title);
			}
		});
	}
}

/*
 * Supplies TrailerState instances and arrays and registers handlers for five fields, each covering
 * copy, JSON parse, and parcel read and write. The JSON keys differ from the Java fields they
 * fill: "isCanShowPoster" sets the boolean autoplay, "trailerContentFormat" the string title,
 * "trailerId" the int duration, "trailerLangShortName" the string image, and "trailerUrl" the
 * string url. Strings are interned after reading, and the boolean travels through the parcel as
 * one byte.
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
import ru.valvonex.models.screen.state.TrailerState;

public final class TrailerStateObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public <T> T getObject(Class<T> aClass) {
		// Builds a new TrailerState whatever class is passed in; the cast to T is unchecked.
		return (T) new TrailerState();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new TrailerState[size];
	}

	@Override
	public int getBaseCount() {
		return 1555536140;
	}

	@Override
	public void fill(Map<String, IFieldInfo> map) {
		map.put("isCanShowPoster", new JacksonJsoner.FieldInfoBoolean<TrailerState>() {
			@Override
			public void copyField(TrailerState to, TrailerState from) {
				to.autoplay = from.autoplay;
			}

			@Override
			public void parseJsonField(TrailerState object, JsonParser jp, JsonNode node) throws IOException {
				object.autoplay = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(TrailerState object, Parcel parcel) {
				// Only a byte equal to 1 becomes true; 0 and every other value read as false.
				object.autoplay = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(TrailerState object, Parcel parcel) {
				// Writes 1 or 0, which matches the check in readFromParcel above.
				parcel.writeByte((byte) (object.autoplay ? 1 : 0));
			}
		});
		map.put("trailerContentFormat", new JacksonJsoner.FieldInfo<TrailerState, String>() {
			@Override
			public void copyField(TrailerState to, TrailerState from) {
				to.title = from.title;
			}

			@Override
			public void parseJsonField(TrailerState object, JsonParser jp, JsonNode node) throws IOException {
				// The value of the key "trailerContentFormat" lands in title, the same field that
				// this handler's copy and parcel methods use.
				object.title = jp.getValueAsString();
				if (object.title != null)
					object.title = object.title.intern();
			}

			@Override
			public void readFromParcel(TrailerState object, Parcel parcel) {
				object.title = parcel.readString();
				if (object.title != null)
					object.title = object.title.intern();
			}

			@Override
			public void writeToParcel(TrailerState object, Parcel parcel) {
				parcel.writeString(object.title);
			}
		});
		map.put("trailerId", new JacksonJsoner.FieldInfoInt<TrailerState>() {
			@Override
			public void copyField(TrailerState to, TrailerState from) {
				to.duration = from.duration;
			}

			@Override
			public void parseJsonField(TrailerState object, JsonParser jp, JsonNode node) throws IOException {
				// The int under "trailerId" is stored unchanged in duration.
				object.duration = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(TrailerState object, Parcel parcel) {
				object.duration = parcel.readInt();
			}

			@Override
			public void writeToParcel(TrailerState object, Parcel parcel) {
				parcel.writeInt(object.duration);
			}
		});
		map.put("trailerLangShortName", new JacksonJsoner.FieldInfo<TrailerState, String>() {
			@Override
			public void copyField(TrailerState to, TrailerState from) {
				to.image = from.image;
			}

			@Override
			public void parseJsonField(TrailerState object, JsonParser jp, JsonNode node) throws IOException {
				object.image = jp.getValueAsString();
				// A null from getValueAsString is kept, and intern is called only on non-null
				// strings, since calling it on null would throw NullPointerException.
				if (object.image != null)
					object.image = object.image.intern();
			}

			@Override
			public void readFromParcel(TrailerState object, Parcel parcel) {
				object.image = parcel.readString();
				if (object.image != null)
					object.image = object.image.intern();
			}

			@Override
			public void writeToParcel(TrailerState object, Parcel parcel) {
				parcel.writeString(object.image);
			}
		});
		map.put("trailerUrl", new JacksonJsoner.FieldInfo<TrailerState, String>() {
			@Override
			public void copyField(TrailerState to, TrailerState from) {
				// copyField assigns the String reference, so source and target share one immutable
				// url value.
				to.url = from.url;
			}

			@Override
			public void parseJsonField(TrailerState object, JsonParser jp, JsonNode node) throws IOException {
				object.url = jp.getValueAsString();
				if (object.url != null)
					object.url = object.url.intern();
			}

			@Override
			public void readFromParcel(TrailerState object, Parcel parcel) {
				object.url = parcel.readString();
				// Because url is interned on parcel read as well as on JSON parse, a url restored
				// from a parcel shares its instance with an equal url parsed from JSON.
				if (object.url != null)
					object.url = object.url.intern();
			}

			@Override
			public void writeToParcel(TrailerState object, Parcel parcel) {
				parcel.writeString(object.url);
			}
		});
	}
}

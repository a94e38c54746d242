/*
 * Maps GenresHeaderState to and from JSON and a Parcel, and copies it between instances. fill
 * registers five handlers keyed by the field names: two booleans, bulbVisible and filterVisible,
 * and three strings, rightButtonText, subtitle and title. Booleans travel through the parcel as
 * one byte, and strings are interned after reading. Each handler reads or writes only its own
 * field of roort.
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
import ru.valvonex.models.screen.state.GenresHeaderState;

public final class GenresHeaderStateObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	final public <T> T getObject(final Class<T> clazz) {
		// Returns a new GenresHeaderState whatever class is passed.
		return (T) new GenresHeaderState();
	}

	@Override
	final public <T> T[] newArray(final int size) {
		// The array is created as GenresHeaderState[] and cast to T[], so assigning it to an array
		// of any other element type throws ClassCastException.
		return (T[]) new GenresHeaderState[size];
	}

	@Override
	final public void fill(final Map map) {
		map.put("bulbVisible", new JacksonJsoner.FieldInfoBoolean<GenresHeaderState>() {

			@Override
			final public void copyField(final GenresHeaderState roort,
					final GenresHeaderState source) {
				roort.bulbVisible = source.bulbVisible;
			}

			@Override
			final public void parseJsonField(final GenresHeaderState roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				roort.bulbVisible = JacksonJsoner.readBoolean(jp);
			}

			@Override
			final public void readFromParcel(final GenresHeaderState roort, final Parcel parcel) {
				// Only byte 1 reads as true; 0 and any other byte read as false. This matches
				// writeToParcel, which writes 1 for true and 0 for false.
				roort.bulbVisible = parcel.readByte() == 1;
			}

			@Override
			final public void writeToParcel(final GenresHeaderState roort, final Parcel parcel) {
				// The (byte) cast on 1 gives the whole conditional a byte type, so writeByte
				// accepts it.
				parcel.writeByte(roort.bulbVisible ? (byte) 1 : 0);
			}
		});
		map.put("filterVisible", new JacksonJsoner.FieldInfoBoolean<GenresHeaderState>() {

			@Override
			final public void copyField(final GenresHeaderState roort,
					final GenresHeaderState source) {
				roort.filterVisible = source.filterVisible;
			}

			@Override
			final public void parseJsonField(final GenresHeaderState roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				roort.filterVisible = JacksonJsoner.readBoolean(jp);
			}

			@Override
			final public void readFromParcel(final GenresHeaderState roort, final Parcel parcel) {
				// Uses the same one-byte encoding as bulbVisible: true is written as 1, and only 1
				// is read back as true.
				roort.filterVisible = parcel.readByte() == 1;
			}

			@Override
			final public void writeToParcel(final GenresHeaderState roort, final Parcel parcel) {
				parcel.writeByte(roort.filterVisible ? (byte) 1 : 0);
			}
		});
		map.put("rightButtonText", new JacksonJsoner.FieldInfo<GenresHeaderState, String>() {

			@Override
			final public void copyField(final GenresHeaderState roort,
					final GenresHeaderState source) {
				roort.rightButtonText = source.rightButtonText;
			}

			@Override
			final public void parseJsonField(final GenresHeaderState roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				// A JSON null leaves rightButtonText null. A string, or the text of another scalar
				// value, is interned before it is kept.
				final String savedRet = jp.getValueAsString();
				roort.rightButtonText = savedRet;
				if (savedRet != null) {
					roort.rightButtonText = savedRet.intern();
				}
			}

			@Override
			final public void readFromParcel(final GenresHeaderState roort, final Parcel parcel) {
				// parcel.readString may give null, which is stored as is; interning happens only
				// for non-null strings.
				final String savedRet = parcel.readString();
				roort.rightButtonText = savedRet;
				if (savedRet != null) {
					roort.rightButtonText = savedRet.intern();
				}
			}

			@Override
			final public void writeToParcel(final GenresHeaderState roort, final Parcel parcel) {
				parcel.writeString(roort.rightButtonText);
			}
		});
		map.put("subtitle", new JacksonJsoner.FieldInfo<GenresHeaderState, String>() {

			@Override
			final public void copyField(final GenresHeaderState roort,
					final GenresHeaderState source) {
				roort.subtitle = source.subtitle;
			}

			@Override
			final public void parseJsonField(final GenresHeaderState roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				// subtitle uses the same read-then-intern steps as rightButtonText.
				final String savedRet = jp.getValueAsString();
				roort.subtitle = savedRet;
				if (savedRet != null) {
					roort.subtitle = savedRet.intern();
				}
			}

			@Override
			final public void readFromParcel(final GenresHeaderState roort, final Parcel parcel) {
				final String savedRet = parcel.readString();
				roort.subtitle = savedRet;
				if (savedRet != null) {
					roort.subtitle = savedRet.intern();
				}
			}

			@Override
			final public void writeToParcel(final GenresHeaderState roort, final Parcel parcel) {
				parcel.writeString(roort.subtitle);
			}
		});
		map.put("title", new JacksonJsoner.FieldInfo<GenresHeaderState, String>() {

			@Override
			final public void copyField(final GenresHeaderState roort,
					final GenresHeaderState source) {
				roort.title = source.title;
			}

			@Override
			final public void parseJsonField(final GenresHeaderState roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				// title follows the same pattern: store the raw value, then replace it with its
				// interned copy when it is not null.
				final String savedRet = jp.getValueAsString();
				roort.title = savedRet;
				if (savedRet != null) {
					roort.title = savedRet.intern();
				}
			}

			@Override
			final public void readFromParcel(final GenresHeaderState roort, final Parcel parcel) {
				final String savedRet = parcel.readString();
				roort.title = savedRet;
				if (savedRet != null) {
					roort.title = savedRet.intern();
				}
			}

			@Override
			final public void writeToParcel(final GenresHeaderState roort, final Parcel parcel) {
				parcel.writeString(roort.title);
			}
		});
	}

	@Override
	public int getBaseCount() {
		// A fixed constant for this type.
		return 1256450095;
	}
}

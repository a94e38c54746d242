/*
 * Maps GenreItemState to and from JSON and a Parcel, and copies it between instances. fill puts
 * one handler for each of iconName and title into the map it is given, keyed by the field name.
 * Each handler reads or writes only its own field of the object passed in as roort. getObject and
 * newArray supply fresh GenreItemState instances and arrays.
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
import ru.valvonex.models.screen.state.GenreItemState;

public final class GenreItemStateObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	final public <T> T getObject(final Class<T> clazz) {
		// The clazz argument is not consulted; every call returns a new GenreItemState, cast to
		// whatever T the caller expects.
		return (T) new GenreItemState();
	}

	@Override
	final public <T> T[] newArray(final int size) {
		return (T[]) new GenreItemState[size];
	}

	@Override
	final public void fill(final Map map) {
		map.put("iconName", new JacksonJsoner.FieldInfo<GenreItemState, String>() {

			@Override
			final public void copyField(final GenreItemState roort,
					final GenreItemState source) {
				roort.iconName = source.iconName;
			}

			@Override
			final public void parseJsonField(final GenreItemState roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				// getValueAsString gives null for a JSON null and the text of other scalar values,
				// so a number 5 is stored as the string "5".
				final String savedRet = jp.getValueAsString();
				roort.iconName = savedRet;
				// Interning makes equal strings share one instance. The null check keeps a null
				// value null, since intern cannot be called on it.
				if (savedRet != null) {
					roort.iconName = savedRet.intern();
				}
			}

			@Override
			final public void readFromParcel(final GenreItemState roort, final Parcel parcel) {
				final String savedRet = parcel.readString();
				roort.iconName = savedRet;
				if (savedRet != null) {
					roort.iconName = savedRet.intern();
				}
			}

			@Override
			final public void writeToParcel(final GenreItemState roort, final Parcel parcel) {
				parcel.writeString(roort.iconName);
			}
		});
		map.put("title", new JacksonJsoner.FieldInfo<GenreItemState, String>() {

			@Override
			final public void copyField(final GenreItemState roort,
					final GenreItemState source) {
				roort.title = source.title;
			}

			@Override
			final public void parseJsonField(final GenreItemState roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				final String savedRet = jp.getValueAsString();
				roort.title = savedRet;
				if (savedRet != null) {
					roort.title = savedRet.intern();
				}
			}

			@Override
			final public void readFromParcel(final GenreItemState roort, final Parcel parcel) {
				final String savedRet = parcel.readString();
				roort.title = savedRet;
				if (savedRet != null) {
					roort.title = savedRet.intern();
				}
			}

			@Override
			final public void writeToParcel(final GenreItemState roort, final Parcel parcel) {
				parcel.writeString(roort.title);
			}
		});
	}

	@Override
	public int getBaseCount() {
		// A fixed constant for this type; GrootParamsObjectMap returns the same value.
		return -95092022;
	}
}

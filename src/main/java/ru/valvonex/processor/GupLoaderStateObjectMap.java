/*
 * Maps GupLoaderState to and from JSON and a Parcel, and copies it between instances. fill
 * registers a boolean handler for loading and a string handler for message. Each is keyed by the
 * field name and touches only its own field of roort.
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
import ru.valvonex.models.screen.state.GupLoaderState;

public final class GupLoaderStateObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	final public <T> T getObject(final Class<T> clazz) {
		return (T) new GupLoaderState();
	}

	@Override
	final public <T> T[] newArray(final int size) {
		return (T[]) new GupLoaderState[size];
	}

	@Override
	final public void fill(final Map map) {
		map.put("loading", new JacksonJsoner.FieldInfoBoolean<GupLoaderState>() {

			@Override
			final public void copyField(final GupLoaderState roort,
					final GupLoaderState source) {
				roort.loading = source.loading;
			}

			@Override
			final public void parseJsonField(final GupLoaderState roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				roort.loading = JacksonJsoner.readBoolean(jp);
			}

			@Override
			final public void readFromParcel(final GupLoaderState roort, final Parcel parcel) {
				// Only byte 1 reads as true. This matches writeToParcel, which writes 1 for true
				// and 0 for false.
				roort.loading = parcel.readByte() == 1;
			}

			@Override
			final public void writeToParcel(final GupLoaderState roort, final Parcel parcel) {
				// The (byte) cast gives the conditional a byte type, which is what writeByte
				// takes.
				parcel.writeByte(roort.loading ? (byte) 1 : 0);
			}
		});
		map.put("message", new JacksonJsoner.FieldInfo<GupLoaderState, String>() {

			@Override
			final public void copyField(final GupLoaderState roort,
					final GupLoaderState source) {
				roort.message = source.message;
			}

			@Override
			final public void parseJsonField(final GupLoaderState roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				// A JSON null leaves message null. Other values are interned so equal messages
				// share one String instance.
				final String savedRet = jp.getValueAsString();
				roort.message = savedRet;
				if (savedRet != null) {
					roort.message = savedRet.intern();
				}
			}

			@Override
			final public void readFromParcel(final GupLoaderState roort, final Parcel parcel) {
				// readString may give null, which is stored as is; only non-null text is interned.
				final String savedRet = parcel.readString();
				roort.message = savedRet;
				if (savedRet != null) {
					roort.message = savedRet.intern();
				}
			}

			@Override
			final public void writeToParcel(final GupLoaderState roort, final Parcel parcel) {
				parcel.writeString(roort.message);
			}
		});
	}

	@Override
	public int getBaseCount() {
		// A fixed constant for this type.
		return 2035045005;
	}
}

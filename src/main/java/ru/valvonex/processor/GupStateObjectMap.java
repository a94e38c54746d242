/*
 * Maps GupState to and from JSON and a Parcel, and copies it between instances. fill registers
 * five handlers keyed by field name. Two are nested objects, productOptionsState and
 * subscriptionState, which go through Copier, JacksonJsoner.readObject and Serializer with their
 * own class. Three are strings, subscriptionOptionsDescription, subscriptionOptionsTitle and
 * title, which are interned after reading. Each handler reads or writes only its own field of
 * roort.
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
import ru.valvonex.models.screen.state.GupState;
import ru.valvonex.models.screen.state.ProductOptionsState;
import ru.valvonex.models.screen.state.SubscriptionState;

public final class GupStateObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	final public <T> T getObject(final Class<T> clazz) {
		// Ignores clazz and returns a new GupState.
		return (T) new GupState();
	}

	@Override
	final public <T> T[] newArray(final int size) {
		// Creates a GupState[] and casts it to T[], so callers must expect GupState elements.
		return (T[]) new GupState[size];
	}

	@Override
	final public void fill(final Map map) {
		map.put("productOptionsState", new JacksonJsoner.FieldInfo<GupState, ProductOptionsState>() {

			@Override
			final public void copyField(final GupState roort,
					final GupState source) {
				// The nested state is passed to Copier.copyObject instead of having the source's
				// reference assigned directly, as the String fields do.
				roort.productOptionsState = Copier.copyObject(source.productOptionsState, ProductOptionsState.class);
			}

			@Override
			final public void parseJsonField(final GupState roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				// readObject gets the parent node and the ProductOptionsState class, so the nested
				// JSON object is read as that type.
				roort.productOptionsState = JacksonJsoner.readObject(jp, _parent, ProductOptionsState.class);
			}

			@Override
			final public void readFromParcel(final GupState roort, final Parcel parcel) {
				// Read and write must use the same class, ProductOptionsState, for the value to
				// round-trip through the parcel.
				roort.productOptionsState = Serializer.read(parcel, ProductOptionsState.class);
			}

			@Override
			final public void writeToParcel(final GupState roort, final Parcel parcel) {
				Serializer.write(parcel, roort.productOptionsState, ProductOptionsState.class);
			}
		});
		map.put("subscriptionOptionsDescription", new JacksonJsoner.FieldInfo<GupState, String>() {

			@Override
			final public void copyField(final GupState roort,
					final GupState source) {
				roort.subscriptionOptionsDescription = source.subscriptionOptionsDescription;
			}

			@Override
			final public void parseJsonField(final GupState roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				// A JSON null leaves the description null. Any other value is stored and then
				// replaced by its interned copy.
				final String savedRet = jp.getValueAsString();
				roort.subscriptionOptionsDescription = savedRet;
				if (savedRet != null) {
					roort.subscriptionOptionsDescription = savedRet.intern();
				}
			}

			@Override
			final public void readFromParcel(final GupState roort, final Parcel parcel) {
				// A null from readString is kept; only non-null text is interned.
				final String savedRet = parcel.readString();
				roort.subscriptionOptionsDescription = savedRet;
				if (savedRet != null) {
					roort.subscriptionOptionsDescription = savedRet.intern();
				}
			}

			@Override
			final public void writeToParcel(final GupState roort, final Parcel parcel) {
				parcel.writeString(roort.subscriptionOptionsDescription);
			}
		});
		map.put("subscriptionOptionsTitle", new JacksonJsoner.FieldInfo<GupState, String>() {

			@Override
			final public void copyField(final GupState roort,
					final GupState source) {
				roort.subscriptionOptionsTitle = source.subscriptionOptionsTitle;
			}

			@Override
			final public void parseJsonField(final GupState roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				// Takes the same steps as the description: the raw value first, then its interned
				// copy when it is not null.
				final String savedRet = jp.getValueAsString();
				roort.subscriptionOptionsTitle = savedRet;
				if (savedRet != null) {
					roort.subscriptionOptionsTitle = savedRet.intern();
				}
			}

			@Override
			final public void readFromParcel(final GupState roort, final Parcel parcel) {
				final String savedRet = parcel.readString();
				roort.subscriptionOptionsTitle = savedRet;
				if (savedRet != null) {
					roort.subscriptionOptionsTitle = savedRet.intern();
				}
			}

			@Override
			final public void writeToParcel(final GupState roort, final Parcel parcel) {
				parcel.writeString(roort.subscriptionOptionsTitle);
			}
		});
		map.put("subscriptionState", new JacksonJsoner.FieldInfo<GupState, SubscriptionState>() {

			@Override
			final public void copyField(final GupState roort,
					final GupState source) {
				// Like productOptionsState, this nested object is copied through Copier.copyObject
				// with its own class.
				roort.subscriptionState = Copier.copyObject(source.subscriptionState, SubscriptionState.class);
			}

			@Override
			final public void parseJsonField(final GupState roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				// Reads the nested object as SubscriptionState, with the parent node passed along.
				roort.subscriptionState = JacksonJsoner.readObject(jp, _parent, SubscriptionState.class);
			}

			@Override
			final public void readFromParcel(final GupState roort, final Parcel parcel) {
				roort.subscriptionState = Serializer.read(parcel, SubscriptionState.class);
			}

			@Override
			final public void writeToParcel(final GupState roort, final Parcel parcel) {
				// Writes with the same class that readFromParcel passes to Serializer.read.
				Serializer.write(parcel, roort.subscriptionState, SubscriptionState.class);
			}
		});
		map.put("title", new JacksonJsoner.FieldInfo<GupState, String>() {

			@Override
			final public void copyField(final GupState roort,
					final GupState source) {
				roort.title = source.title;
			}

			@Override
			final public void parseJsonField(final GupState roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				// For "title": "Plans" the field holds the interned "Plans"; for a JSON null it
				// stays null.
				final String savedRet = jp.getValueAsString();
				roort.title = savedRet;
				if (savedRet != null) {
					roort.title = savedRet.intern();
				}
			}

			@Override
			final public void readFromParcel(final GupState roort, final Parcel parcel) {
				final String savedRet = parcel.readString();
				roort.title = savedRet;
				if (savedRet != null) {
					roort.title = savedRet.intern();
				}
			}

			@Override
			final public void writeToParcel(final GupState roort, final Parcel parcel) {
				parcel.writeString(roort.title);
			}
		});
	}

	@Override
	public int getBaseCount() {
		// A fixed constant for this type.
		return -835651755;
	}
}

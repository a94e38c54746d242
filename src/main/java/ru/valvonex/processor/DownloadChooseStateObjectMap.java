/*
 * Maps DownloadChooseState, which holds a free-text string plus arrays of language and quality
 * item states, for copying, JSON parsing and parceling. fill registers three handlers, keyed
 * freeText, langs and qualities. The two array handlers pass their element class,
 * DownloadChooseLangItemState or DownloadChooseQualityItemState, to Copier.copyArray,
 * JacksonJsoner.readCollection and Serializer, so building, copying and parceling the elements is
 * left to those helpers.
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
import ru.valvonex.models.screen.state.DownloadChooseLangItemState;
import ru.valvonex.models.screen.state.DownloadChooseQualityItemState;
import ru.valvonex.models.screen.state.DownloadChooseState;

public final class DownloadChooseStateObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public <T> T getObject(Class<T> clazz) {
		// clazz is not consulted; each call returns a new DownloadChooseState.
		return (T) new DownloadChooseState();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new DownloadChooseState[size];
	}

	@Override
	public int getBaseCount() {
		// A fixed constant; nothing in this class derives it.
		return 287262776;
	}

	@Override
	public void fill(Map<String, IFieldInfo> map) {
		map.put("freeText", new JacksonJsoner.FieldInfo<DownloadChooseState, String>() {
			@Override
			public void copyField(DownloadChooseState to, DownloadChooseState from) {
				to.freeText = from.freeText;
			}

			@Override
			public void parseJsonField(DownloadChooseState object, JsonParser parser, JsonNode node) throws IOException {
				// getValueAsString yields null for a JSON null, and the guard then skips intern;
				// any other value is replaced by its interned instance.
				object.freeText = parser.getValueAsString();
				if (object.freeText != null) object.freeText = object.freeText.intern();

			}

			@Override
			public void readFromParcel(DownloadChooseState object, Parcel parcel) {
				object.freeText = parcel.readString();
				if (object.freeText != null) object.freeText = object.freeText.intern();
			}

			@Override
			public void writeToParcel(DownloadChooseState object, Parcel parcel) {
				parcel.writeString(object.freeText);
			}
		});
		map.put("langs", new JacksonJsoner.FieldInfo<DownloadChooseState, DownloadChooseLangItemState[]>() {
			@Override
			public void copyField(DownloadChooseState to, DownloadChooseState from) {
				// The copied array replaces to.langs entirely; the element class tells Copier what
				// array type to build.
				to.langs = Copier.copyArray(from.langs, DownloadChooseLangItemState.class);
			}

			@Override
			public void parseJsonField(DownloadChooseState object, JsonParser parser, JsonNode node) throws IOException {
				// Parsed elements become a new array of exactly the collection's size; for
				// example, two JSON entries give a length-2 array.
				object.langs = JacksonJsoner.readCollection(parser, node, DownloadChooseLangItemState.class).toArray(new DownloadChooseLangItemState[0]);
			}

			// This reads from the parcel. It must mirror Serializer.writeArray in
			// writeToParcel below.
			@Override
			public void readFromParcel(DownloadChooseState object, Parcel parcel) {
				object.langs = Serializer.readArray(parcel, DownloadChooseLangItemState.class);
			}

			@Override
			public void writeToParcel(DownloadChooseState object, Parcel parcel) {
				Serializer.writeArray(parcel, object.langs, DownloadChooseLangItemState.class);
			}
		});
		map.put("qualities", new JacksonJsoner.FieldInfo<DownloadChooseState, DownloadChooseQualityItemState[]>() {
			@Override
			public void copyField(DownloadChooseState to, DownloadChooseState from) {
				// Copied through Copier with the quality item class, so the result is typed as
				// DownloadChooseQualityItemState[].
				to.qualities = Copier.copyArray(from.qualities, DownloadChooseQualityItemState.class);
			}

			@Override
			public void parseJsonField(DownloadChooseState object, JsonParser parser, JsonNode node) throws IOException {
				// An empty JSON array gives a length-0 array rather than leaving the field unset.
				object.qualities = JacksonJsoner.readCollection(parser, node, DownloadChooseQualityItemState.class).toArray(new DownloadChooseQualityItemState[0]);
			}

			@Override
			public void readFromParcel(DownloadChooseState object, Parcel parcel) {
				// The element class must match the one written by writeToParcel below, or elements
				// would be read as the wrong type.
				object.qualities = Serializer.readArray(parcel, DownloadChooseQualityItemState.class);
			}

			// This writes to the parcel. The element class passed here must match
			// the one given to readArray.
			@Override
			public void writeToParcel(DownloadChooseState object, Parcel parcel) {
				Serializer.writeArray(parcel, object.qualities, DownloadChooseQualityItemState.class);
			}
		});
	}
}

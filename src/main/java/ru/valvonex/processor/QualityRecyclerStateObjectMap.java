/*
 * Handles QualityRecyclerState's single field, items, an array of QualityItemState. Copy goes
 * through Copier.copyArray, JSON parsing through readCollection converted to an array, and the
 * parcel form through Serializer.writeArray and readArray. Every helper gets
 * QualityItemState.class as the element class, and the read and write sides must agree on it.
 * getObject and newArray create the instance and typed array.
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
import ru.valvonex.models.screen.state.QualityRecyclerState;

public final class QualityRecyclerStateObjectMap extends ObjectMap<String, IFieldInfo> {
	/**
	 * Ignores clazz; the unchecked cast means a mismatched T fails in the caller.
	 */
	@Override
	public <T> T getObject(Class<T> clazz) {
		return (T)new QualityRecyclerState();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[])new QualityRecyclerState[size];
	}

	@Override
	public void fill(Map<String, IFieldInfo> proxy) {
		proxy.put("items", new JacksonJsoner.FieldInfo<QualityRecyclerState, ru.valvonex.models.screen.state.QualityItemState[]>() {
			@Override
			public void copyField(QualityRecyclerState to, QualityRecyclerState from) {
				// The array is passed to Copier.copyArray with its element class instead of being
				// assigned directly.
				to.items = Copier.copyArray(from.items, ru.valvonex.models.screen.state.QualityItemState.class);
			}

			@Override
			public void parseJsonField(QualityRecyclerState object, JsonParser jp, JsonNode ignored) throws IOException {
				// toArray with a zero-length array allocates a QualityItemState[] sized to the
				// collection; an empty collection gives a zero-length array.
				object.items = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, ignored, ru.valvonex.models.screen.state.QualityItemState.class).toArray(new ru.valvonex.models.screen.state.QualityItemState[0]);
			}

			@Override
			public void readFromParcel(QualityRecyclerState object, Parcel parcel) {
				// Must use the same element class as writeToParcel so the parcel layout matches.
				object.items = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.screen.state.QualityItemState.class);
			}

			@Override
			public void writeToParcel(QualityRecyclerState object, Parcel parcel) {
				ru.valvonex.mapping.Serializer.writeArray(parcel, object.items, ru.valvonex.models.screen.state.QualityItemState.class);
			}
		});
	}

	/**
	 * Fixed constant with no input.
	 */
	@Override
	public int getBaseCount() {
		return 1104248025;
	}
}

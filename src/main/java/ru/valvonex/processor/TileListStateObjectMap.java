/*
 * Supplies TileListState instances and arrays and registers one handler for its items array under
 * the JSON key "items". That handler copies the array through Copier, parses a JSON collection of
 * TileItemState, and moves the array through the parcel with Serializer.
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
import ru.valvonex.models.screen.state.TileItemState;
import ru.valvonex.models.screen.state.TileListState;

public final class TileListStateObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public <T> T getObject(Class<T> aClass) {
		return (T) new TileListState();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new TileListState[size];
	}

	@Override
	public int getBaseCount() {
		return -1834971558;
	}

	@Override
	public void fill(Map<String, IFieldInfo> map) {
		map.put("items", new JacksonJsoner.FieldInfo<TileListState, TileItemState[]>() {
			@Override
			public void copyField(TileListState to, TileListState from) {
				to.items = Copier.copyArray(from.items, TileItemState.class);
			}

			@Override
			public void parseJsonField(TileListState object, JsonParser jp, JsonNode node) throws IOException {
				// toArray with an empty TileItemState array allocates a TileItemState[] of exactly
				// the collection's size, so an empty collection gives a zero-length array.
				object.items = JacksonJsoner.readCollection(jp, node, TileItemState.class).toArray(new TileItemState[0]);
			}

			@Override
			public void readFromParcel(TileListState object, Parcel parcel) {
				// The element class must match the one passed to writeArray in writeToParcel.
				object.items = Serializer.readArray(parcel, TileItemState.class);
			}

			@Override
			public void writeToParcel(TileListState object, Parcel parcel) {
				Serializer.writeArray(parcel, object.items, TileItemState.class);
			}
		});
	}
}

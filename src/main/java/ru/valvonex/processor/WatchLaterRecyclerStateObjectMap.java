/*
 * Gives the field handlers for WatchLaterRecyclerState, which holds an array of
 * WatchLaterItemState, one UserlistMotivationState and a showStub flag. fill puts one handler per
 * key into the given map. The array and the nested object pass their element or object class to
 * Copier, JacksonJsoner and Serializer, which build values of that type. The flag is parsed as a
 * boolean and carried through the Parcel as a single byte. getObject and newArray supply fresh
 * instances.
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
import ru.valvonex.models.screen.state.UserlistMotivationState;
import ru.valvonex.models.screen.state.WatchLaterItemState;
import ru.valvonex.models.screen.state.WatchLaterRecyclerState;

public final class WatchLaterRecyclerStateObjectMap extends ObjectMap<String, IFieldInfo> {
	/**
	 * The class argument is ignored, and a new WatchLaterRecyclerState is returned each time.
	 */
	@Override
	public <T> T getObject(Class<T> type) {
		return (T) new WatchLaterRecyclerState();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new WatchLaterRecyclerState[size];
	}

	/**
	 * Returns a fixed constant that this class does not read.
	 */
	@Override
	public int getBaseCount() {
		return 397695587;
	}

	@Override
	public void fill(Map map) {
		// itemStates is an array of WatchLaterItemState, the type that
		// WatchLaterItemStateObjectMap describes.
		map.put("itemStates", new JacksonJsoner.FieldInfo<WatchLaterRecyclerState, WatchLaterItemState[]>() {
			@Override
			public void copyField(WatchLaterRecyclerState to, WatchLaterRecyclerState from) {
				// The copy is made through Copier.copyArray with the element class rather than by
				// sharing the array reference.
				to.itemStates = Copier.copyArray(from.itemStates, WatchLaterItemState.class);
			}

			@Override
			public void parseJsonField(WatchLaterRecyclerState object, JsonParser jp, JsonNode node) throws IOException {
				// toArray with a zero-length array allocates a new WatchLaterItemState array sized
				// to the parsed collection; for example, three parsed items give three slots, and
				// an empty JSON array gives an empty array.
				object.itemStates = JacksonJsoner.readCollection(jp, node, WatchLaterItemState.class).toArray(new WatchLaterItemState[0]);
			}

			@Override
			public void readFromParcel(WatchLaterRecyclerState object, Parcel in) {
				// The element class tells Serializer what type each entry is, and this read must
				// match the layout that writeArray produces below.
				object.itemStates = Serializer.readArray(in, WatchLaterItemState.class);
			}

			@Override
			public void writeToParcel(WatchLaterRecyclerState object, Parcel out) {
				Serializer.writeArray(out, object.itemStates, WatchLaterItemState.class);
			}
		});
		// motivationState is a single nested object, handled with its class on every path, in the
		// same way as itemStates.
		map.put("motivationState", new JacksonJsoner.FieldInfo<WatchLaterRecyclerState, UserlistMotivationState>() {
			@Override
			public void copyField(WatchLaterRecyclerState to, WatchLaterRecyclerState from) {
				to.motivationState = Copier.copyObject(from.motivationState, UserlistMotivationState.class);
			}

			@Override
			public void parseJsonField(WatchLaterRecyclerState object, JsonParser jp, JsonNode node) throws IOException {
				object.motivationState = JacksonJsoner.readObject(jp, node, UserlistMotivationState.class);
			}

			@Override
			public void readFromParcel(WatchLaterRecyclerState object, Parcel in) {
				object.motivationState = Serializer.readObject(in, UserlistMotivationState.class);
			}

			@Override
			public void writeToParcel(WatchLaterRecyclerState object, Parcel out) {
				Serializer.writeObject(out, object.motivationState, UserlistMotivationState.class);
			}
		});
		// showStub is read from JSON with readBoolean.
		map.put("showStub", new JacksonJsoner.FieldInfoBoolean<WatchLaterRecyclerState>() {
			@Override
			public void copyField(WatchLaterRecyclerState to, WatchLaterRecyclerState from) {
				to.showStub = from.showStub;
			}

			@Override
			public void parseJsonField(WatchLaterRecyclerState object, JsonParser jp, JsonNode node) throws IOException {
				object.showStub = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(WatchLaterRecyclerState object, Parcel in) {
				// Only the byte 1 reads back as true; any other byte gives false.
				object.showStub = in.readByte() == 1;
			}

			@Override
			public void writeToParcel(WatchLaterRecyclerState object, Parcel out) {
				// Writes 1 for true and 0 for false, which matches the read above.
				out.writeByte(object.showStub ? (byte) 1 : (byte) 0);
			}
		});
	}
}

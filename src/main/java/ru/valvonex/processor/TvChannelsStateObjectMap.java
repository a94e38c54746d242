/*
 * Maps TvChannelsState, which holds a category string and an array of TvChannelItemState, for
 * copying, JSON parsing and Parcel transport. The string is interned after each read. The array is
 * handed to Copier, JacksonJsoner and Serializer together with its element class, so that each
 * helper knows which type to build.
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
import ru.valvonex.models.screen.state.TvChannelItemState;
import ru.valvonex.models.screen.state.TvChannelsState;

public final class TvChannelsStateObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public int getBaseCount() {
		return -155386510;
	}

	@Override
	public <T> T getObject(Class<T> type) {
		return (T) new TvChannelsState();
	}

	@Override
	public <T> T[] newArray(int count) {
		return (T[]) new TvChannelsState[count];
	}

	@Override
	public void fill(Map map) {
		map.put("category", new JacksonJsoner.FieldInfo<TvChannelsState, String>() {
			@Override
			public void copyField(TvChannelsState destination, TvChannelsState source) {
				destination.category = source.category;
			}
			@Override
			public void parseJsonField(TvChannelsState object, JsonParser jp, JsonNode node) throws IOException {
				object.category = jp.getValueAsString();
				// Null is left as it is because intern on null would throw; any other value is
				// swapped for its pooled copy.
				if (object.category != null) object.category = object.category.intern();
			}
			@Override
			public void readFromParcel(TvChannelsState object, Parcel in) {
				object.category = in.readString();
				if (object.category != null) object.category = object.category.intern();
			}
			@Override
			public void writeToParcel(TvChannelsState object, Parcel out) {
				out.writeString(object.category);
			}
		});

		map.put("tvChannels", new JacksonJsoner.FieldInfo<TvChannelsState, TvChannelItemState[]>() {
			@Override
			public void copyField(TvChannelsState destination, TvChannelsState source) {
				// Passes the element class along with the array, unlike the string above, which is
				// copied by reference.
				destination.tvChannels = Copier.copyArray(source.tvChannels, TvChannelItemState.class);
			}
			@Override
			public void parseJsonField(TvChannelsState object, JsonParser jp, JsonNode node) throws IOException {
				// toArray(new TvChannelItemState[0]) allocates a correctly typed array of the
				// collection's size, so an empty collection gives a zero-length array, not null.
				object.tvChannels = JacksonJsoner.readCollection(jp, node, TvChannelItemState.class).toArray(new TvChannelItemState[0]);
			}
			@Override
			public void readFromParcel(TvChannelsState object, Parcel in) {
				object.tvChannels = Serializer.readArray(in, TvChannelItemState.class);
			}
			@Override
			public void writeToParcel(TvChannelsState object, Parcel out) {
				// Must stay paired with Serializer.readArray above and use the same element class.
				Serializer.writeArray(out, object.tvChannels, TvChannelItemState.class);
			}
		});

	}
}

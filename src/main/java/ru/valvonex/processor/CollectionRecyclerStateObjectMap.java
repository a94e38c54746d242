/*
 * Registers handlers for the two fields of CollectionRecyclerState: a loading flag and an array of
 * items. Each item has the type CollectionItemState, which CollectionItemStateObjectMap maps. Each
 * handler copies its field between instances, sets it from JSON, and reads or writes it through a
 * Parcel. getObject and newArray supply fresh instances and arrays for the caller.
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
import ru.valvonex.models.screen.state.CollectionItemState;
import ru.valvonex.models.screen.state.CollectionRecyclerState;

public final class CollectionRecyclerStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz is never consulted. Every call yields a new CollectionRecyclerState cast to T
        // without a check.
        return (T) new CollectionRecyclerState();
    }

    @Override
    public <T> T[] newArray(int length) {
        return (T[]) new CollectionRecyclerState[length];
    }

    @Override
    public void fill(Map map) {
        map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<CollectionRecyclerState>() {
            @Override
            public void copyField(CollectionRecyclerState to, CollectionRecyclerState from) {
                to.isLoading = from.isLoading;
            }

            @Override
            public void parseJsonField(CollectionRecyclerState to, JsonParser fromJSON, JsonNode root) throws IOException {
                to.isLoading = JacksonJsoner.readBoolean(fromJSON);
            }

            @Override
            public void readFromParcel(CollectionRecyclerState to, Parcel in) {
                // Only a byte of 1 gives true, matching writeToParcel's 1 or 0.
                to.isLoading = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(CollectionRecyclerState from, Parcel out) {
                out.writeByte((byte) (from.isLoading ? 1 : 0));
            }
        });
        map.put("items", new JacksonJsoner.FieldInfo<CollectionRecyclerState, CollectionItemState[]>() {
            @Override
            public void copyField(CollectionRecyclerState to, CollectionRecyclerState from) {
                // The items array is copied with Copier.copyArray instead of sharing from's array.
                to.items = Copier.copyArray(from.items, CollectionItemState.class);
            }

            @Override
            public void parseJsonField(CollectionRecyclerState to, JsonParser fromJSON, JsonNode root) throws IOException {
                // readCollection builds the CollectionItemState list, and toArray with a
                // zero-length array returns a new array of that list's size. For example, two item
                // objects in JSON give a length-two array.
                to.items = JacksonJsoner.readCollection(fromJSON, root, CollectionItemState.class).toArray(new CollectionItemState[0]);
            }

            @Override
            public void readFromParcel(CollectionRecyclerState to, Parcel in) {
                to.items = Serializer.readArray(in, CollectionItemState.class);
            }

            @Override
            public void writeToParcel(CollectionRecyclerState from, Parcel out) {
                // Must mirror Serializer.readArray in readFromParcel with the same
                // CollectionItemState class, or the items are misread.
                Serializer.writeArray(out, from.items, CollectionItemState.class);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns the same fixed int on every call.
        return -1413799278;
    }
}

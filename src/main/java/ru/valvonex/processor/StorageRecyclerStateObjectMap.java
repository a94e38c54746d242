/*
 * Tells the mapping layer how to create StorageRecyclerState objects and arrays, and how to handle
 * their one field, an array of StorageItemState named items. fill registers a single handler under
 * "items" that hands copying to Copier, JSON parsing to JacksonJsoner.readCollection, and Parcel
 * I/O to Serializer. StorageItemState.class is passed to each helper so that it knows the element
 * type.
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
import ru.valvonex.models.screen.state.StorageItemState;
import ru.valvonex.models.screen.state.StorageRecyclerState;

public final class StorageRecyclerStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Fixed constant returned as is.
        return 636712413;
    }

    /**
     * Ignores type and always returns a new StorageRecyclerState.
     */
    @Override
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new StorageRecyclerState();
    }

    @Override
    public <T> T[] newArray(final int count) {
        //noinspection unchecked
        return (T[]) new StorageRecyclerState[count];
    }

    @Override
    public void fill(Map map) {
        map.put("items", new JacksonJsoner.FieldInfo<StorageRecyclerState, StorageItemState[]>() {

            @Override
            public void copyField(final StorageRecyclerState to, final StorageRecyclerState from) {
                // Unlike the scalar fields in the other maps, the array is not assigned by
                // reference; to.items gets whatever Copier.copyArray builds from from.items.
                to.items = Copier.copyArray(from.items, StorageItemState.class);
            }

            @Override
            public void parseJsonField(final StorageRecyclerState object, final JsonParser jp, final JsonNode root) throws IOException {
                // toArray with a zero-length StorageItemState array makes the result typed as
                // StorageItemState[], and it holds exactly as many elements as the collection
                // returned by readCollection.
                object.items = JacksonJsoner.readCollection(jp, root, StorageItemState.class).toArray(new StorageItemState[0]);
            }

            @Override
            public void readFromParcel(final StorageRecyclerState object, final Parcel in) {
                // Must match Serializer.writeArray below in element type, so that the items
                // written are read back in the same form.
                object.items = Serializer.readArray(in, StorageItemState.class);
            }

            @Override
            public void writeToParcel(final StorageRecyclerState object, final Parcel out) {
                Serializer.writeArray(out, object.items, StorageItemState.class);
            }
        });
    }
}

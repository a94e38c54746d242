/*
 * Maps the single items field of SuggestsRecyclerState, an array of SuggestItemState, for copying,
 * JSON parsing and parcel transfer. fill registers one handler under the key items. Each of its
 * operations works on the whole array and names SuggestItemState.class as the element type.
 * getObject and newArray supply the empty states and arrays to fill.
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
import ru.valvonex.models.screen.state.SuggestItemState;
import ru.valvonex.models.screen.state.SuggestsRecyclerState;

public final class SuggestsRecyclerStateObjectMap extends ObjectMap<String,IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Returns the same constant on every call, distinct from the other maps in this package.
        return -1230702284;
    }

    @Override
    public  <T> T getObject(Class<T> objectType) {
        // objectType is ignored and a new, empty SuggestsRecyclerState is returned.
        return (T) new SuggestsRecyclerState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new SuggestsRecyclerState[size];
    }

    @Override
    public void fill(Map fields_map) {
        fields_map.put("items", new JacksonJsoner.FieldInfo<SuggestsRecyclerState,SuggestItemState[]>() {
            @Override
            public void copyField(SuggestsRecyclerState dstParent, SuggestsRecyclerState srcParent) {
                // The array goes through Copier.copyArray with the element class instead of a
                // plain reference assignment.
                dstParent.items = Copier.copyArray(srcParent.items, SuggestItemState.class);
            }

            @Override
            public void parseJsonField(SuggestsRecyclerState parent, JsonParser jp, JsonNode jn) throws IOException {
                // readCollection yields a collection, and toArray turns it into a
                // SuggestItemState[]. Passing a zero-length array lets toArray allocate one of
                // exactly the right size.
                parent.items = JacksonJsoner.readCollection(jp, jn, SuggestItemState.class).toArray(new SuggestItemState[0]);
            }

            @Override
            public void readFromParcel(SuggestsRecyclerState parent, Parcel parcel) {
                // Reads the array back. The element class must match the one writeToParcel passes
                // to Serializer.writeArray.
                parent.items = Serializer.readArray(parcel, SuggestItemState.class);
            }

            @Override
            public void writeToParcel(SuggestsRecyclerState parent, Parcel parcel) {
                Serializer.writeArray(parcel, parent.items, SuggestItemState.class);
            }
        });
    }
}

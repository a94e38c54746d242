/*
 * Maps the two fields of CheckedItemsState, an int array of positions and an int count, to copy,
 * JSON and Parcel accessors registered by fill. The count is stored separately, and nothing here
 * keeps it equal to the array's length.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.screen.state.CheckedItemsState;

public final class CheckedItemsStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returns a new, empty CheckedItemsState on each call; genericClass is not consulted.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> genericClass) {
        return (T) new CheckedItemsState();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[]) new CheckedItemsState[size];
    }

    @Override
    public int getBaseCount() {
        return 560545470;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map fieldInfoMap) {
        // Unlike the scalar fields, copyField clones the array, so later changes to one instance's
        // positions do not show in the other.
        fieldInfoMap.put("checkedPositions", new JacksonJsoner.FieldInfo<CheckedItemsState, int[]>() {

            @Override
            public void copyField(CheckedItemsState item, CheckedItemsState source) {
                int[] positions = source.checkedPositions;
                // Arrays.copyOf with the full length gives an equal but separate array; for
                // example, {2, 5} becomes a new {2, 5}. A null source stays null instead of
                // throwing.
                item.checkedPositions = positions == null ? null : Arrays.copyOf(positions, positions.length);
            }

            @Override
            public void parseJsonField(CheckedItemsState item, JsonParser parser, JsonNode node) throws IOException {
                item.checkedPositions = JacksonJsoner.readIntArray(parser);
            }

            @Override
            public void readFromParcel(CheckedItemsState item, Parcel parcel) {
                // Reading and writing the array go through Serializer's int-array helpers, which
                // are used here as a matched pair.
                item.checkedPositions = Serializer.readIntArray(parcel);
            }

            @Override
            public void writeToParcel(CheckedItemsState item, Parcel parcel) {
                Serializer.writeIntArray(parcel, item.checkedPositions);
            }
        });
        // countChecked is copied, parsed and written to the Parcel as a plain int, with no check
        // against the positions array.
        fieldInfoMap.put("countChecked", new JacksonJsoner.FieldInfoInt<CheckedItemsState>() {

            @Override
            public void copyField(CheckedItemsState item, CheckedItemsState source) {
                item.countChecked = source.countChecked;
            }

            @Override
            public void parseJsonField(CheckedItemsState item, JsonParser parser, JsonNode node) throws IOException {
                item.countChecked = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(CheckedItemsState item, Parcel parcel) {
                item.countChecked = parcel.readInt();
            }

            @Override
            public void writeToParcel(CheckedItemsState item, Parcel parcel) {
                parcel.writeInt(item.countChecked);
            }
        });
    }
}

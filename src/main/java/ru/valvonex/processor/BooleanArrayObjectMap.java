/*
 * Tells the mapping framework how to create, copy, parse and parcel a BooleanArray, which has a
 * single registered field, the boolean[] value. JSON input goes through
 * JacksonJsoner.readBooleanArray, and the parcel uses the Serializer boolean-array read and write
 * pair.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.BooleanArray;

@SuppressWarnings({"ForLoopReplaceableByForEach", "Convert2Diamond", "ConstantConditions"})
public final class BooleanArrayObjectMap extends ObjectMap<String, IFieldInfo> {
    // classToCreate is ignored. The result is always a new BooleanArray.
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> classToCreate) {
        return (T)new BooleanArray();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[])new BooleanArray[size];
    }

    @Override
    public void fill(Map map) {
        map.put("value", new JacksonJsoner.FieldInfo<BooleanArray, boolean[]>() {

            @Override
            public void copyField(BooleanArray target, BooleanArray source) {
                // Arrays.copyOf with the source length gives a new primitive array with the same
                // elements, so later writes to target.value do not change source.value. A null
                // source stays null, and an empty array yields a new empty array.
                target.value = source.value == null ? null : java.util.Arrays.copyOf(source.value, source.value.length);
            }

            @Override
            public void parseJsonField(BooleanArray target, JsonParser jp, JsonNode node) throws IOException {
                target.value = ru.valvonex.mapping.JacksonJsoner.readBooleanArray(jp);
            }

            @Override
            public void readFromParcel(BooleanArray target, ru.valvonex.mapping.Parcel parcel) {
                target.value = ru.valvonex.mapping.Serializer.readBooleanArray(parcel);
            }

            @Override
            public void writeToParcel(BooleanArray target, ru.valvonex.mapping.Parcel parcel) {
                // Paired with Serializer.readBooleanArray in readFromParcel.
                ru.valvonex.mapping.Serializer.writeBooleanArray(parcel, target.value);
            }
        });
    }

    // Returns the same fixed constant on every call.
    @Override
    public int getBaseCount() {
        return 2058423690;
    }
}

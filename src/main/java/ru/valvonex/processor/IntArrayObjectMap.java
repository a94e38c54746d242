/*
 * Gives IntArray one handler, keyed values, for its int array. copyField makes an independent
 * copy, JSON goes through JacksonJsoner.readIntArray, and the parcel uses Serializer's int-array
 * pair; getObject and newArray supply blank instances and arrays.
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
import ru.valvonex.models.IntArray;

public final class IntArrayObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> _class) {
        return (T) new IntArray();
    }

    @Override
    public <T> T[] newArray(int length) {
        return (T[]) new IntArray[length];
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map map) {
        map.put("values", new JacksonJsoner.FieldInfo<IntArray, int[]>() {
            @Override
            public void copyField(IntArray dst, IntArray src) {
                // Arrays.copyOf gives dst its own array, so later writes to either array do not
                // show in the other. A null source stays null and an empty one becomes a new empty
                // array; for example, {4, 7} copies to a separate {4, 7}.
                dst.values = src.values == null ? null : Arrays.copyOf(src.values, src.values.length);
            }

            @Override
            public void parseJsonField(IntArray object, JsonParser jp, JsonNode tree) throws IOException {
                object.values = JacksonJsoner.readIntArray(jp);
            }

            @Override
            public void readFromParcel(IntArray object, Parcel parcel) {
                object.values = Serializer.readIntArray(parcel);
            }

            @Override
            public void writeToParcel(IntArray object, Parcel parcel) {
                Serializer.writeIntArray(parcel, object.values);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Fixed literal.
        return 100361105;
    }
}

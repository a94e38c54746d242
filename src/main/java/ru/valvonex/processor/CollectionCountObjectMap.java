/*
 * Supplies CollectionCount instances and arrays and registers accessors for its two int fields,
 * count and id. Each field is copied by assignment, parsed with JacksonJsoner.readInt and stored
 * in a Parcel as a full int. Only fill touches the fields; the other methods only allocate.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.content.CollectionCount;

public final class CollectionCountObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> genericClass) {
        return (T) new CollectionCount();
    }

    /**
     * The returned array contains size null slots; a negative size throws
     * NegativeArraySizeException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[]) new CollectionCount[size];
    }

    @Override
    public int getBaseCount() {
        return -1183758944;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map fieldInfoMap) {
        // count and id share one shape: assignment on copy, readInt for JSON, and readInt and
        // writeInt for the Parcel, each moving a full 32-bit value with no range check.
        fieldInfoMap.put("count", new JacksonJsoner.FieldInfoInt<CollectionCount>() {

            @Override
            public void copyField(CollectionCount item, CollectionCount source) {
                item.count = source.count;
            }

            @Override
            public void parseJsonField(CollectionCount item, JsonParser parser, JsonNode node) throws IOException {
                item.count = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(CollectionCount item, Parcel parcel) {
                item.count = parcel.readInt();
            }

            @Override
            public void writeToParcel(CollectionCount item, Parcel parcel) {
                parcel.writeInt(item.count);
            }
        });
        fieldInfoMap.put("id", new JacksonJsoner.FieldInfoInt<CollectionCount>() {

            @Override
            public void copyField(CollectionCount item, CollectionCount source) {
                item.id = source.id;
            }

            @Override
            public void parseJsonField(CollectionCount item, JsonParser parser, JsonNode node) throws IOException {
                item.id = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(CollectionCount item, Parcel parcel) {
                item.id = parcel.readInt();
            }

            @Override
            public void writeToParcel(CollectionCount item, Parcel parcel) {
                parcel.writeInt(item.id);
            }
        });
    }
}

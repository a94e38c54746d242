/*
 * Connects the id and name fields of Place to JSON keys and to parcel reads and writes. It does
 * this through two handlers that fill adds to the caller's map. getObject and newArray supply the
 * instances and arrays those handlers fill in. The name is interned after each read, so equal
 * names share one instance.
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
import ru.valvonex.models.broadcast.Place;

public final class PlaceObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Always returns a new Place, whatever class is passed.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> type) {
        return (T) new Place();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(final int size) {
        return (T[]) new Place[size];
    }

    @Override
    public void fill(final Map map) {
        map.put("id", new JacksonJsoner.FieldInfoInt<Place>() {
            @Override
            public void copyField(final Place to, final Place from) {
                to.id = from.id;
            }

            @Override
            public void parseJsonField(final Place object, final JsonParser jp, JsonNode node) throws IOException {
                // id is a primitive int, so unlike the string fields it needs no null check after
                // JacksonJsoner.readInt.
                object.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(final Place object, final Parcel parcel) {
                // Reads from the parcel. The type must match the writeInt in
                // writeToParcel.
                object.id = parcel.readInt();
            }

            @Override
            public void writeToParcel(final Place object, final Parcel parcel) {
                parcel.writeInt(object.id);
            }
        });
        map.put("name", new JacksonJsoner.FieldInfo<Place, String>() {
            @Override
            public void copyField(final Place to, final Place from) {
                to.name = from.name;
            }

            @Override
            public void parseJsonField(final Place object, final JsonParser jp, JsonNode node) throws IOException {
                object.name = jp.getValueAsString();
                // getValueAsString gives null for a JSON null, and the guard keeps intern from
                // being called on it.
                if (object.name != null) object.name = object.name.intern();
            }

            @Override
            public void readFromParcel(final Place object, final Parcel parcel) {
                object.name = parcel.readString();
                // Interning after the parcel read keeps parcel-restored names in the same pool as
                // JSON-parsed ones.
                if (object.name != null) object.name = object.name.intern();
            }

            @Override
            public void writeToParcel(final Place object, final Parcel parcel) {
                parcel.writeString(object.name);
            }
        });
    }

    /**
     * Returns a fixed constant; nothing in this class reads it.
     */
    @Override
    public int getBaseCount() {
        return -1513615276;
    }
}

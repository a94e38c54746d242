/*
 * Binds the isVisible flag and the name of PlaceState to JSON keys and to parcel reads and writes.
 * fill registers one handler for each in the caller's map, and getObject and newArray supply the
 * instances. In a parcel the flag is encoded as a single byte, while the name travels as a string
 * and is interned after each read.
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
import ru.valvonex.models.screen.state.PlaceState;

public final class PlaceStateObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * The class argument is not used; a new PlaceState is always returned.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> type) {
        return (T) new PlaceState();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(final int size) {
        return (T[]) new PlaceState[size];
    }

    @Override
    public void fill(final Map map) {
        map.put("isVisible", new JacksonJsoner.FieldInfoBoolean<PlaceState>() {
            @Override
            public void copyField(final PlaceState to, final PlaceState from) {
                to.isVisible = from.isVisible;
            }

            @Override
            public void parseJsonField(final PlaceState object, final JsonParser jp, JsonNode node) throws IOException {
                // JSON booleans go through JacksonJsoner.readBoolean. The field is primitive, so
                // it never holds null.
                object.isVisible = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(final PlaceState object, final Parcel parcel) {
                // Only a byte of exactly 1 reads as true. A 0, or any other value such as 2, reads
                // as false.
                object.isVisible = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(final PlaceState object, final Parcel parcel) {
                // Writes 1 for true and 0 for false. This must stay one byte so that the readByte
                // in readFromParcel lines up.
                parcel.writeByte(object.isVisible ? (byte) 1 : (byte) 0);
            }
        });
        map.put("name", new JacksonJsoner.FieldInfo<PlaceState, String>() {
            @Override
            public void copyField(final PlaceState to, final PlaceState from) {
                to.name = from.name;
            }

            @Override
            public void parseJsonField(final PlaceState object, final JsonParser jp, JsonNode node) throws IOException {
                // A JSON null leaves name null, and the guard on the next line keeps intern off a
                // null value.
                object.name = jp.getValueAsString();
                if (object.name != null) object.name = object.name.intern();
            }

            @Override
            public void readFromParcel(final PlaceState object, final Parcel parcel) {
                // Reads the name back from the parcel.
                object.name = parcel.readString();
                if (object.name != null) object.name = object.name.intern();
            }

            @Override
            public void writeToParcel(final PlaceState object, final Parcel parcel) {
                parcel.writeString(object.name);
            }
        });
    }

    /**
     * Returns a fixed constant that this class does not use itself.
     */
    @Override
    public int getBaseCount() {
        return 2035045005;
    }
}

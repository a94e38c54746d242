/*
 * Binds the id and name fields of PlayerProblemItemState to JSON keys and to parcel reads and
 * writes. It uses two handlers that fill registers in the caller's map, and getObject and newArray
 * supply the instances. The id travels as a plain int, and the name is interned after each JSON or
 * parcel read, so equal names share one instance.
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
import ru.valvonex.models.screen.state.PlayerProblemItemState;

public final class PlayerProblemItemStateObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Always returns a new PlayerProblemItemState, whatever class is passed.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> type) {
        return (T) new PlayerProblemItemState();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(final int size) {
        return (T[]) new PlayerProblemItemState[size];
    }

    @Override
    public void fill(final Map map) {
        map.put("id", new JacksonJsoner.FieldInfoInt<PlayerProblemItemState>() {
            @Override
            public void copyField(final PlayerProblemItemState to, final PlayerProblemItemState from) {
                to.id = from.id;
            }

            @Override
            public void parseJsonField(final PlayerProblemItemState object, final JsonParser jp, JsonNode node) throws IOException {
                // id is primitive, so the value from JacksonJsoner.readInt is stored directly with
                // no null check.
                object.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(final PlayerProblemItemState object, final Parcel parcel) {
                // Reads from the parcel. It must stay readInt to match the
                // writeInt in writeToParcel.
                object.id = parcel.readInt();
            }

            @Override
            public void writeToParcel(final PlayerProblemItemState object, final Parcel parcel) {
                parcel.writeInt(object.id);
            }
        });
        map.put("name", new JacksonJsoner.FieldInfo<PlayerProblemItemState, String>() {
            @Override
            public void copyField(final PlayerProblemItemState to, final PlayerProblemItemState from) {
                // Strings are immutable, so sharing the reference is enough for a copy.
                to.name = from.name;
            }

            @Override
            public void parseJsonField(final PlayerProblemItemState object, final JsonParser jp, JsonNode node) throws IOException {
                object.name = jp.getValueAsString();
                // A JSON null leaves name null. The guard keeps intern from being called on it.
                if (object.name != null) object.name = object.name.intern();
            }

            @Override
            public void readFromParcel(final PlayerProblemItemState object, final Parcel parcel) {
                object.name = parcel.readString();
                // Interning after the parcel read puts restored names in the same pool as
                // JSON-parsed ones.
                if (object.name != null) object.name = object.name.intern();
            }

            @Override
            public void writeToParcel(final PlayerProblemItemState object, final Parcel parcel) {
                parcel.writeString(object.name);
            }
        });
    }

    /**
     * Returns a fixed constant, the same value that PlaceObjectMap.getBaseCount returns. Nothing
     * in this class reads it.
     */
    @Override
    public int getBaseCount() {
        return -1513615276;
    }
}

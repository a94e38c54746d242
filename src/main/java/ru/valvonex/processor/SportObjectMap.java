/*
 * Tells the mapping layer how to create Sport objects and arrays, and how to move its two
 * registered fields between objects, JSON and a Parcel. fill puts one handler per field into the
 * caller's map, and each handler touches only the Sport passed to it. The int id goes through
 * JacksonJsoner.readInt and the Parcel's int calls. The string name is interned after reading so
 * that equal names share one String.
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
import ru.valvonex.models.broadcast.Sport;

public final class SportObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Fixed constant returned as is; StageObjectMap and StatementSubtitleStateObjectMap return the
     * same value.
     */
    @Override
    public int getBaseCount() {
        return -1513615276;
    }

    /**
     * Ignores type and always returns a new Sport through an unchecked cast, so a mismatched class
     * fails at the caller's use site.
     */
    @Override
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new Sport();
    }

    /**
     * Slots start null; a negative count throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(final int count) {
        //noinspection unchecked
        return (T[]) new Sport[count];
    }

    @Override
    public void fill(Map map) {
        map.put("id", new JacksonJsoner.FieldInfoInt<Sport>() {

            @Override
            public void copyField(final Sport to, final Sport from) {
                // A primitive copy, so later changes to from.id do not reach to.id.
                to.id = from.id;
            }

            @Override
            public void parseJsonField(final Sport object, final JsonParser jp, final JsonNode root) throws IOException {
                object.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(final Sport object, final Parcel in) {
                // readInt here must stay paired with writeInt below so that a round trip returns
                // the same id.
                object.id = in.readInt();
            }

            @Override
            public void writeToParcel(final Sport object, final Parcel out) {
                out.writeInt(object.id);
            }
        });
        map.put("name", new JacksonJsoner.FieldInfo<Sport, java.lang.String>() {

            @Override
            public void copyField(final Sport to, final Sport from) {
                to.name = from.name;
            }

            @Override
            public void parseJsonField(final Sport object, final JsonParser jp, final JsonNode root) throws IOException {
                object.name = jp.getValueAsString();
                // A null from getValueAsString, produced by a JSON null or a non-scalar token,
                // stays null rather than being interned.
                if (object.name != null) object.name = object.name.intern();
            }

            @Override
            public void readFromParcel(final Sport object, final Parcel in) {
                object.name = in.readString();
                if (object.name != null) object.name = object.name.intern();
            }

            @Override
            public void writeToParcel(final Sport object, final Parcel out) {
                out.writeString(object.name);
            }
        });
    }
}

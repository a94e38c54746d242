/*
 * Tells the mapping layer how to create Stage objects and arrays, and how to copy, parse from JSON
 * and parcel Stage's int id and string name. fill registers one handler per field name in the
 * caller's map, and each handler works only on the Stage it is given. The id uses
 * JacksonJsoner.readInt and the Parcel's int calls. The name is interned after both JSON and
 * Parcel reads.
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
import ru.valvonex.models.broadcast.Stage;

public final class StageObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Fixed constant returned unchanged; the same value is returned by SportObjectMap.
        return -1513615276;
    }

    /**
     * The type argument is not consulted; every call builds a new Stage.
     */
    @Override
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new Stage();
    }

    /**
     * Creates a Stage array of exactly count null slots; a negative count throws
     * NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(final int count) {
        //noinspection unchecked
        return (T[]) new Stage[count];
    }

    @Override
    public void fill(Map map) {
        map.put("id", new JacksonJsoner.FieldInfoInt<Stage>() {

            @Override
            public void copyField(final Stage to, final Stage from) {
                to.id = from.id;
            }

            @Override
            public void parseJsonField(final Stage object, final JsonParser jp, final JsonNode root) throws IOException {
                // JSON parsing goes through the shared JacksonJsoner.readInt helper rather than a
                // direct parser call.
                object.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(final Stage object, final Parcel in) {
                // Must mirror writeInt in writeToParcel; switching either side to a different
                // width breaks the round trip.
                object.id = in.readInt();
            }

            @Override
            public void writeToParcel(final Stage object, final Parcel out) {
                out.writeInt(object.id);
            }
        });
        map.put("name", new JacksonJsoner.FieldInfo<Stage, java.lang.String>() {

            @Override
            public void copyField(final Stage to, final Stage from) {
                to.name = from.name;
            }

            @Override
            public void parseJsonField(final Stage object, final JsonParser jp, final JsonNode root) throws IOException {
                object.name = jp.getValueAsString();
                // Guarded because intern on null throws; interning lets equal stage names share
                // one String.
                if (object.name != null) object.name = object.name.intern();
            }

            @Override
            public void readFromParcel(final Stage object, final Parcel in) {
                object.name = in.readString();
                if (object.name != null) object.name = object.name.intern();
            }

            @Override
            public void writeToParcel(final Stage object, final Parcel out) {
                out.writeString(object.name);
            }
        });
    }
}

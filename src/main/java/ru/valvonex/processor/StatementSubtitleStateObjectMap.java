/*
 * Tells the mapping layer how to create StatementSubtitleState objects and arrays, and how to move
 * their two registered fields between objects, JSON and a Parcel. fill puts one handler per field
 * name into the caller's map, and each handler touches only the object it is given. clickableColor
 * is handled as a plain int through JacksonJsoner.readInt and the Parcel's int calls. The subtitle
 * string is interned after each read so equal subtitles share one String.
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
import ru.valvonex.models.screen.state.StatementSubtitleState;

public final class StatementSubtitleStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Fixed constant returned as is; SportObjectMap and StageObjectMap return the same value.
        return -1513615276;
    }

    /**
     * The type argument is ignored; each call returns a new StatementSubtitleState.
     */
    @Override
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new StatementSubtitleState();
    }

    /**
     * Creates an array of count null slots; a negative count throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(final int count) {
        //noinspection unchecked
        return (T[]) new StatementSubtitleState[count];
    }

    @Override
    public void fill(Map map) {
        map.put("clickableColor", new JacksonJsoner.FieldInfoInt<StatementSubtitleState>() {

            @Override
            public void copyField(final StatementSubtitleState to, final StatementSubtitleState from) {
                to.clickableColor = from.clickableColor;
            }

            @Override
            public void parseJsonField(final StatementSubtitleState object, final JsonParser jp, final JsonNode root) throws IOException {
                // The int comes from the shared JacksonJsoner.readInt helper, so JSON conversion
                // rules are defined there, not here.
                object.clickableColor = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(final StatementSubtitleState object, final Parcel in) {
                // Must stay paired with writeInt below, or the stored value will not survive a
                // round trip.
                object.clickableColor = in.readInt();
            }

            @Override
            public void writeToParcel(final StatementSubtitleState object, final Parcel out) {
                out.writeInt(object.clickableColor);
            }
        });
        map.put("subtitle", new JacksonJsoner.FieldInfo<StatementSubtitleState, java.lang.String>() {

            @Override
            public void copyField(final StatementSubtitleState to, final StatementSubtitleState from) {
                to.subtitle = from.subtitle;
            }

            @Override
            public void parseJsonField(final StatementSubtitleState object, final JsonParser jp, final JsonNode root) throws IOException {
                // A JSON null or an object or array token gives null, which is kept as is.
                object.subtitle = jp.getValueAsString();
                if (object.subtitle != null) object.subtitle = object.subtitle.intern();
            }

            @Override
            public void readFromParcel(final StatementSubtitleState object, final Parcel in) {
                object.subtitle = in.readString();
                // The null guard prevents intern from throwing when the Parcel holds no subtitle.
                if (object.subtitle != null) object.subtitle = object.subtitle.intern();
            }

            @Override
            public void writeToParcel(final StatementSubtitleState object, final Parcel out) {
                out.writeString(object.subtitle);
            }
        });
    }
}

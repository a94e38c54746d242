/*
 * Handles a LogTileState with two keys: the boolean isEnable, stored in a parcel as a single byte,
 * and the string title, which is interned when not null. For each key, fill registers a handler
 * that reads from a parcel, writes to a parcel, copies between instances and parses JSON.
 * getObject and newArray supply instances and arrays of that type.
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
import ru.valvonex.models.screen.state.LogTileState;

public final class LogTileStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> type) {
        // The type argument is ignored, and a new LogTileState is returned through an unchecked
        // cast.
        return (T) new LogTileState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new LogTileState[size];
    }

    @Override
    public void fill(Map map) {
        map.put("isEnable", new JacksonJsoner.FieldInfoBoolean<LogTileState>() {
            @Override
            public void readFromParcel(LogTileState object, Parcel parcel) {
                // writeToParcel writes 1 for true and 0 for false. Here only 1 reads back as true,
                // and every other byte gives false.
                object.isEnable = parcel.readByte() == 1;
            }

            @Override
            public void copyField(LogTileState dest, LogTileState src) {
                dest.isEnable = src.isEnable;
            }

            @Override
            public void writeToParcel(LogTileState object, Parcel parcel) {
                parcel.writeByte((byte) (object.isEnable ? 1 : 0));
            }

            @Override
            public void parseJsonField(LogTileState object, JsonParser jp, JsonNode pojoNode) throws IOException {
                // JSON booleans are converted by JacksonJsoner.readBoolean, separately from the
                // parcel byte encoding.
                object.isEnable = JacksonJsoner.readBoolean(jp);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<LogTileState, String>() {
            @Override
            public void readFromParcel(LogTileState object, Parcel parcel) {
                object.title = parcel.readString();
                if (object.title != null) {
                    // The null check keeps intern from being called on a null title, which would
                    // throw.
                    object.title = object.title.intern();
                }
            }

            @Override
            public void copyField(LogTileState dest, LogTileState src) {
                // A reference copy is enough for an immutable String.
                dest.title = src.title;
            }

            @Override
            public void writeToParcel(LogTileState object, Parcel parcel) {
                parcel.writeString(object.title);
            }

            @Override
            public void parseJsonField(LogTileState object, JsonParser jp, JsonNode pojoNode) throws IOException {
                // A JSON null gives a null title, which the next check leaves uninterned.
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed constant that is not derived from the fields above.
        return 2035045005;
    }
}

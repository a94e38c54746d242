/*
 * Maps the three int fields of a watch-history record, compilation_id, episode and season, onto
 * IviWatchHistory fields, so generic mapping code can create, copy, parse and serialize it.
 * getObject and newArray supply fresh instances and arrays, and fill registers one IFieldInfo per
 * JSON key, each with copy, JSON-parse and parcel read and write operations.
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
import ru.valvonex.models.IviWatchHistory;

public final class IviWatchHistoryObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * The class argument is ignored, so every call yields a new, empty IviWatchHistory; the
     * unchecked cast only fails where a caller uses the result as another type.
     */
    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new IviWatchHistory();
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed constant with no computation; nothing in this class reads it.
        return 613871183;
    }

    @Override
    public <T> T[] newArray(int length) {
        // Array slots start null, and the unchecked cast is only sound when T is IviWatchHistory
        // or one of its supertypes.
        return (T[]) new IviWatchHistory[length];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        // All three entries are ints: JSON goes through readInt and the parcel through writeInt
        // and readInt, so each field must keep int width on both parcel sides.
        map.put("compilation_id", new JacksonJsoner.FieldInfoInt<IviWatchHistory>() {
            @Override
            public void copyField(IviWatchHistory dest, IviWatchHistory source) {
                dest.compilationId = source.compilationId;
            }

            @Override
            public void parseJsonField(IviWatchHistory obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.compilationId = JacksonJsoner.readInt(jp);
            }

            // This method reads from the parcel into obj. The matching
            // writeToParcel writes it.
            @Override
            public void readFromParcel(IviWatchHistory obj, Parcel out) {
                obj.compilationId = out.readInt();
            }

            @Override
            public void writeToParcel(IviWatchHistory obj, Parcel in) {
                in.writeInt(obj.compilationId);
            }
        });
        map.put("episode", new JacksonJsoner.FieldInfoInt<IviWatchHistory>() {
            @Override
            public void copyField(IviWatchHistory dest, IviWatchHistory source) {
                dest.episode = source.episode;
            }

            @Override
            public void parseJsonField(IviWatchHistory obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.episode = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(IviWatchHistory obj, Parcel out) {
                obj.episode = out.readInt();
            }

            @Override
            public void writeToParcel(IviWatchHistory obj, Parcel in) {
                in.writeInt(obj.episode);
            }
        });
        map.put("season", new JacksonJsoner.FieldInfoInt<IviWatchHistory>() {
            @Override
            public void copyField(IviWatchHistory dest, IviWatchHistory source) {
                dest.season = source.season;
            }

            @Override
            public void parseJsonField(IviWatchHistory obj, JsonParser jp, JsonNode _node) throws IOException {
                obj.season = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(IviWatchHistory obj, Parcel out) {
                obj.season = out.readInt();
            }

            @Override
            public void writeToParcel(IviWatchHistory obj, Parcel in) {
                in.writeInt(obj.season);
            }
        });
    }
}

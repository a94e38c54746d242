/*
 * Maps the JSON keys finished, id and watch_time onto the matching fields of VideoWatchtime, with
 * fill registering one field handler per key. Each handler works on just its own field: it copies
 * it between two instances, reads it from a JSON parser, and reads or writes it in a Parcel.
 * getObject and newArray let generic mapping code create VideoWatchtime instances and arrays
 * without naming the type.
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
import ru.valvonex.models.content.VideoWatchtime;

public final class VideoWatchtimeObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returns a new VideoWatchtime whatever class is passed in, and the unchecked cast hands it
     * back as T.
     */
    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new VideoWatchtime();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new VideoWatchtime[size];
    }

    /**
     * Returns a fixed constant that stays the same whatever fields fill registers below.
     */
    @Override
    public int getBaseCount() {
        return -1845169208;
    }

    @Override
    public void fill(Map map) {
        map.put("finished", new JacksonJsoner.FieldInfoBoolean<VideoWatchtime>() {

            @Override
        	public void copyField(VideoWatchtime dest, VideoWatchtime src) {
                dest.finished = src.finished;
            }

            @Override
        	public void parseJsonField(VideoWatchtime object, JsonParser jp, JsonNode root) throws IOException {
                object.finished = JacksonJsoner.readBoolean(jp);
            }

            // Any byte other than 1, including 0, reads back as false, so only the 1 that
            // writeToParcel writes for true restores true.
            @Override
        	public void readFromParcel(VideoWatchtime object, Parcel dest) {
                object.finished = dest.readByte() == 1;
            }

            @Override
        	public void writeToParcel(VideoWatchtime object, Parcel dest) {
                // Writes the byte that readFromParcel reads back. Both sides must stay one byte, or
                // every field read after this one shifts.
                dest.writeByte(object.finished ? (byte) 1 : 0);
            }
        });

        // id and watch_time are plain ints, so they share the int JSON reader and the readInt and
        // writeInt parcel calls, which must stay paired to keep later fields aligned.
        map.put("id", new JacksonJsoner.FieldInfoInt<VideoWatchtime>() {
            @Override
            public void copyField(VideoWatchtime dest, VideoWatchtime src) {
                dest.id = src.id;
            }

            @Override
            public void parseJsonField(VideoWatchtime object, JsonParser jp, JsonNode root) throws IOException {
                object.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VideoWatchtime object, Parcel dest) {
                object.id = dest.readInt();
            }

            @Override
            public void writeToParcel(VideoWatchtime object, Parcel dest) {
                dest.writeInt(object.id);
            }
        });

        map.put("watch_time", new JacksonJsoner.FieldInfoInt<VideoWatchtime>() {
            @Override
            public void copyField(VideoWatchtime dest, VideoWatchtime src) {
                dest.watchTime = src.watchTime;
            }

            @Override
            public void parseJsonField(VideoWatchtime object, JsonParser jp, JsonNode root) throws IOException {
                object.watchTime = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VideoWatchtime object, Parcel dest) {
                object.watchTime = dest.readInt();
            }

            @Override
            public void writeToParcel(VideoWatchtime object, Parcel dest) {
                dest.writeInt(object.watchTime);
            }
        });
    }
}

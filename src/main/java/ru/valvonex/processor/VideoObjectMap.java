/*
 * Registers, for each listed Video property, a handler that copies it between two Video instances,
 * sets it from the current JSON token, and moves it into or out of a Parcel. fill puts one
 * anonymous FieldInfo per key into the caller's map, so the map's owner can look a handler up by
 * key and run all four operations without touching Video fields itself. getObject and newArray
 * give that owner fresh Video instances and arrays. In each handler, readFromParcel must read the
 * same type and width that writeToParcel writes, or every later read from that parcel is shifted.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.Compilation;
import ru.valvonex.models.content.Video;

public final class VideoObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // The requested class is ignored and a new Video is returned every time; the cast is
        // unchecked, so a caller asking for an unrelated type gets a ClassCastException only where
        // the result is used.
        return (T)new Video();
    }

    @Override
    public int getBaseCount() {
        // Returns the same constant on every call, independent of the handlers that fill
        // registers.
        return -1837764604;
    }

    @Override
    public <T> T[] newArray(int count) {
        // The array is created as Video[] whatever T is, so storing a non-Video element in it
        // throws ArrayStoreException, and a negative count throws NegativeArraySizeException.
        return (T[])new Video[count];
    }

    @Override
    public void fill(Map sFieldInfos) {
        // The map is raw, so any key type is accepted; put replaces an earlier handler with the
        // same key, and each key in this method is distinct so that all ten handlers stay
        // registered.
        sFieldInfos.put("best_watch_before", new JacksonJsoner.FieldInfo<Video, String>() {
            @Override
            public void copyField(Video destObject, Video sourceObject) {
                // Strings are immutable, so sharing the reference between source and destination
                // is enough for a copy.
                destObject.bestWatchBefore = sourceObject.bestWatchBefore;
            }

            @Override
            public void parseJsonField(Video object, JsonParser jp, JsonNode node) throws IOException {
                // Jackson's getValueAsString returns null for a JSON null or a non-scalar token,
                // which leaves the field null.
                object.bestWatchBefore = jp.getValueAsString();
                if (object.bestWatchBefore != null) {
                    // Interning makes equal strings from many parsed objects share one instance;
                    // the null check is needed because calling intern on null would throw
                    // NullPointerException.
                    object.bestWatchBefore = object.bestWatchBefore.intern();
                }
            }

            @Override
            public void readFromParcel(Video object, Parcel out) {
                // Reads the value back from the parcel; it must consume exactly the String that
                // writeToParcel below writes.
                object.bestWatchBefore = out.readString();
                // The same null guard and interning as the JSON path, so a value restored from a
                // parcel is the same instance as an equal value parsed from JSON.
                if (object.bestWatchBefore != null) {
                    object.bestWatchBefore = object.bestWatchBefore.intern();
                }
            }

            @Override
            public void writeToParcel(Video object, Parcel in) {
                in.writeString(object.bestWatchBefore);
            }
        });
        sFieldInfos.put("compilation", new JacksonJsoner.FieldInfo<Video, Compilation>() {
            @Override
            public void copyField(Video destObject, Video sourceObject) {
                // Instead of assigning the reference, this delegates to Copier.copyObject with
                // Compilation.class given explicitly as the target type.
                destObject.compilation = Copier.copyObject(sourceObject.compilation, Compilation.class);
            }

            @Override
            public void parseJsonField(Video object, JsonParser jp, JsonNode node) throws IOException {
                // The nested object is parsed by JacksonJsoner with Compilation.class as the
                // target type; node is passed through unchanged.
                object.compilation = JacksonJsoner.readObject(jp, node, Compilation.class);
            }

            @Override
            public void readFromParcel(Video object, Parcel out) {
                // Must read the same layout that Serializer.writeObject produces in writeToParcel
                // below.
                object.compilation = Serializer.readObject(out, Compilation.class);
            }

            @Override
            public void writeToParcel(Video object, Parcel in) {
                Serializer.writeObject(in, object.compilation, Compilation.class);
            }
        });
        sFieldInfos.put("credits_begin_time", new JacksonJsoner.FieldInfoInt<Video>() {
            @Override
            public void copyField(Video destObject, Video sourceObject) {
                destObject.creditsBeginTime = sourceObject.creditsBeginTime;
            }

            @Override
            public void parseJsonField(Video object, JsonParser jp, JsonNode node) throws IOException {
                // Integer parsing goes through the shared JacksonJsoner.readInt helper, as it does
                // for every int field in this map.
                object.creditsBeginTime = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Video object, Parcel out) {
                // A four-byte int read that pairs with writeInt in writeToParcel; changing either
                // side to another width shifts every later value read from the parcel.
                object.creditsBeginTime = out.readInt();
            }

            @Override
            public void writeToParcel(Video object, Parcel in) {
                in.writeInt(object.creditsBeginTime);
            }
        });
        sFieldInfos.put("episode", new JacksonJsoner.FieldInfoInt<Video>() {
            @Override
            public void copyField(Video destObject, Video sourceObject) {
                destObject.episode = sourceObject.episode;
            }

            @Override
            public void parseJsonField(Video object, JsonParser jp, JsonNode node) throws IOException {
                object.episode = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Video object, Parcel out) {
                object.episode = out.readInt();
            }

            @Override
            public void writeToParcel(Video object, Parcel in) {
                in.writeInt(object.episode);
            }
        });
        sFieldInfos.put("finished", new JacksonJsoner.FieldInfoBoolean<Video>() {
            @Override
            public void copyField(Video destObject, Video sourceObject) {
                destObject.finished = sourceObject.finished;
            }

            @Override
            public void parseJsonField(Video object, JsonParser jp, JsonNode node) throws IOException {
                object.finished = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(Video object, Parcel out) {
                // A boolean is carried as one byte, and only the byte 1 reads back as true, so any
                // other value becomes false.
                object.finished = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(Video object, Parcel in) {
                // Writes 1 for true and 0 for false, which the == 1 test in readFromParcel maps
                // back exactly.
                in.writeByte(object.finished ? (byte)1 : 0);
            }
        });
        sFieldInfos.put("is_virtual_season", new JacksonJsoner.FieldInfoBoolean<Video>() {
            @Override
            public void copyField(Video destObject, Video sourceObject) {
                // The key is "is_virtual_season" but the Video field is virtualSeason, so renaming
                // either one means updating all four methods of this handler.
                destObject.virtualSeason = sourceObject.virtualSeason;
            }

            @Override
            public void parseJsonField(Video object, JsonParser jp, JsonNode node) throws IOException {
                object.virtualSeason = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(Video object, Parcel out) {
                // Uses the same one-byte encoding as the finished handler.
                object.virtualSeason = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(Video object, Parcel in) {
                in.writeByte(object.virtualSeason ? (byte)1 : 0);
            }
        });
        sFieldInfos.put("purchased", new JacksonJsoner.FieldInfoBoolean<Video>() {
            @Override
            public void copyField(Video destObject, Video sourceObject) {
                destObject.purchased = sourceObject.purchased;
            }

            @Override
            public void parseJsonField(Video object, JsonParser jp, JsonNode node) throws IOException {
                object.purchased = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(Video object, Parcel out) {
                object.purchased = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(Video object, Parcel in) {
                in.writeByte(object.purchased ? (byte)1 : 0);
            }
        });
        sFieldInfos.put("season", new JacksonJsoner.FieldInfoInt<Video>() {
            @Override
            public void copyField(Video destObject, Video sourceObject) {
                destObject.season = sourceObject.season;
            }

            @Override
            public void parseJsonField(Video object, JsonParser jp, JsonNode node) throws IOException {
                object.season = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Video object, Parcel out) {
                // season and seasonId are separate int fields with separate handlers, both using
                // the same readInt and writeInt pair.
                object.season = out.readInt();
            }

            @Override
            public void writeToParcel(Video object, Parcel in) {
                in.writeInt(object.season);
            }
        });
        sFieldInfos.put("seasonId", new JacksonJsoner.FieldInfoInt<Video>() {
            @Override
            public void copyField(Video destObject, Video sourceObject) {
                destObject.seasonId = sourceObject.seasonId;
            }

            @Override
            public void parseJsonField(Video object, JsonParser jp, JsonNode node) throws IOException {
                object.seasonId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Video object, Parcel out) {
                object.seasonId = out.readInt();
            }

            @Override
            public void writeToParcel(Video object, Parcel in) {
                in.writeInt(object.seasonId);
            }
        });
        sFieldInfos.put("season_title", new JacksonJsoner.FieldInfo<Video, String>() {
            @Override
            public void copyField(Video destObject, Video sourceObject) {
                destObject.seasonTitle = sourceObject.seasonTitle;
            }

            @Override
            public void parseJsonField(Video object, JsonParser jp, JsonNode node) throws IOException {
                object.seasonTitle = jp.getValueAsString();
                if (object.seasonTitle != null) {
                    // Same null guard and interning as best_watch_before, so equal season titles
                    // share one instance.
                    object.seasonTitle = object.seasonTitle.intern();
                }
            }

            @Override
            public void readFromParcel(Video object, Parcel out) {
                object.seasonTitle = out.readString();
                if (object.seasonTitle != null) {
                    // Interning is repeated after the parcel read because readString returns a new
                    // String that is not the instance the JSON path interned.
                    object.seasonTitle = object.seasonTitle.intern();
                }
            }

            @Override
            public void writeToParcel(Video object, Parcel in) {
                in.writeString(object.seasonTitle);
            }
        });
        sFieldInfos.put("watch_time", new JacksonJsoner.FieldInfoInt<Video>() {
            @Override
            public void copyField(Video destObject, Video sourceObject) {
                destObject.watchTime = sourceObject.watchTime;
            }

            @Override
            public void parseJsonField(Video object, JsonParser jp, JsonNode node) throws IOException {
                // Parsed through the same readInt helper as the other int fields.
                object.watchTime = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Video object, Parcel out) {
                object.watchTime = out.readInt();
            }

            @Override
            public void writeToParcel(Video object, Parcel in) {
                // Written as a four-byte int to match the readInt in readFromParcel for this
                // field.
                in.writeInt(object.watchTime);
            }
        });
    }
}

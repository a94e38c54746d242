/*
 * Tells the mapping layer how to create StorageItemState objects and arrays, and how to move each
 * of their five registered fields between objects, JSON and a Parcel. fill puts one handler per
 * field name into the caller's map, and each handler touches only the object it is given. The int
 * field goes through readInt and writeInt. The two booleans go through JacksonJsoner.readBoolean
 * and a single 1 or 0 byte in the Parcel. The two strings are interned after each read, so
 * repeated titles and subtitles share one String.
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
import ru.valvonex.models.screen.state.StorageItemState;

public final class StorageItemStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Fixed constant returned as is; nothing in this class derives it.
        return 1226937209;
    }

    /**
     * Ignores type; always returns a new StorageItemState via an unchecked cast, so a caller
     * asking for another class fails at its use site.
     */
    @Override
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new StorageItemState();
    }

    /**
     * Allocates count null slots; count 0 gives an empty array and a negative count throws
     * NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(final int count) {
        //noinspection unchecked
        return (T[]) new StorageItemState[count];
    }

    /**
     * Raw map, so entries are not type-checked; putting a key that already exists replaces its
     * earlier handler.
     */
    @Override
    public void fill(Map map) {
        map.put("id", new JacksonJsoner.FieldInfoInt<StorageItemState>() {

            @Override
            public void copyField(final StorageItemState to, final StorageItemState from) {
                to.id = from.id;
            }

            @Override
            public void parseJsonField(final StorageItemState object, final JsonParser jp, final JsonNode root) throws IOException {
                // The id is parsed by the shared JacksonJsoner.readInt helper.
                object.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(final StorageItemState object, final Parcel in) {
                // Paired with writeInt in writeToParcel; both sides must use the same int
                // encoding.
                object.id = in.readInt();
            }

            @Override
            public void writeToParcel(final StorageItemState object, final Parcel out) {
                out.writeInt(object.id);
            }
        });
        map.put("isEnabled", new JacksonJsoner.FieldInfoBoolean<StorageItemState>() {

            @Override
            public void copyField(final StorageItemState to, final StorageItemState from) {
                to.isEnabled = from.isEnabled;
            }

            @Override
            public void parseJsonField(final StorageItemState object, final JsonParser jp, final JsonNode root) throws IOException {
                // The JSON boolean is converted by JacksonJsoner.readBoolean, so accepted token
                // forms are decided there.
                object.isEnabled = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(final StorageItemState object, final Parcel in) {
                // Only byte 1 becomes true; a stray byte such as 2 reads as false.
                object.isEnabled = (in.readByte() == 1);
            }

            @Override
            public void writeToParcel(final StorageItemState object, final Parcel out) {
                // Writes exactly one byte, 1 for true and 0 for false, matching the check in
                // readFromParcel.
                out.writeByte(object.isEnabled ? (byte) 1 : (byte) 0);
            }
        });
        map.put("selected", new JacksonJsoner.FieldInfoBoolean<StorageItemState>() {

            @Override
            public void copyField(final StorageItemState to, final StorageItemState from) {
                to.selected = from.selected;
            }

            @Override
            public void parseJsonField(final StorageItemState object, final JsonParser jp, final JsonNode root) throws IOException {
                // Parsed the same way as isEnabled, through readBoolean.
                object.selected = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(final StorageItemState object, final Parcel in) {
                // Uses the same 1-means-true rule, so any other byte leaves selected false.
                object.selected = (in.readByte() == 1);
            }

            @Override
            public void writeToParcel(final StorageItemState object, final Parcel out) {
                out.writeByte(object.selected ? (byte) 1 : (byte) 0);
            }
        });
        map.put("subtitle", new JacksonJsoner.FieldInfo<StorageItemState, java.lang.String>() {

            @Override
            public void copyField(final StorageItemState to, final StorageItemState from) {
                to.subtitle = from.subtitle;
            }

            @Override
            public void parseJsonField(final StorageItemState object, final JsonParser jp, final JsonNode root) throws IOException {
                // A JSON null or a non-scalar token gives null, and a number such as 7 becomes
                // "7".
                object.subtitle = jp.getValueAsString();
                // The null check keeps intern from throwing; interning shares one String among
                // equal subtitles.
                if (object.subtitle != null) object.subtitle = object.subtitle.intern();
            }

            @Override
            public void readFromParcel(final StorageItemState object, final Parcel in) {
                object.subtitle = in.readString();
                // Paired with writeString below; a null subtitle comes back as null and is not
                // interned.
                if (object.subtitle != null) object.subtitle = object.subtitle.intern();
            }

            @Override
            public void writeToParcel(final StorageItemState object, final Parcel out) {
                out.writeString(object.subtitle);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<StorageItemState, java.lang.String>() {

            @Override
            public void copyField(final StorageItemState to, final StorageItemState from) {
                to.title = from.title;
            }

            @Override
            public void parseJsonField(final StorageItemState object, final JsonParser jp, final JsonNode root) throws IOException {
                // Titles follow the same guarded-intern rule as subtitles on the JSON path.
                object.title = jp.getValueAsString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void readFromParcel(final StorageItemState object, final Parcel in) {
                object.title = in.readString();
                // A null title read from the Parcel skips interning, as on the JSON path.
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void writeToParcel(final StorageItemState object, final Parcel out) {
                out.writeString(object.title);
            }
        });
    }
}

/*
 * Registers, in the caller's map, per-field handlers for CollectionItemState that copy a field
 * between instances, fill it from JSON and move it through a Parcel. fill adds nine handlers.
 * Unlike the content-model maps, their keys are camelCase and equal the Java field names exactly,
 * so a JSON property must be spelled like the field to be picked up. Strings are interned after
 * reading, booleans travel as one byte, and the nested PosterFooter and TextBadge objects are
 * copied and serialized through Copier and Serializer. getObject and newArray supply fresh
 * instances and arrays for the caller to fill.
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
import ru.valvonex.models.screen.PosterFooter;
import ru.valvonex.models.screen.TextBadge;
import ru.valvonex.models.screen.state.CollectionItemState;

/**
 * Holds no fields, so filling a map has no side effect on this object.
 */
public final class CollectionItemStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz is ignored. Each call returns a new CollectionItemState cast to the requested T
        // without a check.
        return (T) new CollectionItemState();
    }

    @Override
    public <T> T[] newArray(int length) {
        // Every element of the returned array starts as null. A negative length throws
        // NegativeArraySizeException.
        return (T[]) new CollectionItemState[length];
    }

    @Override
    public void fill(Map map) {
        // ageRating is a primitive int, so copying is by value and the parcel form is exactly one
        // int.
        map.put("ageRating", new JacksonJsoner.FieldInfoInt<CollectionItemState>() {
            @Override
            public void copyField(CollectionItemState to, CollectionItemState from) {
                to.ageRating = from.ageRating;
            }

            @Override
            public void parseJsonField(CollectionItemState to, JsonParser fromJSON, JsonNode root) throws IOException {
                // Parsing rules for odd tokens come from JacksonJsoner.readInt, not from this
                // handler.
                to.ageRating = JacksonJsoner.readInt(fromJSON);
            }

            @Override
            public void readFromParcel(CollectionItemState to, Parcel in) {
                to.ageRating = in.readInt();
            }

            @Override
            public void writeToParcel(CollectionItemState from, Parcel out) {
                out.writeInt(from.ageRating);
            }
        });
        map.put("imageUrl", new JacksonJsoner.FieldInfo<CollectionItemState, String>() {
            @Override
            public void copyField(CollectionItemState to, CollectionItemState from) {
                to.imageUrl = from.imageUrl;
            }

            @Override
            public void parseJsonField(CollectionItemState to, JsonParser fromJSON, JsonNode root) throws IOException {
                // getValueAsString returns null for a JSON null, and the check on the next line
                // stops intern from throwing a NullPointerException in that case.
                to.imageUrl = fromJSON.getValueAsString();
                if (to.imageUrl != null) to.imageUrl = to.imageUrl.intern();
            }

            @Override
            public void readFromParcel(CollectionItemState to, Parcel in) {
                to.imageUrl = in.readString();
                // This is the parcel read and must consume exactly what writeToParcel writes: one
                // string.
                if (to.imageUrl != null) to.imageUrl = to.imageUrl.intern();
            }

            @Override
            public void writeToParcel(CollectionItemState from, Parcel out) {
                // A null imageUrl is handed to writeString unchanged. The guard in readFromParcel
                // covers a null read back.
                out.writeString(from.imageUrl);
            }
        });
        map.put("isChecked", new JacksonJsoner.FieldInfoBoolean<CollectionItemState>() {
            @Override
            public void copyField(CollectionItemState to, CollectionItemState from) {
                to.isChecked = from.isChecked;
            }

            @Override
            public void parseJsonField(CollectionItemState to, JsonParser fromJSON, JsonNode root) throws IOException {
                // Boolean decoding is left to JacksonJsoner.readBoolean, so which JSON tokens
                // count as true is decided there.
                to.isChecked = JacksonJsoner.readBoolean(fromJSON);
            }

            @Override
            public void readFromParcel(CollectionItemState to, Parcel in) {
                // Any byte other than 1 reads as false. writeToParcel only ever writes 1 or 0.
                to.isChecked = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(CollectionItemState from, Parcel out) {
                out.writeByte((byte) (from.isChecked ? 1 : 0));
            }
        });
        map.put("isPreLoading", new JacksonJsoner.FieldInfoBoolean<CollectionItemState>() {
            @Override
            public void copyField(CollectionItemState to, CollectionItemState from) {
                to.isPreLoading = from.isPreLoading;
            }

            @Override
            public void parseJsonField(CollectionItemState to, JsonParser fromJSON, JsonNode root) throws IOException {
                to.isPreLoading = JacksonJsoner.readBoolean(fromJSON);
            }

            @Override
            public void readFromParcel(CollectionItemState to, Parcel in) {
                // The same 1-means-true byte rule as isChecked: any other byte becomes false.
                to.isPreLoading = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(CollectionItemState from, Parcel out) {
                // Writes 1 for true and 0 for false, one byte per boolean field.
                out.writeByte((byte) (from.isPreLoading ? 1 : 0));
            }
        });
        map.put("isWatchAllItem", new JacksonJsoner.FieldInfoBoolean<CollectionItemState>() {
            @Override
            public void copyField(CollectionItemState to, CollectionItemState from) {
                to.isWatchAllItem = from.isWatchAllItem;
            }

            @Override
            public void parseJsonField(CollectionItemState to, JsonParser fromJSON, JsonNode root) throws IOException {
                to.isWatchAllItem = JacksonJsoner.readBoolean(fromJSON);
            }

            @Override
            public void readFromParcel(CollectionItemState to, Parcel in) {
                to.isWatchAllItem = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(CollectionItemState from, Parcel out) {
                // Mirrors readFromParcel of isWatchAllItem, which reads back exactly one byte.
                out.writeByte((byte) (from.isWatchAllItem ? 1 : 0));
            }
        });
        map.put("posterFooter", new JacksonJsoner.FieldInfo<CollectionItemState, PosterFooter>() {
            @Override
            public void copyField(CollectionItemState to, CollectionItemState from) {
                // Copier.copyObject is used instead of sharing from's reference, unlike the String
                // and primitive fields.
                to.posterFooter = Copier.copyObject(from.posterFooter, PosterFooter.class);
            }

            @Override
            public void parseJsonField(CollectionItemState to, JsonParser fromJSON, JsonNode root) throws IOException {
                to.posterFooter = JacksonJsoner.readObject(fromJSON, root, PosterFooter.class);
            }

            @Override
            public void readFromParcel(CollectionItemState to, Parcel in) {
                to.posterFooter = Serializer.readObject(in, PosterFooter.class);
            }

            @Override
            public void writeToParcel(CollectionItemState from, Parcel out) {
                // Must use the same PosterFooter class as Serializer.readObject in readFromParcel
                // so both sides agree on the nested layout.
                Serializer.writeObject(out, from.posterFooter, PosterFooter.class);
            }
        });
        map.put("releaseDate", new JacksonJsoner.FieldInfo<CollectionItemState, String>() {
            @Override
            public void copyField(CollectionItemState to, CollectionItemState from) {
                to.releaseDate = from.releaseDate;
            }

            @Override
            public void parseJsonField(CollectionItemState to, JsonParser fromJSON, JsonNode root) throws IOException {
                // releaseDate is kept as the raw JSON string and is not parsed into a date type,
                // then interned when not null.
                to.releaseDate = fromJSON.getValueAsString();
                if (to.releaseDate != null) to.releaseDate = to.releaseDate.intern();
            }

            @Override
            public void readFromParcel(CollectionItemState to, Parcel in) {
                to.releaseDate = in.readString();
                if (to.releaseDate != null) to.releaseDate = to.releaseDate.intern();
            }

            @Override
            public void writeToParcel(CollectionItemState from, Parcel out) {
                out.writeString(from.releaseDate);
            }
        });
        map.put("textBadge", new JacksonJsoner.FieldInfo<CollectionItemState, TextBadge>() {
            @Override
            public void copyField(CollectionItemState to, CollectionItemState from) {
                // Copied through Copier.copyObject like posterFooter, with TextBadge as the class.
                to.textBadge = Copier.copyObject(from.textBadge, TextBadge.class);
            }

            @Override
            public void parseJsonField(CollectionItemState to, JsonParser fromJSON, JsonNode root) throws IOException {
                to.textBadge = JacksonJsoner.readObject(fromJSON, root, TextBadge.class);
            }

            @Override
            public void readFromParcel(CollectionItemState to, Parcel in) {
                // Reads one nested TextBadge, the counterpart of writeObject below.
                to.textBadge = Serializer.readObject(in, TextBadge.class);
            }

            @Override
            public void writeToParcel(CollectionItemState from, Parcel out) {
                Serializer.writeObject(out, from.textBadge, TextBadge.class);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<CollectionItemState, String>() {
            @Override
            public void copyField(CollectionItemState to, CollectionItemState from) {
                to.title = from.title;
            }

            @Override
            public void parseJsonField(CollectionItemState to, JsonParser fromJSON, JsonNode root) throws IOException {
                // Same null-guarded interning as imageUrl and releaseDate.
                to.title = fromJSON.getValueAsString();
                if (to.title != null) to.title = to.title.intern();
            }

            @Override
            public void readFromParcel(CollectionItemState to, Parcel in) {
                to.title = in.readString();
                if (to.title != null) to.title = to.title.intern();
            }

            @Override
            public void writeToParcel(CollectionItemState from, Parcel out) {
                out.writeString(from.title);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns the same fixed int on every call. Nothing here computes it.
        return 360253588;
    }
}

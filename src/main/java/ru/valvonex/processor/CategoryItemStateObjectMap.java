/*
 * Describes how a CategoryItemState is copied, parsed from JSON and moved through a Parcel, using
 * six anonymous handlers put into the map passed to fill, one per JSON key. Three handle String
 * fields (bigImageUrl, smallImageUrl, title) that are interned after each read. The other three
 * handle booleans (hasImage, isClickable, isStub), each stored in a Parcel as a single byte.
 * getObject and newArray supply new instances and arrays of CategoryItemState to whatever drives
 * these handlers. Every key here equals its field name, and each parcel reader must mirror its
 * writer exactly.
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
import ru.valvonex.models.screen.state.CategoryItemState;

public final class CategoryItemStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * The cls argument is not consulted; a new CategoryItemState is returned under an unchecked
     * cast.
     */
    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new CategoryItemState();
    }

    @Override
    public <T> T[] newArray(final int size) {
        // The array's runtime element type is CategoryItemState regardless of T.
        return (T[]) new CategoryItemState[size];
    }

    @Override
    public int getBaseCount() {
        return -1507104083;
    }

    @Override
    public void fill(final Map map) {
        map.put("bigImageUrl", new JacksonJsoner.FieldInfo<CategoryItemState, String>() {
            @Override
            public void copyField(final CategoryItemState object, final CategoryItemState from) {
                object.bigImageUrl = from.bigImageUrl;
            }

            @Override
            public void parseJsonField(final CategoryItemState object, final JsonParser jp, final JsonNode node) throws IOException {
                // A JSON null, or any other token for which getValueAsString gives null, leaves
                // bigImageUrl null. Only non-null URLs are interned, since intern on null would
                // throw.
                object.bigImageUrl = jp.getValueAsString();
                if (object.bigImageUrl != null) {
                    object.bigImageUrl = object.bigImageUrl.intern();
                }
            }

            @Override
            public void readFromParcel(final CategoryItemState object, final Parcel parcel) {
                // Parcel strings may come back null; the guard keeps null as null and interns the
                // rest, matching the JSON path.
                object.bigImageUrl = parcel.readString();
                if (object.bigImageUrl != null) {
                    object.bigImageUrl = object.bigImageUrl.intern();
                }
            }

            @Override
            public void writeToParcel(final CategoryItemState object, final Parcel parcel) {
                parcel.writeString(object.bigImageUrl);
            }
        });
        map.put("hasImage", new JacksonJsoner.FieldInfoBoolean<CategoryItemState>() {
            @Override
            public void copyField(final CategoryItemState object, final CategoryItemState from) {
                object.hasImage = from.hasImage;
            }

            @Override
            public void parseJsonField(final CategoryItemState object, final JsonParser jp, final JsonNode node) throws IOException {
                // Boolean parsing is delegated to JacksonJsoner.readBoolean, which decides what it
                // accepts besides true and false.
                object.hasImage = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(final CategoryItemState object, final Parcel parcel) {
                // Only a byte equal to 1 reads as true; 0 or any other value reads as false, which
                // matches the 1 or 0 written below.
                object.hasImage = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(final CategoryItemState object, final Parcel parcel) {
                // true is written as 1 and false as 0, one byte per boolean; changing this width
                // or encoding requires the reader above to change with it.
                parcel.writeByte((byte) (object.hasImage ? 1 : 0));
            }
        });
        map.put("isClickable", new JacksonJsoner.FieldInfoBoolean<CategoryItemState>() {
            @Override
            public void copyField(final CategoryItemState object, final CategoryItemState from) {
                object.isClickable = from.isClickable;
            }

            @Override
            public void parseJsonField(final CategoryItemState object, final JsonParser jp, final JsonNode node) throws IOException {
                object.isClickable = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(final CategoryItemState object, final Parcel parcel) {
                // Uses the same one-byte encoding as hasImage: 1 is true and everything else is
                // false.
                object.isClickable = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(final CategoryItemState object, final Parcel parcel) {
                parcel.writeByte((byte) (object.isClickable ? 1 : 0));
            }
        });
        map.put("isStub", new JacksonJsoner.FieldInfoBoolean<CategoryItemState>() {
            @Override
            public void copyField(final CategoryItemState object, final CategoryItemState from) {
                object.isStub = from.isStub;
            }

            @Override
            public void parseJsonField(final CategoryItemState object, final JsonParser jp, final JsonNode node) throws IOException {
                object.isStub = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(final CategoryItemState object, final Parcel parcel) {
                // isStub follows the same 1-or-0 byte rule.
                object.isStub = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(final CategoryItemState object, final Parcel parcel) {
                parcel.writeByte((byte) (object.isStub ? 1 : 0));
            }
        });
        map.put("smallImageUrl", new JacksonJsoner.FieldInfo<CategoryItemState, String>() {
            @Override
            public void copyField(final CategoryItemState object, final CategoryItemState from) {
                object.smallImageUrl = from.smallImageUrl;
            }

            @Override
            public void parseJsonField(final CategoryItemState object, final JsonParser jp, final JsonNode node) throws IOException {
                // smallImageUrl gets the same null check and interning as bigImageUrl, so equal
                // URLs share one String instance.
                object.smallImageUrl = jp.getValueAsString();
                if (object.smallImageUrl != null) {
                    object.smallImageUrl = object.smallImageUrl.intern();
                }
            }

            @Override
            public void readFromParcel(final CategoryItemState object, final Parcel parcel) {
                object.smallImageUrl = parcel.readString();
                if (object.smallImageUrl != null) {
                    object.smallImageUrl = object.smallImageUrl.intern();
                }
            }

            @Override
            public void writeToParcel(final CategoryItemState object, final Parcel parcel) {
                parcel.writeString(object.smallImageUrl);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<CategoryItemState, String>() {
            @Override
            public void copyField(final CategoryItemState object, final CategoryItemState from) {
                object.title = from.title;
            }

            @Override
            public void parseJsonField(final CategoryItemState object, final JsonParser jp, final JsonNode node) throws IOException {
                // Titles parsed from JSON are interned when present and left null otherwise.
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void readFromParcel(final CategoryItemState object, final Parcel parcel) {
                object.title = parcel.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void writeToParcel(final CategoryItemState object, final Parcel parcel) {
                // writeString is given the title as is, including null, which is why the reader
                // above guards against a null coming back.
                parcel.writeString(object.title);
            }
        });
    }
}

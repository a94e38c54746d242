/*
 * Describes how five fields of IconedTextInitData move between forms. fill registers one handler
 * per JSON key, and each handler copies its field from one instance to another, sets it from the
 * current Jackson token, and reads or writes it on a Parcel. getObject and newArray hand out empty
 * instances and arrays for these handlers to fill. The three int fields use int handlers, and the
 * two text fields use string handlers that intern what they read, so equal texts decoded many
 * times share one String object.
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
import ru.valvonex.models.uikit.IconedTextInitData;

public final class IconedTextInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * The class argument is never read, so every call returns a new, empty IconedTextInitData
     * whatever type is asked for.
     */
    @Override
    public <T> T getObject(Class<T> _class) {
        return (T) new IconedTextInitData();
    }

    /**
     * Builds an IconedTextInitData array of the given length with every slot null; a negative
     * length throws NegativeArraySizeException, as any Java array creation does.
     */
    @Override
    public <T> T[] newArray(int length) {
        return (T[]) new IconedTextInitData[length];
    }

    /**
     * Each put keys a handler by its JSON property name; a second put with the same key would
     * replace the earlier handler.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map map) {
        map.put("extra", new JacksonJsoner.FieldInfo<IconedTextInitData, String>() {
            @Override
            public void copyField(IconedTextInitData dst, IconedTextInitData src) {
                // Strings are immutable, so sharing the reference with src is enough and no copy
                // is made.
                dst.extra = src.extra;
            }

            @Override
            public void parseJsonField(IconedTextInitData object, JsonParser jp, JsonNode tree) throws IOException {
                // getValueAsString gives the text of the current token, or null for a JSON null,
                // so the null check before intern keeps a missing value as null instead of
                // throwing NullPointerException.
                object.extra = jp.getValueAsString();
                if (null != object.extra) object.extra = object.extra.intern();
            }

            @Override
            public void readFromParcel(IconedTextInitData object, Parcel parcel) {
                // This handler fills the field from the parcel, and writeToParcel below writes
                // it. Both must use the string form, or later fields in the parcel are read from
                // the wrong position.
                object.extra = parcel.readString();
                if (null != object.extra) object.extra = object.extra.intern();
            }

            @Override
            public void writeToParcel(IconedTextInitData object, Parcel parcel) {
                parcel.writeString(object.extra);
            }
        });
        // The three int fields share this shape: JSON goes through JacksonJsoner.readInt, the
        // parcel holds a plain int, and copy is a value assignment, so zero or negative values
        // pass through unchanged.
        map.put("extraRes", new JacksonJsoner.FieldInfoInt<IconedTextInitData>() {
            @Override
            public void copyField(IconedTextInitData dst, IconedTextInitData src) {
                dst.extraRes = src.extraRes;
            }

            @Override
            public void parseJsonField(IconedTextInitData object, JsonParser jp, JsonNode tree) throws IOException {
                object.extraRes = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(IconedTextInitData object, Parcel parcel) {
                object.extraRes = parcel.readInt();
            }

            @Override
            public void writeToParcel(IconedTextInitData object, Parcel parcel) {
                parcel.writeInt(object.extraRes);
            }
        });
        map.put("iconRes", new JacksonJsoner.FieldInfoInt<IconedTextInitData>() {
            @Override
            public void copyField(IconedTextInitData dst, IconedTextInitData src) {
                dst.iconRes = src.iconRes;
            }

            @Override
            public void parseJsonField(IconedTextInitData object, JsonParser jp, JsonNode tree) throws IOException {
                object.iconRes = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(IconedTextInitData object, Parcel parcel) {
                object.iconRes = parcel.readInt();
            }

            @Override
            public void writeToParcel(IconedTextInitData object, Parcel parcel) {
                parcel.writeInt(object.iconRes);
            }
        });
        // Handled the same way as extra, with interned text and null kept as null on both the JSON
        // path and the parcel path.
        map.put("title", new JacksonJsoner.FieldInfo<IconedTextInitData, String>() {
            @Override
            public void copyField(IconedTextInitData dst, IconedTextInitData src) {
                dst.title = src.title;
            }

            @Override
            public void parseJsonField(IconedTextInitData object, JsonParser jp, JsonNode tree) throws IOException {
                object.title = jp.getValueAsString();
                if (null != object.title) object.title = object.title.intern();
            }

            @Override
            public void readFromParcel(IconedTextInitData object, Parcel parcel) {
                object.title = parcel.readString();
                if (null != object.title) object.title = object.title.intern();
            }

            @Override
            public void writeToParcel(IconedTextInitData object, Parcel parcel) {
                parcel.writeString(object.title);
            }
        });
        map.put("titleRes", new JacksonJsoner.FieldInfoInt<IconedTextInitData>() {
            @Override
            public void copyField(IconedTextInitData dst, IconedTextInitData src) {
                dst.titleRes = src.titleRes;
            }

            @Override
            public void parseJsonField(IconedTextInitData object, JsonParser jp, JsonNode tree) throws IOException {
                object.titleRes = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(IconedTextInitData object, Parcel parcel) {
                object.titleRes = parcel.readInt();
            }

            @Override
            public void writeToParcel(IconedTextInitData object, Parcel parcel) {
                parcel.writeInt(object.titleRes);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Fixed literal, not computed from the handlers registered in fill.
        return -1738377467;
    }
}

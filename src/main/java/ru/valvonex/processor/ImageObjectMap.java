/*
 * Describes the three string fields of Image, contentFormat, path and url, for the mapping layer.
 * fill puts one handler per JSON key, and each one can copy the field between two instances, set
 * it from the current Jackson token, and read or write it on a Parcel. All three intern non-null
 * text and keep null as null, and getObject and newArray give blank objects and arrays to be
 * filled.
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
import ru.valvonex.models.content.Image;

public final class ImageObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Ignores the class argument and always returns a new, empty Image.
     */
    @Override
    public <T> T getObject(Class<T> _class) {
        return (T) new Image();
    }

    @Override
    public <T> T[] newArray(int length) {
        return (T[]) new Image[length];
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map map) {
        // The key content_format is the JSON spelling, while the handler stores the value in
        // contentFormat, so the JSON name and the Java name differ.
        map.put("content_format", new JacksonJsoner.FieldInfo<Image, String>() {
            @Override
            public void copyField(Image dst, Image src) {
                dst.contentFormat = src.contentFormat;
            }

            @Override
            public void parseJsonField(Image object, JsonParser jp, JsonNode tree) throws IOException {
                // A JSON null gives null here, which is why intern runs only behind the null
                // check.
                object.contentFormat = jp.getValueAsString();
                if (null != object.contentFormat) object.contentFormat = object.contentFormat.intern();
            }

            @Override
            public void readFromParcel(Image object, Parcel parcel) {
                // This read must mirror the writeString in writeToParcel. A null result skips
                // intern.
                object.contentFormat = parcel.readString();
                if (null != object.contentFormat) object.contentFormat = object.contentFormat.intern();
            }

            @Override
            public void writeToParcel(Image object, Parcel parcel) {
                parcel.writeString(object.contentFormat);
            }
        });
        // path and url repeat the contentFormat pattern; only the field each one touches differs.
        map.put("path", new JacksonJsoner.FieldInfo<Image, String>() {
            @Override
            public void copyField(Image dst, Image src) {
                // Sharing the String reference is enough because strings are immutable.
                dst.path = src.path;
            }

            @Override
            public void parseJsonField(Image object, JsonParser jp, JsonNode tree) throws IOException {
                object.path = jp.getValueAsString();
                if (null != object.path) object.path = object.path.intern();
            }

            @Override
            public void readFromParcel(Image object, Parcel parcel) {
                object.path = parcel.readString();
                if (null != object.path) object.path = object.path.intern();
            }

            @Override
            public void writeToParcel(Image object, Parcel parcel) {
                parcel.writeString(object.path);
            }
        });
        map.put("url", new JacksonJsoner.FieldInfo<Image, String>() {
            @Override
            public void copyField(Image dst, Image src) {
                dst.url = src.url;
            }

            @Override
            public void parseJsonField(Image object, JsonParser jp, JsonNode tree) throws IOException {
                object.url = jp.getValueAsString();
                if (null != object.url) object.url = object.url.intern();
            }

            @Override
            public void readFromParcel(Image object, Parcel parcel) {
                object.url = parcel.readString();
                if (null != object.url) object.url = object.url.intern();
            }

            @Override
            public void writeToParcel(Image object, Parcel parcel) {
                parcel.writeString(object.url);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Fixed literal, not derived from the three handlers in fill.
        return -245865169;
    }
}

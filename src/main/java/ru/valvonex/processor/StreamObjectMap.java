/*
 * Describes how Stream objects are created and how four of their fields are filled from JSON,
 * copied and moved through a Parcel. fill puts one handler per JSON key into the given map. Three
 * keys carry strings that are interned after reading, and "id" carries an int. Each handler reads
 * and writes only its own field of the Stream it is handed. getObject and newArray supply the
 * instances and arrays, and getBaseCount returns a fixed constant.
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
import ru.valvonex.models.Stream;

public final class StreamObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return -1649905568;
    }

    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new Stream();
    }

    @Override
    public <T> T[] newArray(int length) {
        return (T[]) new Stream[length];
    }

    @Override
    public void fill(Map map) {
        map.put("container", new JacksonJsoner.FieldInfo<Stream, String>() {
            @Override
            public void parseJsonField(Stream object, JsonParser parser, JsonNode node) throws IOException {
                // A JSON null, object or array gives null from getValueAsString. Numbers and
                // booleans arrive as their text, so true becomes "true".
                object.container = parser.getValueAsString();
                // Interning only non-null values avoids a NullPointerException, and repeated
                // container names then share one String.
                if (object.container != null) {
                    object.container = object.container.intern();
                }
            }

            @Override
            public void copyField(Stream destObj, Stream srcObj) {
                destObj.container = srcObj.container;
            }

            @Override
            public void readFromParcel(Stream object, Parcel in) {
                // If readString gives null it is kept. Otherwise the value is interned, as on the
                // JSON path, so both sources produce pooled strings.
                object.container = in.readString();
                if (object.container != null) {
                    object.container = object.container.intern();
                }
            }

            @Override
            public void writeToParcel(Stream object, Parcel out) {
                out.writeString(object.container);
            }
        });
        map.put("content_format", new JacksonJsoner.FieldInfo<Stream, String>() {
            @Override
            public void parseJsonField(Stream object, JsonParser parser, JsonNode node) throws IOException {
                object.contentFormat = parser.getValueAsString();
                if (object.contentFormat != null) {
                    object.contentFormat = object.contentFormat.intern();
                }
            }

            @Override
            public void copyField(Stream destObj, Stream srcObj) {
                destObj.contentFormat = srcObj.contentFormat;
            }

            @Override
            public void readFromParcel(Stream object, Parcel in) {
                object.contentFormat = in.readString();
                if (object.contentFormat != null) {
                    object.contentFormat = object.contentFormat.intern();
                }
            }

            @Override
            public void writeToParcel(Stream object, Parcel out) {
                out.writeString(object.contentFormat);
            }
        });
        map.put("drm_type", new JacksonJsoner.FieldInfo<Stream, String>() {
            @Override
            public void parseJsonField(Stream object, JsonParser parser, JsonNode node) throws IOException {
                object.drmType = parser.getValueAsString();
                // Same guard as for container and content_format, so a missing DRM type stays null
                // rather than becoming an empty string.
                if (object.drmType != null) {
                    object.drmType = object.drmType.intern();
                }
            }

            @Override
            public void copyField(Stream destObj, Stream srcObj) {
                destObj.drmType = srcObj.drmType;
            }

            @Override
            public void readFromParcel(Stream object, Parcel in) {
                object.drmType = in.readString();
                if (object.drmType != null) {
                    object.drmType = object.drmType.intern();
                }
            }

            @Override
            public void writeToParcel(Stream object, Parcel out) {
                out.writeString(object.drmType);
            }
        });
        // Unlike the other keys, "id" does not match its field name: the value is stored in
        // streamId.
        map.put("id", new JacksonJsoner.FieldInfoInt<Stream>() {
            @Override
            public void parseJsonField(Stream object, JsonParser parser, JsonNode node) throws IOException {
                // The parcel handlers below use the same streamId field, so a round trip through
                // writeToParcel and readFromParcel keeps the value parsed here.
                object.streamId = JacksonJsoner.readInt(parser);
            }

            @Override
            public void copyField(Stream destObj, Stream srcObj) {
                destObj.streamId = srcObj.streamId;
            }

            @Override
            public void readFromParcel(Stream object, Parcel in) {
                object.streamId = in.readInt();
            }

            @Override
            public void writeToParcel(Stream object, Parcel out) {
                out.writeInt(object.streamId);
            }
        });
    }
}

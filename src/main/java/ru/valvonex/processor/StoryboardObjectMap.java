/*
 * Describes how Storyboard objects are created and how five of their fields (content_format,
 * height, id, url and width) are filled from JSON, copied between instances and written to or read
 * back from a Parcel. fill registers one handler per JSON key in the supplied map. Each handler is
 * an anonymous FieldInfo or FieldInfoInt that touches only its own field, so the handlers share no
 * state beyond the Storyboard passed to them. getObject and newArray supply fresh instances and
 * arrays for that work, and getBaseCount returns a fixed constant.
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
import ru.valvonex.models.content.Storyboard;

public final class StoryboardObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return -1738377467;
    }

    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new Storyboard();
    }

    @Override
    public <T> T[] newArray(int length) {
        return (T[]) new Storyboard[length];
    }

    @Override
    public void fill(Map map) {
        map.put("content_format", new JacksonJsoner.FieldInfo<Storyboard, String>() {
            @Override
            public void parseJsonField(Storyboard object, JsonParser parser, JsonNode node) throws IOException {
                object.contentFormat = parser.getValueAsString();
                // intern would throw on null, so a null value is left as it is. Non-null values
                // are replaced by the pooled copy, so equal formats share one String instance.
                if (object.contentFormat != null) {
                    object.contentFormat = object.contentFormat.intern();
                }
            }

            @Override
            public void copyField(Storyboard destObj, Storyboard srcObj) {
                destObj.contentFormat = srcObj.contentFormat;
            }

            @Override
            public void readFromParcel(Storyboard object, Parcel in) {
                object.contentFormat = in.readString();
                if (object.contentFormat != null) {
                    object.contentFormat = object.contentFormat.intern();
                }
            }

            @Override
            public void writeToParcel(Storyboard object, Parcel out) {
                out.writeString(object.contentFormat);
            }
        });
        map.put("height", new JacksonJsoner.FieldInfoInt<Storyboard>() {
            @Override
            public void parseJsonField(Storyboard object, JsonParser parser, JsonNode node) throws IOException {
                // height, id and width all go through the same JacksonJsoner.readInt helper and
                // move through the Parcel as a single int.
                object.height = JacksonJsoner.readInt(parser);
            }

            @Override
            public void copyField(Storyboard destObj, Storyboard srcObj) {
                destObj.height = srcObj.height;
            }

            @Override
            public void readFromParcel(Storyboard object, Parcel in) {
                object.height = in.readInt();
            }

            @Override
            public void writeToParcel(Storyboard object, Parcel out) {
                out.writeInt(object.height);
            }
        });
        map.put("id", new JacksonJsoner.FieldInfoInt<Storyboard>() {
            @Override
            public void parseJsonField(Storyboard object, JsonParser parser, JsonNode node) throws IOException {
                object.id = JacksonJsoner.readInt(parser);
            }

            @Override
            public void copyField(Storyboard destObj, Storyboard srcObj) {
                destObj.id = srcObj.id;
            }

            @Override
            public void readFromParcel(Storyboard object, Parcel in) {
                object.id = in.readInt();
            }

            @Override
            public void writeToParcel(Storyboard object, Parcel out) {
                out.writeInt(object.id);
            }
        });
        map.put("url", new JacksonJsoner.FieldInfo<Storyboard, String>() {
            @Override
            public void parseJsonField(Storyboard object, JsonParser parser, JsonNode node) throws IOException {
                object.url = parser.getValueAsString();
                if (object.url != null) {
                    object.url = object.url.intern();
                }
            }

            @Override
            public void copyField(Storyboard destObj, Storyboard srcObj) {
                destObj.url = srcObj.url;
            }

            @Override
            public void readFromParcel(Storyboard object, Parcel in) {
                object.url = in.readString();
                if (object.url != null) {
                    object.url = object.url.intern();
                }
            }

            @Override
            public void writeToParcel(Storyboard object, Parcel out) {
                out.writeString(object.url);
            }
        });
        map.put("width", new JacksonJsoner.FieldInfoInt<Storyboard>() {
            @Override
            public void parseJsonField(Storyboard object, JsonParser parser, JsonNode node) throws IOException {
                object.width = JacksonJsoner.readInt(parser);
            }

            @Override
            public void copyField(Storyboard destObj, Storyboard srcObj) {
                destObj.width = srcObj.width;
            }

            @Override
            public void readFromParcel(Storyboard object, Parcel in) {
                object.width = in.readInt();
            }

            @Override
            public void writeToParcel(Storyboard object, Parcel out) {
                out.writeInt(object.width);
            }
        });
    }
}

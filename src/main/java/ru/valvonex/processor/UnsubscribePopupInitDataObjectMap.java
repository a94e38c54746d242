/*
 * Maps UnsubscribePopupInitData between JSON, a Parcel and copies through five handlers. "data"
 * holds a nested PollScreenInitData in poll; two handlers fill strings and two fill ints. Keys and
 * fields often differ: "pageUiId" fills title, "pageUiTitle" fills message, "selectedAnswer" fills
 * reasonId, and only subscriptionId matches its key. poll is passed to Copier.copyObject,
 * JacksonJsoner.readObject and Serializer with the PollScreenInitData class, and the strings are
 * interned when non-null.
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
import ru.valvonex.models.screen.initdata.PollScreenInitData;
import ru.valvonex.models.screen.initdata.UnsubscribePopupInitData;

public final class UnsubscribePopupInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz is ignored and a new UnsubscribePopupInitData is returned each time, so the cast
        // to T holds only for that type.
        return (T) new UnsubscribePopupInitData();
    }

    @Override
    public <T> T[] newArray(int count) {
        // Returns count null slots; a negative count throws NegativeArraySizeException.
        return (T[]) new UnsubscribePopupInitData[count];
    }

    @Override
    public void fill(Map map) {
        map.put("data", new JacksonJsoner.FieldInfo<UnsubscribePopupInitData, PollScreenInitData>() {
            @Override
            public void copyField(UnsubscribePopupInitData dest, UnsubscribePopupInitData src) {
                // The nested poll goes through Copier.copyObject with its class, while the String
                // and int fields are assigned directly.
                dest.poll = Copier.copyObject(src.poll, PollScreenInitData.class);
            }

            @Override
            public void parseJsonField(UnsubscribePopupInitData object, JsonParser parser, JsonNode node) throws IOException {
                // Both the parser and the current node are handed to readObject along with the
                // target class, and the result is stored in poll.
                object.poll = JacksonJsoner.readObject(parser, node, PollScreenInitData.class);
            }

            @Override
            public void readFromParcel(UnsubscribePopupInitData object, Parcel dest) {
                // Paired with Serializer.writeObject in writeToParcel; both sides name
                // PollScreenInitData so the read matches the write.
                object.poll = Serializer.readObject(dest, PollScreenInitData.class);
            }

            @Override
            public void writeToParcel(UnsubscribePopupInitData object, Parcel dest) {
                Serializer.writeObject(dest, object.poll, PollScreenInitData.class);
            }
        });
        map.put("pageUiId", new JacksonJsoner.FieldInfo<UnsubscribePopupInitData, String>() {
            @Override
            public void copyField(UnsubscribePopupInitData dest, UnsubscribePopupInitData src) {
                // Strings are immutable, so dest and src can share the same title instance.
                dest.title = src.title;
            }

            @Override
            public void parseJsonField(UnsubscribePopupInitData object, JsonParser parser, JsonNode node) throws IOException {
                // The value under "pageUiId" lands in title. A JSON null leaves title null instead
                // of reaching intern, and any other value is interned.
                object.title = parser.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void readFromParcel(UnsubscribePopupInitData object, Parcel dest) {
                // Mirrors the JSON path: null stays null and non-null titles are interned.
                object.title = dest.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void writeToParcel(UnsubscribePopupInitData object, Parcel dest) {
                // One string per title, read back by readString in readFromParcel.
                dest.writeString(object.title);
            }
        });
        map.put("pageUiTitle", new JacksonJsoner.FieldInfo<UnsubscribePopupInitData, String>() {
            @Override
            public void copyField(UnsubscribePopupInitData dest, UnsubscribePopupInitData src) {
                // The value under "pageUiTitle" is copied into message by plain assignment, like
                // title.
                dest.message = src.message;
            }

            @Override
            public void parseJsonField(UnsubscribePopupInitData object, JsonParser parser, JsonNode node) throws IOException {
                // A null from getValueAsString skips intern; other messages are interned so equal
                // ones share an instance.
                object.message = parser.getValueAsString();
                if (object.message != null) {
                    object.message = object.message.intern();
                }
            }

            @Override
            public void readFromParcel(UnsubscribePopupInitData object, Parcel dest) {
                // Same null guard as parseJsonField: null is kept and other messages are interned.
                object.message = dest.readString();
                if (object.message != null) {
                    object.message = object.message.intern();
                }
            }

            @Override
            public void writeToParcel(UnsubscribePopupInitData object, Parcel dest) {
                dest.writeString(object.message);
            }
        });
        map.put("selectedAnswer", new JacksonJsoner.FieldInfoInt<UnsubscribePopupInitData>() {
            @Override
            public void copyField(UnsubscribePopupInitData dest, UnsubscribePopupInitData src) {
                // reasonId is a primitive int, so assignment copies the value outright.
                dest.reasonId = src.reasonId;
            }

            @Override
            public void parseJsonField(UnsubscribePopupInitData object, JsonParser parser, JsonNode node) throws IOException {
                // The number under "selectedAnswer" is read through JacksonJsoner.readInt and
                // stored in reasonId.
                object.reasonId = JacksonJsoner.readInt(parser);
            }

            // readInt here must mirror the single writeInt in writeToParcel for reasonId.
            @Override
            public void readFromParcel(UnsubscribePopupInitData object, Parcel dest) {
                object.reasonId = dest.readInt();
            }

            @Override
            public void writeToParcel(UnsubscribePopupInitData object, Parcel dest) {
                dest.writeInt(object.reasonId);
            }
        });
        map.put("subscriptionId", new JacksonJsoner.FieldInfoInt<UnsubscribePopupInitData>() {
            @Override
            public void copyField(UnsubscribePopupInitData dest, UnsubscribePopupInitData src) {
                // Primitive copy, the same pattern as reasonId.
                dest.subscriptionId = src.subscriptionId;
            }

            @Override
            public void parseJsonField(UnsubscribePopupInitData object, JsonParser parser, JsonNode node) throws IOException {
                // subscriptionId is the only field here whose key and field names match; its value
                // is read as an int.
                object.subscriptionId = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(UnsubscribePopupInitData object, Parcel dest) {
                // Paired with writeInt below; both sides must keep the same int width, or this
                // value is read wrongly.
                object.subscriptionId = dest.readInt();
            }

            @Override
            public void writeToParcel(UnsubscribePopupInitData object, Parcel dest) {
                // Writes subscriptionId as one int for readFromParcel to consume.
                dest.writeInt(object.subscriptionId);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed constant, independent of the five handlers added in fill.
        return 802219976;
    }
}

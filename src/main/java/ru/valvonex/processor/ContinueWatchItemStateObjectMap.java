/*
 * Maps a ContinueWatchItemState's six fields between JSON, a Parcel and another instance, using
 * one handler per key registered by fill. Four fields are Strings, each interned once it is known
 * to be non-null. progress is a plain int. textBadge is a nested TextBadge that goes through
 * Serializer for Parcel I/O, JacksonJsoner.readObject for JSON and Copier for copying. getObject
 * and newArray create the instances and arrays the handlers fill.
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
import ru.valvonex.models.screen.TextBadge;
import ru.valvonex.models.screen.state.ContinueWatchItemState;

public final class ContinueWatchItemStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz is ignored and a new ContinueWatchItemState is always returned; the unchecked cast
        // leaves any type mismatch to surface in the caller.
        return (T) new ContinueWatchItemState();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Slots start as null; a negative size throws NegativeArraySizeException.
        return (T[]) new ContinueWatchItemState[size];
    }

    @Override
    public int getBaseCount() {
        // Fixed constant, differing from the values the other maps here return.
        return 1461458506;
    }

    @Override
    public void fill(Map<String, IFieldInfo> jsonMap) {
        jsonMap.put("footer", new JacksonJsoner.FieldInfo<ContinueWatchItemState, String>() {
            @Override
            public void writeToParcel(ContinueWatchItemState object, Parcel parcel) {
                parcel.writeString(object.footer);
            }

            @Override
            public void parseJsonField(ContinueWatchItemState object, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString gives null for a JSON null, an object or an array, and text for
                // any scalar; only non-null results are interned.
                object.footer = jp.getValueAsString();
                if (object.footer != null) {
                    object.footer = object.footer.intern();
                }
            }

            @Override public void copyField(ContinueWatchItemState obj1, ContinueWatchItemState obj2) {
                obj1.footer = obj2.footer;
            }

            @Override public void readFromParcel(ContinueWatchItemState object, Parcel parcel) {
                object.footer = parcel.readString();
                if (object.footer != null) {
                    object.footer = object.footer.intern();
                }
            }
        });
        jsonMap.put("imageUrl", new JacksonJsoner.FieldInfo<ContinueWatchItemState, String>() {
            @Override
            public void writeToParcel(ContinueWatchItemState object, Parcel parcel) {
                parcel.writeString(object.imageUrl);
            }

            @Override
            public void parseJsonField(ContinueWatchItemState object, JsonParser jp, JsonNode node) throws IOException {
                // Same null-then-intern step as footer; equal URLs parsed into many items end up
                // sharing one String instance.
                object.imageUrl = jp.getValueAsString();
                if (object.imageUrl != null) {
                    object.imageUrl = object.imageUrl.intern();
                }
            }

            @Override public void copyField(ContinueWatchItemState obj1, ContinueWatchItemState obj2) {
                obj1.imageUrl = obj2.imageUrl;
            }

            @Override public void readFromParcel(ContinueWatchItemState object, Parcel parcel) {
                object.imageUrl = parcel.readString();
                if (object.imageUrl != null) {
                    object.imageUrl = object.imageUrl.intern();
                }
            }
        });
        jsonMap.put("progress", new JacksonJsoner.FieldInfoInt<ContinueWatchItemState>() {
            @Override
            public void writeToParcel(ContinueWatchItemState object, Parcel parcel) {
                // Stored and written unchanged with no range check, so values such as -1 or 150
                // round-trip exactly.
                parcel.writeInt(object.progress);
            }

            @Override public void parseJsonField(ContinueWatchItemState object, JsonParser jp, JsonNode node) throws IOException {
                // JacksonJsoner.readInt does the conversion from the current token, unlike the
                // String fields, which use getValueAsString directly.
                object.progress = JacksonJsoner.readInt(jp);
            }

            @Override public void copyField(ContinueWatchItemState obj1, ContinueWatchItemState obj2) {
                obj1.progress = obj2.progress;
            }

            @Override public void readFromParcel(ContinueWatchItemState object, Parcel parcel) {
                object.progress = parcel.readInt();
            }
        });
        jsonMap.put("subtitle", new JacksonJsoner.FieldInfo<ContinueWatchItemState, String>() {
            @Override
            public void writeToParcel(ContinueWatchItemState object, Parcel parcel) {
                parcel.writeString(object.subtitle);
            }

            @Override
            public void parseJsonField(ContinueWatchItemState object, JsonParser jp, JsonNode node) throws IOException {
                // Null for a JSON null or a structured value, which the null check keeps away from
                // intern().
                object.subtitle = jp.getValueAsString();
                if (object.subtitle != null) {
                    object.subtitle = object.subtitle.intern();
                }
            }

            @Override public void copyField(ContinueWatchItemState obj1, ContinueWatchItemState obj2) {
                obj1.subtitle = obj2.subtitle;
            }

            @Override public void readFromParcel(ContinueWatchItemState object, Parcel parcel) {
                object.subtitle = parcel.readString();
                if (object.subtitle != null) {
                    object.subtitle = object.subtitle.intern();
                }
            }
        });
        jsonMap.put("textBadge", new JacksonJsoner.FieldInfo<ContinueWatchItemState, TextBadge>() {
            @Override
            public void writeToParcel(ContinueWatchItemState object, Parcel parcel) {
                // Passes the TextBadge, possibly null, to Serializer with its class;
                // readFromParcel must read it back with the same class at the same position.
                Serializer.write(parcel, object.textBadge, TextBadge.class);
            }

            @Override
            public void parseJsonField(ContinueWatchItemState object, JsonParser jp, JsonNode node) throws IOException {
                // Both parser and node are handed over so JacksonJsoner can build the nested
                // TextBadge from the current JSON value.
                object.textBadge = JacksonJsoner.readObject(jp, node, TextBadge.class);
            }

            @Override
            public void copyField(ContinueWatchItemState obj1, ContinueWatchItemState obj2) {
                // Goes through Copier.copyObject instead of assigning the reference, unlike the
                // String and int fields of this class.
                obj1.textBadge = Copier.copyObject(obj2.textBadge, TextBadge.class);
            }

            @Override
            public void readFromParcel(ContinueWatchItemState object, Parcel parcel) {
                // Serializer.read with TextBadge.class mirrors the Serializer.write call in
                // writeToParcel.
                object.textBadge = Serializer.read(parcel, TextBadge.class);
            }
        });
        jsonMap.put("title", new JacksonJsoner.FieldInfo<ContinueWatchItemState, String>() {
            @Override
            public void writeToParcel(ContinueWatchItemState object, Parcel parcel) {
                parcel.writeString(object.title);
            }

            @Override
            public void parseJsonField(ContinueWatchItemState object, JsonParser jp, JsonNode node) throws IOException {
                // Null for a JSON null or a structured value; numbers and booleans arrive as their
                // text.
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override public void copyField(ContinueWatchItemState obj1, ContinueWatchItemState obj2) {
                obj1.title = obj2.title;
            }

            @Override public void readFromParcel(ContinueWatchItemState object, Parcel parcel) {
                // Reads the one string writeToParcel wrote, keeping later reads from the Parcel
                // aligned; a null title skips intern().
                object.title = parcel.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }
        });
    }
}

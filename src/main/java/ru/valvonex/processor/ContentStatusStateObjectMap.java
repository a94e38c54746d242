/*
 * Maps a ContentStatusState's color, text and type between JSON, a Parcel and another instance
 * through handlers registered by fill. The color is a plain int and the text is an interned
 * String. The type is an enum: JSON supplies it as a string resolved by
 * JacksonJsoner.lookupEnumToken, and the Parcel side uses Serializer's writeEnum and readEnum
 * pair.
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
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.screen.state.ContentStatusState;

public final class ContentStatusStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz is ignored; each call returns a new ContentStatusState, and the unchecked cast
        // makes the caller's T decide the static type.
        return (T) new ContentStatusState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new ContentStatusState[size];
    }

    @Override
    public int getBaseCount() {
        // Fixed constant, differing from the values the other maps here return.
        return -2035051810;
    }

    @Override
    public void fill(Map<String, IFieldInfo> jsonMap) {
        jsonMap.put("color", new JacksonJsoner.FieldInfoInt<ContentStatusState>() {
            @Override
            public void writeToParcel(ContentStatusState object, Parcel parcel) {
                // Written raw as an int; readFromParcel reads it back with readInt at the same
                // position.
                parcel.writeInt(object.color);
            }

            @Override public void parseJsonField(ContentStatusState object, JsonParser jp, JsonNode node) throws IOException {
                object.color = JacksonJsoner.readInt(jp);
            }

            @Override public void copyField(ContentStatusState obj1, ContentStatusState obj2) {
                obj1.color = obj2.color;
            }

            @Override public void readFromParcel(ContentStatusState object, Parcel parcel) {
                object.color = parcel.readInt();
            }
        });
        jsonMap.put("text", new JacksonJsoner.FieldInfo<ContentStatusState, String>() {
            @Override
            public void writeToParcel(ContentStatusState object, Parcel parcel) {
                parcel.writeString(object.text);
            }

            @Override
            public void parseJsonField(ContentStatusState object, JsonParser jp, JsonNode node) throws IOException {
                // Null for a JSON null or a structured value, which the null check keeps away from
                // intern().
                object.text = jp.getValueAsString();
                if (object.text != null) {
                    object.text = object.text.intern();
                }
            }

            @Override public void copyField(ContentStatusState obj1, ContentStatusState obj2) {
                obj1.text = obj2.text;
            }

            @Override public void readFromParcel(ContentStatusState object, Parcel parcel) {
                object.text = parcel.readString();
                if (object.text != null) {
                    object.text = object.text.intern();
                }
            }
        });
        jsonMap.put("type", new JacksonJsoner.FieldInfo<ContentStatusState, ContentStatusState.Type>() {
            @Override
            public void writeToParcel(ContentStatusState object, Parcel parcel) {
                // Written through Serializer rather than as a raw int or string; readFromParcel
                // must read it with Serializer.readEnum for the same enum class.
                Serializer.writeEnum(parcel, object.type);
            }

            @Override
            public void parseJsonField(ContentStatusState object, JsonParser jp, JsonNode node) throws IOException {
                // The JSON value is taken as a string first, so a numeric token reaches
                // lookupEnumToken as its text, e.g. 2 arrives as "2".
                object.type = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), ContentStatusState.Type.class);
            }

            @Override
            public void copyField(ContentStatusState obj1, ContentStatusState obj2) {
                // Enum constants are single instances, so sharing the reference gives obj1 the
                // same constant as obj2.
                obj1.type = obj2.type;
            }

            @Override
            public void readFromParcel(ContentStatusState object, Parcel parcel) {
                object.type = Serializer.readEnum(parcel, ContentStatusState.Type.class);
            }
        });
    }
}

/*
 * Maps a ContentSynopsisState's visibility flag and synopsis text between JSON, a Parcel and
 * another instance. fill registers one handler per JSON key, while getObject and newArray create
 * the objects and arrays those handlers fill. The flag travels through the Parcel as one byte, and
 * the text is interned whenever it is non-null.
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
import ru.valvonex.models.screen.state.ContentSynopsisState;

public final class ContentSynopsisStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz is ignored and a new ContentSynopsisState is always returned.
        return (T) new ContentSynopsisState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new ContentSynopsisState[size];
    }

    @Override
    public int getBaseCount() {
        // Fixed constant, differing from the values the other maps here return.
        return 2035045005;
    }

    @Override
    public void fill(Map<String, IFieldInfo> jsonMap) {
        jsonMap.put("isVisible", new JacksonJsoner.FieldInfoBoolean<ContentSynopsisState>() {
            @Override
            public void writeToParcel(ContentSynopsisState object, Parcel parcel) {
                // true becomes byte 1 and false byte 0; e.g. isVisible false writes 0, which reads
                // back as false.
                parcel.writeByte(object.isVisible ? (byte) 1 : (byte) 0);
            }

            @Override public void parseJsonField(ContentSynopsisState object, JsonParser jp, JsonNode node) throws IOException {
                object.isVisible = JacksonJsoner.readBoolean(jp);
            }

            @Override public void copyField(ContentSynopsisState obj1, ContentSynopsisState obj2) {
                obj1.isVisible = obj2.isVisible;
            }

            @Override public void readFromParcel(ContentSynopsisState object, Parcel parcel) {
                // Any byte other than 1 reads back as false.
                object.isVisible = parcel.readByte() == 1;
            }
        });
        jsonMap.put("synopsis", new JacksonJsoner.FieldInfo<ContentSynopsisState, String>() {
            @Override
            public void writeToParcel(ContentSynopsisState object, Parcel parcel) {
                parcel.writeString(object.synopsis);
            }

            @Override
            public void parseJsonField(ContentSynopsisState object, JsonParser jp, JsonNode node) throws IOException {
                // Null for a JSON null or a structured value; the null check guards intern(),
                // which lets equal synopsis strings share one instance.
                object.synopsis = jp.getValueAsString();
                if (object.synopsis != null) {
                    object.synopsis = object.synopsis.intern();
                }
            }

            @Override public void copyField(ContentSynopsisState obj1, ContentSynopsisState obj2) {
                obj1.synopsis = obj2.synopsis;
            }

            @Override public void readFromParcel(ContentSynopsisState object, Parcel parcel) {
                object.synopsis = parcel.readString();
                if (object.synopsis != null) {
                    object.synopsis = object.synopsis.intern();
                }
            }
        });
    }
}

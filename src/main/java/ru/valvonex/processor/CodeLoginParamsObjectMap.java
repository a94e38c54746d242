/*
 * Handles the one code string of the nested class ChatInitData.CodeLoginParams. fill registers an
 * accessor that copies the string, reads it from JSON or a Parcel, and writes it to a Parcel,
 * while getObject and newArray supply fresh instances and arrays.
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
import ru.valvonex.models.screen.initdata.ChatInitData;

public final class CodeLoginParamsObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> genericClass) {
        // Instantiating the class through its outer name with no enclosing instance requires
        // CodeLoginParams to be a static nested class with an accessible no-argument constructor.
        return (T) new ChatInitData.CodeLoginParams();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[]) new ChatInitData.CodeLoginParams[size];
    }

    @Override
    public int getBaseCount() {
        return 1195259493;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map fieldInfoMap) {
        fieldInfoMap.put("code", new JacksonJsoner.FieldInfo<ChatInitData.CodeLoginParams, String>() {

            @Override
            public void copyField(ChatInitData.CodeLoginParams item, ChatInitData.CodeLoginParams source) {
                item.code = source.code;
            }

            @Override
            public void parseJsonField(ChatInitData.CodeLoginParams item, JsonParser parser, JsonNode node) throws IOException {
                // The parsed code is interned so that equal codes share one instance. A missing
                // value leaves code null, and the guard keeps intern from being called on null.
                item.code = parser.getValueAsString();

                if (item.code != null) {
                    item.code = item.code.intern();
                }
            }

            @Override
            public void readFromParcel(ChatInitData.CodeLoginParams item, Parcel parcel) {
                // Parcel reads apply the same null guard and interning as JSON parsing, so both
                // paths leave code in the same form.
                item.code = parcel.readString();

                if (item.code != null) {
                    item.code = item.code.intern();
                }
            }

            @Override
            public void writeToParcel(ChatInitData.CodeLoginParams item, Parcel parcel) {
                parcel.writeString(item.code);
            }
        });
    }
}

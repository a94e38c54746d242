/*
 * Lets the mapping framework create KeyboardPaddingState objects and arrays, and registers one
 * entry under the JSON key paddingBottom. That entry's callbacks handle each path the int takes:
 * copying it from one instance to another, setting it from the current JSON token, and writing it
 * to and reading it from a Parcel as a matched pair.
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
import ru.valvonex.models.screen.state.KeyboardPaddingState;

public final class KeyboardPaddingStateObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Per-class constant that getBaseCount returns unchanged.
     */
    public static final int BASE_TYPE_IDENTIFIER = 104431;

    @Override
    public  <T> T getObject(Class<T> cls) {
        // The cls argument is never consulted, so a new KeyboardPaddingState is returned and cast
        // unchecked to T whatever class is passed.
        return (T) new KeyboardPaddingState();
    }

    @Override
    public  <T>  T[] newArray(int i) {
        // Returns an array of exactly i slots, all null; a negative i throws
        // NegativeArraySizeException.
        return (T[]) new KeyboardPaddingState[i];
    }

    @Override
    public void fill(Map<String, IFieldInfo> arrayMap) {
        arrayMap.put("paddingBottom", new JacksonJsoner.FieldInfoInt<KeyboardPaddingState>() {
            @Override
            public void copyField(KeyboardPaddingState out, KeyboardPaddingState in) {
                out.paddingBottom = in.paddingBottom;
            }

            @Override
            public void parseJsonField(KeyboardPaddingState paddingState, JsonParser jp, JsonNode node) throws IOException {
                paddingState.paddingBottom = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(KeyboardPaddingState paddingState, Parcel parcel) {
                // Fills the field from the parcel. It must read the int that writeToParcel
                // writes, at the same position.
                paddingState.paddingBottom = parcel.readInt();
            }

            @Override
            public void writeToParcel(KeyboardPaddingState paddingState, Parcel parcel) {
                parcel.writeInt(paddingState.paddingBottom);
            }
        });
    }

    @Override
    public int getBaseCount() {
        return BASE_TYPE_IDENTIFIER;
    }
}

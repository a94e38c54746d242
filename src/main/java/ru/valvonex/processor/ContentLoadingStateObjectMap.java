/*
 * Maps the single boolean isLoading of ContentLoadingState under the key "isLoading" for copying,
 * JSON parsing and Parcel transfer. getObject and newArray produce instances and arrays of that
 * type.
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
import ru.valvonex.models.screen.state.ContentLoadingState;

public final class ContentLoadingStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public final int getBaseCount() {
        return 64711720;
    }

    @Override
    public final <T> T getObject(Class<T> clazz) {
        return (T)new ContentLoadingState();
    }

    @Override
    public final <T> T[] newArray(int length) {
        return (T[])new ContentLoadingState[length];
    }

    @Override
    public final void fill(Map<String, IFieldInfo> map) {
        map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<ContentLoadingState>() {
            @Override
            public final void copyField(ContentLoadingState to, ContentLoadingState from) {
                to.isLoading = from.isLoading;
            }
            @Override
            public final void parseJsonField(ContentLoadingState element,
                                             JsonParser jp, JsonNode root) throws IOException {
                element.isLoading = JacksonJsoner.readBoolean(jp);
            }
            @Override
            public final void readFromParcel(ContentLoadingState element, Parcel out) {
                // Only a byte equal to 1 means true; any other value, such as 2 or -1, reads as
                // false.
                element.isLoading = out.readByte() == 1;
            }
            @Override
            public final void writeToParcel(ContentLoadingState element, Parcel in) {
                // The flag is encoded as one byte, 1 for true and 0 for false. So true round-trips
                // through readFromParcel as 1 == 1, and false as 0 == 1, which is false.
                in.writeByte(element.isLoading ? (byte) 1 : 0);
            }
        });
    }
}

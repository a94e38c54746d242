/*
 * Binds the JSON key needToScroll of a ScrollState to its boolean scrollToTop, read from JSON via
 * readBoolean and stored in a Parcel as one byte.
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
import ru.valvonex.models.screen.state.ScrollState;

public final class ScrollStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public void fill(final Map map) {
        map.put(
                "needToScroll",
                new JacksonJsoner.FieldInfoBoolean<ScrollState>() {
                    @Override
                    public void copyField(ScrollState to, ScrollState from) {
                        to.scrollToTop = from.scrollToTop;
                    }

                    @Override
                    public void parseJsonField(ScrollState object, JsonParser jp, JsonNode jn) throws IOException {
                        // Reads the current token through JacksonJsoner.readBoolean; the JsonNode
                        // argument is not used.
                        object.scrollToTop = JacksonJsoner.readBoolean(jp);
                    }

                    @Override
                    public void readFromParcel(ScrollState object, Parcel out) {
                        // A byte of 1 reads as true and any other byte as false, matching the 1 or
                        // 0 that writeToParcel writes.
                        object.scrollToTop = out.readByte() == 1;
                    }

                    @Override
                    public void writeToParcel(ScrollState object, Parcel in) {
                        in.writeByte((byte)(object.scrollToTop ? 1 : 0));
                    }
                }
        );
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // Ignores clazz and always returns a new ScrollState through an unchecked cast.
        return (T)new ScrollState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[])new ScrollState[size];
    }

    @Override
    public int getBaseCount() {
        return 64711720;
    }
}

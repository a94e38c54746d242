/*
 * Binds the JSON key isInFocus of a SearchFocusState to its boolean isFocused, parsed through
 * readBoolean and kept in a Parcel as a single byte.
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
import ru.valvonex.models.screen.state.SearchFocusState;

public final class SearchFocusStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public void fill(final Map map) {
        map.put(
                "isInFocus",
                new JacksonJsoner.FieldInfoBoolean<SearchFocusState>() {
                    @Override
                    public void copyField(SearchFocusState to, SearchFocusState from) {
                        to.isFocused = from.isFocused;
                    }

                    @Override
                    public void parseJsonField(SearchFocusState object, JsonParser jp, JsonNode jn) throws IOException {
                        // Reads the current token through JacksonJsoner.readBoolean; the JsonNode
                        // argument is not used.
                        object.isFocused = JacksonJsoner.readBoolean(jp);
                    }

                    @Override
                    public void readFromParcel(SearchFocusState object, Parcel out) {
                        // Treats only the byte 1 as true, so the 1 or 0 from writeToParcel
                        // round-trips while any other byte yields false.
                        object.isFocused = out.readByte() == 1;
                    }

                    @Override
                    public void writeToParcel(SearchFocusState object, Parcel in) {
                        in.writeByte((byte)(object.isFocused ? 1 : 0));
                    }
                }
        );
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // Ignores clazz and always returns a new SearchFocusState through an unchecked cast.
        return (T)new SearchFocusState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[])new SearchFocusState[size];
    }

    @Override
    public int getBaseCount() {
        return 64711720;
    }
}

/*
 * Creates FiltersLoadingState objects and registers one boolean handler, keyed "isLoading", for
 * the loading field. JSON supplies the value through readBoolean. A Parcel carries it as one byte.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.screen.state.FiltersLoadingState;

public final class FiltersLoadingStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return 64711720;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // Returns a new FiltersLoadingState whatever class is passed in.
        return (T) new FiltersLoadingState();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[]) new FiltersLoadingState[size];
    }

    @Override
    public void fill(Map map) {
        map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<FiltersLoadingState>() {
            @Override
            public void copyField(FiltersLoadingState to, FiltersLoadingState from) {
                to.loading = from.loading;
            }

            @Override
            public void parseJsonField(FiltersLoadingState object, JsonParser parser, JsonNode node) throws IOException {
                // JacksonJsoner.readBoolean reads the current token as the boolean stored in
                // loading.
                object.loading = JacksonJsoner.readBoolean(parser);
            }

            @Override
            public void readFromParcel(FiltersLoadingState object, ru.valvonex.mapping.Parcel parcel) {
                // Only a byte equal to 1 gives true; 0 and any other byte value give false.
                object.loading = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(FiltersLoadingState object, ru.valvonex.mapping.Parcel parcel) {
                // Stored as one byte, 1 for true and 0 for false, matching the check in
                // readFromParcel.
                parcel.writeByte(object.loading ? (byte) 1 : (byte) 0);
            }
        });
    }
}

/*
 * Handles a LoadingState with one boolean key, isLoading. fill registers a handler that reads it
 * from a parcel as a single byte, writes it back the same way, copies it between instances and
 * parses it from JSON. getObject and newArray create LoadingState instances and arrays.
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
import ru.valvonex.models.screen.state.LoadingState;

public final class LoadingStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> type) {
        // No check is made against the class argument; a new LoadingState is returned through an
        // unchecked cast.
        return (T) new LoadingState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new LoadingState[size];
    }

    @Override
    public void fill(Map map) {
        map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<LoadingState>() {
            @Override
            public void readFromParcel(LoadingState object, Parcel parcel) {
                // Pairs with the write in writeToParcel. Byte 1 means true and anything else
                // means false.
                object.isLoading = parcel.readByte() == 1;
            }

            @Override
            public void copyField(LoadingState dest, LoadingState src) {
                // This is a plain value copy; a primitive boolean needs no further copying.
                dest.isLoading = src.isLoading;
            }

            @Override
            public void writeToParcel(LoadingState object, Parcel parcel) {
                parcel.writeByte((byte) (object.isLoading ? 1 : 0));
            }

            @Override
            public void parseJsonField(LoadingState object, JsonParser jp, JsonNode pojoNode) throws IOException {
                // Reading JSON does not touch the parcel byte encoding, so the JSON form and the
                // parcel form can change independently.
                object.isLoading = JacksonJsoner.readBoolean(jp);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // This is the same constant the LoadingButtonState and LoginButtonState maps return.
        return 64711720;
    }
}

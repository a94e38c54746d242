/*
 * Handles a LoadingButtonState with one key, isShowLoader. Its handler moves the boolean between a
 * parcel, JSON and another instance, while getObject and newArray supply instances and arrays of
 * that type.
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
import ru.valvonex.models.screen.state.LoadingButtonState;

public final class LoadingButtonStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> type) {
        // The class argument is ignored, and a fresh LoadingButtonState is returned through an
        // unchecked cast.
        return (T) new LoadingButtonState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new LoadingButtonState[size];
    }

    @Override
    public void fill(Map map) {
        map.put("isShowLoader", new JacksonJsoner.FieldInfoBoolean<LoadingButtonState>() {
            @Override
            public void readFromParcel(LoadingButtonState object, Parcel parcel) {
                // A boolean takes one byte: writeToParcel writes 1 for true and 0 for false. Only
                // a byte equal to 1 reads back as true, so any other byte becomes false.
                object.isShowLoader = parcel.readByte() == 1;
            }

            @Override
            public void copyField(LoadingButtonState dest, LoadingButtonState src) {
                dest.isShowLoader = src.isShowLoader;
            }

            @Override
            public void writeToParcel(LoadingButtonState object, Parcel parcel) {
                parcel.writeByte((byte) (object.isShowLoader ? 1 : 0));
            }

            @Override
            public void parseJsonField(LoadingButtonState object, JsonParser jp, JsonNode pojoNode) throws IOException {
                // JSON goes through JacksonJsoner.readBoolean, while the parcel path uses the byte
                // encoding above. The two encodings are independent.
                object.isShowLoader = JacksonJsoner.readBoolean(jp);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // The LoadingState and LoginButtonState maps return this same constant, so it does not
        // tell these classes apart.
        return 64711720;
    }
}

/*
 * Maps the single JSON key "success" of BaseSuccessResult onto its boolean field. It adds a parcel
 * read and write that store the flag as one byte, a field copy, and factories for fresh instances
 * and arrays.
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
import ru.valvonex.models.BaseSuccessResult;

public final class BaseSuccessResultObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Returns a hard-coded constant, not the count of the one handler that fill registers.
        return 64711720;
    }

    @Override
    public <T> T getObject(Class<T> modelClazz) {
        // Returns a new BaseSuccessResult whatever class is passed, cast to T unchecked.
        return (T) new BaseSuccessResult();
    }

    @Override
    public void fill(Map map) {
        map.put("success", new JacksonJsoner.FieldInfoBoolean<BaseSuccessResult>() {
            @Override
            public void parseJsonField(BaseSuccessResult baseSuccessResult, JsonParser jp, JsonNode node)
                    throws IOException {
                final boolean v = JacksonJsoner.readBoolean(jp);
                baseSuccessResult.success = v;
            }

            @Override
            public void readFromParcel(BaseSuccessResult baseSuccessResult, Parcel parcel) {
                // Reads true only for byte 1, which writeToParcel writes for true; 0 or any other
                // byte gives false.
                baseSuccessResult.success = (parcel.readByte() == 1);
            }

            @Override
            public void copyField(BaseSuccessResult baseSuccessResult, BaseSuccessResult src) {
                baseSuccessResult.success = src.success;
            }

            @Override
            public void writeToParcel(BaseSuccessResult baseSuccessResult, Parcel parcel) {
                parcel.writeByte(baseSuccessResult.success ? (byte) 1 : (byte) 0);
            }
        });
    }

    @Override
    public <T> T[] newArray(int size) {
        // Allocates a BaseSuccessResult array of length size with null slots; a negative size
        // throws NegativeArraySizeException.
        return (T[]) new BaseSuccessResult[size];
    }
}

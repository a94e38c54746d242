/*
 * Maps the JSON key "copyIndex" of BaseValue onto its int field revision. It adds a parcel read
 * and write, a field copy, and factories for fresh instances and arrays.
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
import ru.valvonex.models.BaseValue;

public final class BaseValueObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Returns a hard-coded constant, not the count of the one handler that fill registers.
        return 104431;
    }

    @Override
    public <T> T getObject(Class<T> modelClazz) {
        return (T) new BaseValue();
    }

    @Override
    public void fill(Map map) {
        // "copyIndex" fills revision, not a field of that name; the int comes from
        // JacksonJsoner.readInt, and revision is copied by value in copyField.
        map.put("copyIndex", new JacksonJsoner.FieldInfoInt<BaseValue>() {
            @Override
            public void parseJsonField(BaseValue baseValue, JsonParser jp, JsonNode node)
                    throws IOException {
                final int v = JacksonJsoner.readInt(jp);
                baseValue.revision = v;
            }

            @Override
            public void readFromParcel(BaseValue baseValue, Parcel parcel) {
                // This reads the int from the parcel. writeToParcel below
                // writes it.
                baseValue.revision = parcel.readInt();
            }

            @Override
            public void copyField(BaseValue baseValue, BaseValue src) {
                baseValue.revision = src.revision;
            }

            @Override
            public void writeToParcel(BaseValue baseValue, Parcel parcel) {
                parcel.writeInt(baseValue.revision);
            }
        });
    }

    /**
     * Allocates a BaseValue array of length size with null slots; a negative size throws
     * NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new BaseValue[size];
    }
}

/*
 * Lets the mapping layer create HRU objects and HRU arrays, and registers one handler, keyed "id",
 * for the int field id. The handler's four methods copy the value between two HRU objects, read it
 * from JSON, and read it from or write it to a parcel, with readInt and writeInt paired on the
 * parcel side.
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
import ru.valvonex.models.HRU;

public final class HRUObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returns a new HRU whatever class is requested, so the unchecked cast fails only at a caller
     * that assigns the result to an unrelated type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new HRU();
    }

    @Override
    public int getBaseCount() {
        return 104431;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        //noinspection unchecked
        return (T[]) new HRU[size];
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map parameters) {

        parameters.put("id", new JacksonJsoner.FieldInfoInt<HRU>() {

            @Override
            public void copyField(HRU to, HRU from) {
                to.id = from.id;
            }

            @Override
            public void parseJsonField(HRU object, JsonParser jp, JsonNode node) throws IOException {
                object.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(HRU object, Parcel parcel) {
                object.id = parcel.readInt();
            }

            @Override
            public void writeToParcel(HRU object, Parcel parcel) {
                parcel.writeInt(object.id);
            }
        });
    }
}

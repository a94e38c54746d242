/*
 * Moves the single string field of ExistTransaction, named "ps_transaction_id" in JSON and
 * psTransactionId in Java, between JSON, a Parcel and another instance. fill registers that one
 * handler, and getObject and newArray supply new ExistTransaction objects and arrays.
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
import ru.valvonex.models.billing.ExistTransaction;

public final class ExistTransactionObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returned unchanged by getBaseCount and read nowhere else in this class.
     */
    private static final int BASE_COUNT = 1195259493;

    @Override
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new ExistTransaction();
    }

    @Override
    public <T> T[] newArray(int size) {
        //noinspection unchecked
        return (T[]) new ExistTransaction[size];
    }

    @Override
    public int getBaseCount() {
        return BASE_COUNT;
    }

    @Override
    public void fill(Map map) {
        map.put("ps_transaction_id", new JacksonJsoner.FieldInfo<ExistTransaction, String>() {
            @Override
            public void copyField(ExistTransaction to, ExistTransaction from) {
                // Sharing the String reference is enough for a copy because Java strings are
                // immutable.
                to.psTransactionId = from.psTransactionId;
            }

            @Override
            public void parseJsonField(ExistTransaction object, JsonParser jp, JsonNode root) throws IOException {
                final String value = jp.getValueAsString();
                // Null text stays null; any other value is interned, so equal ids share one String
                // instance.
                object.psTransactionId = value == null ? null : value.intern();
            }

            // Reads the id from the parcel. The writeString in writeToParcel is its counterpart.
            @Override
            public void readFromParcel(ExistTransaction readInstance, Parcel parcel) {
                final String value = parcel.readString();
                readInstance.psTransactionId = value == null ? null : value.intern();
            }

            @Override
            public void writeToParcel(ExistTransaction writeInstance, Parcel parcel) {
                parcel.writeString(writeInstance.psTransactionId);
            }
        });
    }
}

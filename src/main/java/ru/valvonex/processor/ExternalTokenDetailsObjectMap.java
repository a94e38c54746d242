/*
 * Moves the two string fields of ExternalTokenDetails, type and value, between JSON, a Parcel and
 * another instance. fill registers one handler per field under the JSON key of the same name. Each
 * handler copies the reference, interns non-null text read from JSON or a parcel, passes null
 * through unchanged and writes the string back with writeString. getObject and newArray supply new
 * ExternalTokenDetails objects and arrays.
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
import ru.valvonex.models.auth.ExternalTokenDetails;

public final class ExternalTokenDetailsObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returned as is by getBaseCount; nothing else here reads it.
     */
    private static final int BASE_COUNT = -95092022;

    @Override
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new ExternalTokenDetails();
    }

    @Override
    public <T> T[] newArray(int size) {
        //noinspection unchecked
        return (T[]) new ExternalTokenDetails[size];
    }

    @Override
    public int getBaseCount() {
        return BASE_COUNT;
    }

    @Override
    public void fill(Map map) {
        map.put("type", new JacksonJsoner.FieldInfo<ExternalTokenDetails, String>() {
            @Override
            public void copyField(ExternalTokenDetails to, ExternalTokenDetails from) {
                // Strings are immutable, so assigning a new string to from.type later leaves
                // to.type as it was.
                to.type = from.type;
            }

            @Override
            public void parseJsonField(ExternalTokenDetails object, JsonParser jp, JsonNode root) throws IOException {
                // getValueAsString returns null for a JSON null or a non-scalar token such as an
                // object, and the text form for a number, so a type of 5 is stored as "5".
                final String value = jp.getValueAsString();
                object.type = value == null ? null : value.intern();
            }

            @Override
            public void readFromParcel(ExternalTokenDetails readInstance, Parcel parcel) {
                // A null from the parcel is kept as null; only non-null text goes through intern.
                final String value = parcel.readString();
                readInstance.type = value == null ? null : value.intern();
            }

            @Override
            public void writeToParcel(ExternalTokenDetails writeInstance, Parcel parcel) {
                parcel.writeString(writeInstance.type);
            }
        });
        map.put("value", new JacksonJsoner.FieldInfo<ExternalTokenDetails, String>() {
            @Override
            public void copyField(ExternalTokenDetails to, ExternalTokenDetails from) {
                to.value = from.value;
            }

            @Override
            public void parseJsonField(ExternalTokenDetails object, JsonParser jp, JsonNode root) throws IOException {
                final String value = jp.getValueAsString();
                // Same rule as for type: null stays null, and equal text shares one interned
                // instance.
                object.value = value == null ? null : value.intern();
            }

            // Reads value from the parcel into readInstance. writeToParcel below writes it.
            @Override
            public void readFromParcel(ExternalTokenDetails readInstance, Parcel parcel) {
                final String value = parcel.readString();
                readInstance.value = value == null ? null : value.intern();
            }

            @Override
            public void writeToParcel(ExternalTokenDetails writeInstance, Parcel parcel) {
                // writeString receives value as it stands, null included; readFromParcel above
                // keeps a null read as null.
                parcel.writeString(writeInstance.value);
            }
        });
    }
}

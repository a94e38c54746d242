/*
 * Moves the two string fields of ExternalToken between JSON, a Parcel and another instance, with
 * the JSON keys token1 and token2 filling the Java fields primaryToken and secondaryToken. fill
 * registers one handler per key. Each handler copies the reference, interns non-null text read
 * from JSON or a parcel and writes the string back with writeString. getObject and newArray supply
 * new ExternalToken objects and arrays.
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
import ru.valvonex.models.auth.ExternalToken;

public final class ExternalTokenObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returned unchanged by getBaseCount and read nowhere else here.
     */
    private static final int BASE_COUNT = -95092022;

    @Override
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new ExternalToken();
    }

    @Override
    public <T> T[] newArray(int size) {
        //noinspection unchecked
        return (T[]) new ExternalToken[size];
    }

    @Override
    public int getBaseCount() {
        return BASE_COUNT;
    }

    @Override
    public void fill(Map map) {
        // The key token1 must match the JSON property name; the Java field it fills is
        // primaryToken, so renaming the field leaves the name used in JSON unchanged.
        map.put("token1", new JacksonJsoner.FieldInfo<ExternalToken, String>() {
            @Override
            public void copyField(ExternalToken to, ExternalToken from) {
                // Strings are immutable, so sharing the reference gives to a value that later
                // changes to from cannot alter.
                to.primaryToken = from.primaryToken;
            }

            @Override
            public void parseJsonField(ExternalToken object, JsonParser jp, JsonNode root) throws IOException {
                final String value = jp.getValueAsString();
                // Null stays null; other text is interned, so equal token strings share one
                // instance.
                object.primaryToken = value == null ? null : value.intern();
            }

            @Override
            public void readFromParcel(ExternalToken readInstance, Parcel parcel) {
                // Reads token1 from the parcel. The writeString in writeToParcel is its
                // counterpart.
                final String value = parcel.readString();
                readInstance.primaryToken = value == null ? null : value.intern();
            }

            @Override
            public void writeToParcel(ExternalToken writeInstance, Parcel parcel) {
                parcel.writeString(writeInstance.primaryToken);
            }
        });
        // token2 maps to secondaryToken the same way token1 maps to primaryToken.
        map.put("token2", new JacksonJsoner.FieldInfo<ExternalToken, String>() {
            @Override
            public void copyField(ExternalToken to, ExternalToken from) {
                to.secondaryToken = from.secondaryToken;
            }

            @Override
            public void parseJsonField(ExternalToken object, JsonParser jp, JsonNode root) throws IOException {
                final String value = jp.getValueAsString();
                object.secondaryToken = value == null ? null : value.intern();
            }

            @Override
            public void readFromParcel(ExternalToken readInstance, Parcel parcel) {
                final String value = parcel.readString();
                // Same null-or-intern rule as parseJsonField above.
                readInstance.secondaryToken = value == null ? null : value.intern();
            }

            @Override
            public void writeToParcel(ExternalToken writeInstance, Parcel parcel) {
                // writeString gets the field as it stands, null included.
                parcel.writeString(writeInstance.secondaryToken);
            }
        });
    }
}

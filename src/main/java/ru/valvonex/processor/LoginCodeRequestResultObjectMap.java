/*
 * Maps a LoginCodeRequestResult. fill registers handlers for the JSON names code and qr_url, which
 * store into the fields code and qrUrl. Each handler copies its field between two objects, parses
 * it from the current JSON token, and reads or writes it through a Parcel as a string. getObject
 * and newArray supply the instances and arrays that the mapping layer fills.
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
import ru.valvonex.models.loginbycode.LoginCodeRequestResult;

public final class LoginCodeRequestResultObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz plays no part in the result; a new LoginCodeRequestResult is always returned.
        return (T) new LoginCodeRequestResult();
    }

    @Override
    public <T> T[] newArray(int size) {
        // A negative size throws NegativeArraySizeException before any cast happens.
        return (T[]) new LoginCodeRequestResult[size];
    }

    @Override
    public int getBaseCount() {
        return -95092022;
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        // For this handler the key and the field name coincide; for qr_url below they differ.
        map.put("code", new JacksonJsoner.FieldInfo<LoginCodeRequestResult, String>() {
            @Override
            public void copyField(LoginCodeRequestResult object, LoginCodeRequestResult another) {
                object.code = another.code;
            }

            @Override
            public void parseJsonField(LoginCodeRequestResult object, JsonParser parser, JsonNode node)
                    throws IOException {
                // Numeric and other scalar tokens come back as their text, so a numeric code is
                // still stored as a String.
                object.code = parser.getValueAsString();
                if (object.code != null) {
                    object.code = object.code.intern();
                }
            }

            @Override
            public void readFromParcel(LoginCodeRequestResult object, Parcel parcel) {
                object.code = parcel.readString();
                if (object.code != null) {
                    object.code = object.code.intern();
                }
            }

            @Override
            public void writeToParcel(LoginCodeRequestResult object, Parcel parcel) {
                parcel.writeString(object.code);
            }
        });
        // The JSON key is qr_url but the field is qrUrl. Renaming the JSON name means changing
        // only this key, and renaming the field means changing only the handler bodies.
        map.put("qr_url", new JacksonJsoner.FieldInfo<LoginCodeRequestResult, String>() {
            @Override
            public void copyField(LoginCodeRequestResult object, LoginCodeRequestResult another) {
                object.qrUrl = another.qrUrl;
            }

            @Override
            public void parseJsonField(LoginCodeRequestResult object, JsonParser parser, JsonNode node)
                    throws IOException {
                object.qrUrl = parser.getValueAsString();
                if (object.qrUrl != null) {
                    object.qrUrl = object.qrUrl.intern();
                }
            }

            @Override
            public void readFromParcel(LoginCodeRequestResult object, Parcel parcel) {
                // Non-null values are interned, so repeated URLs read from parcels share one
                // instance.
                object.qrUrl = parcel.readString();
                if (object.qrUrl != null) {
                    object.qrUrl = object.qrUrl.intern();
                }
            }

            @Override
            public void writeToParcel(LoginCodeRequestResult object, Parcel parcel) {
                parcel.writeString(object.qrUrl);
            }
        });
    }
}

/*
 * Maps CountryResult between JSON, a Parcel and in-memory copies, using one handler per key. The
 * JSON keys are snake case, so "country_name", "country_place_id" and "ip" fill countryName,
 * countryPlaceId and ip. Strings are interned when read from either JSON or a Parcel, and the
 * place id is handled as a primitive int.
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
import ru.valvonex.models.CountryResult;

public final class CountryResultObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * restInterface is unused. Every call yields a fresh CountryResult, so callers never share an
     * instance through this method.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getObject(Class<T> restInterface) {
        return (T) (new CountryResult());
    }

    /**
     * Returns an array of the requested length filled with nulls, cast to the caller's T[].
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) (new CountryResult[size]);
    }

    @Override
    public void fill(Map<String, IFieldInfo> v) {
        v.put("country_name", new JacksonJsoner.FieldInfo<CountryResult, String>() {
            @Override
            public void copyField(CountryResult object, CountryResult objectFrom) {
                object.countryName = objectFrom.countryName;
            }

            @Override
            public void parseJsonField(CountryResult object, JsonParser jp, JsonNode node) throws IOException {
                // For a string token this returns the text. A JSON null gives null, which skips
                // intern and leaves countryName null.
                String value = jp.getValueAsString();
                if (value != null) value = value.intern();
                object.countryName = value;
            }

            @Override
            public void readFromParcel(CountryResult object, Parcel parcel) {
                String value = parcel.readString();
                if (value != null) value = value.intern();
                object.countryName = value;
            }

            @Override
            public void writeToParcel(CountryResult object, Parcel parcel) {
                parcel.writeString(object.countryName);
            }
        });
        // An int field cannot hold null, so a Parcel round trip always restores a number. readInt
        // and writeInt must stay paired so that what writeToParcel stores is what readFromParcel
        // expects.
        v.put("country_place_id", new JacksonJsoner.FieldInfoInt<CountryResult>() {
            @Override
            public void copyField(CountryResult object, CountryResult objectFrom) {
                object.countryPlaceId = objectFrom.countryPlaceId;
            }

            @Override
            public void parseJsonField(CountryResult object, JsonParser jp, JsonNode node) throws IOException {
                object.countryPlaceId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CountryResult object, Parcel parcel) {
                object.countryPlaceId = parcel.readInt();
            }

            @Override
            public void writeToParcel(CountryResult object, Parcel parcel) {
                parcel.writeInt(object.countryPlaceId);
            }
        });
        v.put("ip", new JacksonJsoner.FieldInfo<CountryResult, String>() {
            @Override
            public void copyField(CountryResult object, CountryResult objectFrom) {
                // Strings are immutable, so copying the reference is enough to give the target a
                // usable value of its own.
                object.ip = objectFrom.ip;
            }

            @Override
            public void parseJsonField(CountryResult object, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                if (value != null) value = value.intern();
                object.ip = value;
            }

            @Override
            public void readFromParcel(CountryResult object, Parcel parcel) {
                // Interning here, as well as in parseJsonField, means an ip read from a Parcel
                // shares one instance with an equal ip parsed from JSON.
                String value = parcel.readString();
                if (value != null) value = value.intern();
                object.ip = value;
            }

            @Override
            public void writeToParcel(CountryResult object, Parcel parcel) {
                parcel.writeString(object.ip);
            }
        });
    }

    @Override
    public int getBaseCount() {
        return 1876667855;
    }

}

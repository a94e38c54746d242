/*
 * Maps the two icon fields of PsIcons, keyed "32" and "64", to handlers. Each handler copies its
 * field, parses it from JSON and moves it through a Parcel as a String. The mapping layer creates
 * instances through getObject and newArray, then calls the handlers by key. Both handlers intern
 * non-null strings after reading, so equal texts share one instance.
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
import ru.valvonex.models.billing.PsIcons;

public final class PsIconsObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> cls) {
        // Ignores cls and always builds a new PsIcons, cast unchecked to the caller's T.
        return (T) new PsIcons();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Every slot of the returned array starts as null. A negative size throws
        // NegativeArraySizeException.
        return (T[]) new PsIcons[size];
    }

    @Override
    public void fill(Map map) {
        // The keys are digit strings, not ints, because the map is keyed by String field name. The
        // JSON keys are "32" and "64", while the Java fields are icon32 and icon64.
        map.put("32", new JacksonJsoner.FieldInfo<PsIcons, String>() {
            @Override
            public void copyField(PsIcons dst, PsIcons src) {
                dst.icon32 = src.icon32;
            }
            @Override
            public void parseJsonField(PsIcons dst, JsonParser jp, JsonNode node) throws IOException {
                dst.icon32 = jp.getValueAsString();
                if (dst.icon32 != null) dst.icon32 = dst.icon32.intern();
            }
            // Reads from the parcel. It pairs with writeToParcel, which writes
            // the same field as a string.
            @Override
            public void readFromParcel(PsIcons dst, Parcel out) {
                dst.icon32 = out.readString();
                if (dst.icon32 != null) dst.icon32 = dst.icon32.intern();
            }
            @Override
            public void writeToParcel(PsIcons src, Parcel in) {
                in.writeString(src.icon32);
            }
        });
        map.put("64", new JacksonJsoner.FieldInfo<PsIcons, String>() {
            @Override
            public void copyField(PsIcons dst, PsIcons src) {
                // copyField shares the String reference. Strings are immutable, so dst and src
                // cannot affect each other through it.
                dst.icon64 = src.icon64;
            }
            @Override
            public void parseJsonField(PsIcons dst, JsonParser jp, JsonNode node) throws IOException {
                // A JSON null, object or array gives null from getValueAsString and stays null;
                // only real strings are interned.
                dst.icon64 = jp.getValueAsString();
                if (dst.icon64 != null) dst.icon64 = dst.icon64.intern();
            }
            @Override
            public void readFromParcel(PsIcons dst, Parcel out) {
                dst.icon64 = out.readString();
                if (dst.icon64 != null) dst.icon64 = dst.icon64.intern();
            }
            @Override
            public void writeToParcel(PsIcons src, Parcel in) {
                in.writeString(src.icon64);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns the same fixed constant on every call; this class never reads it.
        return -95092022;
    }

}

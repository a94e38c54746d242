/*
 * Registers handlers for a BinaryReport's byte payload and its file name. The payload is the one
 * field that is copied into a fresh array. It is read from JSON through readByteArray and moved
 * through a Parcel with Serializer's byte-array calls, while the file name is handled as an
 * interned string.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.report.BinaryReport;

/**
 * @see BinaryReport
 */
public final class BinaryReportObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> type) {
        // The type argument is ignored; each call returns a new BinaryReport through an unchecked
        // cast.
        return (T) new BinaryReport();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new BinaryReport[size];
    }

    /** @see ObjectMap#fill(Map) */
    @Override
    public void fill(Map map) {
        // Only key names listed in fill get a handler.
        map.put("data", new JacksonJsoner.FieldInfo<BinaryReport, byte[]>() {

            @Override
            public void copyField(BinaryReport to, BinaryReport from) {
                // Arrays.copyOf gives the target its own array: copying a 3-byte array yields a
                // new 3-byte array with the same values, so a later write to to.data[0] leaves
                // from.data unchanged. The null test is needed because copyOf throws
                // NullPointerException on a null array.
                to.data = from.data == null ? null : Arrays.copyOf(from.data, from.data.length);
            }

            @Override
            public void parseJsonField(BinaryReport to, JsonParser jp, JsonNode root) throws IOException {
                to.data = JacksonJsoner.readByteArray(jp);
            }

            @Override
            public void readFromParcel(BinaryReport from, Parcel to) {
                // This fills from from the Parcel. It is paired with
                // Serializer.writeByteArray in writeToParcel.
                from.data = Serializer.readByteArray(to);
            }

            @Override
            public void writeToParcel(BinaryReport to, Parcel from) {
                Serializer.writeByteArray(from, to.data);
            }
        });
        map.put("fileName", new JacksonJsoner.FieldInfo<BinaryReport, String>() {

            @Override
            public void copyField(BinaryReport to, BinaryReport from) {
                to.fileName = from.fileName;
            }

            @Override
            public void parseJsonField(BinaryReport to, JsonParser jp, JsonNode root) throws IOException {
                to.fileName = jp.getValueAsString();
                // The null check guards intern; an equal non-null name becomes the same pooled
                // instance.
                if (to.fileName != null) to.fileName = to.fileName.intern();
            }

            @Override
            public void readFromParcel(BinaryReport from, Parcel to) {
                from.fileName = to.readString();
                // This is the same interning as after JSON parsing, so names read either way share
                // one instance when they are equal.
                if (from.fileName != null) from.fileName = from.fileName.intern();
            }

            @Override
            public void writeToParcel(BinaryReport to, Parcel from) {
                from.writeString(to.fileName);
            }
        });
    }

    /** @see ObjectMap#getBaseCount() */
    @Override
    public int getBaseCount() {
        // This returns a fixed constant each time, whatever fill registers.
        return 31091919;
    }
}

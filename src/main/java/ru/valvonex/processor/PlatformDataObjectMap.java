/*
 * Maps the models string array, platform and vendor fields of PlatformData to JSON keys and to
 * parcel reads and writes. This goes through three handlers that fill places in the caller's map.
 * getObject and newArray supply the instances the handlers fill. Single strings are interned after
 * every read. The array uses Copier for copies, JacksonJsoner.readCollection for JSON, and the
 * string-array helpers of Serializer for parcels.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.PlatformData;

public final class PlatformDataObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Returns a new PlatformData no matter which class is passed in.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> type) {
        return (T) new PlatformData();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(final int size) {
        return (T[]) new PlatformData[size];
    }

    @Override
    public void fill(final Map map) {
        map.put("models", new JacksonJsoner.FieldInfo<PlatformData, String[]>() {
            @Override
            public void copyField(final PlatformData to, final PlatformData from) {
                // copyArray is given String.class so it can build a String array. The target
                // receives whatever copyArray returns.
                to.models = Copier.copyArray(from.models, String.class);
            }

            @Override
            public void parseJsonField(final PlatformData object, final JsonParser jp, JsonNode node) throws IOException {
                // toArray(new String[0]) allocates an array sized to the collection, so an empty
                // collection gives a zero-length array.
                object.models = JacksonJsoner.readCollection(jp, node, String.class).toArray(new String[0]);
            }

            @Override
            public void readFromParcel(final PlatformData object, final Parcel parcel) {
                // models uses the string-array helpers on both sides, not the element-class
                // readArray and writeArray used for object arrays elsewhere.
                object.models = Serializer.readStringArray(parcel);
            }

            @Override
            public void writeToParcel(final PlatformData object, final Parcel parcel) {
                // Writes the models array. readFromParcel reads it back with readStringArray.
                Serializer.writeStringArray(parcel, object.models);
            }
        });
        map.put("platform", new JacksonJsoner.FieldInfo<PlatformData, String>() {
            @Override
            public void copyField(final PlatformData to, final PlatformData from) {
                to.platform = from.platform;
            }

            @Override
            public void parseJsonField(final PlatformData object, final JsonParser jp, JsonNode node) throws IOException {
                object.platform = jp.getValueAsString();
                // getValueAsString returns null for a JSON null, and intern would throw on it,
                // hence the check.
                if (object.platform != null) object.platform = object.platform.intern();
            }

            @Override
            public void readFromParcel(final PlatformData object, final Parcel parcel) {
                // Reads from the parcel, in the same order writeToParcel writes.
                object.platform = parcel.readString();
                if (object.platform != null) object.platform = object.platform.intern();
            }

            @Override
            public void writeToParcel(final PlatformData object, final Parcel parcel) {
                parcel.writeString(object.platform);
            }
        });
        map.put("vendor", new JacksonJsoner.FieldInfo<PlatformData, String>() {
            @Override
            public void copyField(final PlatformData to, final PlatformData from) {
                to.vendor = from.vendor;
            }

            @Override
            public void parseJsonField(final PlatformData object, final JsonParser jp, JsonNode node) throws IOException {
                object.vendor = jp.getValueAsString();
                if (object.vendor != null) object.vendor = object.vendor.intern();
            }

            @Override
            public void readFromParcel(final PlatformData object, final Parcel parcel) {
                // vendor is read and interned exactly like platform.
                object.vendor = parcel.readString();
                if (object.vendor != null) object.vendor = object.vendor.intern();
            }

            @Override
            public void writeToParcel(final PlatformData object, final Parcel parcel) {
                parcel.writeString(object.vendor);
            }
        });
    }

    /**
     * Returns a fixed constant that this class does not use itself.
     */
    @Override
    public int getBaseCount() {
        return -1347198127;
    }
}

/*
 * Handles a LocationChangedInitData with two string keys, ipAddress and region. The handler for
 * each key reads the string from a parcel, writes it back, copies it and parses it from JSON. In
 * all four steps, a non-null value is interned wherever it is read in. getObject and newArray
 * create instances and arrays of this type for the mapping layer.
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
import ru.valvonex.models.screen.initdata.LocationChangedInitData;

public final class LocationChangedInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> type) {
        // The class argument plays no part; a new LocationChangedInitData is returned through an
        // unchecked cast.
        return (T) new LocationChangedInitData();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new LocationChangedInitData[size];
    }

    @Override
    public void fill(Map map) {
        map.put("ipAddress", new JacksonJsoner.FieldInfo<LocationChangedInitData, String>() {
            @Override
            public void readFromParcel(LocationChangedInitData object, Parcel parcel) {
                // Fills the field from the parcel, whatever the method name says. A null written
                // by writeToParcel stays null here and is not interned.
                object.ipAddress = parcel.readString();
                if (object.ipAddress != null) {
                    object.ipAddress = object.ipAddress.intern();
                }
            }

            @Override
            public void copyField(LocationChangedInitData dest, LocationChangedInitData src) {
                // The reference is shared because strings are immutable.
                dest.ipAddress = src.ipAddress;
            }

            @Override
            public void writeToParcel(LocationChangedInitData object, Parcel parcel) {
                parcel.writeString(object.ipAddress);
            }

            @Override
            public void parseJsonField(LocationChangedInitData object, JsonParser jp, JsonNode pojoNode) throws IOException {
                // getValueAsString may return null, which is why the interning step is guarded.
                object.ipAddress = jp.getValueAsString();
                if (object.ipAddress != null) {
                    object.ipAddress = object.ipAddress.intern();
                }
            }
        });
        map.put("region", new JacksonJsoner.FieldInfo<LocationChangedInitData, String>() {
            @Override
            public void readFromParcel(LocationChangedInitData object, Parcel parcel) {
                object.region = parcel.readString();
                // Equal region strings end up as one shared interned instance, and a null region
                // is left as it is.
                if (object.region != null) {
                    object.region = object.region.intern();
                }
            }

            @Override
            public void copyField(LocationChangedInitData dest, LocationChangedInitData src) {
                // A plain reference copy, like the one for ipAddress.
                dest.region = src.region;
            }

            @Override
            public void writeToParcel(LocationChangedInitData object, Parcel parcel) {
                parcel.writeString(object.region);
            }

            @Override
            public void parseJsonField(LocationChangedInitData object, JsonParser jp, JsonNode pojoNode) throws IOException {
                object.region = jp.getValueAsString();
                // The JSON path interns the same way as the parcel path, so a region from either
                // source behaves the same.
                if (object.region != null) {
                    object.region = object.region.intern();
                }
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed constant that this class does not compute.
        return -95092022;
    }
}

/*
 * Describes how a LiveStream is built from a parcel, JSON or another instance, for the JSON keys
 * license_url and urls. fill puts one handler per key into the map it is given. Each handler reads
 * its field from a parcel, writes it to a parcel, copies it between two instances and parses it
 * from JSON. getObject and newArray give the mapping layer empty instances and arrays to fill, and
 * getBaseCount returns a fixed constant.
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
import ru.valvonex.models.broadcast.LiveStream;

public final class LiveStreamObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> type) {
        // The type argument is never looked at, so a new LiveStream is returned for any class
        // through an unchecked cast. Its fields stay at their defaults until the handlers set
        // them.
        return (T) new LiveStream();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new LiveStream[size];
    }

    @Override
    public void fill(Map map) {
        map.put("license_url", new JacksonJsoner.FieldInfo<LiveStream, String>() {
            // This fills the field from the parcel, and writeToParcel below
            // writes it. Both must keep the same encoding.
            @Override
            public void readFromParcel(LiveStream object, Parcel parcel) {
                object.licenseUrl = parcel.readString();
                if (object.licenseUrl != null) {
                    // Interning makes equal URL strings share one instance. The null check is
                    // needed because calling intern on a null reference throws a
                    // NullPointerException.
                    object.licenseUrl = object.licenseUrl.intern();
                }
            }

            @Override
            public void copyField(LiveStream dest, LiveStream src) {
                // Strings are immutable, so sharing the reference is enough here. The urls array
                // instead goes through Copier.
                dest.licenseUrl = src.licenseUrl;
            }

            @Override
            public void writeToParcel(LiveStream object, Parcel parcel) {
                parcel.writeString(object.licenseUrl);
            }

            @Override
            public void parseJsonField(LiveStream object, JsonParser jp, JsonNode pojoNode) throws IOException {
                object.licenseUrl = jp.getValueAsString();
                if (object.licenseUrl != null) {
                    object.licenseUrl = object.licenseUrl.intern();
                }
            }
        });
        map.put("urls", new JacksonJsoner.FieldInfo<LiveStream, String[]>() {
            @Override
            public void readFromParcel(LiveStream object, Parcel parcel) {
                // Serializer.readStringArray must read back the same layout that
                // Serializer.writeStringArray writes in writeToParcel.
                object.urls = Serializer.readStringArray(parcel);
            }

            @Override
            public void copyField(LiveStream dest, LiveStream src) {
                dest.urls = Copier.copyArray(src.urls, String.class);
            }

            @Override
            public void writeToParcel(LiveStream object, Parcel parcel) {
                Serializer.writeStringArray(parcel, object.urls);
            }

            @Override
            public void parseJsonField(LiveStream object, JsonParser jp, JsonNode pojoNode) throws IOException {
                // A zero-length String array is passed so that toArray allocates a result of the
                // right size with runtime type String[], not Object[].
                object.urls = JacksonJsoner.readCollection(jp, pojoNode, String.class).toArray(new String[0]);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed constant that nothing in this class computes.
        return -1189117012;
    }
}

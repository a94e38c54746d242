/*
 * Maps the JSON keys of AppData to handlers for four int fields, a String device id and a nested
 * VersionInfo object. A generic mapper can create instances and arrays, then copy, parse or parcel
 * each field by key. The int and String fields are handled inline. versionInfo is handed to
 * Copier, JacksonJsoner.readObject and Serializer together with VersionInfo.class instead of being
 * handled field by field here.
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
import ru.valvonex.models.VersionInfo;
import ru.valvonex.player.model.AppData;

public final class AppDataObjectMap extends ObjectMap<String,IFieldInfo> {

    /**
     * Regardless of objectClass, a new AppData is returned, cast without a check to the caller's
     * T.
     */
    @Override
    public <T> T getObject(Class<T> objectClass) {
        return (T) new AppData();
    }

    /**
     * Returns an AppData array of the given length with every slot null; a negative length throws
     * NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int length) {
        return (T[]) new AppData[length];
    }

    @Override
    public void fill(Map map) {
        // appVersion, baseAppVersion, castAppVersion and castSubsite share the same handling:
        // direct copy, JacksonJsoner.readInt from JSON, and one int each way through the Parcel.
        map.put("appVersion", new JacksonJsoner.FieldInfoInt<AppData>() {

            @Override
            public void copyField(AppData destinationObject, AppData source) {
                destinationObject.appVersion = source.appVersion;
            }

            @Override
            public void parseJsonField(AppData object, JsonParser jp, JsonNode node) throws IOException {
                object.appVersion = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(AppData object, Parcel out) {
                // Paired with writeInt in writeToParcel, so 120 written reads back as 120.
                object.appVersion = out.readInt();
            }

            @Override
            public void writeToParcel(AppData object, Parcel in) {
                in.writeInt(object.appVersion);
            }
        });
        map.put("baseAppVersion", new JacksonJsoner.FieldInfoInt<AppData>() {

            @Override
            public void copyField(AppData destinationObject, AppData source) {
                destinationObject.baseAppVersion = source.baseAppVersion;
            }

            @Override
            public void parseJsonField(AppData object, JsonParser jp, JsonNode node) throws IOException {
                object.baseAppVersion = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(AppData object, Parcel out) {
                object.baseAppVersion = out.readInt();
            }

            @Override
            public void writeToParcel(AppData object, Parcel in) {
                in.writeInt(object.baseAppVersion);
            }
        });
        map.put("castAppVersion", new JacksonJsoner.FieldInfoInt<AppData>() {

            @Override
            public void copyField(AppData destinationObject, AppData source) {
                destinationObject.castAppVersion = source.castAppVersion;
            }

            @Override
            public void parseJsonField(AppData object, JsonParser jp, JsonNode node) throws IOException {
                object.castAppVersion = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(AppData object, Parcel out) {
                object.castAppVersion = out.readInt();
            }

            @Override
            public void writeToParcel(AppData object, Parcel in) {
                in.writeInt(object.castAppVersion);
            }
        });
        map.put("castSubsite", new JacksonJsoner.FieldInfoInt<AppData>() {

            @Override
            public void copyField(AppData destinationObject, AppData source) {
                destinationObject.castSubsite = source.castSubsite;
            }

            @Override
            public void parseJsonField(AppData object, JsonParser jp, JsonNode node) throws IOException {
                object.castSubsite = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(AppData object, Parcel out) {
                object.castSubsite = out.readInt();
            }

            @Override
            public void writeToParcel(AppData object, Parcel in) {
                in.writeInt(object.castSubsite);
            }
        });
        map.put("deviceId", new JacksonJsoner.FieldInfo<AppData,String>() {

            @Override
            public void copyField(AppData destinationObject, AppData source) {
                destinationObject.deviceId = source.deviceId;
            }

            @Override
            public void parseJsonField(AppData object, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString gives null for a JSON null or the start of an object or array,
                // so the interning below is guarded.
                object.deviceId = jp.getValueAsString();
                if (object.deviceId != null) {
                    object.deviceId = object.deviceId.intern();
                }
            }

            @Override
            public void readFromParcel(AppData object, Parcel out) {
                // The same null guard as in parseJsonField keeps intern off a null read from the
                // Parcel.
                object.deviceId = out.readString();
                if (object.deviceId != null) {
                    object.deviceId = object.deviceId.intern();
                }
            }

            @Override
            public void writeToParcel(AppData object, Parcel in) {
                in.writeString(object.deviceId);
            }
        });
        map.put("versionInfo", new JacksonJsoner.FieldInfo<AppData,VersionInfo>() {

            @Override
            public void copyField(AppData destinationObject, AppData source) {
                // Unlike the other fields, versionInfo is not assigned directly: the source value
                // and VersionInfo.class go to Copier.copyObject, and whatever it returns becomes
                // the destination's field.
                destinationObject.versionInfo = Copier.copyObject(
                        source.versionInfo, VersionInfo.class);
            }

            @Override
            public void parseJsonField(AppData object, JsonParser jp, JsonNode node) throws IOException {
                // The only handler in this map that passes the node as well as the parser,
                // together with the class to build.
                object.versionInfo = JacksonJsoner.readObject(jp, node, VersionInfo.class);
            }

            @Override
            public void readFromParcel(AppData object, Parcel out) {
                // Reads the nested object through Serializer with the same class token that
                // writeToParcel passes to Serializer.writeObject; both must name the same class
                // for the round trip to match.
                object.versionInfo = Serializer.readObject(out, VersionInfo.class);
            }

            @Override
            public void writeToParcel(AppData object, Parcel in) {
                Serializer.writeObject(in, object.versionInfo, VersionInfo.class);
            }
        });
    }

    /**
     * Returns a constant that is not computed from the fields registered in fill.
     */
    @Override
    public int getBaseCount() {
        return 1297793114;
    }
}

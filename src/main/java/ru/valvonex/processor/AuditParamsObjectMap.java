/*
 * Maps the JSON keys key, type and value of AuditParams to handlers, each for one String field. A
 * generic mapper can create instances and arrays, then copy, parse or parcel each field by key.
 * All three fields are handled the same way. Each is copied by reference and interned after a JSON
 * or Parcel read when non-null, then written with writeString to the Parcel.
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
import ru.valvonex.models.content.AuditParams;

public final class AuditParamsObjectMap extends ObjectMap<String,IFieldInfo> {

    /**
     * objectClass plays no part; a new AuditParams comes back through an unchecked cast.
     */
    @Override
    public <T> T getObject(Class<T> objectClass) {
        return (T) new AuditParams();
    }

    /**
     * Returns an AuditParams array with every slot null; a negative length throws
     * NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int length) {
        return (T[]) new AuditParams[length];
    }

    @Override
    public void fill(Map map) {
        map.put("key", new JacksonJsoner.FieldInfo<AuditParams,String>() {

            @Override
            public void copyField(AuditParams destinationObject, AuditParams source) {
                // Assigns the same String reference; since Java Strings cannot change, neither
                // object can alter the other's key through it.
                destinationObject.key = source.key;
            }

            @Override
            public void parseJsonField(AuditParams object, JsonParser jp, JsonNode node) throws IOException {
                // Jackson returns null here for a JSON null or the start of an object or array, so
                // the field may stay null. The check prevents intern from throwing
                // NullPointerException.
                object.key = jp.getValueAsString();
                if (object.key != null) {
                    // After interning, equal keys parsed from different records share one String
                    // instance, so two records whose key is "a" hold the same object.
                    object.key = object.key.intern();
                }
            }

            // This reads the key from the Parcel, then interns it when it is
            // non-null.
            @Override
            public void readFromParcel(AuditParams object, Parcel out) {
                object.key = out.readString();
                if (object.key != null) {
                    object.key = object.key.intern();
                }
            }

            @Override
            public void writeToParcel(AuditParams object, Parcel in) {
                in.writeString(object.key);
            }
        });
        map.put("type", new JacksonJsoner.FieldInfo<AuditParams,String>() {

            @Override
            public void copyField(AuditParams destinationObject, AuditParams source) {
                destinationObject.type = source.type;
            }

            @Override
            public void parseJsonField(AuditParams object, JsonParser jp, JsonNode node) throws IOException {
                object.type = jp.getValueAsString();
                if (object.type != null) {
                    object.type = object.type.intern();
                }
            }

            @Override
            public void readFromParcel(AuditParams object, Parcel out) {
                object.type = out.readString();
                if (object.type != null) {
                    object.type = object.type.intern();
                }
            }

            @Override
            public void writeToParcel(AuditParams object, Parcel in) {
                // Paired with readString in readFromParcel above; both sides handle the field as a
                // single String.
                in.writeString(object.type);
            }
        });
        map.put("value", new JacksonJsoner.FieldInfo<AuditParams,String>() {

            @Override
            public void copyField(AuditParams destinationObject, AuditParams source) {
                destinationObject.value = source.value;
            }

            @Override
            public void parseJsonField(AuditParams object, JsonParser jp, JsonNode node) throws IOException {
                object.value = jp.getValueAsString();
                if (object.value != null) {
                    object.value = object.value.intern();
                }
            }

            @Override
            public void readFromParcel(AuditParams object, Parcel out) {
                object.value = out.readString();
                if (object.value != null) {
                    object.value = object.value.intern();
                }
            }

            @Override
            public void writeToParcel(AuditParams object, Parcel in) {
                in.writeString(object.value);
            }
        });
    }

    /**
     * A constant not derived from the three fields registered in fill.
     */
    @Override
    public int getBaseCount() {
        return -245865169;
    }
}

/*
 * Describes how each field of a Property is copied, parsed from JSON and moved through a Parcel.
 * fill registers one handler per JSON key: two for String fields and two for int fields. Each
 * handler pairs the four operations for its field. getObject and newArray give the mapping layer
 * fresh Property instances and arrays to fill, so the handlers only assign fields on objects
 * created elsewhere. Strings read from JSON or a parcel are interned, so equal texts share one
 * instance.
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
import ru.valvonex.models.Property;

public final class PropertyObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new Property();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Returns a Property array of the given length with every slot null. A negative size
        // throws NegativeArraySizeException.
        return (T[]) new Property[size];
    }

    @Override
    public void fill(Map map) {
        // Keys are the JSON field names. A second put under the same key would replace the earlier
        // handler, so each key appears once.
        map.put("property", new JacksonJsoner.FieldInfo<Property, String>() {
            @Override
            public void copyField(Property dst, Property src) {
                dst.property = src.property;
            }
            @Override
            public void parseJsonField(Property dst, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString gives null for a JSON null or for an object or array token. The
                // null check keeps intern from being called on that null.
                dst.property = jp.getValueAsString();
                if (dst.property != null) dst.property = dst.property.intern();
            }
            // This reads from the parcel into dst. writeToParcel below is the
            // side that writes.
            @Override
            public void readFromParcel(Property dst, Parcel out) {
                dst.property = out.readString();
                if (dst.property != null) dst.property = dst.property.intern();
            }
            // Writes what readFromParcel reads back. Both sides must use the same type: string
            // here, int for the id fields.
            @Override
            public void writeToParcel(Property src, Parcel in) {
                in.writeString(src.property);
            }
        });
        map.put("property_id", new JacksonJsoner.FieldInfoInt<Property>() {
            @Override
            public void copyField(Property dst, Property src) {
                dst.propertyId = src.propertyId;
            }
            @Override
            public void parseJsonField(Property dst, JsonParser jp, JsonNode node) throws IOException {
                // JacksonJsoner.readInt does the token conversion, and the result goes straight
                // into a primitive field, so there is no null case here.
                dst.propertyId = JacksonJsoner.readInt(jp);
            }
            @Override
            public void readFromParcel(Property dst, Parcel out) {
                dst.propertyId = out.readInt();
            }
            @Override
            public void writeToParcel(Property src, Parcel in) {
                in.writeInt(src.propertyId);
            }
        });
        // Handled the same way as "property": a String interned after both JSON parsing and parcel
        // reading. copyField shares the reference.
        map.put("value", new JacksonJsoner.FieldInfo<Property, String>() {
            @Override
            public void copyField(Property dst, Property src) {
                dst.value = src.value;
            }
            @Override
            public void parseJsonField(Property dst, JsonParser jp, JsonNode node) throws IOException {
                dst.value = jp.getValueAsString();
                if (dst.value != null) dst.value = dst.value.intern();
            }
            @Override
            public void readFromParcel(Property dst, Parcel out) {
                dst.value = out.readString();
                if (dst.value != null) dst.value = dst.value.intern();
            }
            @Override
            public void writeToParcel(Property src, Parcel in) {
                in.writeString(src.value);
            }
        });
        map.put("value_id", new JacksonJsoner.FieldInfoInt<Property>() {
            @Override
            public void copyField(Property dst, Property src) {
                dst.valueId = src.valueId;
            }
            @Override
            public void parseJsonField(Property dst, JsonParser jp, JsonNode node) throws IOException {
                dst.valueId = JacksonJsoner.readInt(jp);
            }
            @Override
            public void readFromParcel(Property dst, Parcel out) {
                dst.valueId = out.readInt();
            }
            @Override
            public void writeToParcel(Property src, Parcel in) {
                in.writeInt(src.valueId);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns the same fixed constant on every call; nothing in this class reads it.
        return 222880704;
    }

}

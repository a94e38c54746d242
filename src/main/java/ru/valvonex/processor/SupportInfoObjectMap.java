/*
 * Tells the mapping layer how to create SupportInfo objects and how to copy, parse from JSON and
 * move each of its three string fields through a Parcel. fill puts one handler per JSON key, each
 * matching its field name, into the caller's map. Each handler touches only its own field and
 * interns the string after every JSON or parcel read unless it is null. getObject and newArray
 * supply the empty instances and arrays to fill.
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
import ru.valvonex.models.SupportInfo;

public final class SupportInfoObjectMap extends ObjectMap<String,IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Returns the same constant on every call, distinct from the other maps in this package.
        return -245865169;
    }

    @Override
    public  <T> T getObject(Class<T> objectType) {
        // objectType is ignored; the unchecked cast to T is only checked where the caller uses the
        // result.
        return (T) new SupportInfo();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Creates a SupportInfo[]; a negative size throws NegativeArraySizeException.
        return (T[]) new SupportInfo[size];
    }

    @Override


    public void fill(Map fields_map) {
        fields_map.put("email", new JacksonJsoner.FieldInfo<SupportInfo,String>() {
            @Override
            public void copyField(SupportInfo dstParent, SupportInfo srcParent) {
                // Strings are immutable, so copying the reference is enough.
                dstParent.email = srcParent.email;
            }

            @Override
            public void parseJsonField(SupportInfo parent, JsonParser jp, JsonNode jn) throws IOException {
                // getValueAsString gives null for a JSON null, so intern is guarded.
                parent.email = jp.getValueAsString();
                if (parent.email != null) {
                    // Interning lets equal values from many parsed objects share one instance.
                    parent.email = parent.email.intern();
                }
            }

            // This handler reads from the parcel, and writeToParcel writes. The string read here
            // pairs with the writeString below.
            @Override
            public void readFromParcel(SupportInfo parent, Parcel parcel) {
                parent.email = parcel.readString();
                if (parent.email != null) {
                    parent.email = parent.email.intern();
                }
            }

            @Override
            public void writeToParcel(SupportInfo parent, Parcel parcel) {
                parcel.writeString(parent.email);
            }
        });
        fields_map.put("phone", new JacksonJsoner.FieldInfo<SupportInfo,String>() {
            @Override
            public void copyField(SupportInfo dstParent, SupportInfo srcParent) {
                dstParent.phone = srcParent.phone;
            }

            @Override
            public void parseJsonField(SupportInfo parent, JsonParser jp, JsonNode jn) throws IOException {
                // Same null-guarded intern as email.
                parent.phone = jp.getValueAsString();
                if (parent.phone != null) {
                    parent.phone = parent.phone.intern();
                }
            }

            @Override
            public void readFromParcel(SupportInfo parent, Parcel parcel) {
                // Null-guarded intern, mirroring the JSON path.
                parent.phone = parcel.readString();
                if (parent.phone != null) {
                    parent.phone = parent.phone.intern();
                }
            }

            @Override
            public void writeToParcel(SupportInfo parent, Parcel parcel) {
                parcel.writeString(parent.phone);
            }
        });
        fields_map.put("site", new JacksonJsoner.FieldInfo<SupportInfo,String>() {
            @Override
            public void copyField(SupportInfo dstParent, SupportInfo srcParent) {
                dstParent.site = srcParent.site;
            }

            @Override
            public void parseJsonField(SupportInfo parent, JsonParser jp, JsonNode jn) throws IOException {
                // Same string pattern as the other two fields.
                parent.site = jp.getValueAsString();
                if (parent.site != null) {
                    parent.site = parent.site.intern();
                }
            }

            @Override
            public void readFromParcel(SupportInfo parent, Parcel parcel) {
                // Must stay a string read to pair with writeString below.
                parent.site = parcel.readString();
                if (parent.site != null) {
                    parent.site = parent.site.intern();
                }
            }

            @Override
            public void writeToParcel(SupportInfo parent, Parcel parcel) {
                parcel.writeString(parent.site);
            }
        });
    }
}

/*
 * Tells the mapping layer how to create SupportInfoState objects and how to copy, parse from JSON
 * and move each of its four fields through a Parcel. fill puts one handler per JSON key, each
 * matching its field name, into the caller's map. Three fields are booleans, written to the parcel
 * as one byte, 1 for true and 0 for false, and read back as true only for 1. phone is a string
 * interned after each read unless null. getObject and newArray supply the empty instances and
 * arrays to fill.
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
import ru.valvonex.models.screen.state.SupportInfoState;

public final class SupportInfoStateObjectMap extends ObjectMap<String,IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Returns the same constant on every call, distinct from the other maps in this package.
        return -485789811;
    }

    @Override
    public  <T> T getObject(Class<T> objectType) {
        // objectType is ignored and a new, empty SupportInfoState is always returned.
        return (T) new SupportInfoState();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Creates a SupportInfoState[]; a negative size throws NegativeArraySizeException.
        return (T[]) new SupportInfoState[size];
    }

    @Override
    public void fill(Map fields_map) {
        fields_map.put("canDial", new JacksonJsoner.FieldInfoBoolean<SupportInfoState>() {
            @Override
            public void copyField(SupportInfoState dstParent, SupportInfoState srcParent) {
                // Primitive boolean, copied by value.
                dstParent.canDial = srcParent.canDial;
            }

            @Override
            public void parseJsonField(SupportInfoState parent, JsonParser jp, JsonNode jn) throws IOException {
                // readBoolean works from the parser's current token; the jn tree node is unused.
                parent.canDial = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SupportInfoState parent, Parcel parcel) {
                // This handler reads the byte back, and writeToParcel writes it. Both must use a
                // single byte, or the fields after this one are misread.
                parent.canDial = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(SupportInfoState parent, Parcel parcel) {
                parcel.writeByte((byte)(parent.canDial ? 1 : 0));
            }
        });
        fields_map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<SupportInfoState>() {
            @Override
            public void copyField(SupportInfoState dstParent, SupportInfoState srcParent) {
                dstParent.isLoading = srcParent.isLoading;
            }
        
            @Override
            public void parseJsonField(SupportInfoState parent, JsonParser jp, JsonNode jn) throws IOException {
                // Same parsing as canDial.
                parent.isLoading = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SupportInfoState parent, Parcel parcel) {
                // Only a byte of exactly 1 gives true, so any other value read back is false.
                parent.isLoading = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(SupportInfoState parent, Parcel parcel) {
                // Writes one byte, 1 or 0, to match the single readByte in readFromParcel.
                parcel.writeByte((byte)(parent.isLoading ? 1 : 0));
            }
        });
        fields_map.put("isVisible", new JacksonJsoner.FieldInfoBoolean<SupportInfoState>() {
            @Override
            public void copyField(SupportInfoState dstParent, SupportInfoState srcParent) {
                dstParent.isVisible = srcParent.isVisible;
            }
        
            @Override
            public void parseJsonField(SupportInfoState parent, JsonParser jp, JsonNode jn) throws IOException {
                parent.isVisible = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SupportInfoState parent, Parcel parcel) {
                // Same one-byte decoding as isLoading: 1 is true, everything else false.
                parent.isVisible = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(SupportInfoState parent, Parcel parcel) {
                parcel.writeByte((byte)(parent.isVisible ? 1 : 0));
            }
        });
        fields_map.put("phone", new JacksonJsoner.FieldInfo<SupportInfoState,String>() {
            @Override
            public void copyField(SupportInfoState dstParent, SupportInfoState srcParent) {
                dstParent.phone = srcParent.phone;
            }

            @Override
            public void parseJsonField(SupportInfoState parent, JsonParser jp, JsonNode jn) throws IOException {
                // A JSON null gives null here, so intern is only reached for real strings.
                parent.phone = jp.getValueAsString();
                if (parent.phone != null) {
                    parent.phone = parent.phone.intern();
                }
            }

            @Override
            public void readFromParcel(SupportInfoState parent, Parcel parcel) {
                // Null-guarded intern, mirroring parseJsonField; must stay a string read to pair
                // with writeString.
                parent.phone = parcel.readString();
                if (parent.phone != null) {
                    parent.phone = parent.phone.intern();
                }
            }

            @Override
            public void writeToParcel(SupportInfoState parent, Parcel parcel) {
                parcel.writeString(parent.phone);
            }
        });
    }
}

/*
 * Defines how CreatorItemState objects are created, copied, parsed from JSON and stored in a
 * Parcel, using camel-case keys that match the Java field names. Four string fields are interned
 * on both read paths, two int fields go through FieldInfoInt handlers, and the actor flag goes
 * through a FieldInfoBoolean handler that encodes it as one byte. In each handler, writeToParcel
 * and readFromParcel form a pair; changing the encoding of one without the other breaks round
 * trips for that field. CreatorsState holds an array of these objects.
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
import ru.valvonex.models.screen.state.CreatorItemState;

public final class CreatorItemStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Always builds a new CreatorItemState, whatever restInterface names. A wrong T fails as a
     * ClassCastException where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getObject(Class<T> restInterface) {
        return (T) (new CreatorItemState());
    }

    /**
     * Array slots start as null; size 0 gives an empty array, and a negative size throws
     * NegativeArraySizeException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) (new CreatorItemState[size]);
    }

    @Override
    public void fill(Map<String, IFieldInfo> v) {
        // Keys here are camel case and equal the field names, so "firstName" sets firstName.
        v.put("firstName", new JacksonJsoner.FieldInfo<CreatorItemState, String>() {
            @Override
            public void copyField(CreatorItemState object, CreatorItemState objectFrom) {
                object.firstName = objectFrom.firstName;
            }

            @Override
            public void parseJsonField(CreatorItemState object, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                // Interning lets repeated first names across many items share one String. The null
                // check is needed because getValueAsString yields null for a JSON null.
                if (value != null) value = value.intern();
                object.firstName = value;
            }

            @Override
            public void readFromParcel(CreatorItemState object, Parcel parcel) {
                String value = parcel.readString();
                if (value != null) value = value.intern();
                object.firstName = value;
            }

            @Override
            public void writeToParcel(CreatorItemState object, Parcel parcel) {
                parcel.writeString(object.firstName);
            }
        });
        v.put("imageUrl", new JacksonJsoner.FieldInfo<CreatorItemState, String>() {
            @Override
            public void copyField(CreatorItemState object, CreatorItemState objectFrom) {
                object.imageUrl = objectFrom.imageUrl;
            }

            @Override
            public void parseJsonField(CreatorItemState object, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                if (value != null) value = value.intern();
                object.imageUrl = value;
            }

            @Override
            public void readFromParcel(CreatorItemState object, Parcel parcel) {
                // Reading from the Parcel applies the same intern step as JSON parsing, so equal
                // image URLs share an instance whichever path loaded them.
                String value = parcel.readString();
                if (value != null) value = value.intern();
                object.imageUrl = value;
            }

            @Override
            public void writeToParcel(CreatorItemState object, Parcel parcel) {
                parcel.writeString(object.imageUrl);
            }
        });
        // The flag is parsed with JacksonJsoner.readBoolean, while the Parcel stores it as a
        // single byte.
        v.put("isActor", new JacksonJsoner.FieldInfoBoolean<CreatorItemState>() {
            @Override
            public void copyField(CreatorItemState object, CreatorItemState objectFrom) {
                object.isActor = objectFrom.isActor;
            }

            @Override
            public void parseJsonField(CreatorItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.isActor = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(CreatorItemState object, Parcel parcel) {
                // Any byte other than 1 reads as false: 0 gives false, and 2 also gives false.
                // Only the 1 written for true restores true.
                object.isActor = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(CreatorItemState object, Parcel parcel) {
                // Writes 1 for true and 0 for false, which are the two values readFromParcel
                // distinguishes.
                parcel.writeByte(object.isActor ? (byte) 1 : (byte) 0);
            }
        });
        v.put("lastName", new JacksonJsoner.FieldInfo<CreatorItemState, String>() {
            @Override
            public void copyField(CreatorItemState object, CreatorItemState objectFrom) {
                object.lastName = objectFrom.lastName;
            }

            @Override
            public void parseJsonField(CreatorItemState object, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                if (value != null) value = value.intern();
                object.lastName = value;
            }

            @Override
            public void readFromParcel(CreatorItemState object, Parcel parcel) {
                String value = parcel.readString();
                if (value != null) value = value.intern();
                object.lastName = value;
            }

            @Override
            public void writeToParcel(CreatorItemState object, Parcel parcel) {
                parcel.writeString(object.lastName);
            }
        });
        // role is handled like the name fields: copyField copies the reference, both read paths
        // intern it, and it is written as a plain string.
        v.put("role", new JacksonJsoner.FieldInfo<CreatorItemState, String>() {
            @Override
            public void copyField(CreatorItemState object, CreatorItemState objectFrom) {
                object.role = objectFrom.role;
            }

            @Override
            public void parseJsonField(CreatorItemState object, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                if (value != null) value = value.intern();
                object.role = value;
            }

            @Override
            public void readFromParcel(CreatorItemState object, Parcel parcel) {
                String value = parcel.readString();
                if (value != null) value = value.intern();
                object.role = value;
            }

            @Override
            public void writeToParcel(CreatorItemState object, Parcel parcel) {
                parcel.writeString(object.role);
            }
        });
        // uniqueId is a primitive int, so readInt converts the JSON value and there is no null
        // state to carry across copies or parcels.
        v.put("uniqueId", new JacksonJsoner.FieldInfoInt<CreatorItemState>() {
            @Override
            public void copyField(CreatorItemState object, CreatorItemState objectFrom) {
                object.uniqueId = objectFrom.uniqueId;
            }

            @Override
            public void parseJsonField(CreatorItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.uniqueId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CreatorItemState object, Parcel parcel) {
                object.uniqueId = parcel.readInt();
            }

            @Override
            public void writeToParcel(CreatorItemState object, Parcel parcel) {
                parcel.writeInt(object.uniqueId);
            }
        });
        // videoCount uses the same int handling, and copyField copies the number, so later changes
        // to one object never affect the other.
        v.put("videoCount", new JacksonJsoner.FieldInfoInt<CreatorItemState>() {
            @Override
            public void copyField(CreatorItemState object, CreatorItemState objectFrom) {
                object.videoCount = objectFrom.videoCount;
            }

            @Override
            public void parseJsonField(CreatorItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.videoCount = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CreatorItemState object, Parcel parcel) {
                object.videoCount = parcel.readInt();
            }

            @Override
            public void writeToParcel(CreatorItemState object, Parcel parcel) {
                parcel.writeInt(object.videoCount);
            }
        });
    }

    /**
     * Returns a fixed constant that nothing here computes or compares.
     */
    @Override
    public int getBaseCount() {
        return 359961736;
    }

}

/*
 * Maps the JSON keys of AgeCategoryState to handlers for one String value and two boolean flags. A
 * generic mapper can create instances and arrays, then copy, parse or parcel each field by key.
 * The string is interned after JSON parsing and after Parcel reads, and the booleans travel
 * through the Parcel as one byte each.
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
import ru.valvonex.models.screen.state.AgeCategoryState;

public final class AgeCategoryStateObjectMap extends ObjectMap<String,IFieldInfo> {

    /**
     * The objectClass argument is unused; every call yields a new AgeCategoryState through an
     * unchecked cast.
     */
    @Override
    public <T> T getObject(Class<T> objectClass) {
        return (T) new AgeCategoryState();
    }

    /**
     * Returns an AgeCategoryState array with every slot null; a negative length throws
     * NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int length) {
        return (T[]) new AgeCategoryState[length];
    }

    @Override
    public void fill(Map map) {
        map.put("ageRestrictionValue", new JacksonJsoner.FieldInfo<AgeCategoryState,String>() {

            @Override
            public void copyField(AgeCategoryState destinationObject, AgeCategoryState source) {
                destinationObject.ageRestrictionValue = source.ageRestrictionValue;
            }

            @Override
            public void parseJsonField(AgeCategoryState object, JsonParser jp, JsonNode node) throws IOException {
                // Jackson's getValueAsString gives null for a JSON null or for the start of an
                // object or array, so the field may end up null. The check below keeps intern from
                // being called on null, which would throw NullPointerException.
                object.ageRestrictionValue = jp.getValueAsString();
                if (object.ageRestrictionValue != null) {
                    // Interning makes equal strings share one instance, so two states parsed with
                    // the same text hold the same String object.
                    object.ageRestrictionValue = object.ageRestrictionValue.intern();
                }
            }

            @Override
            public void readFromParcel(AgeCategoryState object, Parcel out) {
                // The null check covers a null from readString the same way it covers a null from
                // JSON parsing.
                object.ageRestrictionValue = out.readString();
                if (object.ageRestrictionValue != null) {
                    object.ageRestrictionValue = object.ageRestrictionValue.intern();
                }
            }

            @Override
            public void writeToParcel(AgeCategoryState object, Parcel in) {
                in.writeString(object.ageRestrictionValue);
            }
        });
        map.put("isAgeRestrictionEditable", new JacksonJsoner.FieldInfoBoolean<AgeCategoryState>() {

            @Override
            public void copyField(AgeCategoryState destinationObject, AgeCategoryState source) {
                destinationObject.isAgeRestrictionEditable = source.isAgeRestrictionEditable;
            }

            @Override
            public void parseJsonField(AgeCategoryState object, JsonParser jp, JsonNode node) throws IOException {
                object.isAgeRestrictionEditable = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(AgeCategoryState object, Parcel out) {
                // Only a byte of exactly 1 reads back as true; writeToParcel below writes 1 or 0,
                // so a round trip keeps the flag.
                object.isAgeRestrictionEditable = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(AgeCategoryState object, Parcel in) {
                in.writeByte(object.isAgeRestrictionEditable ? (byte) 1 : 0);
            }
        });
        map.put("isAgeRestrictionVisible", new JacksonJsoner.FieldInfoBoolean<AgeCategoryState>() {

            @Override
            public void copyField(AgeCategoryState destinationObject, AgeCategoryState source) {
                destinationObject.isAgeRestrictionVisible = source.isAgeRestrictionVisible;
            }

            @Override
            public void parseJsonField(AgeCategoryState object, JsonParser jp, JsonNode node) throws IOException {
                object.isAgeRestrictionVisible = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(AgeCategoryState object, Parcel out) {
                object.isAgeRestrictionVisible = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(AgeCategoryState object, Parcel in) {
                in.writeByte(object.isAgeRestrictionVisible ? (byte) 1 : 0);
            }
        });
    }

    /**
     * A fixed value, not derived from the fields registered in fill.
     */
    @Override
    public int getBaseCount() {
        return -1133108059;
    }
}

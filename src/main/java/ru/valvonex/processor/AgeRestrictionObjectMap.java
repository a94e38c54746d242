/*
 * Maps the JSON keys "id" and "title" of AgeRestriction to handlers that copy, parse and parcel
 * each field. A generic mapper uses them after creating instances and arrays through getObject and
 * newArray. The key "id" fills the Java field ageRestrictionId, so key and field name differ.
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
import ru.valvonex.models.profile.AgeRestriction;

public final class AgeRestrictionObjectMap extends ObjectMap<String,IFieldInfo> {

    /**
     * Returns a new AgeRestriction regardless of objectClass, through an unchecked cast.
     */
    @Override
    public <T> T getObject(Class<T> objectClass) {
        return (T) new AgeRestriction();
    }

    @Override
    public <T> T[] newArray(int length) {
        return (T[]) new AgeRestriction[length];
    }

    @Override
    public void fill(Map map) {
        map.put("id", new JacksonJsoner.FieldInfoInt<AgeRestriction>() {

            @Override
            public void copyField(AgeRestriction destinationObject, AgeRestriction source) {
                destinationObject.ageRestrictionId = source.ageRestrictionId;
            }

            @Override
            public void parseJsonField(AgeRestriction object, JsonParser jp, JsonNode node) throws IOException {
                object.ageRestrictionId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(AgeRestriction object, Parcel out) {
                // The id travels as one int, matching writeInt in writeToParcel, so an id of 3
                // written is read back as 3.
                object.ageRestrictionId = out.readInt();
            }

            @Override
            public void writeToParcel(AgeRestriction object, Parcel in) {
                in.writeInt(object.ageRestrictionId);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<AgeRestriction,String>() {

            @Override
            public void copyField(AgeRestriction destinationObject, AgeRestriction source) {
                destinationObject.title = source.title;
            }

            @Override
            public void parseJsonField(AgeRestriction object, JsonParser jp, JsonNode node) throws IOException {
                // The title may be null after this call when the JSON value is null or not a
                // scalar, so interning waits for the null check.
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void readFromParcel(AgeRestriction object, Parcel out) {
                object.title = out.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void writeToParcel(AgeRestriction object, Parcel in) {
                in.writeString(object.title);
            }
        });
    }

    /**
     * A constant that does not depend on the two fields above.
     */
    @Override
    public int getBaseCount() {
        return -1513615276;
    }
}

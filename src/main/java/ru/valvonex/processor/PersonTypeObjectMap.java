/*
 * Defines handlers for the two keys of PersonType: "id", stored in personTypeId, and "title". Each
 * handler copies, parses from JSON and reads or writes its field on a Parcel, and getObject and
 * newArray create PersonType objects and arrays.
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
import ru.valvonex.models.content.PersonType;

public final class PersonTypeObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        // Always a new PersonType; clazz is ignored.
        return (T) new PersonType();
    }

    @Override
    public <T> T[] newArray(int i) {
        return (T[]) new PersonType[i];
    }

    @Override
    public int getBaseCount() {
        // Fixed constant, unused here.
        return -1513615276;
    }

    @Override
    public void fill(Map _objectMap) {
        // The JSON key "id" is stored in personTypeId; as a primitive int it can never be null.
        _objectMap.put("id", new JacksonJsoner.FieldInfoInt<PersonType>() {
            @Override
            public void copyField(PersonType dst, PersonType src) {
                dst.personTypeId = src.personTypeId;
            }

            @Override
            public void parseJsonField(PersonType object, JsonParser jp, JsonNode node) throws IOException {
                object.personTypeId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PersonType object, Parcel in) {
                // readInt must stay paired with the writeInt below for the Parcel round trip to
                // hold.
                object.personTypeId = in.readInt();
            }

            @Override
            public void writeToParcel(PersonType object, Parcel out) {
                out.writeInt(object.personTypeId);
            }
        });
        _objectMap.put("title", new JacksonJsoner.FieldInfo<PersonType, String>() {
            @Override
            public void copyField(PersonType dst, PersonType src) {
                dst.title = src.title;
            }

            @Override
            public void parseJsonField(PersonType object, JsonParser jp, JsonNode node) throws IOException {
                // A JSON null leaves title null; otherwise the interned instance replaces the raw
                // string, so records sharing a type title share one String.
                final String title = jp.getValueAsString();
                object.title = title;
                if (title != null) {
                    object.title = title.intern();
                }
            }

            @Override
            public void readFromParcel(PersonType object, Parcel in) {
                final String title = in.readString();
                object.title = title;
                if (title != null) {
                    object.title = title.intern();
                }
            }

            @Override
            public void writeToParcel(PersonType object, Parcel out) {
                out.writeString(object.title);
            }
        });
    }
}

/*
 * Maps LoginJoin, which has a string external and an enum type of class LoginJoinType. fill
 * registers one handler per JSON name. The string handler interns non-null values. The enum
 * handler converts the JSON token into a constant through JacksonJsoner.lookupEnumToken and uses
 * Serializer helpers for the parcel, so Serializer, not this class, decides the enum's parcel
 * form.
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
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.user.LoginJoin;
import ru.valvonex.models.user.LoginJoinType;

public final class LoginJoinObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // This always returns a new LoginJoin; clazz is not read.
        return (T) new LoginJoin();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new LoginJoin[size];
    }

    @Override
    public int getBaseCount() {
        return 1365914742;
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        map.put("external", new JacksonJsoner.FieldInfo<LoginJoin, String>() {
            @Override
            public void copyField(LoginJoin object, LoginJoin another) {
                object.external = another.external;
            }

            @Override
            public void parseJsonField(LoginJoin object, JsonParser parser, JsonNode node) throws IOException {
                object.external = parser.getValueAsString();
                // Null is left as is, because intern cannot be called on it.
                if (object.external != null) {
                    object.external = object.external.intern();
                }
            }

            @Override
            public void readFromParcel(LoginJoin object, Parcel parcel) {
                object.external = parcel.readString();
                if (object.external != null) {
                    object.external = object.external.intern();
                }
            }

            @Override
            public void writeToParcel(LoginJoin object, Parcel parcel) {
                parcel.writeString(object.external);
            }
        });
        // This handler declares LoginJoinType as its value type, unlike the String handlers in
        // this map.
        map.put("type", new JacksonJsoner.FieldInfo<LoginJoin, LoginJoinType>() {
            @Override
            public void copyField(LoginJoin object, LoginJoin another) {
                // Enum constants are single instances, so copying the reference copies the value.
                object.type = another.type;
            }

            @Override
            public void parseJsonField(LoginJoin object, JsonParser parser, JsonNode node) throws IOException {
                // The token text, which may be null, is passed with the enum class to
                // lookupEnumToken. That method decides the result for text that matches no
                // constant.
                object.type = JacksonJsoner.lookupEnumToken(parser.getValueAsString(), LoginJoinType.class);
            }

            @Override
            public void readFromParcel(LoginJoin object, Parcel parcel) {
                // This read must stay paired with Serializer.writeEnum below, because the enum's
                // parcel encoding lives in Serializer.
                object.type = Serializer.readEnum(parcel, LoginJoinType.class);
            }

            @Override
            public void writeToParcel(LoginJoin object, Parcel parcel) {
                Serializer.writeEnum(parcel, object.type);
            }
        });
    }
}

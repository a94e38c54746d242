/*
 * Lets the mapping layer create, copy, parse and parcel a LoginCodeConfirmationResult, whose only
 * mapped field is device. fill registers one handler under the JSON name device. That handler
 * moves the value between objects, JSON and a parcel, interning it whenever it is non-null.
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
import ru.valvonex.models.loginbycode.LoginCodeConfirmationResult;

public final class LoginCodeConfirmationResultObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // The clazz argument is ignored and a new LoginCodeConfirmationResult is always returned.
        // The unchecked cast fails only where a caller assigns the result to an incompatible T.
        return (T) new LoginCodeConfirmationResult();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new LoginCodeConfirmationResult[size];
    }

    @Override
    public int getBaseCount() {
        // This is a class-specific constant, returned as is.
        return 1195259493;
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        map.put("device", new JacksonJsoner.FieldInfo<LoginCodeConfirmationResult, String>() {
            @Override
            public void copyField(LoginCodeConfirmationResult object, LoginCodeConfirmationResult another) {
                object.device = another.device;
            }

            @Override
            public void parseJsonField(LoginCodeConfirmationResult object, JsonParser parser, JsonNode node)
                    throws IOException {
                // A JSON null, object or array gives null here, and the interning below is then
                // skipped.
                object.device = parser.getValueAsString();
                if (object.device != null) {
                    object.device = object.device.intern();
                }
            }

            @Override
            public void readFromParcel(LoginCodeConfirmationResult object, Parcel parcel) {
                object.device = parcel.readString();
                // The value is interned just like one parsed from JSON, so both sources store it
                // the same way.
                if (object.device != null) {
                    object.device = object.device.intern();
                }
            }

            @Override
            public void writeToParcel(LoginCodeConfirmationResult object, Parcel parcel) {
                parcel.writeString(object.device);
            }
        });
    }
}

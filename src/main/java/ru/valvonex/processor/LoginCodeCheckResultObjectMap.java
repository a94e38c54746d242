/*
 * Creates, copies, parses and parcels a LoginCodeCheckResult, using one handler per mapped field.
 * fill registers three handlers, keyed by the JSON names device, grecaptcha and session. Each
 * handler works only on its own field: it copies it between two objects, parses it from the
 * current JSON token, and reads or writes it through a Parcel. getObject and newArray supply the
 * instances and typed arrays the mapping layer fills. Strings from JSON or a parcel are interned
 * before they are stored.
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
import ru.valvonex.models.loginbycode.LoginCodeCheckResult;

public final class LoginCodeCheckResultObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // The clazz argument is never read, so this always returns a new LoginCodeCheckResult.
        // Because the cast is unchecked, a mismatched T fails only where the caller uses the
        // result.
        return (T) new LoginCodeCheckResult();
    }

    @Override
    public <T> T[] newArray(int size) {
        // The array's runtime component type is LoginCodeCheckResult, so the T[] cast holds only
        // when T is that type or a supertype of it. A negative size throws
        // NegativeArraySizeException.
        return (T[]) new LoginCodeCheckResult[size];
    }

    @Override
    public int getBaseCount() {
        // This is a fixed value for this class, returned unchanged on every call.
        return -245865169;
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        // Keys are the JSON field names. A second put with the same key would replace the earlier
        // handler, so each name is registered once.
        map.put("device", new JacksonJsoner.FieldInfo<LoginCodeCheckResult, String>() {
            @Override
            public void copyField(LoginCodeCheckResult object, LoginCodeCheckResult another) {
                // Only the reference is copied. Strings are immutable, so the two objects cannot
                // affect each other through it.
                object.device = another.device;
            }

            @Override
            public void parseJsonField(LoginCodeCheckResult object, JsonParser parser, JsonNode node)
                    throws IOException {
                // getValueAsString returns the text of a string token and a text form of other
                // scalars. It returns null for JSON null, objects and arrays.
                object.device = parser.getValueAsString();
                // The null check prevents a NullPointerException from intern. Interning makes
                // equal device values share one String instance.
                if (object.device != null) {
                    object.device = object.device.intern();
                }
            }

            @Override
            public void readFromParcel(LoginCodeCheckResult object, Parcel parcel) {
                // readString is the counterpart of the writeString below, and the value is
                // interned just as on the JSON path.
                object.device = parcel.readString();
                if (object.device != null) {
                    object.device = object.device.intern();
                }
            }

            @Override
            public void writeToParcel(LoginCodeCheckResult object, Parcel parcel) {
                // A null device is passed straight to writeString, and Parcel decides how it is
                // encoded.
                parcel.writeString(object.device);
            }
        });
        // Follows the device pattern: reference copy, interned string from JSON or parcel, and
        // plain writeString out.
        map.put("grecaptcha", new JacksonJsoner.FieldInfo<LoginCodeCheckResult, String>() {
            @Override
            public void copyField(LoginCodeCheckResult object, LoginCodeCheckResult another) {
                object.grecaptcha = another.grecaptcha;
            }

            @Override
            public void parseJsonField(LoginCodeCheckResult object, JsonParser parser, JsonNode node)
                    throws IOException {
                object.grecaptcha = parser.getValueAsString();
                if (object.grecaptcha != null) {
                    object.grecaptcha = object.grecaptcha.intern();
                }
            }

            @Override
            public void readFromParcel(LoginCodeCheckResult object, Parcel parcel) {
                object.grecaptcha = parcel.readString();
                if (object.grecaptcha != null) {
                    object.grecaptcha = object.grecaptcha.intern();
                }
            }

            @Override
            public void writeToParcel(LoginCodeCheckResult object, Parcel parcel) {
                parcel.writeString(object.grecaptcha);
            }
        });
        map.put("session", new JacksonJsoner.FieldInfo<LoginCodeCheckResult, String>() {
            @Override
            public void copyField(LoginCodeCheckResult object, LoginCodeCheckResult another) {
                object.session = another.session;
            }

            @Override
            public void parseJsonField(LoginCodeCheckResult object, JsonParser parser, JsonNode node)
                    throws IOException {
                object.session = parser.getValueAsString();
                if (object.session != null) {
                    object.session = object.session.intern();
                }
            }

            @Override
            public void readFromParcel(LoginCodeCheckResult object, Parcel parcel) {
                object.session = parcel.readString();
                if (object.session != null) {
                    object.session = object.session.intern();
                }
            }

            @Override
            public void writeToParcel(LoginCodeCheckResult object, Parcel parcel) {
                parcel.writeString(object.session);
            }
        });
    }
}

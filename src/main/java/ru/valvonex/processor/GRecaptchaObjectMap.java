/*
 * Creates GRecaptcha objects and registers one String handler, keyed "grecaptcha", for the field
 * of the same name. JSON reads and Parcel reads keep null as null and intern other values. The
 * Parcel write emits the string unchanged.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.GRecaptcha;

public final class GRecaptchaObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return 1195259493;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // The clazz argument is unused; each call returns a new GRecaptcha.
        return (T) new GRecaptcha();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[]) new GRecaptcha[size];
    }

    @Override
    public void fill(Map map) {
        map.put("grecaptcha", new JacksonJsoner.FieldInfo<GRecaptcha, java.lang.String>() {
            @Override
            public void copyField(GRecaptcha to, GRecaptcha from) {
                to.grecaptcha = from.grecaptcha;
            }

            @Override
            public void parseJsonField(GRecaptcha object, JsonParser parser, JsonNode node) throws IOException {
                // A null value is stored directly, and a non-null one is swapped for its interned
                // copy, since intern on null would throw.
                String value = parser.getValueAsString();
                object.grecaptcha = value;
                if (value != null) {
                    object.grecaptcha = value.intern();
                }
            }

            @Override
            public void readFromParcel(GRecaptcha object, ru.valvonex.mapping.Parcel parcel) {
                // Mirrors the JSON path, so a string written by writeToParcel comes back interned
                // and a null comes back as null.
                String value = parcel.readString();
                object.grecaptcha = value;
                if (value != null) {
                    object.grecaptcha = value.intern();
                }
            }

            @Override
            public void writeToParcel(GRecaptcha object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(object.grecaptcha);
            }
        });
    }
}

/*
 * Registers one handler, under the key "value", for the ContentQuality[] field values of
 * ContentQualityArray. JSON input is read as an array of ContentQuality enum constants. Copying
 * and Parcel transfer go through the Copier and Serializer array helpers, given
 * ContentQuality.class.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.ContentQualityArray;
import ru.valvonex.models.format.ContentQuality;

public final class ContentQualityArrayObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public final int getBaseCount() {
        return 13062328;
    }

    @Override
    public final <T> T getObject(Class<T> clazz) {
        // clazz is not consulted; each call yields a fresh ContentQualityArray.
        return (T)new ContentQualityArray();
    }

    @Override
    public final <T> T[] newArray(int length) {
        return (T[])new ContentQualityArray[length];
    }

    @Override
    public final void fill(Map<String, IFieldInfo> map) {
        // The key is the singular "value", but the field is values; every operation in this
        // handler works on values.
        map.put("value", new JacksonJsoner.FieldInfo<ContentQualityArray, ContentQuality[]>() {
            @Override
            public final void copyField(ContentQualityArray to, ContentQualityArray from) {
                to.values = Copier.copyArray(from.values, ContentQuality.class);
            }
            @Override
            public final void parseJsonField(ContentQualityArray element,
                                             JsonParser jp, JsonNode root) throws IOException {
                // ContentQuality.class is passed to each helper because the handler's
                // ContentQuality[] type argument is erased at runtime.
                element.values = JacksonJsoner.readEnumArray(jp, ContentQuality.class);
            }
            @Override
            public final void readFromParcel(ContentQualityArray element, Parcel out) {
                element.values = Serializer.readArray(out, ContentQuality.class);
            }
            @Override
            public final void writeToParcel(ContentQualityArray element, Parcel in) {
                Serializer.writeArray(in, element.values, ContentQuality.class);
            }
        });
    }
}

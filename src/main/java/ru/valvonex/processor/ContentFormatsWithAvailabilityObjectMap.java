/*
 * Tells the mapping layer how to build and fill ContentFormatsWithAvailability objects. getObject
 * and newArray create instances and arrays, and fill registers one field handler under each of the
 * keys "available", "quality" and "restricted". Each handler bundles four operations on its field:
 * copying it between two instances, setting it from the current JSON value, reading it from a
 * Parcel and writing it to one. The read and write halves of every handler must consume and
 * produce the same data. The two string fields are interned whenever they are set from JSON or a
 * Parcel.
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
import ru.valvonex.models.content.VideoFull.ContentFormatsWithAvailability;

public final class ContentFormatsWithAvailabilityObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public final int getBaseCount() {
        return -869526754;
    }

    @Override
    public final <T> T getObject(Class<T> clazz) {
        // The clazz argument is ignored, so every call returns a new
        // ContentFormatsWithAvailability. The cast to T is unchecked, so a caller expecting
        // another type fails with ClassCastException where it uses the result.
        return (T)new ContentFormatsWithAvailability();
    }

    @Override
    public final <T> T[] newArray(int length) {
        // The array's runtime element type is always ContentFormatsWithAvailability. A length of 0
        // gives an empty array, and a negative length throws NegativeArraySizeException.
        return (T[])new ContentFormatsWithAvailability[length];
    }

    @Override
    public final void fill(Map<String, IFieldInfo> map) {
        // available is a boxed Boolean, so it goes through the Copier, JacksonJsoner and
        // Serializer object helpers with Boolean.class. It does not use the single-byte encoding
        // that the primitive boolean fields use.
        map.put("available", new JacksonJsoner.FieldInfo<ContentFormatsWithAvailability, Boolean>() {
            @Override
            public final void copyField(ContentFormatsWithAvailability to, ContentFormatsWithAvailability from) {
                to.available = Copier.copyObject(from.available, Boolean.class);
            }
            @Override
            public final void parseJsonField(ContentFormatsWithAvailability element,
                                             JsonParser jp, JsonNode root) throws IOException {
                element.available = JacksonJsoner.readObject(jp, root, Boolean.class);
            }
            @Override
            public final void readFromParcel(ContentFormatsWithAvailability element, Parcel out) {
                // This reads the value from the parcel into the element,
                // and writeToParcel below does the writing. The two must stay paired so later
                // fields in the parcel stay aligned.
                element.available = Serializer.readObject(out, Boolean.class);
            }
            @Override
            public final void writeToParcel(ContentFormatsWithAvailability element, Parcel in) {
                Serializer.writeObject(in, element.available, Boolean.class);
            }
        });
        map.put("quality", new JacksonJsoner.FieldInfo<ContentFormatsWithAvailability, String>() {
            @Override
            public final void copyField(ContentFormatsWithAvailability to, ContentFormatsWithAvailability from) {
                to.quality = from.quality;
            }
            @Override
            public final void parseJsonField(ContentFormatsWithAvailability element,
                                             JsonParser jp, JsonNode root) throws IOException {
                // getValueAsString gives null for a JSON null, and String.intern on null would
                // throw NullPointerException, hence the guard. Interning lets equal quality
                // strings share one pooled instance.
                element.quality = jp.getValueAsString();
                if (element.quality != null) {
                    element.quality = element.quality.intern();
                }
            }
            @Override
            public final void readFromParcel(ContentFormatsWithAvailability element, Parcel out) {
                // A string read from the Parcel is interned the same way as one parsed from JSON,
                // so both paths yield pooled instances.
                element.quality = out.readString();
                if (element.quality != null) {
                    element.quality = element.quality.intern();
                }
            }
            @Override
            public final void writeToParcel(ContentFormatsWithAvailability element, Parcel in) {
                in.writeString(element.quality);
            }
        });
        map.put("restricted", new JacksonJsoner.FieldInfo<ContentFormatsWithAvailability, String>() {
            @Override
            public final void copyField(ContentFormatsWithAvailability to, ContentFormatsWithAvailability from) {
                // Plain reference assignment is enough because String is immutable; both instances
                // then share the same string.
                to.restricted = from.restricted;
            }
            @Override
            public final void parseJsonField(ContentFormatsWithAvailability element,
                                             JsonParser jp, JsonNode root) throws IOException {
                element.restricted = jp.getValueAsString();
                if (element.restricted != null) {
                    element.restricted = element.restricted.intern();
                }
            }
            @Override
            public final void readFromParcel(ContentFormatsWithAvailability element, Parcel out) {
                element.restricted = out.readString();
                if (element.restricted != null) {
                    element.restricted = element.restricted.intern();
                }
            }
            @Override
            public final void writeToParcel(ContentFormatsWithAvailability element, Parcel in) {
                in.writeString(element.restricted);
            }
        });
    }
}

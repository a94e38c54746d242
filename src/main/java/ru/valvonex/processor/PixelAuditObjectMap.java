/*
 * Maps the link, method, params and title fields of PixelAudit to JSON keys and to parcel reads
 * and writes. fill puts one handler per key into the caller's map, and getObject and newArray
 * supply the instances and arrays those handlers work on. The three string fields are interned
 * after each read. params is an array of AuditParams that goes through Copier for copies,
 * JacksonJsoner.readCollection for JSON and Serializer for parcels, and each of these is given
 * AuditParams.class as the element type.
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
import ru.valvonex.models.content.AuditParams;
import ru.valvonex.models.content.PixelAudit;

public final class PixelAuditObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Ignores the class argument and always returns a new PixelAudit. The unchecked cast leaves
     * any type mismatch to surface in the caller.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> type) {
        return (T) new PixelAudit();
    }

    /**
     * Returns a PixelAudit array of the given size cast to T[]. A negative size throws
     * NegativeArraySizeException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(final int size) {
        return (T[]) new PixelAudit[size];
    }

    @Override
    public void fill(final Map map) {
        map.put("link", new JacksonJsoner.FieldInfo<PixelAudit, String>() {
            @Override
            public void copyField(final PixelAudit to, final PixelAudit from) {
                // The link string is immutable, so sharing the reference is enough for a copy.
                to.link = from.link;
            }

            @Override
            public void parseJsonField(final PixelAudit object, final JsonParser jp, JsonNode node) throws IOException {
                // A JSON null leaves link null, and a number or boolean arrives as its text. The
                // null check keeps intern from being called on null.
                object.link = jp.getValueAsString();
                if (object.link != null) object.link = object.link.intern();
            }

            @Override
            public void readFromParcel(final PixelAudit object, final Parcel parcel) {
                // Reads the string back from the parcel. The order must
                // match writeToParcel.
                object.link = parcel.readString();
                if (object.link != null) object.link = object.link.intern();
            }

            @Override
            public void writeToParcel(final PixelAudit object, final Parcel parcel) {
                parcel.writeString(object.link);
            }
        });
        map.put("method", new JacksonJsoner.FieldInfo<PixelAudit, String>() {
            @Override
            public void copyField(final PixelAudit to, final PixelAudit from) {
                to.method = from.method;
            }

            @Override
            public void parseJsonField(final PixelAudit object, final JsonParser jp, JsonNode node) throws IOException {
                // method follows the same rules as link: JSON null stays null, and non-null text
                // is interned.
                object.method = jp.getValueAsString();
                if (object.method != null) object.method = object.method.intern();
            }

            @Override
            public void readFromParcel(final PixelAudit object, final Parcel parcel) {
                object.method = parcel.readString();
                if (object.method != null) object.method = object.method.intern();
            }

            @Override
            public void writeToParcel(final PixelAudit object, final Parcel parcel) {
                parcel.writeString(object.method);
            }
        });
        map.put("params", new JacksonJsoner.FieldInfo<PixelAudit, AuditParams[]>() {
            @Override
            public void copyField(final PixelAudit to, final PixelAudit from) {
                // copyArray is given the element class so it can build an AuditParams array. The
                // target receives whatever copyArray returns, not the source's own field
                // reference.
                to.params = Copier.copyArray(from.params, AuditParams.class);
            }

            @Override
            public void parseJsonField(final PixelAudit object, final JsonParser jp, JsonNode node) throws IOException {
                // toArray(new AuditParams[0]) allocates an array of exactly the collection's size,
                // so an empty collection gives a zero-length array.
                object.params = JacksonJsoner.readCollection(jp, node, AuditParams.class).toArray(new AuditParams[0]);
            }

            @Override
            public void readFromParcel(final PixelAudit object, final Parcel parcel) {
                // The array is read with the element class. It must stay in step with the
                // writeArray call in writeToParcel.
                object.params = Serializer.readArray(parcel, AuditParams.class);
            }

            @Override
            public void writeToParcel(final PixelAudit object, final Parcel parcel) {
                // Writes the array with its element class. readFromParcel reads it back with the
                // same class.
                Serializer.writeArray(parcel, object.params, AuditParams.class);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<PixelAudit, String>() {
            @Override
            public void copyField(final PixelAudit to, final PixelAudit from) {
                to.title = from.title;
            }

            @Override
            public void parseJsonField(final PixelAudit object, final JsonParser jp, JsonNode node) throws IOException {
                // title is parsed and interned the same way as link and method.
                object.title = jp.getValueAsString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void readFromParcel(final PixelAudit object, final Parcel parcel) {
                object.title = parcel.readString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void writeToParcel(final PixelAudit object, final Parcel parcel) {
                parcel.writeString(object.title);
            }
        });
    }

    /**
     * Returns a fixed constant that this class does not use itself.
     */
    @Override
    public int getBaseCount() {
        return -1650538878;
    }
}

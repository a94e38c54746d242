/*
 * Registers, for a CategoryInfo, one field handler per JSON key, each of which copies that field
 * between two instances, parses it from JSON and reads or writes it in a Parcel. The handlers
 * reach the mapping layer through fill, which puts them into a caller-supplied map keyed by JSON
 * name, while getObject and newArray hand out fresh instances and arrays of the concrete type. The
 * JSON keys do not always match the field names: "branding" fills brandings and "id" fills
 * categoryId. Each readFromParcel must consume exactly what the matching writeToParcel produced,
 * in the same format.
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
import ru.valvonex.models.content.Branding;
import ru.valvonex.models.content.CategoryInfo;

public final class CategoryInfoObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Ignores cls and always builds a new CategoryInfo; because the cast is unchecked, a caller
     * expecting any other type gets a ClassCastException where the result is used.
     */
    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new CategoryInfo();
    }

    @Override
    public <T> T[] newArray(final int size) {
        // The array's runtime element type is CategoryInfo whatever T is, so storing any other
        // type in it throws ArrayStoreException.
        return (T[]) new CategoryInfo[size];
    }

    @Override
    public int getBaseCount() {
        return -102426876;
    }

    @Override
    public void fill(final Map map) {
        map.put("branding", new JacksonJsoner.FieldInfo<CategoryInfo, Branding[]>() {
            @Override
            public void copyField(final CategoryInfo object, final CategoryInfo from) {
                object.brandings = Copier.copyArray(from.brandings, Branding.class);
            }

            @Override
            public void parseJsonField(final CategoryInfo object, final JsonParser jp, final JsonNode node) throws IOException {
                // The collection read from JSON is turned into an array, and passing a zero-length
                // Branding array lets toArray allocate one of the collection's size with element
                // type Branding.
                object.brandings = JacksonJsoner.<Branding>readCollection(jp, node, Branding.class).toArray(new Branding[0]);
            }

            @Override
            public void readFromParcel(final CategoryInfo object, final Parcel parcel) {
                object.brandings = Serializer.readArray(parcel, Branding.class);
            }

            @Override
            public void writeToParcel(final CategoryInfo object, final Parcel parcel) {
                Serializer.writeArray(parcel, object.brandings, Branding.class);
            }
        });
        map.put("brandingForUse", new JacksonJsoner.FieldInfo<CategoryInfo, Branding>() {
            @Override
            public void copyField(final CategoryInfo object, final CategoryInfo from) {
                object.brandingForUse = Copier.copyObject(from.brandingForUse, Branding.class);
            }

            @Override
            public void parseJsonField(final CategoryInfo object, final JsonParser jp, final JsonNode node) throws IOException {
                object.brandingForUse = JacksonJsoner.readObject(jp, node, Branding.class);
            }

            @Override
            public void readFromParcel(final CategoryInfo object, final Parcel parcel) {
                object.brandingForUse = Serializer.readObject(parcel, Branding.class);
            }

            @Override
            public void writeToParcel(final CategoryInfo object, final Parcel parcel) {
                Serializer.writeObject(parcel, object.brandingForUse, Branding.class);
            }
        });
        map.put("id", new JacksonJsoner.FieldInfoInt<CategoryInfo>() {
            @Override
            public void copyField(final CategoryInfo object, final CategoryInfo from) {
                object.categoryId = from.categoryId;
            }

            @Override
            public void parseJsonField(final CategoryInfo object, final JsonParser jp, final JsonNode node) throws IOException {
                // The JSON key is "id" but the value lands in the int field categoryId.
                object.categoryId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(final CategoryInfo object, final Parcel parcel) {
                object.categoryId = parcel.readInt();
            }

            @Override
            public void writeToParcel(final CategoryInfo object, final Parcel parcel) {
                parcel.writeInt(object.categoryId);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<CategoryInfo, String>() {
            @Override
            public void copyField(final CategoryInfo object, final CategoryInfo from) {
                object.title = from.title;
            }

            @Override
            public void parseJsonField(final CategoryInfo object, final JsonParser jp, final JsonNode node) throws IOException {
                // getValueAsString yields null for a JSON null, and the check keeps intern from
                // throwing a NullPointerException; interning makes equal titles share one String
                // instance.
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void readFromParcel(final CategoryInfo object, final Parcel parcel) {
                // Applies the same null guard and interning as the JSON path, so titles from a
                // Parcel and titles from JSON are canonicalised alike.
                object.title = parcel.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void writeToParcel(final CategoryInfo object, final Parcel parcel) {
                parcel.writeString(object.title);
            }
        });
    }
}

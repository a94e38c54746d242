/*
 * Supplies the per-field handlers that copy a Category, parse it from JSON and write it to or read
 * it from a Parcel, keyed by JSON name in the map handed to fill. Genres travel as an array of
 * Genre objects through Copier, JacksonJsoner and Serializer. hru and title are Strings interned
 * after each read, and the JSON key "id" is stored in the int field categoryId. getObject and
 * newArray give fresh Category instances and arrays to the code that drives these handlers.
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
import ru.valvonex.models.content.Category;
import ru.valvonex.models.content.Genre;

public final class CategoryObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returns a new Category whatever cls is passed.
     */
    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new Category();
    }

    @Override
    public <T> T[] newArray(final int size) {
        return (T[]) new Category[size];
    }

    @Override
    public int getBaseCount() {
        return -351405754;
    }

    @Override
    public void fill(final Map map) {
        map.put("genres", new JacksonJsoner.FieldInfo<Category, Genre[]>() {
            @Override
            public void copyField(final Category object, final Category from) {
                object.genres = Copier.copyArray(from.genres, Genre.class);
            }

            @Override
            public void parseJsonField(final Category object, final JsonParser jp, final JsonNode node) throws IOException {
                // The parsed Genre collection is turned into an array, and toArray with a
                // zero-length Genre array allocates one of the collection's size with element type
                // Genre.
                object.genres = JacksonJsoner.<Genre>readCollection(jp, node, Genre.class).toArray(new Genre[0]);
            }

            @Override
            public void readFromParcel(final Category object, final Parcel parcel) {
                // Reading passes Genre.class, the same element class the writer below passes, so
                // both sides agree on the element type.
                object.genres = Serializer.readArray(parcel, Genre.class);
            }

            @Override
            public void writeToParcel(final Category object, final Parcel parcel) {
                Serializer.writeArray(parcel, object.genres, Genre.class);
            }
        });
        map.put("hru", new JacksonJsoner.FieldInfo<Category, String>() {
            @Override
            public void copyField(final Category object, final Category from) {
                object.hru = from.hru;
            }

            @Override
            public void parseJsonField(final Category object, final JsonParser jp, final JsonNode node) throws IOException {
                // hru is read as a String, and only a non-null value is interned, since intern on
                // null would throw.
                object.hru = jp.getValueAsString();
                if (object.hru != null) {
                    object.hru = object.hru.intern();
                }
            }

            @Override
            public void readFromParcel(final Category object, final Parcel parcel) {
                // The Parcel path applies the same null check and interning as the JSON path.
                object.hru = parcel.readString();
                if (object.hru != null) {
                    object.hru = object.hru.intern();
                }
            }

            @Override
            public void writeToParcel(final Category object, final Parcel parcel) {
                parcel.writeString(object.hru);
            }
        });
        map.put("id", new JacksonJsoner.FieldInfoInt<Category>() {
            @Override
            public void copyField(final Category object, final Category from) {
                object.categoryId = from.categoryId;
            }

            @Override
            public void parseJsonField(final Category object, final JsonParser jp, final JsonNode node) throws IOException {
                // Fills categoryId from the JSON key "id"; writeInt and readInt below carry it
                // through a Parcel as an int.
                object.categoryId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(final Category object, final Parcel parcel) {
                object.categoryId = parcel.readInt();
            }

            @Override
            public void writeToParcel(final Category object, final Parcel parcel) {
                parcel.writeInt(object.categoryId);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<Category, String>() {
            @Override
            public void copyField(final Category object, final Category from) {
                object.title = from.title;
            }

            @Override
            public void parseJsonField(final Category object, final JsonParser jp, final JsonNode node) throws IOException {
                // Titles are interned so that equal titles share one instance, and a null from
                // getValueAsString is left as is.
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void readFromParcel(final Category object, final Parcel parcel) {
                object.title = parcel.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void writeToParcel(final Category object, final Parcel parcel) {
                // The title is written with writeString even when it is null, and the reader above
                // is prepared for a null coming back.
                parcel.writeString(object.title);
            }
        });
    }
}

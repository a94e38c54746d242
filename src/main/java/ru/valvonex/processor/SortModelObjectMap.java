/*
 * Tells the mapping layer how to create SortModel objects and arrays, and how to move each of
 * SortModel's five string fields between two objects, from the current JSON token, or to and from
 * a Parcel. getObject and newArray supply fresh instances, while fill puts one stateless handler
 * per field name into the caller's map. Each handler reads and writes only the SortModel passed to
 * it, so the map itself holds no per-object data. Strings read from JSON or a Parcel are interned,
 * so equal values across many parsed objects share one String instance.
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
import ru.valvonex.models.SortModel;

public final class SortModelObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returns a fixed constant as is; nothing in this class computes it or checks it against the
     * handlers registered in fill.
     */
    @Override
    public int getBaseCount() {
        return -1015747591;
    }

    /**
     * The type argument is ignored and every call returns a new SortModel. Because of the
     * unchecked cast, a caller asking for an unrelated class gets a ClassCastException where it
     * uses the result, not inside this method.
     */
    @Override
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new SortModel();
    }

    /**
     * Allocates a SortModel array of the requested length with every slot null; count 0 gives an
     * empty array and a negative count throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(final int count) {
        //noinspection unchecked
        return (T[]) new SortModel[count];
    }

    /**
     * The map is raw, so neither keys nor values are type-checked, and a put whose key is already
     * present replaces the earlier handler. The string keys are the only link between a handler
     * and the name it is looked up by.
     */
    @Override
    public void fill(Map map) {
        map.put("key", new JacksonJsoner.FieldInfo<SortModel, java.lang.String>() {

            @Override
            public void copyField(final SortModel to, final SortModel from) {
                // Strings are immutable, so sharing the reference is enough for an independent
                // copy; a null key is copied as null.
                to.key = from.key;
            }

            @Override
            public void parseJsonField(final SortModel object, final JsonParser jp, final JsonNode root) throws IOException {
                // getValueAsString yields the text of a scalar token, so a JSON number 42 becomes
                // "42". It yields null for a JSON null or for a non-scalar token such as the start
                // of an object.
                object.key = jp.getValueAsString();
                // The null check keeps intern from throwing NullPointerException; interning makes
                // equal keys from many parsed objects share one pooled String.
                if (object.key != null) object.key = object.key.intern();
            }

            @Override
            public void readFromParcel(final SortModel object, final Parcel in) {
                // Pairs with writeString in writeToParcel, so the key comes back in the same
                // encoding it was written in; a null key is not interned.
                object.key = in.readString();
                if (object.key != null) object.key = object.key.intern();
            }

            @Override
            public void writeToParcel(final SortModel object, final Parcel out) {
                out.writeString(object.key);
            }
        });
        // Same handling as key: reference copy, interned string from JSON or a Parcel, and
        // writeString on the way out.
        map.put("ratingModel", new JacksonJsoner.FieldInfo<SortModel, java.lang.String>() {

            @Override
            public void copyField(final SortModel to, final SortModel from) {
                to.ratingModel = from.ratingModel;
            }

            @Override
            public void parseJsonField(final SortModel object, final JsonParser jp, final JsonNode root) throws IOException {
                object.ratingModel = jp.getValueAsString();
                if (object.ratingModel != null) object.ratingModel = object.ratingModel.intern();
            }

            @Override
            public void readFromParcel(final SortModel object, final Parcel in) {
                object.ratingModel = in.readString();
                if (object.ratingModel != null) object.ratingModel = object.ratingModel.intern();
            }

            @Override
            public void writeToParcel(final SortModel object, final Parcel out) {
                out.writeString(object.ratingModel);
            }
        });
        // Follows the same string pattern; changing the read call here also requires changing
        // writeToParcel below so the two stay paired.
        map.put("ratingPart", new JacksonJsoner.FieldInfo<SortModel, java.lang.String>() {

            @Override
            public void copyField(final SortModel to, final SortModel from) {
                to.ratingPart = from.ratingPart;
            }

            @Override
            public void parseJsonField(final SortModel object, final JsonParser jp, final JsonNode root) throws IOException {
                object.ratingPart = jp.getValueAsString();
                if (object.ratingPart != null) object.ratingPart = object.ratingPart.intern();
            }

            @Override
            public void readFromParcel(final SortModel object, final Parcel in) {
                object.ratingPart = in.readString();
                if (object.ratingPart != null) object.ratingPart = object.ratingPart.intern();
            }

            @Override
            public void writeToParcel(final SortModel object, final Parcel out) {
                out.writeString(object.ratingPart);
            }
        });
        // The title is interned after both JSON and Parcel reads but written out as is.
        map.put("title", new JacksonJsoner.FieldInfo<SortModel, java.lang.String>() {

            @Override
            public void copyField(final SortModel to, final SortModel from) {
                to.title = from.title;
            }

            @Override
            public void parseJsonField(final SortModel object, final JsonParser jp, final JsonNode root) throws IOException {
                object.title = jp.getValueAsString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void readFromParcel(final SortModel object, final Parcel in) {
                object.title = in.readString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void writeToParcel(final SortModel object, final Parcel out) {
                out.writeString(object.title);
            }
        });
        // The last of the five string handlers; titleFull gets the same null-guarded intern on
        // every read path.
        map.put("titleFull", new JacksonJsoner.FieldInfo<SortModel, java.lang.String>() {

            @Override
            public void copyField(final SortModel to, final SortModel from) {
                to.titleFull = from.titleFull;
            }

            @Override
            public void parseJsonField(final SortModel object, final JsonParser jp, final JsonNode root) throws IOException {
                object.titleFull = jp.getValueAsString();
                if (object.titleFull != null) object.titleFull = object.titleFull.intern();
            }

            @Override
            public void readFromParcel(final SortModel object, final Parcel in) {
                object.titleFull = in.readString();
                if (object.titleFull != null) object.titleFull = object.titleFull.intern();
            }

            @Override
            public void writeToParcel(final SortModel object, final Parcel out) {
                out.writeString(object.titleFull);
            }
        });
    }
}

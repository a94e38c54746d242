/*
 * Registers, for DynamicFilter, ten field handlers keyed by snake_case names, and each handler
 * fills one array of filter items. Every handler follows one pattern. copyField hands the source
 * array to Copier.copyArray, parseJsonField reads a collection with JacksonJsoner.readCollection
 * and turns it into a typed array, and the parcel pair goes through Serializer.writeArray and
 * readArray. Only the element class differs between handlers: FilterItemId for the id lists,
 * FilterItemValueString for string-valued items, and FilterItemValueInt for the two year bounds.
 * Within one handler the same class appears in all four methods, so every route produces arrays of
 * the same type.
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
import ru.valvonex.models.filter.DynamicFilter;
import ru.valvonex.models.filter.item.FilterItemId;
import ru.valvonex.models.filter.item.FilterItemValueInt;
import ru.valvonex.models.filter.item.FilterItemValueString;

public final class DynamicFilterObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Ignores clazz and always returns a new DynamicFilter. The unchecked cast moves any type
     * mismatch to the caller's assignment.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new DynamicFilter();
    }

    /**
     * Slots start as null. The runtime element type is DynamicFilter, so storing any other type in
     * the array throws ArrayStoreException.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new DynamicFilter[size];
    }

    @Override
    public void fill(final Map map) {
        // The map key is the snake_case name, while the handler writes the camelCase field
        // allowDownloadPaidTypes. The two names are independent, so renaming the field means
        // editing only these method bodies.
        map.put("allow_download_paid_types", new JacksonJsoner.FieldInfo<DynamicFilter, FilterItemValueString[]>() {
            @Override
            public void copyField(DynamicFilter objTo, DynamicFilter objFrom) {
                // Passing FilterItemValueString.class lets Copier.copyArray return a
                // FilterItemValueString[] rather than an Object[].
                objTo.allowDownloadPaidTypes = Copier.copyArray(objFrom.allowDownloadPaidTypes, FilterItemValueString.class);
            }

            @Override
            public void parseJsonField(DynamicFilter obj, JsonParser jp, JsonNode node) throws IOException {
                // toArray with a zero-length FilterItemValueString array makes the result exactly
                // as long as the collection and typed FilterItemValueString[]. For example, three
                // parsed items yield a three-element array, and an empty collection yields a
                // zero-length array.
                obj.allowDownloadPaidTypes = JacksonJsoner.readCollection(jp, node, FilterItemValueString.class).toArray(new FilterItemValueString[0]);
            }

            // Reads the array back from the parcel. The element class must match the one
            // writeToParcel writes with, or the bytes are decoded as the wrong type.
            @Override
            public void readFromParcel(DynamicFilter obj, Parcel parcel) {
                obj.allowDownloadPaidTypes = Serializer.readArray(parcel, FilterItemValueString.class);
            }

            // Writes with FilterItemValueString.class; readFromParcel above reads with that same
            // class.
            @Override
            public void writeToParcel(DynamicFilter obj, Parcel parcel) {
                Serializer.writeArray(parcel, obj.allowDownloadPaidTypes, FilterItemValueString.class);
            }
        });
        // Follows the same pattern with FilterItemId elements. categories is one of four id lists,
        // along with country, genres and languages.
        map.put("categories", new JacksonJsoner.FieldInfo<DynamicFilter, FilterItemId[]>() {
            @Override
            public void copyField(DynamicFilter objTo, DynamicFilter objFrom) {
                objTo.categories = Copier.copyArray(objFrom.categories, FilterItemId.class);
            }

            @Override
            public void parseJsonField(DynamicFilter obj, JsonParser jp, JsonNode node) throws IOException {
                // readCollection receives both the streaming parser and the tree node. Its result
                // is then converted to a FilterItemId array of the same size as the collection.
                obj.categories = JacksonJsoner.readCollection(jp, node, FilterItemId.class).toArray(new FilterItemId[0]);
            }

            @Override
            public void readFromParcel(DynamicFilter obj, Parcel parcel) {
                // Pairs with writeToParcel below, which writes with the same FilterItemId.class.
                obj.categories = Serializer.readArray(parcel, FilterItemId.class);
            }

            @Override
            public void writeToParcel(DynamicFilter obj, Parcel parcel) {
                Serializer.writeArray(parcel, obj.categories, FilterItemId.class);
            }
        });
        // content_paid_types shares its element type, FilterItemValueString, with
        // allow_download_paid_types, localizations and subtitles, and it follows the same
        // four-method pattern.
        map.put("content_paid_types", new JacksonJsoner.FieldInfo<DynamicFilter, FilterItemValueString[]>() {
            @Override
            public void copyField(DynamicFilter objTo, DynamicFilter objFrom) {
                objTo.contentPaidTypes = Copier.copyArray(objFrom.contentPaidTypes, FilterItemValueString.class);
            }

            @Override
            public void parseJsonField(DynamicFilter obj, JsonParser jp, JsonNode node) throws IOException {
                obj.contentPaidTypes = JacksonJsoner.readCollection(jp, node, FilterItemValueString.class).toArray(new FilterItemValueString[0]);
            }

            @Override
            public void readFromParcel(DynamicFilter obj, Parcel parcel) {
                obj.contentPaidTypes = Serializer.readArray(parcel, FilterItemValueString.class);
            }

            @Override
            public void writeToParcel(DynamicFilter obj, Parcel parcel) {
                Serializer.writeArray(parcel, obj.contentPaidTypes, FilterItemValueString.class);
            }
        });
        // The key is the singular country, but the handler fills the plural countries field. The
        // map key and the field name are separate, so changing one does not change the other.
        map.put("country", new JacksonJsoner.FieldInfo<DynamicFilter, FilterItemId[]>() {
            @Override
            public void copyField(DynamicFilter objTo, DynamicFilter objFrom) {
                objTo.countries = Copier.copyArray(objFrom.countries, FilterItemId.class);
            }

            @Override
            public void parseJsonField(DynamicFilter obj, JsonParser jp, JsonNode node) throws IOException {
                // Three parsed country items give a three-element FilterItemId array stored in
                // countries.
                obj.countries = JacksonJsoner.readCollection(jp, node, FilterItemId.class).toArray(new FilterItemId[0]);
            }

            @Override
            public void readFromParcel(DynamicFilter obj, Parcel parcel) {
                obj.countries = Serializer.readArray(parcel, FilterItemId.class);
            }

            @Override
            public void writeToParcel(DynamicFilter obj, Parcel parcel) {
                Serializer.writeArray(parcel, obj.countries, FilterItemId.class);
            }
        });
        // genres uses the same FilterItemId pattern, and here the key and the field name coincide.
        map.put("genres", new JacksonJsoner.FieldInfo<DynamicFilter, FilterItemId[]>() {
            @Override
            public void copyField(DynamicFilter objTo, DynamicFilter objFrom) {
                objTo.genres = Copier.copyArray(objFrom.genres, FilterItemId.class);
            }

            @Override
            public void parseJsonField(DynamicFilter obj, JsonParser jp, JsonNode node) throws IOException {
                obj.genres = JacksonJsoner.readCollection(jp, node, FilterItemId.class).toArray(new FilterItemId[0]);
            }

            @Override
            public void readFromParcel(DynamicFilter obj, Parcel parcel) {
                obj.genres = Serializer.readArray(parcel, FilterItemId.class);
            }

            @Override
            public void writeToParcel(DynamicFilter obj, Parcel parcel) {
                Serializer.writeArray(parcel, obj.genres, FilterItemId.class);
            }
        });
        // languages holds FilterItemId items, unlike localizations below, which holds
        // FilterItemValueString items.
        map.put("languages", new JacksonJsoner.FieldInfo<DynamicFilter, FilterItemId[]>() {
            @Override
            public void copyField(DynamicFilter objTo, DynamicFilter objFrom) {
                objTo.languages = Copier.copyArray(objFrom.languages, FilterItemId.class);
            }

            @Override
            public void parseJsonField(DynamicFilter obj, JsonParser jp, JsonNode node) throws IOException {
                obj.languages = JacksonJsoner.readCollection(jp, node, FilterItemId.class).toArray(new FilterItemId[0]);
            }

            @Override
            public void readFromParcel(DynamicFilter obj, Parcel parcel) {
                obj.languages = Serializer.readArray(parcel, FilterItemId.class);
            }

            @Override
            public void writeToParcel(DynamicFilter obj, Parcel parcel) {
                Serializer.writeArray(parcel, obj.languages, FilterItemId.class);
            }
        });
        // localizations uses FilterItemValueString in copy, JSON and parcel alike. Changing the
        // class in one method alone would give the field different array types depending on how it
        // was filled.
        map.put("localizations", new JacksonJsoner.FieldInfo<DynamicFilter, FilterItemValueString[]>() {
            @Override
            public void copyField(DynamicFilter objTo, DynamicFilter objFrom) {
                objTo.localizations = Copier.copyArray(objFrom.localizations, FilterItemValueString.class);
            }

            @Override
            public void parseJsonField(DynamicFilter obj, JsonParser jp, JsonNode node) throws IOException {
                obj.localizations = JacksonJsoner.readCollection(jp, node, FilterItemValueString.class).toArray(new FilterItemValueString[0]);
            }

            @Override
            public void readFromParcel(DynamicFilter obj, Parcel parcel) {
                obj.localizations = Serializer.readArray(parcel, FilterItemValueString.class);
            }

            @Override
            public void writeToParcel(DynamicFilter obj, Parcel parcel) {
                Serializer.writeArray(parcel, obj.localizations, FilterItemValueString.class);
            }
        });
        // subtitles follows the same FilterItemValueString pattern as localizations.
        map.put("subtitles", new JacksonJsoner.FieldInfo<DynamicFilter, FilterItemValueString[]>() {
            @Override
            public void copyField(DynamicFilter objTo, DynamicFilter objFrom) {
                objTo.subtitles = Copier.copyArray(objFrom.subtitles, FilterItemValueString.class);
            }

            @Override
            public void parseJsonField(DynamicFilter obj, JsonParser jp, JsonNode node) throws IOException {
                obj.subtitles = JacksonJsoner.readCollection(jp, node, FilterItemValueString.class).toArray(new FilterItemValueString[0]);
            }

            @Override
            public void readFromParcel(DynamicFilter obj, Parcel parcel) {
                obj.subtitles = Serializer.readArray(parcel, FilterItemValueString.class);
            }

            @Override
            public void writeToParcel(DynamicFilter obj, Parcel parcel) {
                Serializer.writeArray(parcel, obj.subtitles, FilterItemValueString.class);
            }
        });
        // year_from holds FilterItemValueInt items, so the bound is stored as an array of item
        // objects rather than as a primitive int field.
        map.put("year_from", new JacksonJsoner.FieldInfo<DynamicFilter, FilterItemValueInt[]>() {
            @Override
            public void copyField(DynamicFilter objTo, DynamicFilter objFrom) {
                objTo.yearFrom = Copier.copyArray(objFrom.yearFrom, FilterItemValueInt.class);
            }

            @Override
            public void parseJsonField(DynamicFilter obj, JsonParser jp, JsonNode node) throws IOException {
                // Uses the same collection-to-array conversion as the other keys, typed
                // FilterItemValueInt[]. A two-item list gives a length-2 array.
                obj.yearFrom = JacksonJsoner.readCollection(jp, node, FilterItemValueInt.class).toArray(new FilterItemValueInt[0]);
            }

            @Override
            public void readFromParcel(DynamicFilter obj, Parcel parcel) {
                obj.yearFrom = Serializer.readArray(parcel, FilterItemValueInt.class);
            }

            @Override
            public void writeToParcel(DynamicFilter obj, Parcel parcel) {
                Serializer.writeArray(parcel, obj.yearFrom, FilterItemValueInt.class);
            }
        });
        // year_to mirrors year_from in every method and uses the same FilterItemValueInt element
        // class for copy, JSON and parcel.
        map.put("year_to", new JacksonJsoner.FieldInfo<DynamicFilter, FilterItemValueInt[]>() {
            @Override
            public void copyField(DynamicFilter objTo, DynamicFilter objFrom) {
                objTo.yearTo = Copier.copyArray(objFrom.yearTo, FilterItemValueInt.class);
            }

            @Override
            public void parseJsonField(DynamicFilter obj, JsonParser jp, JsonNode node) throws IOException {
                obj.yearTo = JacksonJsoner.readCollection(jp, node, FilterItemValueInt.class).toArray(new FilterItemValueInt[0]);
            }

            @Override
            public void readFromParcel(DynamicFilter obj, Parcel parcel) {
                obj.yearTo = Serializer.readArray(parcel, FilterItemValueInt.class);
            }

            @Override
            public void writeToParcel(DynamicFilter obj, Parcel parcel) {
                Serializer.writeArray(parcel, obj.yearTo, FilterItemValueInt.class);
            }
        });
    }

    /**
     * Returns a fixed constant that nothing in this class computes or reads.
     */
    @Override
    public int getBaseCount() {
        return -571706474;
    }
}

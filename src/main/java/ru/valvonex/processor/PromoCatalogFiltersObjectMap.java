/*
 * Maps the JSON keys of PromoCatalogFilters onto its fields and gives the shared mapping code a
 * factory for instances and arrays. fill registers one entry per key, and every entry offers four
 * operations: copy the field to another instance, set it from the current JSON token, write it to
 * a Parcel, and read it back. Ten keys are ints passed through readInt and writeInt. description,
 * sort and title are strings interned on the way in. paid_type is an array of ContentPaidType
 * handled by Copier and by Serializer's array helpers.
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
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.PromoCatalogFilters;

/**
 * The annotation silences unchecked-cast warnings, such as those from the generic casts in
 * getObject and newArray.
 */
@SuppressWarnings("unchecked")
public final class PromoCatalogFiltersObjectMap extends ObjectMap<String, IFieldInfo>{
    @Override
    public int getBaseCount(){
        // Returns a fixed literal that does not depend on the entries fill registers.
        return 981502900;
    }

    @Override
    public <A> A getObject(Class<A> cons){
        // The cons argument is not used; every call returns a new PromoCatalogFilters whatever
        // class is passed.
        return (A)new PromoCatalogFilters();
    }

    @Override
    public <A> A[] newArray(int count){
        // Builds a PromoCatalogFilters array of length count with all slots null. The cast to A[]
        // is unchecked, so it only holds where A is PromoCatalogFilters or a supertype.
        return (A[])new PromoCatalogFilters[count];
    }

    @Override
    public void fill(Map<String, IFieldInfo> fields){
        // The map keys are the JSON field names. A second put with the same name would silently
        // replace the first entry, so each name is registered once.
        fields.put("age", new JacksonJsoner.FieldInfoInt<PromoCatalogFilters>(){
            @Override
            public void copyField(PromoCatalogFilters to, PromoCatalogFilters from){
                to.age = from.age;
            }

            @Override
            public void parseJsonField(PromoCatalogFilters object, JsonParser jp, JsonNode parentNode) throws IOException{
                // readInt consumes the current token. What it yields for non-numeric input is
                // decided inside JacksonJsoner.
                object.age = JacksonJsoner.readInt(jp);
            }

            // In every entry, readFromParcel reads from the parcel into the object and
            // writeToParcel writes the object out. Each pair must use the same read/write method,
            // here readInt and writeInt.
            @Override
            public void readFromParcel(PromoCatalogFilters object, Parcel parcel){
                // Example: an age of 16 goes out through writeInt as 16 and comes back as 16, with
                // no range check on the way.
                object.age = parcel.readInt();
            }

            @Override
            public void writeToParcel(PromoCatalogFilters object, Parcel parcel){
                parcel.writeInt(object.age);
            }
        });
        // category, like country, gender, genre and meta_genre below, is a bare int with no
        // validation in this map. Any int, including 0 or a negative value, is kept as given.
        fields.put("category", new JacksonJsoner.FieldInfoInt<PromoCatalogFilters>(){
            @Override
            public void copyField(PromoCatalogFilters to, PromoCatalogFilters from){
                to.category = from.category;
            }

            @Override
            public void parseJsonField(PromoCatalogFilters object, JsonParser jp, JsonNode parentNode) throws IOException{
                object.category = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PromoCatalogFilters object, Parcel parcel){
                object.category = parcel.readInt();
            }

            @Override
            public void writeToParcel(PromoCatalogFilters object, Parcel parcel){
                parcel.writeInt(object.category);
            }
        });
        fields.put("country", new JacksonJsoner.FieldInfoInt<PromoCatalogFilters>(){
            @Override
            public void copyField(PromoCatalogFilters to, PromoCatalogFilters from){
                // This is a primitive copy, so later changes to either object do not affect the
                // other.
                to.country = from.country;
            }

            @Override
            public void parseJsonField(PromoCatalogFilters object, JsonParser jp, JsonNode parentNode) throws IOException{
                object.country = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PromoCatalogFilters object, Parcel parcel){
                object.country = parcel.readInt();
            }

            @Override
            public void writeToParcel(PromoCatalogFilters object, Parcel parcel){
                parcel.writeInt(object.country);
            }
        });
        // description is a string. Text from both JSON and the parcel is interned so equal
        // descriptions share one instance, and nulls skip the intern call.
        fields.put("description", new JacksonJsoner.FieldInfo<PromoCatalogFilters, String>(){
            @Override
            public void copyField(PromoCatalogFilters to, PromoCatalogFilters from){
                // Assigning the reference is enough because Strings are immutable.
                to.description = from.description;
            }

            @Override
            public void parseJsonField(PromoCatalogFilters object, JsonParser jp, JsonNode parentNode) throws IOException{
                // getValueAsString gives null for a JSON null, and the check below leaves that
                // null in place.
                object.description = jp.getValueAsString();
                if (object.description != null) {
                    object.description = object.description.intern();
                }
            }

            @Override
            public void readFromParcel(PromoCatalogFilters object, Parcel parcel){
                object.description = parcel.readString();
                if (object.description != null) {
                    object.description = object.description.intern();
                }
            }

            @Override
            public void writeToParcel(PromoCatalogFilters object, Parcel parcel){
                parcel.writeString(object.description);
            }
        });
        fields.put("gender", new JacksonJsoner.FieldInfoInt<PromoCatalogFilters>(){
            @Override
            public void copyField(PromoCatalogFilters to, PromoCatalogFilters from){
                to.gender = from.gender;
            }

            @Override
            public void parseJsonField(PromoCatalogFilters object, JsonParser jp, JsonNode parentNode) throws IOException{
                object.gender = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PromoCatalogFilters object, Parcel parcel){
                // gender comes back from the parcel as the same int that writeInt stored; for
                // example, 2 stays 2.
                object.gender = parcel.readInt();
            }

            @Override
            public void writeToParcel(PromoCatalogFilters object, Parcel parcel){
                parcel.writeInt(object.gender);
            }
        });
        fields.put("genre", new JacksonJsoner.FieldInfoInt<PromoCatalogFilters>(){
            @Override
            public void copyField(PromoCatalogFilters to, PromoCatalogFilters from){
                to.genre = from.genre;
            }

            @Override
            public void parseJsonField(PromoCatalogFilters object, JsonParser jp, JsonNode parentNode) throws IOException{
                // genre uses the same readInt path as category, but it is a separate field with
                // its own key.
                object.genre = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PromoCatalogFilters object, Parcel parcel){
                object.genre = parcel.readInt();
            }

            @Override
            public void writeToParcel(PromoCatalogFilters object, Parcel parcel){
                parcel.writeInt(object.genre);
            }
        });
        // hd_available is kept as an int, not a boolean, so values other than 0 and 1 survive
        // parsing and the parcel round trip unchanged.
        fields.put("hd_available", new JacksonJsoner.FieldInfoInt<PromoCatalogFilters>(){
            @Override
            public void copyField(PromoCatalogFilters to, PromoCatalogFilters from){
                to.hdAvailable = from.hdAvailable;
            }

            @Override
            public void parseJsonField(PromoCatalogFilters object, JsonParser jp, JsonNode parentNode) throws IOException{
                object.hdAvailable = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PromoCatalogFilters object, Parcel parcel){
                object.hdAvailable = parcel.readInt();
            }

            @Override
            public void writeToParcel(PromoCatalogFilters object, Parcel parcel){
                parcel.writeInt(object.hdAvailable);
            }
        });
        // The JSON key id fills the field promoId, so renaming either one means changing this
        // entry.
        fields.put("id", new JacksonJsoner.FieldInfoInt<PromoCatalogFilters>(){
            @Override
            public void copyField(PromoCatalogFilters to, PromoCatalogFilters from){
                // Copying promoId copies the int value, so the two objects stay independent.
                to.promoId = from.promoId;
            }

            @Override
            public void parseJsonField(PromoCatalogFilters object, JsonParser jp, JsonNode parentNode) throws IOException{
                object.promoId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PromoCatalogFilters object, Parcel parcel){
                object.promoId = parcel.readInt();
            }

            @Override
            public void writeToParcel(PromoCatalogFilters object, Parcel parcel){
                parcel.writeInt(object.promoId);
            }
        });
        // meta_genre fills metaGenre; as with the other snake_case keys, the JSON name and the
        // Java field name differ only in style.
        fields.put("meta_genre", new JacksonJsoner.FieldInfoInt<PromoCatalogFilters>(){
            @Override
            public void copyField(PromoCatalogFilters to, PromoCatalogFilters from){
                to.metaGenre = from.metaGenre;
            }

            @Override
            public void parseJsonField(PromoCatalogFilters object, JsonParser jp, JsonNode parentNode) throws IOException{
                object.metaGenre = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PromoCatalogFilters object, Parcel parcel){
                object.metaGenre = parcel.readInt();
            }

            @Override
            public void writeToParcel(PromoCatalogFilters object, Parcel parcel){
                parcel.writeInt(object.metaGenre);
            }
        });
        // paid_type is the only array entry in this map. It holds ContentPaidType constants and
        // uses array-aware helpers for every operation.
        fields.put("paid_type", new JacksonJsoner.FieldInfo<PromoCatalogFilters, ContentPaidType[]>(){
            @Override
            public void copyField(PromoCatalogFilters to, PromoCatalogFilters from){
                // Unlike the scalar fields, the array goes through Copier.copyArray instead of a
                // plain reference assignment, with the element class passed along.
                to.paidTypes = Copier.<ContentPaidType>copyArray(from.paidTypes, ContentPaidType.class);
            }

            @Override
            public void parseJsonField(PromoCatalogFilters object, JsonParser jp, JsonNode parentNode) throws IOException{
                // readEnumArray turns the whole JSON array into ContentPaidType values, given the
                // enum class.
                object.paidTypes = JacksonJsoner.readEnumArray(jp, ContentPaidType.class);
            }

            @Override
            public void readFromParcel(PromoCatalogFilters object, Parcel parcel){
                // Reads back what writeEnumArray below wrote. Both calls are given
                // ContentPaidType.class, and that class must stay the same on both sides.
                object.paidTypes = Serializer.<ContentPaidType>readEnumArray(parcel, ContentPaidType.class);
            }

            @Override
            public void writeToParcel(PromoCatalogFilters object, Parcel parcel){
                // The field is passed to writeEnumArray as is, null included, together with its
                // element class.
                Serializer.<ContentPaidType>writeEnumArray(parcel, object.paidTypes, ContentPaidType.class);
            }
        });
        fields.put("sort", new JacksonJsoner.FieldInfo<PromoCatalogFilters, String>(){
            @Override
            public void copyField(PromoCatalogFilters to, PromoCatalogFilters from){
                to.sort = from.sort;
            }

            @Override
            public void parseJsonField(PromoCatalogFilters object, JsonParser jp, JsonNode parentNode) throws IOException{
                // sort is kept as free text; any string from the JSON is accepted without being
                // checked against a set of values.
                object.sort = jp.getValueAsString();
                if (object.sort != null) {
                    object.sort = object.sort.intern();
                }
            }

            @Override
            public void readFromParcel(PromoCatalogFilters object, Parcel parcel){
                // Reads the string written by writeToParcel. A null stays null and skips
                // intern().
                object.sort = parcel.readString();
                if (object.sort != null) {
                    object.sort = object.sort.intern();
                }
            }

            @Override
            public void writeToParcel(PromoCatalogFilters object, Parcel parcel){
                parcel.writeString(object.sort);
            }
        });
        fields.put("title", new JacksonJsoner.FieldInfo<PromoCatalogFilters, String>(){
            @Override
            public void copyField(PromoCatalogFilters to, PromoCatalogFilters from){
                to.title = from.title;
            }

            @Override
            public void parseJsonField(PromoCatalogFilters object, JsonParser jp, JsonNode parentNode) throws IOException{
                // Example: two filters parsed with the title Films end up pointing at the same
                // interned String.
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void readFromParcel(PromoCatalogFilters object, Parcel parcel){
                object.title = parcel.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void writeToParcel(PromoCatalogFilters object, Parcel parcel){
                parcel.writeString(object.title);
            }
        });
        // year_from and year_to are stored independently. Nothing here checks that yearFrom is not
        // after yearTo, so a pair such as 2020 and 1990 survives a round trip as given.
        fields.put("year_from", new JacksonJsoner.FieldInfoInt<PromoCatalogFilters>(){
            @Override
            public void copyField(PromoCatalogFilters to, PromoCatalogFilters from){
                to.yearFrom = from.yearFrom;
            }

            @Override
            public void parseJsonField(PromoCatalogFilters object, JsonParser jp, JsonNode parentNode) throws IOException{
                object.yearFrom = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PromoCatalogFilters object, Parcel parcel){
                object.yearFrom = parcel.readInt();
            }

            @Override
            public void writeToParcel(PromoCatalogFilters object, Parcel parcel){
                // Example: a yearFrom of 1990 writes the int 1990, and readFromParcel stores 1990
                // again.
                parcel.writeInt(object.yearFrom);
            }
        });
        fields.put("year_to", new JacksonJsoner.FieldInfoInt<PromoCatalogFilters>(){
            @Override
            public void copyField(PromoCatalogFilters to, PromoCatalogFilters from){
                to.yearTo = from.yearTo;
            }

            @Override
            public void parseJsonField(PromoCatalogFilters object, JsonParser jp, JsonNode parentNode) throws IOException{
                object.yearTo = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PromoCatalogFilters object, Parcel parcel){
                object.yearTo = parcel.readInt();
            }

            @Override
            public void writeToParcel(PromoCatalogFilters object, Parcel parcel){
                // Writes yearTo as one int, the same width that readInt reads back above.
                parcel.writeInt(object.yearTo);
            }
        });
    }
}

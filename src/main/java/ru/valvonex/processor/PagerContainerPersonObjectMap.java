/*
 * Registers copy, JSON and Parcel handlers for the eight fields of a PagerContainerPerson. Two are
 * Person arrays (actors, directors) whose elements go through Copier, JacksonJsoner.readCollection
 * and Serializer, with the element class passed along. The other six are the booleans
 * canLoadingElse and isLoading and four ints that hold paging and filter state. Each handler is
 * keyed by its field name and changes only that field, so any subset can be applied independently.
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
import ru.valvonex.models.PagerContainerPerson;
import ru.valvonex.models.content.Person;

public final class PagerContainerPersonObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // Always creates a new PagerContainerPerson, whatever clazz is.
        return (T) new PagerContainerPerson();
    }

    @Override
    public <T> T[] newArray(int count) {
        // Returns count null slots typed as PagerContainerPerson; a negative count throws
        // NegativeArraySizeException.
        return (T[]) new PagerContainerPerson[count];
    }

    @Override
    public void fill(Map map) {
        // Array fields use the two-argument FieldInfo so the handler is typed to Person[] rather
        // than to a primitive.
        map.put("actors", new JacksonJsoner.FieldInfo<PagerContainerPerson,Person[]>(){
            @Override
            public void copyField(PagerContainerPerson base, PagerContainerPerson result) {
                 // base gets a new array from Copier.copyArray built from result's actors; any
                 // array base held before is replaced, not merged.
                 base.actors = Copier.copyArray(result.actors, Person.class);
            }

            @Override
            public void parseJsonField(PagerContainerPerson object, JsonParser jp, JsonNode node) throws IOException {
                 // Builds a Person collection from the JSON and converts it with toArray; for
                 // example, a JSON list of three people gives a Person[3], and an empty collection
                 // gives a zero-length array.
                 object.actors = JacksonJsoner.readCollection(jp, node, Person.class).toArray(new Person[0]);
            }

            @Override
            public void readFromParcel(PagerContainerPerson object, Parcel out) {
                 object.actors = Serializer.readArray(out,Person.class);
            }

            @Override
            public void writeToParcel(PagerContainerPerson object, Parcel in) {
                 // Person.class is supplied so the matching Serializer.readArray call in
                 // readFromParcel rebuilds Person elements from what this writes.
                 Serializer.writeArray(in, object.actors, Person.class);
            }
        });

        // Boolean field handled like the int fields but stored in the Parcel as a single byte.
        map.put("canLoadingElse", new JacksonJsoner.FieldInfoBoolean<PagerContainerPerson>(){

            @Override
            public void copyField(PagerContainerPerson base, PagerContainerPerson result) {
                 base.canLoadingElse = result.canLoadingElse;
            }

            @Override
            public void parseJsonField(PagerContainerPerson object, JsonParser jp, JsonNode node) throws IOException {
                 object.canLoadingElse = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(PagerContainerPerson object, Parcel out) {
                 // Only the byte 1 reads as true; any other byte reads as false.
                 object.canLoadingElse = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(PagerContainerPerson object, Parcel in) {
                 // Writes 1 or 0, one byte, so it lines up with the single readByte on the read
                 // side.
                 in.writeByte(object.canLoadingElse ? (byte) 1 : (byte) 0);
            }
        });

        map.put("categoryId", new JacksonJsoner.FieldInfoInt<PagerContainerPerson>(){

            @Override
            public void copyField(PagerContainerPerson base, PagerContainerPerson result) {
                 base.categoryId = result.categoryId;
            }

            @Override
            public void parseJsonField(PagerContainerPerson object, JsonParser jp, JsonNode node) throws IOException {
                 // Reads the int from the parser's current token; node is not consulted.
                 object.categoryId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PagerContainerPerson object, Parcel out) {
                 object.categoryId = out.readInt();
            }

            @Override
            public void writeToParcel(PagerContainerPerson object, Parcel in) {
                 in.writeInt(object.categoryId);
            }
        });

        map.put("directors", new JacksonJsoner.FieldInfo<PagerContainerPerson,Person[]>(){
            @Override
            public void copyField(PagerContainerPerson base, PagerContainerPerson result) {
                 // Same copy path as actors but for directors; the two arrays are copied
                 // separately and do not share elements through this code.
                 base.directors = Copier.copyArray(result.directors, Person.class);
            }

            @Override
            public void parseJsonField(PagerContainerPerson object, JsonParser jp, JsonNode node) throws IOException {
                 // Parsed the same way as actors, into a separate Person array.
                 object.directors = JacksonJsoner.readCollection(jp, node, Person.class).toArray(new Person[0]);
            }

            @Override
            public void readFromParcel(PagerContainerPerson object, Parcel out) {
                 object.directors = Serializer.readArray(out,Person.class);
            }

            @Override
            public void writeToParcel(PagerContainerPerson object, Parcel in) {
                 // Writes directors with the same Serializer call shape as actors; each field's
                 // read and write must stay paired.
                 Serializer.writeArray(in, object.directors, Person.class);
            }
        });

        map.put("genreId", new JacksonJsoner.FieldInfoInt<PagerContainerPerson>(){

            @Override
            public void copyField(PagerContainerPerson base, PagerContainerPerson result) {
                 base.genreId = result.genreId;
            }

            @Override
            public void parseJsonField(PagerContainerPerson object, JsonParser jp, JsonNode node) throws IOException {
                 object.genreId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PagerContainerPerson object, Parcel out) {
                 object.genreId = out.readInt();
            }

            @Override
            public void writeToParcel(PagerContainerPerson object, Parcel in) {
                 in.writeInt(object.genreId);
            }
        });

        map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<PagerContainerPerson>(){

            @Override
            public void copyField(PagerContainerPerson base, PagerContainerPerson result) {
                 base.isLoading = result.isLoading;
            }

            @Override
            public void parseJsonField(PagerContainerPerson object, JsonParser jp, JsonNode node) throws IOException {
                 object.isLoading = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(PagerContainerPerson object, Parcel out) {
                 // Decodes the single byte written by writeToParcel, so 1 gives true and anything
                 // else gives false.
                 object.isLoading = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(PagerContainerPerson object, Parcel in) {
                 in.writeByte(object.isLoading ? (byte) 1 : (byte) 0);
            }
        });

        map.put("lastLoadedPage", new JacksonJsoner.FieldInfoInt<PagerContainerPerson>(){

            @Override
            public void copyField(PagerContainerPerson base, PagerContainerPerson result) {
                 base.lastLoadedPage = result.lastLoadedPage;
            }

            @Override
            public void parseJsonField(PagerContainerPerson object, JsonParser jp, JsonNode node) throws IOException {
                 object.lastLoadedPage = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PagerContainerPerson object, Parcel out) {
                 object.lastLoadedPage = out.readInt();
            }

            @Override
            public void writeToParcel(PagerContainerPerson object, Parcel in) {
                 in.writeInt(object.lastLoadedPage);
            }
        });

        map.put("loadingPage", new JacksonJsoner.FieldInfoInt<PagerContainerPerson>(){

            @Override
            public void copyField(PagerContainerPerson base, PagerContainerPerson result) {
                 base.loadingPage = result.loadingPage;
            }

            @Override
            public void parseJsonField(PagerContainerPerson object, JsonParser jp, JsonNode node) throws IOException {
                 // Like the other int handlers, it takes the parsed value as given, with no range
                 // check.
                 object.loadingPage = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PagerContainerPerson object, Parcel out) {
                 object.loadingPage = out.readInt();
            }

            @Override
            public void writeToParcel(PagerContainerPerson object, Parcel in) {
                 in.writeInt(object.loadingPage);
            }
        });

    }

    @Override
    public int getBaseCount() {
        // Fixed literal, not computed from the eight registered fields.
        return -850229210;
    }
}

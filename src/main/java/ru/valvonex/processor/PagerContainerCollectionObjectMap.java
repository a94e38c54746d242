/*
 * Defines how the six pager-state fields of a PagerContainerCollection are copied, parsed from
 * JSON, and written to or read from a Parcel. fill registers one handler per field under that
 * field's name, so a caller holding the map can look up a name and apply the matching operation to
 * an instance made by getObject. The two booleans are stored as a single byte and the four ints as
 * one int each. Every handler touches only its own field, so copying and JSON parsing do not
 * depend on the order in which handlers run.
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
import ru.valvonex.models.PagerContainerCollection;

public final class PagerContainerCollectionObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // Ignores clazz and always builds a fresh PagerContainerCollection with default field
        // values; because the cast is unchecked, asking for an unrelated type fails only where the
        // result is used.
        return (T) new PagerContainerCollection();
    }

    @Override
    public <T> T[] newArray(int count) {
        // Returns an array with count slots, each null until filled; a negative count throws
        // NegativeArraySizeException.
        return (T[]) new PagerContainerCollection[count];
    }

    @Override
    public void fill(Map map) {
        // Keys are the Java field names. Map.put keeps one value per key, so registering a second
        // handler under an existing name would replace the first.
        map.put("canLoadingElse", new JacksonJsoner.FieldInfoBoolean<PagerContainerCollection>(){

            @Override
            public void copyField(PagerContainerCollection base, PagerContainerCollection result) {
                 // Data flows from result to base: base takes result's value and result is left
                 // unchanged.
                 base.canLoadingElse = result.canLoadingElse;
            }

            @Override
            public void parseJsonField(PagerContainerCollection object, JsonParser jp, JsonNode node) throws IOException {
                 object.canLoadingElse = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(PagerContainerCollection object, Parcel out) {
                 // Only the byte 1 reads as true; 0 and any other byte read as false, which
                 // matches the 1/0 written by writeToParcel.
                 object.canLoadingElse = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(PagerContainerCollection object, Parcel in) {
                 // A boolean takes exactly one byte, matching the single readByte in
                 // readFromParcel; changing either side alone would shift what later reads from
                 // the same Parcel see.
                 in.writeByte(object.canLoadingElse ? (byte) 1 : (byte) 0);
            }
        });

        map.put("categoryId", new JacksonJsoner.FieldInfoInt<PagerContainerCollection>(){

            @Override
            public void copyField(PagerContainerCollection base, PagerContainerCollection result) {
                 base.categoryId = result.categoryId;
            }

            @Override
            public void parseJsonField(PagerContainerCollection object, JsonParser jp, JsonNode node) throws IOException {
                 // Reads the int at the parser's current position; node is not consulted for this
                 // primitive field.
                 object.categoryId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PagerContainerCollection object, Parcel out) {
                 object.categoryId = out.readInt();
            }

            @Override
            public void writeToParcel(PagerContainerCollection object, Parcel in) {
                 // Mirrors the readInt in readFromParcel one-for-one, and the other int fields in
                 // this map use the same pair.
                 in.writeInt(object.categoryId);
            }
        });

        map.put("genreId", new JacksonJsoner.FieldInfoInt<PagerContainerCollection>(){

            @Override
            public void copyField(PagerContainerCollection base, PagerContainerCollection result) {
                 base.genreId = result.genreId;
            }

            @Override
            public void parseJsonField(PagerContainerCollection object, JsonParser jp, JsonNode node) throws IOException {
                 object.genreId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PagerContainerCollection object, Parcel out) {
                 object.genreId = out.readInt();
            }

            @Override
            public void writeToParcel(PagerContainerCollection object, Parcel in) {
                 in.writeInt(object.genreId);
            }
        });

        map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<PagerContainerCollection>(){

            @Override
            public void copyField(PagerContainerCollection base, PagerContainerCollection result) {
                 base.isLoading = result.isLoading;
            }

            @Override
            public void parseJsonField(PagerContainerCollection object, JsonParser jp, JsonNode node) throws IOException {
                 object.isLoading = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(PagerContainerCollection object, Parcel out) {
                 object.isLoading = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(PagerContainerCollection object, Parcel in) {
                 in.writeByte(object.isLoading ? (byte) 1 : (byte) 0);
            }
        });

        map.put("lastLoadedPage", new JacksonJsoner.FieldInfoInt<PagerContainerCollection>(){

            @Override
            public void copyField(PagerContainerCollection base, PagerContainerCollection result) {
                 base.lastLoadedPage = result.lastLoadedPage;
            }

            @Override
            public void parseJsonField(PagerContainerCollection object, JsonParser jp, JsonNode node) throws IOException {
                 object.lastLoadedPage = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PagerContainerCollection object, Parcel out) {
                 object.lastLoadedPage = out.readInt();
            }

            @Override
            public void writeToParcel(PagerContainerCollection object, Parcel in) {
                 in.writeInt(object.lastLoadedPage);
            }
        });

        map.put("loadingPage", new JacksonJsoner.FieldInfoInt<PagerContainerCollection>(){

            @Override
            public void copyField(PagerContainerCollection base, PagerContainerCollection result) {
                 base.loadingPage = result.loadingPage;
            }

            @Override
            public void parseJsonField(PagerContainerCollection object, JsonParser jp, JsonNode node) throws IOException {
                 object.loadingPage = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PagerContainerCollection object, Parcel out) {
                 object.loadingPage = out.readInt();
            }

            @Override
            public void writeToParcel(PagerContainerCollection object, Parcel in) {
                 in.writeInt(object.loadingPage);
            }
        });

    }

    @Override
    public int getBaseCount() {
        // Returns a fixed literal rather than a value computed from the registered fields, so
        // adding a field to fill leaves it unchanged.
        return 1646814464;
    }
}

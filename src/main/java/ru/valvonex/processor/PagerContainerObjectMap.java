/*
 * Describes how the eight fields of a PagerContainer are copied, parsed from JSON, and moved
 * through a Parcel: two booleans (canLoadingElse, isLoading) and six ints, including id and the
 * yearFrom/yearTo pair. fill places one handler per field in the supplied map, keyed by field
 * name. getObject and newArray give the instance and array forms that those handlers fill. Each
 * handler reads or writes only its own field, and each Parcel write has a read of the same width.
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
import ru.valvonex.models.PagerContainer;

public final class PagerContainerObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // Ignores clazz; every call yields a new PagerContainer with default field values.
        return (T) new PagerContainer();
    }

    @Override
    public <T> T[] newArray(int count) {
        // Slots start out null; a negative count throws NegativeArraySizeException.
        return (T[]) new PagerContainer[count];
    }

    @Override
    public void fill(Map map) {
        // Handlers are registered under the exact field names, and a duplicate name would
        // overwrite the earlier entry.
        map.put("canLoadingElse", new JacksonJsoner.FieldInfoBoolean<PagerContainer>(){

            @Override
            public void copyField(PagerContainer base, PagerContainer result) {
                 // Assigns result's value into base, so base is the target despite its name.
                 base.canLoadingElse = result.canLoadingElse;
            }

            @Override
            public void parseJsonField(PagerContainer object, JsonParser jp, JsonNode node) throws IOException {
                 // Reads the boolean from the parser's current token; the node argument is not
                 // used here.
                 object.canLoadingElse = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(PagerContainer object, Parcel out) {
                 // Any byte other than 1, including 0, decodes to false.
                 object.canLoadingElse = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(PagerContainer object, Parcel in) {
                 // One byte per boolean: true becomes 1 and false becomes 0, matching the single
                 // readByte on the read side.
                 in.writeByte(object.canLoadingElse ? (byte) 1 : (byte) 0);
            }
        });

        map.put("genreId", new JacksonJsoner.FieldInfoInt<PagerContainer>(){

            @Override
            public void copyField(PagerContainer base, PagerContainer result) {
                 base.genreId = result.genreId;
            }

            @Override
            public void parseJsonField(PagerContainer object, JsonParser jp, JsonNode node) throws IOException {
                 // Parses an int at the current parser position; node is passed but not consulted.
                 object.genreId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PagerContainer object, Parcel out) {
                 object.genreId = out.readInt();
            }

            @Override
            public void writeToParcel(PagerContainer object, Parcel in) {
                 in.writeInt(object.genreId);
            }
        });

        map.put("id", new JacksonJsoner.FieldInfoInt<PagerContainer>(){

            @Override
            public void copyField(PagerContainer base, PagerContainer result) {
                 // id is copied by plain assignment like the other ints; nothing here checks that
                 // it is unique.
                 base.id = result.id;
            }

            @Override
            public void parseJsonField(PagerContainer object, JsonParser jp, JsonNode node) throws IOException {
                 object.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PagerContainer object, Parcel out) {
                 // Consumes exactly one int, matching the writeInt in writeToParcel; changing the
                 // width on only one side would misread what follows in the Parcel.
                 object.id = out.readInt();
            }

            @Override
            public void writeToParcel(PagerContainer object, Parcel in) {
                 in.writeInt(object.id);
            }
        });

        map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<PagerContainer>(){

            @Override
            public void copyField(PagerContainer base, PagerContainer result) {
                 base.isLoading = result.isLoading;
            }

            @Override
            public void parseJsonField(PagerContainer object, JsonParser jp, JsonNode node) throws IOException {
                 object.isLoading = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(PagerContainer object, Parcel out) {
                 object.isLoading = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(PagerContainer object, Parcel in) {
                 in.writeByte(object.isLoading ? (byte) 1 : (byte) 0);
            }
        });

        map.put("lastLoadedPage", new JacksonJsoner.FieldInfoInt<PagerContainer>(){

            @Override
            public void copyField(PagerContainer base, PagerContainer result) {
                 base.lastLoadedPage = result.lastLoadedPage;
            }

            @Override
            public void parseJsonField(PagerContainer object, JsonParser jp, JsonNode node) throws IOException {
                 object.lastLoadedPage = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PagerContainer object, Parcel out) {
                 object.lastLoadedPage = out.readInt();
            }

            @Override
            public void writeToParcel(PagerContainer object, Parcel in) {
                 in.writeInt(object.lastLoadedPage);
            }
        });

        map.put("loadingPage", new JacksonJsoner.FieldInfoInt<PagerContainer>(){

            @Override
            public void copyField(PagerContainer base, PagerContainer result) {
                 base.loadingPage = result.loadingPage;
            }

            @Override
            public void parseJsonField(PagerContainer object, JsonParser jp, JsonNode node) throws IOException {
                 object.loadingPage = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PagerContainer object, Parcel out) {
                 object.loadingPage = out.readInt();
            }

            @Override
            public void writeToParcel(PagerContainer object, Parcel in) {
                 in.writeInt(object.loadingPage);
            }
        });

        map.put("yearFrom", new JacksonJsoner.FieldInfoInt<PagerContainer>(){

            @Override
            public void copyField(PagerContainer base, PagerContainer result) {
                 base.yearFrom = result.yearFrom;
            }

            @Override
            public void parseJsonField(PagerContainer object, JsonParser jp, JsonNode node) throws IOException {
                 // yearFrom and yearTo are parsed independently and taken as given, with no range
                 // or ordering check here.
                 object.yearFrom = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PagerContainer object, Parcel out) {
                 object.yearFrom = out.readInt();
            }

            @Override
            public void writeToParcel(PagerContainer object, Parcel in) {
                 in.writeInt(object.yearFrom);
            }
        });

        map.put("yearTo", new JacksonJsoner.FieldInfoInt<PagerContainer>(){

            @Override
            public void copyField(PagerContainer base, PagerContainer result) {
                 base.yearTo = result.yearTo;
            }

            @Override
            public void parseJsonField(PagerContainer object, JsonParser jp, JsonNode node) throws IOException {
                 // A parsed yearTo is stored without comparing it to yearFrom, so a pair such as
                 // 2020 and 1990 stays as is.
                 object.yearTo = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PagerContainer object, Parcel out) {
                 object.yearTo = out.readInt();
            }

            @Override
            public void writeToParcel(PagerContainer object, Parcel in) {
                 in.writeInt(object.yearTo);
            }
        });

    }

    @Override
    public int getBaseCount() {
        // Returns a fixed literal that does not change when fields are added to or removed from
        // fill.
        return -1292244320;
    }
}

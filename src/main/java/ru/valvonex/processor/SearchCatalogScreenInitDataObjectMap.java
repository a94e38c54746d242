/*
 * Binds the JSON key categoryId of a SearchCatalogScreenInitData to its int catalogId, with a
 * handler that copies it, parses it with readInt, and stores it in a Parcel as one int.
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
import ru.valvonex.models.screen.initdata.SearchCatalogScreenInitData;

public final class SearchCatalogScreenInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public void fill(final Map map) {
        map.put(
                "categoryId",
                new JacksonJsoner.FieldInfoInt<SearchCatalogScreenInitData>() {
                    @Override
                    public void copyField(SearchCatalogScreenInitData to, SearchCatalogScreenInitData from) {
                        to.catalogId = from.catalogId;
                    }

                    @Override
                    public void parseJsonField(SearchCatalogScreenInitData object, JsonParser jp, JsonNode jn) throws IOException {
                        // JacksonJsoner.readInt reads the current token; the JsonNode argument
                        // goes unused.
                        object.catalogId = JacksonJsoner.readInt(jp);
                    }

                    @Override
                    public void readFromParcel(SearchCatalogScreenInitData object, Parcel out) {
                        // Reads one int, matching the single writeInt in writeToParcel; the field
                        // is a primitive, so no null case arises here or in copyField.
                        object.catalogId = out.readInt();
                    }

                    @Override
                    public void writeToParcel(SearchCatalogScreenInitData object, Parcel in) {
                        in.writeInt(object.catalogId);
                    }
                }
        );
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T)new SearchCatalogScreenInitData();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Each slot of the new array starts null; a negative size throws
        // NegativeArraySizeException.
        return (T[])new SearchCatalogScreenInitData[size];
    }

    @Override
    public int getBaseCount() {
        return 104431;
    }
}

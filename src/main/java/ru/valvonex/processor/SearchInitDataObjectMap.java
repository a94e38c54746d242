/*
 * Maps a SearchInitData to and from JSON and a Parcel through a table of field handlers. getObject
 * and newArray supply new instances and typed arrays to the mapping layer. fill registers one
 * handler under the JSON key "query", whose four methods copy, parse, read and write the query
 * field.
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
import ru.valvonex.models.screen.initdata.SearchInitData;

public final class SearchInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        // The clazz argument is ignored, and every call returns a fresh SearchInitData through an
        // unchecked cast.
        return (T) new SearchInitData();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new SearchInitData[size];
    }

    @Override
    public int getBaseCount() {
        return 1195259493;
    }

    @Override
    public void fill(Map map) {
        map.put("query", new JacksonJsoner.FieldInfo<SearchInitData, String>() {
            @Override public void copyField(SearchInitData context, SearchInitData from) {context.query = from.query;}
            // getValueAsString gives null for a JSON null, which is kept as null; a non-null
            // result is interned so equal queries share one String.
            @Override public void parseJsonField(SearchInitData context, JsonParser jp, JsonNode node) throws IOException { context.query = jp.getValueAsString(); if (context.query != null) context.query = context.query.intern(); }
            @Override public void readFromParcel(SearchInitData context, Parcel out) { context.query = out.readString(); if (context.query != null) context.query = context.query.intern(); }
            @Override public void writeToParcel(SearchInitData context, Parcel out) {out.writeString(context.query);}
        });
    }
}

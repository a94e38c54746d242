/*
 * Maps SearchResultSemanticQuery with one String entry, whose JSON key "title" fills the
 * queryTitle field. getObject and newArray create instances and arrays, and fill registers the
 * handler that copies, parses, reads and writes queryTitle.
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
import ru.valvonex.models.content.SearchResultSemanticQuery;

public final class SearchResultSemanticQueryObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz is ignored, and a new SearchResultSemanticQuery comes back through an unchecked
        // cast.
        return (T) new SearchResultSemanticQuery();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new SearchResultSemanticQuery[size];
    }

    @Override
    public int getBaseCount() {
        return 1195259493;
    }

    @Override
    public void fill(Map map) {
        map.put("title", new JacksonJsoner.FieldInfo<SearchResultSemanticQuery, String>() {
            @Override public void copyField(SearchResultSemanticQuery context, SearchResultSemanticQuery from) {context.queryTitle = from.queryTitle;}
            // getValueAsString yields null for a JSON null, which is kept as is. Other scalars
            // become text and are interned, so JSON true becomes the string "true".
            @Override public void parseJsonField(SearchResultSemanticQuery context, JsonParser jp, JsonNode node) throws IOException { context.queryTitle = jp.getValueAsString(); if (context.queryTitle != null) context.queryTitle = context.queryTitle.intern(); }
            @Override public void readFromParcel(SearchResultSemanticQuery context, Parcel out) { context.queryTitle = out.readString(); if (context.queryTitle != null) context.queryTitle = context.queryTitle.intern(); }
            // writeString is the only parcel step for this field, mirrored by readString in
            // readFromParcel.
            @Override public void writeToParcel(SearchResultSemanticQuery context, Parcel out) {out.writeString(context.queryTitle);}
        });

    }
}

/*
 * Registers how a SearchPresetItemState is created, copied, parsed from JSON and moved through a
 * Parcel. Its single entry is keyed "query" but reads and writes the presetQuery field, so the
 * JSON name and the Java field differ.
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
import ru.valvonex.models.screen.state.SearchPresetItemState;

public final class SearchPresetItemStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        // Ignores clazz and always builds a new SearchPresetItemState.
        return (T) new SearchPresetItemState();
    }

    @Override
    public <T> T[] newArray(int size) {
        // The array has the requested length with every slot null, and the cast to T[] is
        // unchecked.
        return (T[]) new SearchPresetItemState[size];
    }

    @Override
    public int getBaseCount() {
        return 1195259493;
    }

    @Override
    public void fill(Map map) {
        map.put("query", new JacksonJsoner.FieldInfo<SearchPresetItemState, String>() {
            @Override public void copyField(SearchPresetItemState context, SearchPresetItemState from) {context.presetQuery = from.presetQuery;}
            // A JSON null leaves presetQuery null. Any other scalar is converted to text and
            // interned, so a JSON number 42 becomes the string "42".
            @Override public void parseJsonField(SearchPresetItemState context, JsonParser jp, JsonNode node) throws IOException { context.presetQuery = jp.getValueAsString(); if (context.presetQuery != null) context.presetQuery = context.presetQuery.intern(); }
            @Override public void readFromParcel(SearchPresetItemState context, Parcel out) { context.presetQuery = out.readString(); if (context.presetQuery != null) context.presetQuery = context.presetQuery.intern(); }
            @Override public void writeToParcel(SearchPresetItemState context, Parcel out) {out.writeString(context.presetQuery);}
        });
    }
}

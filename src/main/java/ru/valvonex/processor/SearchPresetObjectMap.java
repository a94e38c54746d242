/*
 * Describes SearchPreset for the mapping layer with two entries: "id", an int stored in presetId,
 * and "query", an interned String. Each entry's copyField, parseJsonField, readFromParcel and
 * writeToParcel all act on the same field, so copying, JSON parsing and parcel round trips stay
 * aligned for each key.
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
import ru.valvonex.models.SearchPreset;

public final class SearchPresetObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        // The Class argument plays no part, and the result is always a new SearchPreset.
        return (T) new SearchPreset();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new SearchPreset[size];
    }

    @Override
    public int getBaseCount() {
        return -1513615276;
    }

    @Override
    public void fill(Map map) {
        map.put("id", new JacksonJsoner.FieldInfoInt<SearchPreset>() {
            // Copying an int copies the value, so the target's presetId is independent of the
            // source's after this call.
            @Override public void copyField(SearchPreset context, SearchPreset from) {context.presetId = from.presetId;}
            @Override public void parseJsonField(SearchPreset context, JsonParser jp, JsonNode node) throws IOException { context.presetId = JacksonJsoner.readInt(jp);}
            // The parcel form is a bare int with no presence marker. This readInt and the writeInt
            // in writeToParcel must stay paired, or every later field shifts.
            @Override public void readFromParcel(SearchPreset context, Parcel out) {context.presetId = out.readInt();}
            @Override public void writeToParcel(SearchPreset context, Parcel out) {out.writeInt(context.presetId);}
        });

        map.put("query", new JacksonJsoner.FieldInfo<SearchPreset, String>() {
            @Override public void copyField(SearchPreset context, SearchPreset from) {context.query = from.query;}
            // Interning happens only for a non-null value, so a JSON null leaves query null
            // instead of reaching intern.
            @Override public void parseJsonField(SearchPreset context, JsonParser jp, JsonNode node) throws IOException { context.query = jp.getValueAsString(); if (context.query != null) context.query = context.query.intern(); }
            @Override public void readFromParcel(SearchPreset context, Parcel out) { context.query = out.readString(); if (context.query != null) context.query = context.query.intern(); }
            // writeString is the only parcel step for query, and readFromParcel above reads it
            // back with readString before interning.
            @Override public void writeToParcel(SearchPreset context, Parcel out) {out.writeString(context.query);}
        });

    }
}

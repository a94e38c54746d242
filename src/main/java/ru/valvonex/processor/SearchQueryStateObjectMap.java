/*
 * Maps SearchQueryState through three entries, each JSON key naming a different Java field:
 * "isFocused" fills isVoice, "query" fills query and "selection" fills source. These are a
 * boolean, a String and an int, stored in a parcel as one byte, a string and an int.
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
import ru.valvonex.models.screen.state.SearchQueryState;

public final class SearchQueryStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        // As in the other maps, clazz is unused and a new SearchQueryState is returned.
        return (T) new SearchQueryState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new SearchQueryState[size];
    }

    @Override
    public int getBaseCount() {
        return -1732501950;
    }

    @Override
    public void fill(Map map) {
        map.put("isFocused", new JacksonJsoner.FieldInfoBoolean<SearchQueryState>() {
            @Override public void copyField(SearchQueryState context, SearchQueryState from) {context.isVoice = from.isVoice;}
            @Override public void parseJsonField(SearchQueryState context, JsonParser jp, JsonNode node) throws IOException { context.isVoice = JacksonJsoner.readBoolean(jp);}
            // Only the byte value 1 reads as true; 0 and any other byte, such as 2, read as false.
            // This matches writeToParcel, which emits only 1 or 0.
            @Override public void readFromParcel(SearchQueryState context, Parcel out) {context.isVoice = out.readByte() == 1;}
            // The boolean takes one byte in the parcel, not an int, so readFromParcel must use
            // readByte to stay in step.
            @Override public void writeToParcel(SearchQueryState context, Parcel out) {out.writeByte(context.isVoice ? (byte)1 : (byte)0);}
        });

        map.put("query", new JacksonJsoner.FieldInfo<SearchQueryState, String>() {
            @Override public void copyField(SearchQueryState context, SearchQueryState from) {context.query = from.query;}
            // A JSON null leaves query null, and a non-null value is interned.
            @Override public void parseJsonField(SearchQueryState context, JsonParser jp, JsonNode node) throws IOException { context.query = jp.getValueAsString(); if (context.query != null) context.query = context.query.intern(); }
            @Override public void readFromParcel(SearchQueryState context, Parcel out) { context.query = out.readString(); if (context.query != null) context.query = context.query.intern(); }
            @Override public void writeToParcel(SearchQueryState context, Parcel out) {out.writeString(context.query);}
        });

        map.put("selection", new JacksonJsoner.FieldInfoInt<SearchQueryState>() {
            @Override public void copyField(SearchQueryState context, SearchQueryState from) {context.source = from.source;}
            @Override public void parseJsonField(SearchQueryState context, JsonParser jp, JsonNode node) throws IOException { context.source = JacksonJsoner.readInt(jp);}
            // source is read as a full int, the same width that writeToParcel writes with
            // writeInt.
            @Override public void readFromParcel(SearchQueryState context, Parcel out) {context.source = out.readInt();}
            @Override public void writeToParcel(SearchQueryState context, Parcel out) {out.writeInt(context.source);}
        });

    }
}

/*
 * Maps SearchPresetsState, whose only entry, "items", holds the presets array of
 * SearchPresetItemState. The element work is handed to helpers: Copier copies the array,
 * JacksonJsoner reads the JSON list as SearchPresetItemState values, and Serializer reads and
 * writes the array in a Parcel with the same element class.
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
import ru.valvonex.models.screen.state.SearchPresetItemState;
import ru.valvonex.models.screen.state.SearchPresetsState;

public final class SearchPresetsStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new SearchPresetsState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new SearchPresetsState[size];
    }

    @Override
    public int getBaseCount() {
        return -571720511;
    }

    @Override
    public void fill(Map map) {
        map.put("items", new JacksonJsoner.FieldInfo<SearchPresetsState, SearchPresetItemState[]>() {
            // Unlike the String and int entries in these maps, the array is not assigned directly
            // but is handed to Copier.copyArray together with SearchPresetItemState.class.
            @Override public void copyField(SearchPresetsState context, SearchPresetsState from) {context.presets = Copier.copyArray(from.presets, SearchPresetItemState.class);}
            // toArray with a zero-length array yields a new array sized to the collection: three
            // parsed items give a length-3 array, and an empty JSON list gives a length-0 array.
            @Override public void parseJsonField(SearchPresetsState context, JsonParser jp, JsonNode node) throws IOException { context.presets = JacksonJsoner.readCollection(jp, node, SearchPresetItemState.class).toArray(new SearchPresetItemState[0]); }
            @Override public void readFromParcel(SearchPresetsState context, Parcel out) { context.presets = Serializer.readArray(out, SearchPresetItemState.class); }
            @Override public void writeToParcel(SearchPresetsState context, Parcel out) {Serializer.writeArray(out, context.presets, SearchPresetItemState.class);}
        });
    }
}

/*
 * Creates empty SemanticSearchHeaderState objects and arrays, and registers one field handler that
 * copies, parses from JSON, and reads and writes to a Parcel the object's title string. fill adds
 * that handler to a map the caller supplies and owns, under the key "title". Parsing and Parcel
 * reading both intern a non-null title, so equal titles share one String instance, while a null
 * title stays null. writeToParcel and readFromParcel work as a pair, because the read consumes
 * exactly the one string the write produces.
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
import ru.valvonex.models.screen.state.SemanticSearchHeaderState;

public final class SemanticSearchHeaderStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        // The clazz argument is not consulted: every call returns a new instance, and the
        // unchecked cast fails only where the caller uses the result as some other type.
        return (T)new SemanticSearchHeaderState();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Elements start as null; a negative size throws NegativeArraySizeException.
        return (T[])new SemanticSearchHeaderState[size];
    }

    @Override
    public void fill(Map map) {
             map.put("title", new JacksonJsoner.FieldInfo<SemanticSearchHeaderState, String>() {

                                @Override
                                public void copyField(SemanticSearchHeaderState to, SemanticSearchHeaderState from) {
                                    to.title = from.title;
                                }

                                @Override
                                public void parseJsonField(final SemanticSearchHeaderState object, final JsonParser jp, final JsonNode node) throws IOException {
                                    // getValueAsString returns null for a JSON null, object or
                                    // array, and in that case title is left null instead of being
                                    // interned.
                                    object.title = jp.getValueAsString();
                                    if (object.title != null) {
                                        object.title = object.title.intern();
                                    }
                                }

                                @Override
                                public void readFromParcel(SemanticSearchHeaderState object, Parcel out) {
                                    object.title = out.readString();
                                    if (object.title != null) {
                                        object.title = object.title.intern();
                                    }
                                }

                                @Override
                                public void writeToParcel(SemanticSearchHeaderState object, Parcel in) {
                                    in.writeString(object.title);
                                }
                            });
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed constant on every call; nothing in this class computes or reads it.
        return 1195259493;
    }
}

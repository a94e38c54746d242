/*
 * Creates empty SemanticSearchScreenInitData objects and arrays, and fills a caller-supplied map
 * with two string field handlers. Each handler copies, parses from JSON, and reads and writes to a
 * Parcel one field. The map key "semanticName" drives the query field and "semanticQuery" drives
 * the voiceQuery field, so a JSON property is matched by its key, not by the Java field name. Both
 * handlers intern non-null strings after parsing or Parcel reading, and leave null as null. For
 * each field, the Parcel write puts out one string and the matching read takes back one string.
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
import ru.valvonex.models.screen.initdata.SemanticSearchScreenInitData;

public final class SemanticSearchScreenInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz is ignored; a new SemanticSearchScreenInitData is returned on each call, cast
        // unchecked to T.
        return (T)new SemanticSearchScreenInitData();
    }

    @Override
    public <T> T[] newArray(int size) {
        // The array holds nulls; size must not be negative or the array creation throws.
        return (T[])new SemanticSearchScreenInitData[size];
    }

    @Override
    public void fill(Map map) {
             // The key "semanticName" is what JSON and the map lookup use, but every method below
             // reads and writes the query field.
             map.put("semanticName", new JacksonJsoner.FieldInfo<SemanticSearchScreenInitData, String>() {

                                @Override
                                public void copyField(SemanticSearchScreenInitData to, SemanticSearchScreenInitData from) {
                                    // Copies the reference. Because String is immutable, both
                                    // objects can share the value without later changes leaking
                                    // between them.
                                    to.query = from.query;
                                }

                                @Override
                                public void parseJsonField(final SemanticSearchScreenInitData object, final JsonParser jp, final JsonNode node) throws IOException {
                                    // A JSON null, object or array yields null here, which skips
                                    // the intern step below.
                                    object.query = jp.getValueAsString();
                                    if (object.query != null) {
                                        object.query = object.query.intern();
                                    }
                                }

                                @Override
                                public void readFromParcel(SemanticSearchScreenInitData object, Parcel out) {
                                    // Reads back the single string writeToParcel wrote for this
                                    // field; interning makes an equal query from another source
                                    // resolve to the same instance.
                                    object.query = out.readString();
                                    if (object.query != null) {
                                        object.query = object.query.intern();
                                    }
                                }

                                @Override
                                public void writeToParcel(SemanticSearchScreenInitData object, Parcel in) {
                                    in.writeString(object.query);
                                }
                            });
             // The key "semanticQuery" maps to the voiceQuery field, not to query.
             map.put("semanticQuery", new JacksonJsoner.FieldInfo<SemanticSearchScreenInitData, String>() {

                                @Override
                                public void copyField(SemanticSearchScreenInitData to, SemanticSearchScreenInitData from) {
                                    to.voiceQuery = from.voiceQuery;
                                }

                                @Override
                                public void parseJsonField(final SemanticSearchScreenInitData object, final JsonParser jp, final JsonNode node) throws IOException {
                                    // The same null-then-intern rule as for query: only a non-null
                                    // result is interned.
                                    object.voiceQuery = jp.getValueAsString();
                                    if (object.voiceQuery != null) {
                                        object.voiceQuery = object.voiceQuery.intern();
                                    }
                                }

                                @Override
                                public void readFromParcel(SemanticSearchScreenInitData object, Parcel out) {
                                    object.voiceQuery = out.readString();
                                    if (object.voiceQuery != null) {
                                        object.voiceQuery = object.voiceQuery.intern();
                                    }
                                }

                                @Override
                                public void writeToParcel(SemanticSearchScreenInitData object, Parcel in) {
                                    // May write null; the read side then gets null back and skips
                                    // interning.
                                    in.writeString(object.voiceQuery);
                                }
                            });
    }

    @Override
    public int getBaseCount() {
        // Fixed constant returned unchanged on every call; this class does not derive it.
        return -95092022;
    }
}

/*
 * Maps SearchRequest through nine entries: a String filter, six int fields, the query String, and
 * two arrays, one of Person and one of Video. The JSON keys differ from the Java fields they set:
 * "age" sets searchType, "contentFrom" sets page, "contentTo" sets perPage, "page" sets sortOrder,
 * "personFrom" sets offset and "personTo" sets limit. fill registers every entry in one pass, and
 * each entry's four methods touch one field only. Adding a field therefore means one new entry
 * whose parcel read matches its write.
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
import ru.valvonex.models.SearchRequest;
import ru.valvonex.models.content.Person;
import ru.valvonex.models.content.Video;

public final class SearchRequestObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        // The clazz argument is ignored, and every call yields a new SearchRequest from its
        // no-argument constructor.
        return (T) new SearchRequest();
    }

    @Override
    public <T> T[] newArray(int size) {
        // The array's length is size, its slots are null, and the T[] cast is unchecked.
        return (T[]) new SearchRequest[size];
    }

    @Override
    public int getBaseCount() {
        return 1886846815;
    }

    @Override
    public void fill(Map map) {
        // "age" is stored as a String in searchType, not as a number, so JSON text "18" and a JSON
        // number 18 both end up as the string "18".
        map.put("age", new JacksonJsoner.FieldInfo<SearchRequest, String>() {
            @Override public void copyField(SearchRequest context, SearchRequest from) {context.searchType = from.searchType;}
            // Interning after the null check means repeated searchType values share one String
            // instance.
            @Override public void parseJsonField(SearchRequest context, JsonParser jp, JsonNode node) throws IOException { context.searchType = jp.getValueAsString(); if (context.searchType != null) context.searchType = context.searchType.intern(); }
            @Override public void readFromParcel(SearchRequest context, Parcel out) { context.searchType = out.readString(); if (context.searchType != null) context.searchType = context.searchType.intern(); }
            @Override public void writeToParcel(SearchRequest context, Parcel out) {out.writeString(context.searchType);}
        });

        // The key "contentFrom" fills page, while the key "page" further down fills sortOrder, so
        // a JSON document using "page" sets sortOrder, not page.
        map.put("contentFrom", new JacksonJsoner.FieldInfoInt<SearchRequest>() {
            @Override public void copyField(SearchRequest context, SearchRequest from) {context.page = from.page;}
            @Override public void parseJsonField(SearchRequest context, JsonParser jp, JsonNode node) throws IOException { context.page = JacksonJsoner.readInt(jp);}
            // Each int entry writes one int and reads one int back, which keeps its read and write
            // in step.
            @Override public void readFromParcel(SearchRequest context, Parcel out) {context.page = out.readInt();}
            @Override public void writeToParcel(SearchRequest context, Parcel out) {out.writeInt(context.page);}
        });

        // The key "contentTo" fills perPage.
        map.put("contentTo", new JacksonJsoner.FieldInfoInt<SearchRequest>() {
            @Override public void copyField(SearchRequest context, SearchRequest from) {context.perPage = from.perPage;}
            @Override public void parseJsonField(SearchRequest context, JsonParser jp, JsonNode node) throws IOException { context.perPage = JacksonJsoner.readInt(jp);}
            @Override public void readFromParcel(SearchRequest context, Parcel out) {context.perPage = out.readInt();}
            @Override public void writeToParcel(SearchRequest context, Parcel out) {out.writeInt(context.perPage);}
        });

        map.put("page", new JacksonJsoner.FieldInfoInt<SearchRequest>() {
            @Override public void copyField(SearchRequest context, SearchRequest from) {context.sortOrder = from.sortOrder;}
            @Override public void parseJsonField(SearchRequest context, JsonParser jp, JsonNode node) throws IOException { context.sortOrder = JacksonJsoner.readInt(jp);}
            @Override public void readFromParcel(SearchRequest context, Parcel out) {context.sortOrder = out.readInt();}
            @Override public void writeToParcel(SearchRequest context, Parcel out) {out.writeInt(context.sortOrder);}
        });

        // "personFrom" fills offset and "personTo" fills limit; in this code neither is tied to
        // the persons array.
        map.put("personFrom", new JacksonJsoner.FieldInfoInt<SearchRequest>() {
            @Override public void copyField(SearchRequest context, SearchRequest from) {context.offset = from.offset;}
            @Override public void parseJsonField(SearchRequest context, JsonParser jp, JsonNode node) throws IOException { context.offset = JacksonJsoner.readInt(jp);}
            @Override public void readFromParcel(SearchRequest context, Parcel out) {context.offset = out.readInt();}
            @Override public void writeToParcel(SearchRequest context, Parcel out) {out.writeInt(context.offset);}
        });

        map.put("personTo", new JacksonJsoner.FieldInfoInt<SearchRequest>() {
            @Override public void copyField(SearchRequest context, SearchRequest from) {context.limit = from.limit;}
            @Override public void parseJsonField(SearchRequest context, JsonParser jp, JsonNode node) throws IOException { context.limit = JacksonJsoner.readInt(jp);}
            @Override public void readFromParcel(SearchRequest context, Parcel out) {context.limit = out.readInt();}
            @Override public void writeToParcel(SearchRequest context, Parcel out) {out.writeInt(context.limit);}
        });

        map.put("persons", new JacksonJsoner.FieldInfo<SearchRequest, Person[]>() {
            // persons is passed through Copier.copyArray rather than assigned, unlike the String
            // and int fields of this class.
            @Override public void copyField(SearchRequest context, SearchRequest from) {context.persons = Copier.copyArray(from.persons, Person.class);}
            // toArray with a zero-length Person array returns a new array sized to the parsed
            // collection. Two JSON person objects give a length-2 array, and an empty JSON list
            // gives a length-0 array, not null.
            @Override public void parseJsonField(SearchRequest context, JsonParser jp, JsonNode node) throws IOException { context.persons = JacksonJsoner.readCollection(jp, node, Person.class).toArray(new Person[0]); }
            // Serializer.readArray here and Serializer.writeArray in writeToParcel take the same
            // Person.class, so the read mirrors the write.
            @Override public void readFromParcel(SearchRequest context, Parcel out) { context.persons = Serializer.readArray(out, Person.class); }
            @Override public void writeToParcel(SearchRequest context, Parcel out) {Serializer.writeArray(out, context.persons, Person.class);}
        });

        map.put("query", new JacksonJsoner.FieldInfo<SearchRequest, String>() {
            @Override public void copyField(SearchRequest context, SearchRequest from) {context.query = from.query;}
            // query gets the same null check and intern as searchType.
            @Override public void parseJsonField(SearchRequest context, JsonParser jp, JsonNode node) throws IOException { context.query = jp.getValueAsString(); if (context.query != null) context.query = context.query.intern(); }
            @Override public void readFromParcel(SearchRequest context, Parcel out) { context.query = out.readString(); if (context.query != null) context.query = context.query.intern(); }
            @Override public void writeToParcel(SearchRequest context, Parcel out) {out.writeString(context.query);}
        });

        map.put("videos", new JacksonJsoner.FieldInfo<SearchRequest, Video[]>() {
            @Override public void copyField(SearchRequest context, SearchRequest from) {context.videos = Copier.copyArray(from.videos, Video.class);}
            // videos are parsed the same way as persons, producing a Video array sized to the JSON
            // list.
            @Override public void parseJsonField(SearchRequest context, JsonParser jp, JsonNode node) throws IOException { context.videos = JacksonJsoner.readCollection(jp, node, Video.class).toArray(new Video[0]); }
            @Override public void readFromParcel(SearchRequest context, Parcel out) { context.videos = Serializer.readArray(out, Video.class); }
            // writeToParcel passes Video.class, matching the class given to Serializer.readArray
            // above.
            @Override public void writeToParcel(SearchRequest context, Parcel out) {Serializer.writeArray(out, context.videos, Video.class);}
        });
    }
}

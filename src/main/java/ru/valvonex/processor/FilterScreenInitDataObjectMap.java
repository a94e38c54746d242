/*
 * Builds, copies, parses and parcels FilterScreenInitData by putting one handler into the map that
 * fill receives, under the JSON key "catalogInfo", which works on the catalog field. Each of the
 * handler's four operations passes CatalogInfo.class to a shared helper (Copier, JacksonJsoner or
 * Serializer), so the nested value is processed by the helper for that class rather than field by
 * field here.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.content.CatalogInfo;
import ru.valvonex.models.screen.initdata.FilterScreenInitData;

public final class FilterScreenInitDataObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return 125920811;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // The clazz argument is ignored; every call returns a new FilterScreenInitData with an
        // unchecked cast to T.
        return (T) new FilterScreenInitData();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        // The array element type is always FilterScreenInitData, whatever T the caller asks for.
        return (T[]) new FilterScreenInitData[size];
    }

    @Override
    public void fill(Map map) {
        map.put("catalogInfo", new JacksonJsoner.FieldInfo<FilterScreenInitData, CatalogInfo>() {
            @Override
            public void copyField(FilterScreenInitData to, FilterScreenInitData from) {
                // The copy goes through Copier.copyObject with the class token rather than a plain
                // reference assignment.
                to.catalog = ru.valvonex.mapping.Copier.copyObject(from.catalog, CatalogInfo.class);
            }

            @Override
            public void parseJsonField(FilterScreenInitData object, JsonParser parser, JsonNode node) throws IOException {
                // JacksonJsoner.readObject receives both the parser and the already-read node
                // together with the target class.
                object.catalog = JacksonJsoner.readObject(parser, node, CatalogInfo.class);
            }

            @Override
            public void readFromParcel(FilterScreenInitData object, ru.valvonex.mapping.Parcel parcel) {
                // This fills catalog from the parcel, and writeToParcel below writes it, so the
                // two calls must stay paired on CatalogInfo.class.
                object.catalog = ru.valvonex.mapping.Serializer.readObject(parcel, CatalogInfo.class);
            }

            @Override
            public void writeToParcel(FilterScreenInitData object, ru.valvonex.mapping.Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeObject(parcel, object.catalog, CatalogInfo.class);
            }
        });
    }
}

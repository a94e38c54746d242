/*
 * Registers handlers for the two int fields of CatalogTabState, pageId and titleId. Each handler
 * copies its value between two objects, reads it from JSON with JacksonJsoner.readInt and moves it
 * through a Parcel as a single int. getObject and newArray supply new CatalogTabState instances
 * and arrays for the generic mapping code.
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
import ru.valvonex.models.screen.state.CatalogTabState;

public final class CatalogTabStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Ignores cls and always builds a CatalogTabState.
     */
    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new CatalogTabState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new CatalogTabState[size];
    }

    @Override
    public void fill(Map infos) {
        infos.put("pageId", new JacksonJsoner.FieldInfoInt<CatalogTabState>() {
            @Override
            public void copyField(CatalogTabState o, CatalogTabState src) {
                o.pageId = src.pageId;
            }

            @Override
            public void parseJsonField(CatalogTabState object, JsonParser jp, JsonNode node) throws IOException {
                object.pageId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CatalogTabState object, Parcel out) {
                // Reads back the int written by writeToParcel below. Both sides must keep using
                // int, or the parcel data is misread.
                object.pageId = out.readInt();
            }

            @Override
            public void writeToParcel(CatalogTabState object, Parcel out) {
                out.writeInt(object.pageId);
            }
        });
        // Handles titleId just like pageId: a titleId of 12 is copied by assignment, written as
        // the int 12 and read back as 12.
        infos.put("titleId", new JacksonJsoner.FieldInfoInt<CatalogTabState>() {
            @Override
            public void copyField(CatalogTabState o, CatalogTabState src) {
                o.titleId = src.titleId;
            }

            @Override
            public void parseJsonField(CatalogTabState object, JsonParser jp, JsonNode node) throws IOException {
                object.titleId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CatalogTabState object, Parcel out) {
                object.titleId = out.readInt();
            }

            @Override
            public void writeToParcel(CatalogTabState object, Parcel out) {
                out.writeInt(object.titleId);
            }
        });
    }

    /**
     * Returns a fixed constant, distinct from the values of the other map classes here.
     */
    @Override
    public int getBaseCount() {
        return -1183758944;
    }
}

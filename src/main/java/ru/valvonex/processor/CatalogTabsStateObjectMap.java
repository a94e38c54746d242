/*
 * Registers handlers for the three fields of CatalogTabsState: the int currentTab, the boolean
 * forceResetTab and the CatalogTabState array mCatalogTabStates. The int travels as one int, and
 * the boolean as one byte that reads back as true only when it equals 1. The array is copied
 * through Copier.copyArray, parsed as a JSON collection converted to a typed array, and carried in
 * a Parcel by Serializer.readArray and writeArray with the element class. As in the other maps,
 * getObject ignores its class argument and returns a new CatalogTabsState.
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
import ru.valvonex.models.screen.state.CatalogTabState;
import ru.valvonex.models.screen.state.CatalogTabsState;

public final class CatalogTabsStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new CatalogTabsState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new CatalogTabsState[size];
    }

    @Override
    public void fill(Map infos) {
        // currentTab is stored as given, and nothing here checks it against the length of
        // mCatalogTabStates: a value of 3 with only two tab states is copied, parsed and written
        // unchanged.
        infos.put("currentTab", new JacksonJsoner.FieldInfoInt<CatalogTabsState>() {
            @Override
            public void copyField(CatalogTabsState o, CatalogTabsState src) {
                o.currentTab = src.currentTab;
            }

            @Override
            public void parseJsonField(CatalogTabsState object, JsonParser jp, JsonNode node) throws IOException {
                object.currentTab = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CatalogTabsState object, Parcel out) {
                object.currentTab = out.readInt();
            }

            @Override
            public void writeToParcel(CatalogTabsState object, Parcel out) {
                out.writeInt(object.currentTab);
            }
        });
        infos.put("forceResetTab", new JacksonJsoner.FieldInfoBoolean<CatalogTabsState>() {
            @Override
            public void copyField(CatalogTabsState o, CatalogTabsState src) {
                o.forceResetTab = src.forceResetTab;
            }

            @Override
            public void parseJsonField(CatalogTabsState object, JsonParser jp, JsonNode node) throws IOException {
                object.forceResetTab = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(CatalogTabsState object, Parcel out) {
                // Only the byte 1 restores true, matching the 1 or 0 that writeToParcel below
                // stores.
                object.forceResetTab = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(CatalogTabsState object, Parcel out) {
                out.writeByte(object.forceResetTab ? (byte) 1 : (byte) 0);
            }
        });
        infos.put("mCatalogTabStates", new JacksonJsoner.FieldInfo<CatalogTabsState, CatalogTabState[]>() {
            @Override
            public void copyField(CatalogTabsState o, CatalogTabsState src) {
                // Copier.copyArray is handed CatalogTabState.class so it can produce an array of
                // that element type, the same type that the JSON parse and the parcel read below
                // produce.
                o.mCatalogTabStates = Copier.copyArray(src.mCatalogTabStates, CatalogTabState.class);
            }

            @Override
            public void parseJsonField(CatalogTabsState object, JsonParser jp, JsonNode node) throws IOException {
                // toArray(new CatalogTabState[0]) yields a CatalogTabState array exactly as long
                // as the collection readCollection returns.
                object.mCatalogTabStates = JacksonJsoner.readCollection(jp, node, CatalogTabState.class).toArray(new CatalogTabState[0]);
            }

            @Override
            public void readFromParcel(CatalogTabsState object, Parcel out) {
                // Must use the same element class as writeArray below, or the parcel data for this
                // field is read as the wrong type.
                object.mCatalogTabStates = Serializer.readArray(out, CatalogTabState.class);
            }

            @Override
            public void writeToParcel(CatalogTabsState object, Parcel out) {
                Serializer.writeArray(out, object.mCatalogTabStates, CatalogTabState.class);
            }
        });
    }

    /**
     * Returns a fixed constant, distinct from the values of the other map classes here.
     */
    @Override
    public int getBaseCount() {
        return 111455736;
    }
}

/*
 * Registers copy, JSON-parse and Parcel read and write handlers for the four fields of
 * CatalogSerialTab, keyed by field name in the map passed to fill. The three booleans are stored
 * as one byte each, 1 for true and 0 for false, and read back as true only when the byte is 1. The
 * items array of DownloadStartSerialEpisodeState is copied through Copier and parsed from JSON as
 * a collection turned into an array. It moves through a Parcel with Serializer.readArray and
 * writeArray, which must stay paired.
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
import ru.valvonex.models.screen.state.CatalogSerialTab;
import ru.valvonex.models.screen.state.DownloadStartSerialEpisodeState;

public final class CatalogSerialTabObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Ignores cls and returns a new CatalogSerialTab whatever class is passed.
     */
    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new CatalogSerialTab();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new CatalogSerialTab[size];
    }

    @Override
    public void fill(Map infos) {
        // empty is read and written separately from items, and nothing in this map keeps it in
        // step with the contents of the items array.
        infos.put("empty", new JacksonJsoner.FieldInfoBoolean<CatalogSerialTab>() {
            @Override
            public void copyField(CatalogSerialTab o, CatalogSerialTab src) {
                o.empty = src.empty;
            }

            @Override
            public void parseJsonField(CatalogSerialTab object, JsonParser jp, JsonNode node) throws IOException {
                object.empty = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(CatalogSerialTab object, Parcel out) {
                object.empty = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(CatalogSerialTab object, Parcel out) {
                out.writeByte(object.empty ? (byte) 1 : (byte) 0);
            }
        });
        infos.put("isFindDownloadsVisible", new JacksonJsoner.FieldInfoBoolean<CatalogSerialTab>() {
            @Override
            public void copyField(CatalogSerialTab o, CatalogSerialTab src) {
                o.isFindDownloadsVisible = src.isFindDownloadsVisible;
            }

            @Override
            public void parseJsonField(CatalogSerialTab object, JsonParser jp, JsonNode node) throws IOException {
                object.isFindDownloadsVisible = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(CatalogSerialTab object, Parcel out) {
                object.isFindDownloadsVisible = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(CatalogSerialTab object, Parcel out) {
                out.writeByte(object.isFindDownloadsVisible ? (byte) 1 : (byte) 0);
            }
        });
        infos.put("isGoSerialVisible", new JacksonJsoner.FieldInfoBoolean<CatalogSerialTab>() {
            @Override
            public void copyField(CatalogSerialTab o, CatalogSerialTab src) {
                o.isGoSerialVisible = src.isGoSerialVisible;
            }

            @Override
            public void parseJsonField(CatalogSerialTab object, JsonParser jp, JsonNode node) throws IOException {
                object.isGoSerialVisible = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(CatalogSerialTab object, Parcel out) {
                object.isGoSerialVisible = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(CatalogSerialTab object, Parcel out) {
                out.writeByte(object.isGoSerialVisible ? (byte) 1 : (byte) 0);
            }
        });
        infos.put("items", new JacksonJsoner.FieldInfo<CatalogSerialTab, DownloadStartSerialEpisodeState[]>() {
            @Override
            public void copyField(CatalogSerialTab o, CatalogSerialTab src) {
                o.items = Copier.copyArray(src.items, DownloadStartSerialEpisodeState.class);
            }

            @Override
            public void parseJsonField(CatalogSerialTab object, JsonParser jp, JsonNode node) throws IOException {
                // readCollection gives a collection, and toArray(new
                // DownloadStartSerialEpisodeState[0]) turns it into an array of exactly that
                // element type sized to its count: a JSON array of three entries gives an array of
                // length 3.
                object.items = JacksonJsoner.readCollection(jp, node, DownloadStartSerialEpisodeState.class).toArray(new DownloadStartSerialEpisodeState[0]);
            }

            @Override
            public void readFromParcel(CatalogSerialTab object, Parcel out) {
                // The element class is passed so Serializer can build a typed array, and it must
                // match the class given to writeArray below.
                object.items = Serializer.readArray(out, DownloadStartSerialEpisodeState.class);
            }

            @Override
            public void writeToParcel(CatalogSerialTab object, Parcel out) {
                Serializer.writeArray(out, object.items, DownloadStartSerialEpisodeState.class);
            }
        });
    }

    /**
     * Returns a fixed constant that differs from the ones the other map classes here return.
     */
    @Override
    public int getBaseCount() {
        return -267732970;
    }
}

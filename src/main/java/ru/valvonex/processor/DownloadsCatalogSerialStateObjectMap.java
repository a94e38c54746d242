/*
 * Defines how a DownloadsCatalogSerialState is created, copied, parsed from JSON and parcelled.
 * fill registers four handlers: two booleans, a CatalogSerialTab array and a title string.
 * Booleans travel as one byte, and the title is interned when not null. The tab array is built
 * from a parsed collection on the JSON path and handed to Copier and Serializer with the element
 * class for copies and Parcels, so this map never looks inside a tab.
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
import ru.valvonex.models.screen.state.DownloadsCatalogSerialState;

/**
 * Field map for DownloadsCatalogSerialState. Flags are stored in empty and isGoToSerialVisible, the
 * title string in title, and a CatalogSerialTab array in tabs.
 */
public final class DownloadsCatalogSerialStateObjectMap extends ObjectMap<String,IFieldInfo> {

    /**
     * clazz is not used; every call returns a new DownloadsCatalogSerialState.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <S> S getObject(Class<S> clazz) {
        return (S) new DownloadsCatalogSerialState();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <S> S[] newArray(int size) {
        // A negative size throws NegativeArraySizeException; 0 gives an empty array.
        return (S[]) new DownloadsCatalogSerialState[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
         // "empty" is just a JSON field name. Nothing here ties flag empty to whether the tabs array
         // tabs has elements.
         map.put("empty", new JacksonJsoner.FieldInfoBoolean<DownloadsCatalogSerialState>() {
            @Override
            public void copyField(DownloadsCatalogSerialState toObject, DownloadsCatalogSerialState fromObject) {
                toObject.empty = fromObject.empty;
            }

            @Override
            public void parseJsonField(DownloadsCatalogSerialState object, JsonParser jp, JsonNode node) throws IOException {
                object.empty = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(DownloadsCatalogSerialState object, Parcel dest) {
                // Only the byte 1 sets empty; 0 and every other byte leave it false.
                object.empty = dest.readByte() == 1;
            }

            @Override
            public void writeToParcel(DownloadsCatalogSerialState object, Parcel source) {
                source.writeByte((byte) (object.empty ? 1 : 0));
            }

        });
        map.put("isGoToSerialVisible", new JacksonJsoner.FieldInfoBoolean<DownloadsCatalogSerialState>() {
            @Override
            public void copyField(DownloadsCatalogSerialState toObject, DownloadsCatalogSerialState fromObject) {
                toObject.isGoToSerialVisible = fromObject.isGoToSerialVisible;
            }

            @Override
            public void parseJsonField(DownloadsCatalogSerialState object, JsonParser jp, JsonNode node) throws IOException {
                object.isGoToSerialVisible = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(DownloadsCatalogSerialState object, Parcel dest) {
                // Read and write use one byte each, matching the encoding used for empty above.
                object.isGoToSerialVisible = dest.readByte() == 1;
            }

            @Override
            public void writeToParcel(DownloadsCatalogSerialState object, Parcel source) {
                source.writeByte((byte) (object.isGoToSerialVisible ? 1 : 0));
            }

        });
        map.put("tabs", new JacksonJsoner.FieldInfo<DownloadsCatalogSerialState,CatalogSerialTab[]>() {
            @Override
            public void copyField(DownloadsCatalogSerialState toObject, DownloadsCatalogSerialState fromObject) {
                // The array comes from Copier.copyArray with CatalogSerialTab.class, not from
                // assigning the reference as the flags and title do.
                toObject.tabs = Copier.copyArray(fromObject.tabs, CatalogSerialTab.class);
            }

            @Override
            public void parseJsonField(DownloadsCatalogSerialState object, JsonParser jp, JsonNode node) throws IOException {
                // toArray with a zero-length array returns that same array when the collection is
                // empty and otherwise allocates one of the right size: three parsed tabs give a
                // CatalogSerialTab[3].
                object.tabs = JacksonJsoner.readCollection(jp, node, CatalogSerialTab.class).toArray(new CatalogSerialTab[0]);
            }

            @Override
            public void readFromParcel(DownloadsCatalogSerialState object, Parcel dest) {
                // Serializer.readArray takes the same element class as Serializer.writeArray
                // below; both must change together to keep the Parcel readable.
                object.tabs = Serializer.readArray(dest, CatalogSerialTab.class);
            }

            @Override
            public void writeToParcel(DownloadsCatalogSerialState object, Parcel source) {
                Serializer.writeArray(source, object.tabs, CatalogSerialTab.class);
            }

        });
        map.put("title", new JacksonJsoner.FieldInfo<DownloadsCatalogSerialState,String>() {
            @Override
            public void copyField(DownloadsCatalogSerialState toObject, DownloadsCatalogSerialState fromObject) {
                // Sharing the String reference is enough, since strings are immutable.
                toObject.title = fromObject.title;
            }

            @Override
            public void parseJsonField(DownloadsCatalogSerialState object, JsonParser jp, JsonNode node) throws IOException {
                object.title = jp.getValueAsString();
                // Interning lets equal titles across many states share one instance; the null
                // check keeps a JSON null as null.
                if (object.title != null) { object.title = object.title.intern(); }
            }

            @Override
            public void readFromParcel(DownloadsCatalogSerialState object, Parcel dest) {
                // Uses the same interning as the JSON path, so a title from a Parcel behaves like
                // one from JSON.
                object.title = dest.readString();
                if (object.title != null) { object.title = object.title.intern(); }
            }

            @Override
            public void writeToParcel(DownloadsCatalogSerialState object, Parcel source) {
                source.writeString(object.title);
            }

        });
    }

    @Override
    public int getBaseCount() {
        return 2138405863;
    }
}

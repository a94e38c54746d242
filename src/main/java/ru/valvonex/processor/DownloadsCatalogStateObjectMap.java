/*
 * Defines how a DownloadsCatalogState is created, copied, parsed from JSON and parcelled. fill
 * registers three handlers keyed by JSON name: the buttonSubtitle string, the
 * isFindDownloadsVisible boolean and the items array of DownloadsCatalogItemState. The items
 * handler passes the element class to JacksonJsoner, Copier and Serializer, so this map never
 * touches the fields inside an item.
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
import ru.valvonex.models.screen.state.DownloadsCatalogItemState;
import ru.valvonex.models.screen.state.DownloadsCatalogState;

/**
 * Field map for DownloadsCatalogState. The item array is stored in items, the button subtitle in
 * buttonSubtitle, and a visibility flag in isFindDownloadsVisible.
 */
public final class DownloadsCatalogStateObjectMap extends ObjectMap<String,IFieldInfo> {

    /**
     * Returns a new DownloadsCatalogState without looking at clazz.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <S> S getObject(Class<S> clazz) {
        return (S) new DownloadsCatalogState();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <S> S[] newArray(int size) {
        return (S[]) new DownloadsCatalogState[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
         // buttonSubtitle is stored as given, with no default filled in when the JSON value is
         // null.
         map.put("buttonSubtitle", new JacksonJsoner.FieldInfo<DownloadsCatalogState,String>() {
            @Override
            public void copyField(DownloadsCatalogState toObject, DownloadsCatalogState fromObject) {
                // Strings are immutable, so copying the reference is a full copy of this field.
                toObject.buttonSubtitle = fromObject.buttonSubtitle;
            }

            @Override
            public void parseJsonField(DownloadsCatalogState object, JsonParser jp, JsonNode node) throws IOException {
                object.buttonSubtitle = jp.getValueAsString();
                // A JSON null leaves buttonSubtitle null. Only non-null values are interned, to avoid a
                // NullPointerException.
                if (object.buttonSubtitle != null) { object.buttonSubtitle = object.buttonSubtitle.intern(); }
            }

            @Override
            public void readFromParcel(DownloadsCatalogState object, Parcel dest) {
                object.buttonSubtitle = dest.readString();
                // Interns on the Parcel path as well, so equal subtitles read from either source
                // share one instance.
                if (object.buttonSubtitle != null) { object.buttonSubtitle = object.buttonSubtitle.intern(); }
            }

            @Override
            public void writeToParcel(DownloadsCatalogState object, Parcel source) {
                source.writeString(object.buttonSubtitle);
            }

        });
        map.put("isFindDownloadsVisible", new JacksonJsoner.FieldInfoBoolean<DownloadsCatalogState>() {
            @Override
            public void copyField(DownloadsCatalogState toObject, DownloadsCatalogState fromObject) {
                toObject.isFindDownloadsVisible = fromObject.isFindDownloadsVisible;
            }

            @Override
            public void parseJsonField(DownloadsCatalogState object, JsonParser jp, JsonNode node) throws IOException {
                object.isFindDownloadsVisible = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(DownloadsCatalogState object, Parcel dest) {
                // Only the byte 1 gives true; writeToParcel emits exactly 1 or 0.
                object.isFindDownloadsVisible = dest.readByte() == 1;
            }

            @Override
            public void writeToParcel(DownloadsCatalogState object, Parcel source) {
                source.writeByte((byte) (object.isFindDownloadsVisible ? 1 : 0));
            }

        });
        map.put("items", new JacksonJsoner.FieldInfo<DownloadsCatalogState,DownloadsCatalogItemState[]>() {
            @Override
            public void copyField(DownloadsCatalogState toObject, DownloadsCatalogState fromObject) {
                // Copied through Copier.copyArray with the element class instead of sharing the
                // array reference.
                toObject.items = Copier.copyArray(fromObject.items, DownloadsCatalogItemState.class);
            }

            @Override
            public void parseJsonField(DownloadsCatalogState object, JsonParser jp, JsonNode node) throws IOException {
                // The zero-length array serves only as a type hint: an empty collection returns it
                // as is, while five parsed items give a new DownloadsCatalogItemState[5].
                object.items = JacksonJsoner.readCollection(jp, node, DownloadsCatalogItemState.class).toArray(new DownloadsCatalogItemState[0]);
            }

            @Override
            public void readFromParcel(DownloadsCatalogState object, Parcel dest) {
                // Must stay paired with Serializer.writeArray in writeToParcel, using the same
                // element class.
                object.items = Serializer.readArray(dest, DownloadsCatalogItemState.class);
            }

            @Override
            public void writeToParcel(DownloadsCatalogState object, Parcel source) {
                // Elements are written through Serializer with DownloadsCatalogItemState.class,
                // the same class the read side uses.
                Serializer.writeArray(source, object.items, DownloadsCatalogItemState.class);
            }

        });
    }

    @Override
    public int getBaseCount() {
        return 970565181;
    }
}

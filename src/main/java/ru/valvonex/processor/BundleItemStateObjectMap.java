/*
 * Registers four handlers for BundleItemState: "count" drives the int price, "posterUrl" drives
 * imageUrl, "subtitle" drives subtitle and "title" drives title. All four fields are an int or a
 * String, so no Copier or Serializer is involved. Values move directly between parser, Parcel and
 * field. Parsed and Parcel-read strings are interned when non-null, so repeated values share one
 * instance.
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
import ru.valvonex.models.screen.state.BundleItemState;

public final class BundleItemStateObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Returns a new BundleItemState on each call, ignoring clazz.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> clazz) {
        return (T) new BundleItemState();
    }

    /**
     * A negative count throws NegativeArraySizeException. A mismatched T fails with
     * ClassCastException at the caller.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int count) {
        return (T[]) new BundleItemState[count];
    }

    @Override
    public void fill(Map store) {
        // The "count" key fills price. The int-specialised handler copies, reads and writes the
        // primitive directly.
        store.put("count", new JacksonJsoner.FieldInfoInt<BundleItemState>() {
            @Override
            public void copyField(BundleItemState dest,BundleItemState src) {
                dest.price = src.price;
            }

            @Override
            public void parseJsonField(BundleItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.price = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(BundleItemState object, Parcel dest) {
                // price travels through the Parcel as a plain int, so this readInt pairs with the
                // writeInt in writeToParcel below.
                object.price = dest.readInt();
            }

            @Override
            public void writeToParcel(BundleItemState object, Parcel src) {
                src.writeInt(object.price);
            }
        });
        store.put("posterUrl", new JacksonJsoner.FieldInfo<BundleItemState, String>() {
            @Override
            public void copyField(BundleItemState dest,BundleItemState src) {
                dest.imageUrl = src.imageUrl;
            }

            @Override
            public void parseJsonField(BundleItemState object, JsonParser jp, JsonNode node) throws IOException {
                // A null from getValueAsString, which Jackson returns for JSON null and non-scalar
                // tokens, is kept as null instead of being interned.
                object.imageUrl = jp.getValueAsString();
                if (object.imageUrl != null) object.imageUrl = object.imageUrl.intern();
            }

            @Override
            public void readFromParcel(BundleItemState object, Parcel dest) {
                // Interning after the Parcel read matches the JSON path, so both sources give one
                // canonical instance per distinct URL.
                object.imageUrl = dest.readString();
                if (object.imageUrl != null) object.imageUrl = object.imageUrl.intern();
            }

            @Override
            public void writeToParcel(BundleItemState object, Parcel src) {
                src.writeString(object.imageUrl);
            }
        });
        store.put("subtitle", new JacksonJsoner.FieldInfo<BundleItemState, String>() {
            @Override
            public void copyField(BundleItemState dest,BundleItemState src) {
                dest.subtitle = src.subtitle;
            }

            @Override
            public void parseJsonField(BundleItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.subtitle = jp.getValueAsString();
                if (object.subtitle != null) object.subtitle = object.subtitle.intern();
            }

            @Override
            public void readFromParcel(BundleItemState object, Parcel dest) {
                object.subtitle = dest.readString();
                if (object.subtitle != null) object.subtitle = object.subtitle.intern();
            }

            @Override
            public void writeToParcel(BundleItemState object, Parcel src) {
                src.writeString(object.subtitle);
            }
        });
        store.put("title", new JacksonJsoner.FieldInfo<BundleItemState, String>() {
            @Override
            public void copyField(BundleItemState dest,BundleItemState src) {
                dest.title = src.title;
            }

            @Override
            public void parseJsonField(BundleItemState object, JsonParser jp, JsonNode node) throws IOException {
                // As with the other String keys, the null check is what keeps intern from throwing
                // a NullPointerException on a missing value.
                object.title = jp.getValueAsString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void readFromParcel(BundleItemState object, Parcel dest) {
                object.title = dest.readString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void writeToParcel(BundleItemState object, Parcel src) {
                src.writeString(object.title);
            }
        });
    }

    /**
     * Returns a fixed int constant that this class does not read.
     */
    @Override
    public int getBaseCount() {
        return 1185334046;
    }
}

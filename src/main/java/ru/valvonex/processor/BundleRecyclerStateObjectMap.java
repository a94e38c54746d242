/*
 * Registers five handlers for BundleRecyclerState, covering an int, a String, two booleans and an
 * array. "count" drives position, "countPlurals" drives title, "isCountVisible" drives isLoading,
 * "isLoading" drives isVisible and "items" drives the CollectionItemState array. Booleans travel
 * through the Parcel as a single byte. The array goes through Copier, JacksonJsoner and Serializer
 * with the element class token.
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
import ru.valvonex.models.screen.state.BundleRecyclerState;
import ru.valvonex.models.screen.state.CollectionItemState;

public final class BundleRecyclerStateObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * clazz is ignored, and a new BundleRecyclerState is returned every time.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> clazz) {
        return (T) new BundleRecyclerState();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int count) {
        return (T[]) new BundleRecyclerState[count];
    }

    /**
     * Adds five handlers. Any existing entry under the same key is replaced by put.
     */
    @Override
    public void fill(Map store) {
        store.put("count", new JacksonJsoner.FieldInfoInt<BundleRecyclerState>() {
            @Override
            public void copyField(BundleRecyclerState dest,BundleRecyclerState src) {
                // The "count" key copies position, a primitive, by value.
                dest.position = src.position;
            }

            @Override
            public void parseJsonField(BundleRecyclerState object, JsonParser jp, JsonNode node) throws IOException {
                object.position = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(BundleRecyclerState object, Parcel dest) {
                object.position = dest.readInt();
            }

            @Override
            public void writeToParcel(BundleRecyclerState object, Parcel src) {
                src.writeInt(object.position);
            }
        });
        store.put("countPlurals", new JacksonJsoner.FieldInfo<BundleRecyclerState, String>() {
            @Override
            public void copyField(BundleRecyclerState dest,BundleRecyclerState src) {
                dest.title = src.title;
            }

            @Override
            public void parseJsonField(BundleRecyclerState object, JsonParser jp, JsonNode node) throws IOException {
                // The "countPlurals" key fills title. Non-null values are interned, and null from
                // a JSON null is left as is.
                object.title = jp.getValueAsString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void readFromParcel(BundleRecyclerState object, Parcel dest) {
                object.title = dest.readString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void writeToParcel(BundleRecyclerState object, Parcel src) {
                src.writeString(object.title);
            }
        });
        store.put("isCountVisible", new JacksonJsoner.FieldInfoBoolean<BundleRecyclerState>() {
            @Override
            public void copyField(BundleRecyclerState dest,BundleRecyclerState src) {
                dest.isLoading = src.isLoading;
            }

            @Override
            public void parseJsonField(BundleRecyclerState object, JsonParser jp, JsonNode node) throws IOException {
                object.isLoading = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(BundleRecyclerState object, Parcel dest) {
                // Only a byte equal to 1 reads as true. writeToParcel writes 1 for true and 0 for
                // false, so true round-trips as 1 and back to true, and any other byte reads as
                // false.
                object.isLoading = dest.readByte() == 1;
            }

            @Override
            public void writeToParcel(BundleRecyclerState object, Parcel src) {
                // One byte per boolean. The value here must follow the rule in readFromParcel
                // above, where only 1 means true.
                src.writeByte(object.isLoading ? (byte) 1 : (byte) 0);
            }
        });
        store.put("isLoading", new JacksonJsoner.FieldInfoBoolean<BundleRecyclerState>() {
            @Override
            public void copyField(BundleRecyclerState dest,BundleRecyclerState src) {
                dest.isVisible = src.isVisible;
            }

            @Override
            public void parseJsonField(BundleRecyclerState object, JsonParser jp, JsonNode node) throws IOException {
                // The "isLoading" key sets isVisible, while isLoading itself is set under
                // "isCountVisible".
                object.isVisible = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(BundleRecyclerState object, Parcel dest) {
                object.isVisible = dest.readByte() == 1;
            }

            @Override
            public void writeToParcel(BundleRecyclerState object, Parcel src) {
                src.writeByte(object.isVisible ? (byte) 1 : (byte) 0);
            }
        });
        store.put("items", new JacksonJsoner.FieldInfo<BundleRecyclerState, CollectionItemState[]>() {
            @Override
            public void copyField(BundleRecyclerState dest,BundleRecyclerState src) {
                // The array goes to Copier with the element class CollectionItemState.class, not
                // the array class.
                dest.items = Copier.copyArray(src.items, CollectionItemState.class);
            }

            @Override
            public void parseJsonField(BundleRecyclerState object, JsonParser jp, JsonNode node) throws IOException {
                // readCollection returns a collection that is turned into an array. Passing a
                // zero-length array makes toArray allocate one of exactly the right size and type,
                // so three parsed items give a length-3 CollectionItemState[].
                object.items = JacksonJsoner.readCollection(jp, node, CollectionItemState.class).toArray(new CollectionItemState[0]);
            }

            @Override
            public void readFromParcel(BundleRecyclerState object, Parcel dest) {
                object.items = Serializer.readArray(dest, CollectionItemState.class);
            }

            @Override
            public void writeToParcel(BundleRecyclerState object, Parcel src) {
                // Serializer writes the array with the element token. readFromParcel reads it back
                // with the same token, so the two must match.
                Serializer.writeArray(src, object.items, CollectionItemState.class);
            }
        });
    }

    /**
     * Returns a fixed int constant, not read anywhere in this class.
     */
    @Override
    public int getBaseCount() {
        return 1679204030;
    }
}

/*
 * Maps the single JSON key "collectionInfo" onto the collection field of BundleInitData. Copy,
 * JSON parse and Parcel read and write go through Copier, JacksonJsoner and Serializer with the
 * CollectionInfo class token. getObject returns a new BundleInitData whatever class is passed, and
 * newArray returns a BundleInitData array cast to T[].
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
import ru.valvonex.models.content.CollectionInfo;
import ru.valvonex.models.screen.initdata.BundleInitData;

public final class BundleInitDataObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * The clazz argument plays no part in the result.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> clazz) {
        return (T) new BundleInitData();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int count) {
        return (T[]) new BundleInitData[count];
    }

    @Override
    public void fill(Map store) {
        store.put("collectionInfo", new JacksonJsoner.FieldInfo<BundleInitData, CollectionInfo>() {
            @Override
            public void copyField(BundleInitData dest,BundleInitData src) {
                dest.collection = Copier.copyObject(src.collection, CollectionInfo.class);
            }

            @Override
            public void parseJsonField(BundleInitData object, JsonParser jp, JsonNode node) throws IOException {
                object.collection = JacksonJsoner.readObject(jp, node, CollectionInfo.class);
            }

            @Override
            public void readFromParcel(BundleInitData object, Parcel dest) {
                object.collection = Serializer.readObject(dest, CollectionInfo.class);
            }

            @Override
            public void writeToParcel(BundleInitData object, Parcel src) {
                // Uses the same CollectionInfo token as readFromParcel. Changing one side alone
                // would break the round trip.
                Serializer.writeObject(src, object.collection, CollectionInfo.class);
            }
        });
    }

    /**
     * Returns a fixed int constant, unused within this class.
     */
    @Override
    public int getBaseCount() {
        return -489250776;
    }
}

/*
 * Registers handlers for the two fields of CollectionScreenInitData: a nested CollectionInfo and a
 * boolean flag named isNeedLoadCollectionInfo. Each handler can copy its field between two
 * instances, fill it from the current JSON token, and read or write it through a Parcel. The keys
 * equal the Java field names. getObject and newArray provide new instances and arrays for the
 * caller to fill with these handlers.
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
import ru.valvonex.models.screen.initdata.CollectionScreenInitData;

public final class CollectionScreenInitDataObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz is ignored. Each call returns a new CollectionScreenInitData cast unchecked to T.
        return (T) new CollectionScreenInitData();
    }

    @Override
    public <T> T[] newArray(int length) {
        // Elements start as null. A negative length throws NegativeArraySizeException.
        return (T[]) new CollectionScreenInitData[length];
    }

    @Override
    public void fill(Map map) {
        map.put("collectionInfo", new JacksonJsoner.FieldInfo<CollectionScreenInitData, CollectionInfo>() {
            @Override
            public void copyField(CollectionScreenInitData to, CollectionScreenInitData from) {
                // The nested CollectionInfo is copied through Copier.copyObject rather than by
                // sharing from's reference.
                to.collectionInfo = Copier.copyObject(from.collectionInfo, CollectionInfo.class);
            }

            @Override
            public void parseJsonField(CollectionScreenInitData to, JsonParser fromJSON, JsonNode root) throws IOException {
                // The nested object is read with both the parser and the root node, the same call
                // shape used for other nested objects.
                to.collectionInfo = JacksonJsoner.readObject(fromJSON, root, CollectionInfo.class);
            }

            @Override
            public void readFromParcel(CollectionScreenInitData to, Parcel in) {
                // Reads the nested object with the same class that writeToParcel writes. Using a
                // different class on either side would misread the parcel.
                to.collectionInfo = Serializer.readObject(in, CollectionInfo.class);
            }

            @Override
            public void writeToParcel(CollectionScreenInitData from, Parcel out) {
                // Counterpart of Serializer.readObject in readFromParcel. Both name
                // CollectionInfo.class.
                Serializer.writeObject(out, from.collectionInfo, CollectionInfo.class);
            }
        });
        map.put("isNeedLoadCollectionInfo", new JacksonJsoner.FieldInfoBoolean<CollectionScreenInitData>() {
            @Override
            public void copyField(CollectionScreenInitData to, CollectionScreenInitData from) {
                to.isNeedLoadCollectionInfo = from.isNeedLoadCollectionInfo;
            }

            @Override
            public void parseJsonField(CollectionScreenInitData to, JsonParser fromJSON, JsonNode root) throws IOException {
                // How JSON tokens map to true or false is decided by JacksonJsoner.readBoolean.
                to.isNeedLoadCollectionInfo = JacksonJsoner.readBoolean(fromJSON);
            }

            @Override
            public void readFromParcel(CollectionScreenInitData to, Parcel in) {
                // Only a byte equal to 1 reads as true. writeToParcel writes 1 or 0.
                to.isNeedLoadCollectionInfo = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(CollectionScreenInitData from, Parcel out) {
                out.writeByte((byte) (from.isNeedLoadCollectionInfo ? 1 : 0));
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns the same fixed int on every call. Nothing in this class derives it.
        return 1535102720;
    }
}

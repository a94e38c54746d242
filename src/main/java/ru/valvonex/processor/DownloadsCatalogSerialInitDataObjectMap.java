/*
 * Describes how to create, copy, JSON-parse and parcel a DownloadsCatalogSerialInitData, whose
 * only mapped field is the int compilationId. fill registers that one handler. Copying is a plain
 * assignment, JSON goes through JacksonJsoner.readInt, and the Parcel side writes and reads one
 * int.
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
import ru.valvonex.models.screen.initdata.DownloadsCatalogSerialInitData;

/**
 * Field map for DownloadsCatalogSerialInitData. It maps only the int "compilationId", stored in
 * field compilationId.
 */
public final class DownloadsCatalogSerialInitDataObjectMap extends ObjectMap<String,IFieldInfo> {

    /**
     * Ignores clazz and returns a new DownloadsCatalogSerialInitData each time.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <S> S getObject(Class<S> clazz) {
        return (S) new DownloadsCatalogSerialInitData();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <S> S[] newArray(int size) {
        return (S[]) new DownloadsCatalogSerialInitData[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
         map.put("compilationId", new JacksonJsoner.FieldInfoInt<DownloadsCatalogSerialInitData>() {
            @Override
            public void copyField(DownloadsCatalogSerialInitData toObject, DownloadsCatalogSerialInitData fromObject) {
                toObject.compilationId = fromObject.compilationId;
            }

            @Override
            public void parseJsonField(DownloadsCatalogSerialInitData object, JsonParser jp, JsonNode node) throws IOException {
                // JacksonJsoner.readInt converts the JSON token to an int.
                object.compilationId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(DownloadsCatalogSerialInitData object, Parcel dest) {
                // Must consume exactly the one int that writeToParcel writes, or the round trip
                // breaks.
                object.compilationId = dest.readInt();
            }

            @Override
            public void writeToParcel(DownloadsCatalogSerialInitData object, Parcel source) {
                source.writeInt(object.compilationId);
            }

        });
    }

    @Override
    public int getBaseCount() {
        return 104431;
    }
}

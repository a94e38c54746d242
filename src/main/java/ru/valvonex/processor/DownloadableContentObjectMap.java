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
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.content.DownloadableContent;

/**
 * Field map for DownloadableContent, keyed by JSON field names. Two flags are stored in j0 and k0,
 * and a ProductOptions object in l0.
 */
public final class DownloadableContentObjectMap extends ObjectMap<String,IFieldInfo> {

    @Override
    @SuppressWarnings("unchecked")
    public <S> S getObject(Class<S> clazz) {
        return (S) new DownloadableContent();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <S> S[] newArray(int size) {
        // A negative size throws NegativeArraySizeException. Every slot of the new array starts as
        // null.
        return (S[]) new DownloadableContent[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
         // A repeated key in put would silently replace the earlier entry, so each JSON name must
         // appear once.
         map.put("allow_download", new JacksonJsoner.FieldInfoBoolean<DownloadableContent>() {
            @Override
            public void copyField(DownloadableContent toObject, DownloadableContent fromObject) {
                toObject.j0 = fromObject.j0;
            }

            @Override
            public void parseJsonField(DownloadableContent object, JsonParser jp, JsonNode node) throws IOException {
                object.j0 = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void writeToParcel(DownloadableContent object, Parcel dest) {
                // Reads one byte, matching the single byte the paired method writes. Only 1
                // becomes true.
                object.j0 = dest.readByte() == 1;
            }

            @Override
            public void readFromParcel(DownloadableContent object, Parcel source) {
                source.writeByte((byte) (object.j0 ? 1 : 0));
            }

        });
        map.put("drm_only", new JacksonJsoner.FieldInfoBoolean<DownloadableContent>() {
            @Override
            public void copyField(DownloadableContent toObject, DownloadableContent fromObject) {
                toObject.k0 = fromObject.k0;
            }

            @Override
            public void parseJsonField(DownloadableContent object, JsonParser jp, JsonNode node) throws IOException {
                object.k0 = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void writeToParcel(DownloadableContent object, Parcel dest) {
                object.k0 = dest.readByte() == 1;
            }

            @Override
            public void readFromParcel(DownloadableContent object, Parcel source) {
                source.writeByte((byte) (object.k0 ? 1 : 0));
            }

        });
        map.put("productOptions", new JacksonJsoner.FieldInfo<DownloadableContent,ProductOptions>() {
            @Override
            public void copyField(DownloadableContent toObject, DownloadableContent fromObject) {
                // The nested object goes through Copier instead of plain assignment, unlike the
                // two boolean flags above.
                toObject.l0 = Copier.copyObject(fromObject.l0, ProductOptions.class);
            }

            @Override
            public void parseJsonField(DownloadableContent object, JsonParser jp, JsonNode node) throws IOException {
                object.l0 = JacksonJsoner.readObject(jp, node, ProductOptions.class);
            }

            @Override
            public void writeToParcel(DownloadableContent object, Parcel dest) {
                // Reading and writing both pass ProductOptions.class. The type must be the same on
                // both sides for the round trip to hold.
                object.l0 = Serializer.readObject(dest, ProductOptions.class);
            }

            @Override
            public void readFromParcel(DownloadableContent object, Parcel source) {
                Serializer.writeObject(source, object.l0, ProductOptions.class);
            }

        });
    }

    @Override
    public int getBaseCount() {
        return -779854039;
    }
}

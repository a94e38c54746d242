/*
 * Tells the mapping layer how to build, copy, parse from JSON and parcel a DownloadableContent.
 * fill registers three handlers keyed by the JSON names "allow_download", "drm_only" and
 * "productOptions". The first two keep booleans as one byte each in a Parcel. The third hands the
 * nested ProductOptions to Copier, JacksonJsoner and Serializer along with its class, so this map
 * never walks inside that object. In each handler, the read and write sides mirror one another.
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
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.content.DownloadableContent;

/**
 * Field map for DownloadableContent, keyed by JSON field names. Two flags are stored in
 * allowDownload and drmOnly, and a ProductOptions object in productOptions.
 */
public final class DownloadableContentObjectMap extends ObjectMap<String,IFieldInfo> {

    /**
     * Ignores clazz and always returns a new DownloadableContent.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <S> S getObject(Class<S> clazz) {
        return (S) new DownloadableContent();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <S> S[] newArray(int size) {
        return (S[]) new DownloadableContent[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
         // The JSON key is snake_case while the Java field is allowDownload. Incoming JSON must
         // use the key, not the field name, and Map.put would replace any earlier handler with the
         // same key.
         map.put("allow_download", new JacksonJsoner.FieldInfoBoolean<DownloadableContent>() {
            @Override
            public void copyField(DownloadableContent toObject, DownloadableContent fromObject) {
                toObject.allowDownload = fromObject.allowDownload;
            }

            @Override
            public void parseJsonField(DownloadableContent object, JsonParser jp, JsonNode node) throws IOException {
                object.allowDownload = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(DownloadableContent object, Parcel dest) {
                // Paired with writeToParcel: one byte goes each way, and only the value 1 restores
                // true.
                object.allowDownload = dest.readByte() == 1;
            }

            @Override
            public void writeToParcel(DownloadableContent object, Parcel source) {
                source.writeByte((byte) (object.allowDownload ? 1 : 0));
            }

        });
        map.put("drm_only", new JacksonJsoner.FieldInfoBoolean<DownloadableContent>() {
            @Override
            public void copyField(DownloadableContent toObject, DownloadableContent fromObject) {
                toObject.drmOnly = fromObject.drmOnly;
            }

            @Override
            public void parseJsonField(DownloadableContent object, JsonParser jp, JsonNode node) throws IOException {
                object.drmOnly = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(DownloadableContent object, Parcel dest) {
                object.drmOnly = dest.readByte() == 1;
            }

            @Override
            public void writeToParcel(DownloadableContent object, Parcel source) {
                source.writeByte((byte) (object.drmOnly ? 1 : 0));
            }

        });
        map.put("productOptions", new JacksonJsoner.FieldInfo<DownloadableContent,ProductOptions>() {
            @Override
            public void copyField(DownloadableContent toObject, DownloadableContent fromObject) {
                // Only this field passes a class to Copier; the two flags are primitives and are
                // copied by plain assignment.
                toObject.productOptions = Copier.copyObject(fromObject.productOptions, ProductOptions.class);
            }

            @Override
            public void parseJsonField(DownloadableContent object, JsonParser jp, JsonNode node) throws IOException {
                // Both node and the class are passed on, so JacksonJsoner.readObject decides how a
                // nested JSON object or a null becomes a ProductOptions.
                object.productOptions = JacksonJsoner.readObject(jp, node, ProductOptions.class);
            }

            @Override
            public void readFromParcel(DownloadableContent object, Parcel dest) {
                object.productOptions = Serializer.readObject(dest, ProductOptions.class);
            }

            @Override
            public void writeToParcel(DownloadableContent object, Parcel source) {
                // Serializer.writeObject here and Serializer.readObject in readFromParcel take the
                // same class argument; changing one without the other breaks the round trip.
                Serializer.writeObject(source, object.productOptions, ProductOptions.class);
            }

        });
    }

    @Override
    public int getBaseCount() {
        return -779854039;
    }
}

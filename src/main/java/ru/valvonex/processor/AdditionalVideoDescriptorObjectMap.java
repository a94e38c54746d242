/*
 * Maps the single content field of an AdditionalVideoDescriptor for JSON parsing, parcel writing
 * and reading, and copying. getObject and newArray create new instances and arrays, and fill
 * registers one handler under the key content. That handler sends the nested ContentInfo through
 * the single-object helpers of Copier, JacksonJsoner and Serializer.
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
import ru.valvonex.models.content.AdditionalVideoDescriptor;
import ru.valvonex.models.content.ContentInfo;

public final class AdditionalVideoDescriptorObjectMap extends ObjectMap<String, IFieldInfo>{
    @Override
    public final int getBaseCount() {
        return 743967371;
    }

    /**
     * The class argument is ignored; each call returns a new AdditionalVideoDescriptor.
     */
    @Override
    public final <T> T getObject(final Class<T> clazz) {
        return (T) new AdditionalVideoDescriptor();
    }

    @Override
    public final <T> T[] newArray(final int size) {
        return (T[]) new AdditionalVideoDescriptor[size];
    }

    @Override
    public final void fill(final Map map) {
        // Only one key is registered, so any other JSON field has no handler in this map.
        map.put("content", new JacksonJsoner.FieldInfo<AdditionalVideoDescriptor, ContentInfo>() {
            @Override
            public final void copyField(final AdditionalVideoDescriptor data, final AdditionalVideoDescriptor data2) {
                // The nested ContentInfo is passed to Copier.copyObject with its class instead of
                // being assigned.
                data.content = Copier.copyObject(data2.content, ContentInfo.class);
            }

            @Override
            public final void parseJsonField(final AdditionalVideoDescriptor data, final JsonParser jp, final JsonNode node) throws IOException {
                data.content = JacksonJsoner.readObject(jp, node, ContentInfo.class);
            }

            @Override
            public final void readFromParcel(final AdditionalVideoDescriptor data, final Parcel parcel) {
                // Serializer.readObject must read back what Serializer.writeObject below writes
                // for ContentInfo.
                data.content = Serializer.readObject(parcel, ContentInfo.class);
            }

            @Override
            public final void writeToParcel(final AdditionalVideoDescriptor data, final Parcel parcel) {
                Serializer.writeObject(parcel, data.content, ContentInfo.class);
            }
        });
    }
}

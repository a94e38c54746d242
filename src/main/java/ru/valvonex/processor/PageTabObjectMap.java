/*
 * Registers the handlers that map four JSON keys of a PageTab to its fields. groot_identifier and
 * title are interned strings, is_active is a boolean, and request_params is a nested
 * BlockRequestParams object. Each handler covers copying from another instance, parsing the
 * current JSON token, and reading from or writing to a Parcel. The boolean is stored in a parcel
 * as a single byte, and the object field goes through the Copier, JacksonJsoner and Serializer
 * helpers. newArray and getObject provide empty arrays and new PageTab instances.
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
import ru.valvonex.models.BlockRequestParams;
import ru.valvonex.models.PageTab;

public final class PageTabObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public void fill(Map map) {
        map.put("groot_identifier", new JacksonJsoner.FieldInfo<PageTab, String>() {
            @Override
            public void copyField(PageTab objectTo, PageTab objectFrom) {
                objectTo.grootIdentifier = objectFrom.grootIdentifier;
            }

            @Override
            public void parseJsonField(PageTab to, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString yields null for a JSON null, which the guard below leaves as
                // null instead of calling intern.
                to.grootIdentifier = jp.getValueAsString();
                if (to.grootIdentifier != null) to.grootIdentifier = to.grootIdentifier.intern();
            }

            @Override
            public void readFromParcel(PageTab object, Parcel parcel) {
                object.grootIdentifier = parcel.readString();
                if (object.grootIdentifier != null) object.grootIdentifier = object.grootIdentifier.intern();
            }

            @Override
            public void writeToParcel(PageTab object, Parcel parcel) {
                parcel.writeString(object.grootIdentifier);
            }
        });
        // The key is_active fills the field active.
        map.put("is_active", new JacksonJsoner.FieldInfoBoolean<PageTab>() {
            @Override
            public void copyField(PageTab objectTo, PageTab objectFrom) {
                objectTo.active = objectFrom.active;
            }

            @Override
            public void parseJsonField(PageTab to, JsonParser jp, JsonNode node) throws IOException {
                to.active = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(PageTab object, Parcel parcel) {
                // Only a byte equal to 1 reads as true; 0 and any other byte read as false. For
                // example, a true written as byte 1 comes back as true.
                object.active = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(PageTab object, Parcel parcel) {
                // true is written as byte 1 and false as 0, matching the == 1 test in
                // readFromParcel.
                parcel.writeByte(object.active ? (byte) 1 : (byte) 0);
            }
        });
        map.put("request_params", new JacksonJsoner.FieldInfo<PageTab, BlockRequestParams>() {
            @Override
            public void copyField(PageTab objectTo, PageTab objectFrom) {
                // requestParams is one nested object, so every route passes
                // BlockRequestParams.class to its helper.
                objectTo.requestParams = Copier.copyObject(objectFrom.requestParams, BlockRequestParams.class);
            }

            @Override
            public void parseJsonField(PageTab to, JsonParser jp, JsonNode node) throws IOException {
                to.requestParams = JacksonJsoner.readObject(jp, node, BlockRequestParams.class);
            }

            @Override
            public void readFromParcel(PageTab object, Parcel parcel) {
                // This read must stay paired with writeObject below, using the same class.
                object.requestParams = Serializer.readObject(parcel, BlockRequestParams.class);
            }

            @Override
            public void writeToParcel(PageTab object, Parcel parcel) {
                Serializer.writeObject(parcel, object.requestParams, BlockRequestParams.class);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<PageTab, String>() {
            @Override
            public void copyField(PageTab objectTo, PageTab objectFrom) {
                objectTo.title = objectFrom.title;
            }

            @Override
            public void parseJsonField(PageTab to, JsonParser jp, JsonNode node) throws IOException {
                to.title = jp.getValueAsString();
                // Non-null titles are interned, so equal tab titles share one String instance.
                if (to.title != null) to.title = to.title.intern();
            }

            @Override
            public void readFromParcel(PageTab object, Parcel parcel) {
                object.title = parcel.readString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void writeToParcel(PageTab object, Parcel parcel) {
                parcel.writeString(object.title);
            }
        });
    }

    @Override
    public <T> T[] newArray(int size) {
        // All slots start null, and the unchecked cast holds only for T of PageTab or a supertype.
        return (T[]) new PageTab[size];
    }

    @Override
    public <T> T getObject(Class<T> componentType) {
        // componentType is ignored, and each call returns a new PageTab.
        return (T) new PageTab();
    }

    @Override
    public int getBaseCount() {
        return 1103428375;
    }
}

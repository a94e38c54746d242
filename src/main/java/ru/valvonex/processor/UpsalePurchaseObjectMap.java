/*
 * Maps UpsalePurchase's three String fields between JSON, the project's Parcel and another
 * instance, registering each handler under its JSON key in fill. Two keys are snake_case and
 * differ from the Java fields they set: object_id fills objectId, and object_title fills
 * objectTitle. Values parsed from JSON or read from the parcel are interned when non-null.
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
import ru.valvonex.models.billing.UpsalePurchase;

/**
 * Targets UpsalePurchase from the billing models instead of a screen state; the handler pattern is
 * the same.
 */
public final class UpsalePurchaseObjectMap extends ObjectMap<java.lang.String, IFieldInfo>{

    /**
     * Ignores objectClass and returns a new UpsalePurchase on each call.
     */
    @Override
    public <T> T getObject(Class<T> objectClass) {
        return (T) new UpsalePurchase();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new UpsalePurchase[size];
    }

    @Override
    public int getBaseCount() {
        return -245865169;
    }

    @Override
    public void fill(Map map_fields) {
        // id here is a String, unlike the long id of UnsubscribePopupSubscriptionFeatureState, so
        // it goes through getValueAsString and intern.
        map_fields.put("id", new JacksonJsoner.FieldInfo<UpsalePurchase, java.lang.String>() {
            @Override
            public void copyField(UpsalePurchase to, UpsalePurchase from) {
                to.id = from.id;
            }
            @Override
            public void parseJsonField(UpsalePurchase object, JsonParser parser, JsonNode node) throws IOException {
                java.lang.String intern = parser.getValueAsString();
                object.id = intern;
                if (object.id != null) object.id = intern.intern();
            }
            @Override
            public void readFromParcel(UpsalePurchase object, Parcel parcel) {
                java.lang.String str = parcel.readString();
                object.id = str;
                if (object.id != null) object.id = str.intern();
            }
            @Override
            public void writeToParcel(UpsalePurchase object, Parcel parcel) {
                parcel.writeString(object.id);
            }
        });
        // The key object_id must match the JSON name exactly. Renaming the Java field objectId
        // means changing only the four method bodies, not this key.
        map_fields.put("object_id", new JacksonJsoner.FieldInfo<UpsalePurchase, java.lang.String>() {
            @Override
            public void copyField(UpsalePurchase to, UpsalePurchase from) {
                to.objectId = from.objectId;
            }
            @Override
            public void parseJsonField(UpsalePurchase object, JsonParser parser, JsonNode node) throws IOException {
                java.lang.String intern = parser.getValueAsString();
                object.objectId = intern;
                if (object.objectId != null) object.objectId = intern.intern();
            }
            @Override
            public void readFromParcel(UpsalePurchase object, Parcel parcel) {
                java.lang.String str = parcel.readString();
                object.objectId = str;
                if (object.objectId != null) object.objectId = str.intern();
            }
            @Override
            public void writeToParcel(UpsalePurchase object, Parcel parcel) {
                parcel.writeString(object.objectId);
            }
        });
        // object_title sets objectTitle. A missing or non-scalar JSON value leaves it null, and
        // that null is written to the parcel as it is.
        map_fields.put("object_title", new JacksonJsoner.FieldInfo<UpsalePurchase, java.lang.String>() {
            @Override
            public void copyField(UpsalePurchase to, UpsalePurchase from) {
                to.objectTitle = from.objectTitle;
            }
            @Override
            public void parseJsonField(UpsalePurchase object, JsonParser parser, JsonNode node) throws IOException {
                java.lang.String intern = parser.getValueAsString();
                object.objectTitle = intern;
                if (object.objectTitle != null) object.objectTitle = intern.intern();
            }
            @Override
            public void readFromParcel(UpsalePurchase object, Parcel parcel) {
                java.lang.String str = parcel.readString();
                object.objectTitle = str;
                if (object.objectTitle != null) object.objectTitle = str.intern();
            }
            @Override
            public void writeToParcel(UpsalePurchase object, Parcel parcel) {
                parcel.writeString(object.objectTitle);
            }
        });
    }

}

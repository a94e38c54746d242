/*
 * Registers five field handlers for ChatInitData.PaymentParams, keyed by camelCase JSON names, so
 * a generic ObjectMap-based mapper can copy it, read it from JSON and move it through a Parcel one
 * field at a time. Three String fields are interned after a non-null parse or parcel read.
 * purchaseOption and subscriptionPaymentData are nested objects handed by class to Copier,
 * JacksonJsoner and Serializer. getObject and newArray supply blank instances and arrays for the
 * mapper to fill.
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
import ru.valvonex.models.billing.PurchaseOption;
import ru.valvonex.models.screen.initdata.ChatInitData;
import ru.valvonex.models.screen.initdata.SubscriptionPaymentData;

public final class PaymentParamsObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returns a fixed literal, independent of the entries registered in fill.
     */
    @Override
    public int getBaseCount() {
        return -524558651;
    }

    /**
     * Keys match the Java field names exactly, unlike the snake_case keys used for PaymentOption.
     * Because put is used, calling fill again replaces these five entries with fresh handlers.
     */
    @Override
    public void fill(Map map) {
        map.put("contentType", new JacksonJsoner.FieldInfo<ChatInitData.PaymentParams, String>() {
            @Override
            public void copyField(ChatInitData.PaymentParams params, ChatInitData.PaymentParams source) {
                params.contentType = source.contentType;
            }

            // A JSON null yields null and skips intern, which would otherwise throw. Any other
            // scalar comes back as its text, and interning lets repeated content types share one
            // instance.
            @Override
            public void parseJsonField(ChatInitData.PaymentParams params, JsonParser parser, JsonNode node) throws IOException {
                params.contentType = parser.getValueAsString();
                if (params.contentType != null) {
                    params.contentType = params.contentType.intern();
                }
            }

            @Override
            public void readFromParcel(ChatInitData.PaymentParams params, Parcel parcel) {
                params.contentType = parcel.readString();
                if (params.contentType != null) {
                    params.contentType = params.contentType.intern();
                }
            }

            @Override
            public void writeToParcel(ChatInitData.PaymentParams params, Parcel parcel) {
                parcel.writeString(params.contentType);
            }
        });
        // purchaseOption is a nested object, so copying goes through Copier.copyObject with
        // PurchaseOption.class instead of sharing the source reference.
        map.put("purchaseOption", new JacksonJsoner.FieldInfo<ChatInitData.PaymentParams, PurchaseOption>() {
            @Override
            public void copyField(ChatInitData.PaymentParams params, ChatInitData.PaymentParams source) {
                params.purchaseOption = Copier.copyObject(source.purchaseOption, PurchaseOption.class);
            }

            @Override
            public void parseJsonField(ChatInitData.PaymentParams params, JsonParser parser, JsonNode node) throws IOException {
                params.purchaseOption = JacksonJsoner.readObject(parser, node, PurchaseOption.class);
            }

            // readFromParcel and writeToParcel both name PurchaseOption.class. They must change
            // together for the field to read back.
            @Override
            public void readFromParcel(ChatInitData.PaymentParams params, Parcel parcel) {
                params.purchaseOption = Serializer.readObject(parcel, PurchaseOption.class);
            }

            @Override
            public void writeToParcel(ChatInitData.PaymentParams params, Parcel parcel) {
                Serializer.writeObject(parcel, params.purchaseOption, PurchaseOption.class);
            }
        });
        // subTitle uses the same interned-string handling as contentType and title.
        map.put("subTitle", new JacksonJsoner.FieldInfo<ChatInitData.PaymentParams, String>() {
            @Override
            public void copyField(ChatInitData.PaymentParams params, ChatInitData.PaymentParams source) {
                params.subTitle = source.subTitle;
            }

            @Override
            public void parseJsonField(ChatInitData.PaymentParams params, JsonParser parser, JsonNode node) throws IOException {
                params.subTitle = parser.getValueAsString();
                if (params.subTitle != null) {
                    params.subTitle = params.subTitle.intern();
                }
            }

            @Override
            public void readFromParcel(ChatInitData.PaymentParams params, Parcel parcel) {
                params.subTitle = parcel.readString();
                if (params.subTitle != null) {
                    params.subTitle = params.subTitle.intern();
                }
            }

            @Override
            public void writeToParcel(ChatInitData.PaymentParams params, Parcel parcel) {
                parcel.writeString(params.subTitle);
            }
        });
        // subscriptionPaymentData follows the purchaseOption pattern, with SubscriptionPaymentData
        // as the class for copy, JSON and parcel.
        map.put("subscriptionPaymentData", new JacksonJsoner.FieldInfo<ChatInitData.PaymentParams, SubscriptionPaymentData>() {
            @Override
            public void copyField(ChatInitData.PaymentParams params, ChatInitData.PaymentParams source) {
                params.subscriptionPaymentData = Copier.copyObject(source.subscriptionPaymentData, SubscriptionPaymentData.class);
            }

            @Override
            public void parseJsonField(ChatInitData.PaymentParams params, JsonParser parser, JsonNode node) throws IOException {
                params.subscriptionPaymentData = JacksonJsoner.readObject(parser, node, SubscriptionPaymentData.class);
            }

            @Override
            public void readFromParcel(ChatInitData.PaymentParams params, Parcel parcel) {
                params.subscriptionPaymentData = Serializer.readObject(parcel, SubscriptionPaymentData.class);
            }

            @Override
            public void writeToParcel(ChatInitData.PaymentParams params, Parcel parcel) {
                Serializer.writeObject(parcel, params.subscriptionPaymentData, SubscriptionPaymentData.class);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<ChatInitData.PaymentParams, String>() {
            @Override
            public void copyField(ChatInitData.PaymentParams params, ChatInitData.PaymentParams source) {
                params.title = source.title;
            }

            // title is read like contentType: null stays null, other values are interned.
            @Override
            public void parseJsonField(ChatInitData.PaymentParams params, JsonParser parser, JsonNode node) throws IOException {
                params.title = parser.getValueAsString();
                if (params.title != null) {
                    params.title = params.title.intern();
                }
            }

            @Override
            public void readFromParcel(ChatInitData.PaymentParams params, Parcel parcel) {
                params.title = parcel.readString();
                if (params.title != null) {
                    params.title = params.title.intern();
                }
            }

            @Override
            public void writeToParcel(ChatInitData.PaymentParams params, Parcel parcel) {
                parcel.writeString(params.title);
            }
        });
    }

    /**
     * Ignores cls and returns a new PaymentParams through an unchecked cast to T.
     */
    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new ChatInitData.PaymentParams();
    }

    /**
     * Returns a null-filled array of the requested length. A negative size throws
     * NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new ChatInitData.PaymentParams[size];
    }
}

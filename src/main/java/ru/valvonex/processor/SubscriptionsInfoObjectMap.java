/*
 * Supplies the instances, arrays and field handlers that let SubscriptionsInfo be copied, read
 * from JSON, and written to and read from a Parcel. fill registers two handlers, for the nested
 * general object and the subscriptions array, and each handler's four methods act on that one
 * field using the Copier, JacksonJsoner and Serializer helpers with the matching class token.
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
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.subscription.General;
import ru.valvonex.models.billing.subscription.SubscriptionsInfo;

/**
 * Declares no fields; the state it touches is the object handed to each handler and the map passed
 * to fill.
 */
public final class SubscriptionsInfoObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Ignores the type argument and always returns a new SubscriptionsInfo.
     */
    @Override
    public <T> T getObject(Class<T> type) {
        return (T)new SubscriptionsInfo();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[])new SubscriptionsInfo[size];
    }

    /**
     * Returns one fixed constant on every call.
     */
    @Override
    public int getBaseCount() {
        return 916186356;
    }

    /**
     * Here each key matches the field it sets, unlike several keys in the SubscriptionState map.
     */
    @Override
    public void fill(Map m) {
        m.put("general", new JacksonJsoner.FieldInfo<SubscriptionsInfo, General>() {
            @Override
            public void copyField(SubscriptionsInfo copyTo, SubscriptionsInfo copyFrom) {
                copyTo.general = Copier.copyObject(copyFrom.general, General.class);
            }

            @Override
            public void parseJsonField(SubscriptionsInfo objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                objectNode.general = JacksonJsoner.readObject(jp, fieldJsonNode, General.class);
            }

            @Override
            public void readFromParcel(SubscriptionsInfo object, Parcel pp) {
                object.general = Serializer.readObject(pp, General.class);
            }

            @Override
            public void writeToParcel(SubscriptionsInfo object, Parcel pp) {
                Serializer.writeObject(pp, object.general, General.class);
            }
        });
        m.put("subscriptions", new JacksonJsoner.FieldInfo<SubscriptionsInfo, IviPurchase[]>() {
            @Override
            public void copyField(SubscriptionsInfo copyTo, SubscriptionsInfo copyFrom) {
                // Goes through Copier.copyArray with the element class; a plain assignment would
                // leave both objects sharing one array.
                copyTo.subscriptions = Copier.copyArray(copyFrom.subscriptions, IviPurchase.class);
            }

            @Override
            public void parseJsonField(SubscriptionsInfo objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                // toArray(new IviPurchase[0]) sizes a new array to the collection returned by
                // readCollection, so an empty collection yields a zero-length array, not null.
                objectNode.subscriptions = JacksonJsoner.readCollection(jp, fieldJsonNode, IviPurchase.class).toArray(new IviPurchase[0]);
            }

            @Override
            public void readFromParcel(SubscriptionsInfo object, Parcel pp) {
                // This method takes subscriptions out of pp. It must mirror the writeArray call in
                // writeToParcel below.
                object.subscriptions = Serializer.readArray(pp, IviPurchase.class);
            }

            @Override
            public void writeToParcel(SubscriptionsInfo object, Parcel pp) {
                Serializer.writeArray(pp, object.subscriptions, IviPurchase.class);
            }
        });
    }
}

/*
 * Maps SubscriptionManagementInitData, whose only handled field is the int subscriptionId. It is
 * read from the camelCase JSON key "subscriptionId" rather than the snake_case keys used by the
 * other maps here. fill registers a single FieldInfoInt that parses the value with
 * JacksonJsoner.readInt, copies it by value, and writes and reads it as one int in a Parcel.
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
import ru.valvonex.models.screen.initdata.SubscriptionManagementInitData;

public final class SubscriptionManagementInitDataObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return 104431;
    }

    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new SubscriptionManagementInitData();
    }

    @Override
    public <T> T[] newArray(int length) {
        return (T[]) new SubscriptionManagementInitData[length];
    }

    @Override
    public void fill(Map map) {
        map.put("subscriptionId", new JacksonJsoner.FieldInfoInt<SubscriptionManagementInitData>() {
            @Override
            public void parseJsonField(SubscriptionManagementInitData object, JsonParser parser, JsonNode node) throws IOException {
                object.subscriptionId = JacksonJsoner.readInt(parser);
            }

            @Override
            public void copyField(SubscriptionManagementInitData destObj, SubscriptionManagementInitData srcObj) {
                destObj.subscriptionId = srcObj.subscriptionId;
            }

            @Override
            public void readFromParcel(SubscriptionManagementInitData object, Parcel in) {
                // Paired with writeInt below, so the int read here is the one writeToParcel stored
                // for this field.
                object.subscriptionId = in.readInt();
            }

            @Override
            public void writeToParcel(SubscriptionManagementInitData object, Parcel out) {
                out.writeInt(object.subscriptionId);
            }
        });
    }
}

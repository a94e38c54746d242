/*
 * Maps SubscriptionBadge objects with two string fields, brand and style, keyed by the same names
 * in JSON. fill registers one handler per key. Each handler parses with getValueAsString, interns
 * non-null results, copies by reference and moves the string through a Parcel with writeString and
 * readString. getObject and newArray build the instances and arrays, and getBaseCount returns a
 * fixed constant.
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
import ru.valvonex.models.landing.subscriptions.SubscriptionBadge;

public final class SubscriptionBadgeObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return -95092022;
    }

    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new SubscriptionBadge();
    }

    @Override
    public <T> T[] newArray(int length) {
        return (T[]) new SubscriptionBadge[length];
    }

    @Override
    public void fill(Map map) {
        map.put("brand", new JacksonJsoner.FieldInfo<SubscriptionBadge, String>() {
            @Override
            public void parseJsonField(SubscriptionBadge object, JsonParser parser, JsonNode node) throws IOException {
                // A JSON null yields null here and skips interning. A number such as 2 is taken as
                // the text "2".
                object.brand = parser.getValueAsString();
                if (object.brand != null) {
                    object.brand = object.brand.intern();
                }
            }

            @Override
            public void copyField(SubscriptionBadge destObj, SubscriptionBadge srcObj) {
                destObj.brand = srcObj.brand;
            }

            @Override
            public void readFromParcel(SubscriptionBadge object, Parcel in) {
                object.brand = in.readString();
                if (object.brand != null) {
                    object.brand = object.brand.intern();
                }
            }

            @Override
            public void writeToParcel(SubscriptionBadge object, Parcel out) {
                out.writeString(object.brand);
            }
        });
        map.put("style", new JacksonJsoner.FieldInfo<SubscriptionBadge, String>() {
            @Override
            public void parseJsonField(SubscriptionBadge object, JsonParser parser, JsonNode node) throws IOException {
                object.style = parser.getValueAsString();
                if (object.style != null) {
                    object.style = object.style.intern();
                }
            }

            @Override
            public void copyField(SubscriptionBadge destObj, SubscriptionBadge srcObj) {
                destObj.style = srcObj.style;
            }

            @Override
            public void readFromParcel(SubscriptionBadge object, Parcel in) {
                // Same null guard and interning as the JSON path, so style values end up pooled
                // whichever source set them.
                object.style = in.readString();
                if (object.style != null) {
                    object.style = object.style.intern();
                }
            }

            @Override
            public void writeToParcel(SubscriptionBadge object, Parcel out) {
                out.writeString(object.style);
            }
        });
    }
}

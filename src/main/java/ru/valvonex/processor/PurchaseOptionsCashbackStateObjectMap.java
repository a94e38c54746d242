/*
 * Registers a single handler that moves the cashbackInformer String of a
 * PurchaseOptionsCashbackState between objects, JSON and Parcels. getObject and newArray provide
 * the blank instances and arrays for that handler to fill.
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
import ru.valvonex.models.screen.state.PurchaseOptionsCashbackState;

public final class PurchaseOptionsCashbackStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        return 1195259493;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // The clazz argument is ignored, so this always returns a new
        // PurchaseOptionsCashbackState.
        return (T) new PurchaseOptionsCashbackState();
    }

    @Override
    public <T> T[] newArray(int length) {
        return (T[]) new PurchaseOptionsCashbackState[length];
    }

    @Override
    public void fill(Map map) {
        // The key is camelCase and matches the field name, unlike the snake_case keys of the other
        // map.
        map.put("cashbackInformer", new JacksonJsoner.FieldInfo<PurchaseOptionsCashbackState, String>() {
            @Override
            public void copyField(PurchaseOptionsCashbackState to, PurchaseOptionsCashbackState from) {
                to.cashbackInformer = from.cashbackInformer;
            }

            @Override
            public void parseJsonField(PurchaseOptionsCashbackState object, JsonParser jp, JsonNode node) throws IOException {
                object.cashbackInformer = jp.getValueAsString();
                if (object.cashbackInformer != null) {
                    // Interning shares one instance among equal values; the null check guards
                    // against calling intern on null.
                    object.cashbackInformer = object.cashbackInformer.intern();
                }
            }

            @Override
            public void readFromParcel(PurchaseOptionsCashbackState object, Parcel p) {
                object.cashbackInformer = p.readString();
                if (object.cashbackInformer != null) {
                    object.cashbackInformer = object.cashbackInformer.intern();
                }
            }

            @Override
            public void writeToParcel(PurchaseOptionsCashbackState object, Parcel p) {
                // The String may be null; readFromParcel above reads it back with readString.
                p.writeString(object.cashbackInformer);
            }
        });
    }
}

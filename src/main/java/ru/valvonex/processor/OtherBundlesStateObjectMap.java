/*
 * Registers one handler for OtherBundlesState under the key otherBundles, which holds an array of
 * OtherBundleState. Copying, JSON parsing and parcel transfer each go through a helper that is
 * given OtherBundleState.class, so the element type is passed explicitly on every route.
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
import ru.valvonex.models.screen.state.OtherBundleState;
import ru.valvonex.models.screen.state.OtherBundlesState;

public final class OtherBundlesStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public void fill(Map map) {
        map.put("otherBundles", new JacksonJsoner.FieldInfo<OtherBundlesState, OtherBundleState[]>() {
            @Override
            public void copyField(OtherBundlesState objectTo, OtherBundlesState objectFrom) {
                // The array goes through Copier.copyArray with its element class instead of a
                // plain reference assignment.
                objectTo.otherBundles = Copier.copyArray(objectFrom.otherBundles, OtherBundleState.class);
            }

            @Override
            public void parseJsonField(OtherBundlesState to, JsonParser jp, JsonNode node) throws IOException {
                // The parsed list becomes an OtherBundleState array of the list's size, through
                // toArray with an empty typed array.
                to.otherBundles = JacksonJsoner.readCollection(jp, node, OtherBundleState.class).toArray(new OtherBundleState[0]);
            }

            @Override
            public void readFromParcel(OtherBundlesState object, Parcel parcel) {
                // This read must stay paired with writeArray below, using the same element class
                // on both sides.
                object.otherBundles = Serializer.readArray(parcel, OtherBundleState.class);
            }

            @Override
            public void writeToParcel(OtherBundlesState object, Parcel parcel) {
                Serializer.writeArray(parcel, object.otherBundles, OtherBundleState.class);
            }
        });
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new OtherBundlesState[size];
    }

    @Override
    public <T> T getObject(Class<T> componentType) {
        // Always a new OtherBundlesState, whatever class is passed.
        return (T) new OtherBundlesState();
    }

    @Override
    public int getBaseCount() {
        return 1773905369;
    }
}

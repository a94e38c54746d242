/*
 * Registers three handlers for BroadcastUpdatingScreenState, each covering one nested state
 * object: "broadcastButtonState" drives button, "broadcastStreamStatusState" drives status and
 * "informerState" drives informer. Every field is an object, so copy, JSON parse and Parcel read
 * and write all go to Copier, JacksonJsoner or Serializer with the field's class token. getObject
 * and newArray supply fresh instances and arrays to the mapping layer.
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
import ru.valvonex.models.screen.state.BroadcastButtonState;
import ru.valvonex.models.screen.state.BroadcastStreamStatusState;
import ru.valvonex.models.screen.state.BroadcastUpdatingScreenState;
import ru.valvonex.models.screen.state.InformerState;

public final class BroadcastUpdatingScreenStateObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * clazz is ignored, and a new BroadcastUpdatingScreenState is returned on every call.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> clazz) {
        return (T) new BroadcastUpdatingScreenState();
    }

    /**
     * The unchecked cast succeeds only while callers bind T to BroadcastUpdatingScreenState or a
     * supertype.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int count) {
        return (T[]) new BroadcastUpdatingScreenState[count];
    }

    /**
     * Adds three handlers. An existing entry under the same key is overwritten.
     */
    @Override
    public void fill(Map store) {
        store.put("broadcastButtonState", new JacksonJsoner.FieldInfo<BroadcastUpdatingScreenState, BroadcastButtonState>() {
            @Override
            public void copyField(BroadcastUpdatingScreenState dest,BroadcastUpdatingScreenState src) {
                // The button object goes through Copier with its class token rather than being
                // assigned by reference.
                dest.button = Copier.copyObject(src.button, BroadcastButtonState.class);
            }

            @Override
            public void parseJsonField(BroadcastUpdatingScreenState object, JsonParser jp, JsonNode node) throws IOException {
                object.button = JacksonJsoner.readObject(jp, node, BroadcastButtonState.class);
            }

            @Override
            public void readFromParcel(BroadcastUpdatingScreenState object, Parcel dest) {
                object.button = Serializer.readObject(dest, BroadcastButtonState.class);
            }

            @Override
            public void writeToParcel(BroadcastUpdatingScreenState object, Parcel src) {
                // writeToParcel and readFromParcel both use BroadcastButtonState.class. The token
                // has to stay the same on both sides for the read to match the write.
                Serializer.writeObject(src, object.button, BroadcastButtonState.class);
            }
        });
        store.put("broadcastStreamStatusState", new JacksonJsoner.FieldInfo<BroadcastUpdatingScreenState, BroadcastStreamStatusState>() {
            @Override
            public void copyField(BroadcastUpdatingScreenState dest,BroadcastUpdatingScreenState src) {
                dest.status = Copier.copyObject(src.status, BroadcastStreamStatusState.class);
            }

            @Override
            public void parseJsonField(BroadcastUpdatingScreenState object, JsonParser jp, JsonNode node) throws IOException {
                object.status = JacksonJsoner.readObject(jp, node, BroadcastStreamStatusState.class);
            }

            @Override
            public void readFromParcel(BroadcastUpdatingScreenState object, Parcel dest) {
                object.status = Serializer.readObject(dest, BroadcastStreamStatusState.class);
            }

            @Override
            public void writeToParcel(BroadcastUpdatingScreenState object, Parcel src) {
                Serializer.writeObject(src, object.status, BroadcastStreamStatusState.class);
            }
        });
        store.put("informerState", new JacksonJsoner.FieldInfo<BroadcastUpdatingScreenState, InformerState>() {
            @Override
            public void copyField(BroadcastUpdatingScreenState dest,BroadcastUpdatingScreenState src) {
                // The informer field follows the same copy, parse and Parcel pattern as button and
                // status, keyed by "informerState".
                dest.informer = Copier.copyObject(src.informer, InformerState.class);
            }

            @Override
            public void parseJsonField(BroadcastUpdatingScreenState object, JsonParser jp, JsonNode node) throws IOException {
                object.informer = JacksonJsoner.readObject(jp, node, InformerState.class);
            }

            @Override
            public void readFromParcel(BroadcastUpdatingScreenState object, Parcel dest) {
                object.informer = Serializer.readObject(dest, InformerState.class);
            }

            @Override
            public void writeToParcel(BroadcastUpdatingScreenState object, Parcel src) {
                Serializer.writeObject(src, object.informer, InformerState.class);
            }
        });
    }

    /**
     * Returns a fixed int constant that nothing in this class reads.
     */
    @Override
    public int getBaseCount() {
        return -942743741;
    }
}

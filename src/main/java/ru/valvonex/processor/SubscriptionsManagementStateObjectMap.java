/*
 * Supplies SubscriptionsManagementState instances, arrays and per-key field handlers for copying,
 * JSON parsing and parcel transfer. fill registers five handlers: two for arrays of
 * SubscriptionsManagementSubscriptionState and three for booleans, each with a copyField, a
 * parseJsonField and a matched readFromParcel and writeToParcel for one field. Four keys differ
 * from the fields they set: "availableSubscriptions" fills inactiveSubscriptions, and
 * "showActivateCertificateLink", "showLinksBlock" and "showSignInLink" fill isRefreshing, isEmpty
 * and isLoading.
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
import ru.valvonex.models.screen.state.SubscriptionsManagementState;
import ru.valvonex.models.screen.state.SubscriptionsManagementSubscriptionState;

/**
 * Declares no fields; the state it touches is the object handed to each handler and the map passed
 * to fill.
 */
public final class SubscriptionsManagementStateObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Ignores the type argument; each call returns a new SubscriptionsManagementState.
     */
    @Override
    public <T> T getObject(Class<T> type) {
        return (T)new SubscriptionsManagementState();
    }

    /**
     * Array of the given length with null slots; a negative size throws
     * NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[])new SubscriptionsManagementState[size];
    }

    /**
     * Same fixed constant on every call; fill does not use it.
     */
    @Override
    public int getBaseCount() {
        return 633123848;
    }

    /**
     * Registers five handlers under distinct keys; an entry already in m under one of them is
     * replaced.
     */
    @Override
    public void fill(Map m) {
        // activeSubscriptions keeps its name from key to field; its array handling matches
        // availableSubscriptions below, with the same element class throughout.
        m.put("activeSubscriptions", new JacksonJsoner.FieldInfo<SubscriptionsManagementState, SubscriptionsManagementSubscriptionState[]>() {
            @Override
            public void copyField(SubscriptionsManagementState copyTo, SubscriptionsManagementState copyFrom) {
                // Uses Copier.copyArray with the element class rather than assignment, which would
                // leave both states sharing one array.
                copyTo.activeSubscriptions = Copier.copyArray(copyFrom.activeSubscriptions, SubscriptionsManagementSubscriptionState.class);
            }

            @Override
            public void parseJsonField(SubscriptionsManagementState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                // readCollection's result is turned into a typed array sized to its contents; an
                // empty collection yields a zero-length array.
                objectNode.activeSubscriptions = JacksonJsoner.readCollection(jp, fieldJsonNode, SubscriptionsManagementSubscriptionState.class).toArray(new SubscriptionsManagementSubscriptionState[0]);
            }

            @Override
            public void readFromParcel(SubscriptionsManagementState object, Parcel pp) {
                object.activeSubscriptions = Serializer.readArray(pp, SubscriptionsManagementSubscriptionState.class);
            }

            @Override
            public void writeToParcel(SubscriptionsManagementState object, Parcel pp) {
                Serializer.writeArray(pp, object.activeSubscriptions, SubscriptionsManagementSubscriptionState.class);
            }
        });
        // availableSubscriptions fills inactiveSubscriptions, so entries listed under the
        // available key in JSON end up in the field named inactive.
        m.put("availableSubscriptions", new JacksonJsoner.FieldInfo<SubscriptionsManagementState, SubscriptionsManagementSubscriptionState[]>() {
            @Override
            public void copyField(SubscriptionsManagementState copyTo, SubscriptionsManagementState copyFrom) {
                copyTo.inactiveSubscriptions = Copier.copyArray(copyFrom.inactiveSubscriptions, SubscriptionsManagementSubscriptionState.class);
            }

            @Override
            public void parseJsonField(SubscriptionsManagementState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                objectNode.inactiveSubscriptions = JacksonJsoner.readCollection(jp, fieldJsonNode, SubscriptionsManagementSubscriptionState.class).toArray(new SubscriptionsManagementSubscriptionState[0]);
            }

            @Override
            public void readFromParcel(SubscriptionsManagementState object, Parcel pp) {
                // This method takes the array out of pp. It must use the same element class as
                // writeArray in writeToParcel, or the parcel goes out of step.
                object.inactiveSubscriptions = Serializer.readArray(pp, SubscriptionsManagementSubscriptionState.class);
            }

            @Override
            public void writeToParcel(SubscriptionsManagementState object, Parcel pp) {
                Serializer.writeArray(pp, object.inactiveSubscriptions, SubscriptionsManagementSubscriptionState.class);
            }
        });
        // showActivateCertificateLink sets isRefreshing; the three boolean handlers each use one
        // byte in the parcel, 1 for true and 0 for false.
        m.put("showActivateCertificateLink", new JacksonJsoner.FieldInfoBoolean<SubscriptionsManagementState>() {
            @Override
            public void copyField(SubscriptionsManagementState copyTo, SubscriptionsManagementState copyFrom) {
                copyTo.isRefreshing = copyFrom.isRefreshing;
            }

            @Override
            public void parseJsonField(SubscriptionsManagementState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                objectNode.isRefreshing = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SubscriptionsManagementState object, Parcel pp) {
                // Any byte other than 1 reads back as false.
                object.isRefreshing = pp.readByte() == 1;
            }

            @Override
            public void writeToParcel(SubscriptionsManagementState object, Parcel pp) {
                pp.writeByte((byte) (object.isRefreshing ? 1 : 0));
            }
        });
        // showLinksBlock sets isEmpty, a value taken from JSON here rather than computed from the
        // two arrays.
        m.put("showLinksBlock", new JacksonJsoner.FieldInfoBoolean<SubscriptionsManagementState>() {
            @Override
            public void copyField(SubscriptionsManagementState copyTo, SubscriptionsManagementState copyFrom) {
                copyTo.isEmpty = copyFrom.isEmpty;
            }

            @Override
            public void parseJsonField(SubscriptionsManagementState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                objectNode.isEmpty = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SubscriptionsManagementState object, Parcel pp) {
                object.isEmpty = pp.readByte() == 1;
            }

            @Override
            public void writeToParcel(SubscriptionsManagementState object, Parcel pp) {
                pp.writeByte((byte) (object.isEmpty ? 1 : 0));
            }
        });
        // showSignInLink sets isLoading, so the JSON payload controls that flag directly.
        m.put("showSignInLink", new JacksonJsoner.FieldInfoBoolean<SubscriptionsManagementState>() {
            @Override
            public void copyField(SubscriptionsManagementState copyTo, SubscriptionsManagementState copyFrom) {
                copyTo.isLoading = copyFrom.isLoading;
            }

            @Override
            public void parseJsonField(SubscriptionsManagementState objectNode, JsonParser jp, JsonNode fieldJsonNode) throws IOException {
                objectNode.isLoading = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SubscriptionsManagementState object, Parcel pp) {
                object.isLoading = pp.readByte() == 1;
            }

            @Override
            public void writeToParcel(SubscriptionsManagementState object, Parcel pp) {
                pp.writeByte((byte) (object.isLoading ? 1 : 0));
            }
        });
    }
}

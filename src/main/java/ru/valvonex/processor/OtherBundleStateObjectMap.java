/*
 * Registers four field handlers for OtherBundleState, keyed by the JSON names count, id, posterUrl
 * and title. Each handler copies its field from another instance, parses it from the current JSON
 * token, and reads or writes it through a Parcel. The two ints move as raw ints. The two strings
 * are interned after parsing or reading, so equal texts share a single String instance. newArray
 * and getObject give the mapping layer empty arrays and new instances of the model.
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
import ru.valvonex.models.screen.state.OtherBundleState;

public final class OtherBundleStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public void fill(Map map) {
        map.put("count", new JacksonJsoner.FieldInfoInt<OtherBundleState>() {
            @Override
            public void copyField(OtherBundleState objectTo, OtherBundleState objectFrom) {
                objectTo.count = objectFrom.count;
            }

            @Override
            public void parseJsonField(OtherBundleState to, JsonParser jp, JsonNode node) throws IOException {
                // readInt takes the current token as an int; the node argument is not used by int
                // fields.
                to.count = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(OtherBundleState object, Parcel parcel) {
                object.count = parcel.readInt();
            }

            @Override
            public void writeToParcel(OtherBundleState object, Parcel parcel) {
                parcel.writeInt(object.count);
            }
        });
        map.put("id", new JacksonJsoner.FieldInfoInt<OtherBundleState>() {
            @Override
            public void copyField(OtherBundleState objectTo, OtherBundleState objectFrom) {
                objectTo.id = objectFrom.id;
            }

            @Override
            public void parseJsonField(OtherBundleState to, JsonParser jp, JsonNode node) throws IOException {
                to.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(OtherBundleState object, Parcel parcel) {
                object.id = parcel.readInt();
            }

            @Override
            public void writeToParcel(OtherBundleState object, Parcel parcel) {
                parcel.writeInt(object.id);
            }
        });
        map.put("posterUrl", new JacksonJsoner.FieldInfo<OtherBundleState, String>() {
            @Override
            public void copyField(OtherBundleState objectTo, OtherBundleState objectFrom) {
                // Strings are immutable, so sharing the reference is enough for a copy, and the
                // source's interned instance is kept.
                objectTo.posterUrl = objectFrom.posterUrl;
            }

            @Override
            public void parseJsonField(OtherBundleState to, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString gives null for a JSON null token, which is why the interning
                // below is guarded.
                to.posterUrl = jp.getValueAsString();
                // intern returns the canonical pool instance, so a URL repeated across many
                // bundles is held once. The null check keeps intern from being called on null.
                if (to.posterUrl != null) to.posterUrl = to.posterUrl.intern();
            }

            @Override
            public void readFromParcel(OtherBundleState object, Parcel parcel) {
                object.posterUrl = parcel.readString();
                // Strings read from a parcel get the same null-guarded interning as parsed ones,
                // so restored objects share instances with parsed objects.
                if (object.posterUrl != null) object.posterUrl = object.posterUrl.intern();
            }

            @Override
            public void writeToParcel(OtherBundleState object, Parcel parcel) {
                parcel.writeString(object.posterUrl);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<OtherBundleState, String>() {
            @Override
            public void copyField(OtherBundleState objectTo, OtherBundleState objectFrom) {
                objectTo.title = objectFrom.title;
            }

            @Override
            public void parseJsonField(OtherBundleState to, JsonParser jp, JsonNode node) throws IOException {
                to.title = jp.getValueAsString();
                // Equal titles end up as one shared String; a null title is left as null.
                if (to.title != null) to.title = to.title.intern();
            }

            @Override
            public void readFromParcel(OtherBundleState object, Parcel parcel) {
                object.title = parcel.readString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void writeToParcel(OtherBundleState object, Parcel parcel) {
                parcel.writeString(object.title);
            }
        });
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new OtherBundleState[size];
    }

    @Override
    public <T> T getObject(Class<T> componentType) {
        // Ignores componentType and always builds a new OtherBundleState.
        return (T) new OtherBundleState();
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed constant; it is not derived from the fields registered in fill.
        return 2085079146;
    }
}

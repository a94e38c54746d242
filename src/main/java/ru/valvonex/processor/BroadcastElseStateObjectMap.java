/*
 * Describes BroadcastElseState field by field for a reflection-free mapping layer. fill adds two
 * entries, keyed "items" and "title", to the given map. Each entry is an anonymous FieldInfo whose
 * four methods copy that field between two instances, parse it from a Jackson parser and write or
 * read it through a Parcel. getObject and newArray supply a new instance and a typed array for
 * whoever uses this map.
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
import ru.valvonex.models.screen.state.BroadcastElseState;
import ru.valvonex.models.screen.state.BroadcastThumbItemState;

public final class BroadcastElseStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return -1515354248;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> clazz) {
        // The clazz argument is ignored and every call returns a new BroadcastElseState, so the
        // unchecked cast only holds when T is BroadcastElseState or one of its supertypes.
        return (T)new BroadcastElseState();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int length) {
        // The array's runtime element type is BroadcastElseState, so storing any other type into
        // it throws ArrayStoreException even though the generic signature allows T.
        return (T[])new BroadcastElseState[length];
    }

    @Override
    public void fill(Map map) {
        map.put("items", new JacksonJsoner.FieldInfo<BroadcastElseState, BroadcastThumbItemState[]>() {
            @Override
            public void copyField(BroadcastElseState to, BroadcastElseState from) {
                // Unlike title, which is assigned directly, the items array is routed through
                // Copier together with its element class.
                to.items = Copier.copyArray(from.items, BroadcastThumbItemState.class);
            }

            @Override
            public void parseJsonField(BroadcastElseState object, JsonParser jp, JsonNode jsonNode) throws IOException {
                // toArray with a zero-length array returns a new BroadcastThumbItemState array
                // sized to the parsed collection; three parsed elements give an array of length 3.
                object.items = JacksonJsoner.readCollection(jp, jsonNode, BroadcastThumbItemState.class).toArray(new BroadcastThumbItemState[0]);
            }

            @Override
            public void readFromParcel(BroadcastElseState object, Parcel parcel) {
                // This method reads items back from the parcel, and
                // writeToParcel does the writing. Both must name the same element class.
                object.items = Serializer.readArray(parcel, BroadcastThumbItemState.class);
            }

            @Override
            public void writeToParcel(BroadcastElseState object, Parcel parcel) {
                Serializer.writeArray(parcel, object.items, BroadcastThumbItemState.class);
            }
        });

        map.put("title", new JacksonJsoner.FieldInfo<BroadcastElseState, String>() {
            @Override
            public void copyField(BroadcastElseState to, BroadcastElseState from) {
                // Strings are immutable, so sharing the same reference between the two instances
                // is enough here.
                to.title = from.title;
            }

            @Override
            public void parseJsonField(BroadcastElseState object, JsonParser jp, JsonNode jsonNode) throws IOException {
                // The value is assigned first so that a JSON null leaves title null. intern runs
                // only on a non-null value, because calling it on null would throw
                // NullPointerException; equal titles then share one String instance.
                String valueAsString = jp.getValueAsString();
                object.title = valueAsString;
                if (valueAsString != null) object.title = valueAsString.intern();
            }

            @Override
            public void readFromParcel(BroadcastElseState object, Parcel parcel) {
                object.title = parcel.readString();
                // The null guard is needed because readString can yield null here, just as in
                // parseJsonField.
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void writeToParcel(BroadcastElseState object, Parcel parcel) {
                parcel.writeString(object.title);
            }
        });

    }
}

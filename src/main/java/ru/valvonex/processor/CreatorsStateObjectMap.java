/*
 * Maps CreatorsState, a text description plus an array of CreatorItemState entries, between JSON,
 * a Parcel and copies. The description is a single interned string. On parse, the array is built
 * from a collection; copying and parcel work go to the Copier and Serializer array helpers, with
 * CreatorItemState.class passed as the element class.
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
import ru.valvonex.models.screen.state.CreatorsState;

public final class CreatorsStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Ignores restInterface and always returns a new CreatorsState through an unchecked cast.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getObject(Class<T> restInterface) {
        return (T) (new CreatorsState());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) (new CreatorsState[size]);
    }

    @Override
    public void fill(Map<String, IFieldInfo> v) {
        v.put("actorsDescription", new JacksonJsoner.FieldInfo<CreatorsState, String>() {
            @Override
            public void copyField(CreatorsState object, CreatorsState objectFrom) {
                object.actorsDescription = objectFrom.actorsDescription;
            }

            @Override
            public void parseJsonField(CreatorsState object, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                if (value != null) value = value.intern();
                object.actorsDescription = value;
            }

            @Override
            public void readFromParcel(CreatorsState object, Parcel parcel) {
                String value = parcel.readString();
                if (value != null) value = value.intern();
                object.actorsDescription = value;
            }

            @Override
            public void writeToParcel(CreatorsState object, Parcel parcel) {
                parcel.writeString(object.actorsDescription);
            }
        });
        // Unlike actorsDescription, the array is copied with Copier.copyArray instead of assigning
        // the source reference.
        v.put("creators", new JacksonJsoner.FieldInfo<CreatorsState, ru.valvonex.models.screen.state.CreatorItemState[]>() {
            @Override
            public void copyField(CreatorsState object, CreatorsState objectFrom) {
                object.creators = ru.valvonex.mapping.Copier.copyArray(objectFrom.creators, ru.valvonex.models.screen.state.CreatorItemState.class);
            }

            @Override
            public void parseJsonField(CreatorsState object, JsonParser jp, JsonNode node) throws IOException {
                // readCollection yields a collection that toArray turns into an array. Passing a
                // zero-length array lets toArray allocate one of the exact size: three parsed
                // creators give a length-3 array, and an empty JSON array gives length 0.
                object.creators = JacksonJsoner.readCollection(jp, node, ru.valvonex.models.screen.state.CreatorItemState.class).toArray(new ru.valvonex.models.screen.state.CreatorItemState[0]);
            }

            @Override
            public void readFromParcel(CreatorsState object, Parcel parcel) {
                // Parcel reads and writes both go through Serializer with the same element class,
                // which keeps the two sides matched.
                object.creators = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.screen.state.CreatorItemState.class);
            }

            @Override
            public void writeToParcel(CreatorsState object, Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeArray(parcel, object.creators, ru.valvonex.models.screen.state.CreatorItemState.class);
            }
        });
    }

    /**
     * Returns a fixed constant, unrelated to anything fill registers.
     */
    @Override
    public int getBaseCount() {
        return -648226489;
    }

}

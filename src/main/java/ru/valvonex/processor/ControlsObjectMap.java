/*
 * Supplies creation, copy, JSON and Parcel handlers for Controls, which holds two nested Control
 * values under the keys "cancel" and "main". Both handlers pass every operation to the Copier,
 * JacksonJsoner and Serializer helpers together with Control.class.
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
import ru.valvonex.models.Controls;

public final class ControlsObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Ignores restInterface and always returns a new Controls. The cast is unchecked, so a caller
     * expecting another type fails only where it uses the result.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getObject(Class<T> restInterface) {
        return (T) (new Controls());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) (new Controls[size]);
    }

    @Override
    public void fill(Map<String, IFieldInfo> v) {
        // The cancel and main handlers differ only in the field they touch, so both nested
        // controls are copied, parsed and serialized the same way.
        v.put("cancel", new JacksonJsoner.FieldInfo<Controls, ru.valvonex.models.Control>() {
            @Override
            public void copyField(Controls object, Controls objectFrom) {
                object.cancel = ru.valvonex.mapping.Copier.copyObject(objectFrom.cancel, ru.valvonex.models.Control.class);
            }

            @Override
            public void parseJsonField(Controls object, JsonParser jp, JsonNode node) throws IOException {
                object.cancel = JacksonJsoner.readObject(jp, node, ru.valvonex.models.Control.class);
            }

            @Override
            public void readFromParcel(Controls object, Parcel parcel) {
                object.cancel = ru.valvonex.mapping.Serializer.readObject(parcel, ru.valvonex.models.Control.class);
            }

            // writeToParcel and readFromParcel both pass Control.class, which keeps the written
            // and read forms of cancel matched.
            @Override
            public void writeToParcel(Controls object, Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeObject(parcel, object.cancel, ru.valvonex.models.Control.class);
            }
        });
        v.put("main", new JacksonJsoner.FieldInfo<Controls, ru.valvonex.models.Control>() {
            @Override
            public void copyField(Controls object, Controls objectFrom) {
                object.main = ru.valvonex.mapping.Copier.copyObject(objectFrom.main, ru.valvonex.models.Control.class);
            }

            @Override
            public void parseJsonField(Controls object, JsonParser jp, JsonNode node) throws IOException {
                object.main = JacksonJsoner.readObject(jp, node, ru.valvonex.models.Control.class);
            }

            @Override
            public void readFromParcel(Controls object, Parcel parcel) {
                object.main = ru.valvonex.mapping.Serializer.readObject(parcel, ru.valvonex.models.Control.class);
            }

            @Override
            public void writeToParcel(Controls object, Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeObject(parcel, object.main, ru.valvonex.models.Control.class);
            }
        });
    }

    /**
     * Returns a fixed constant that is not derived from the fields registered in fill.
     */
    @Override
    public int getBaseCount() {
        return 362879424;
    }

}

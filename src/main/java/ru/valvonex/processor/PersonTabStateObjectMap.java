/*
 * Builds the handler table for PersonTabState, which holds a title and an array of
 * CollectionItemState items. Each handler copies its field between two instances, fills it from
 * JSON, and reads or writes it on a Parcel. getObject and newArray create instances and arrays.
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
import ru.valvonex.models.screen.state.CollectionItemState;
import ru.valvonex.models.screen.state.PersonTabState;

public final class PersonTabStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz is not consulted; the result is always a fresh PersonTabState.
        return (T) new PersonTabState();
    }

    @Override
    public <T> T[] newArray(int i) {
        return (T[]) new PersonTabState[i];
    }

    @Override
    public int getBaseCount() {
        // Fixed constant; this class never reads it.
        return 351258831;
    }

    @Override
    public void fill(Map _objectMap) {
        _objectMap.put("items", new JacksonJsoner.FieldInfo<PersonTabState, CollectionItemState[]>() {
            @Override
            public void copyField(PersonTabState dst, PersonTabState src) {
                // The items array goes through Copier.copyArray with CollectionItemState.class
                // instead of being assigned from src.items.
                dst.items = Copier.copyArray(src.items, CollectionItemState.class);
            }

            @Override
            public void parseJsonField(PersonTabState object, JsonParser jp, JsonNode node) throws IOException {
                // toArray with a zero-length CollectionItemState array yields a typed array sized
                // to the parsed collection, so two items give length 2.
                object.items = JacksonJsoner.readCollection(jp, node, CollectionItemState.class).toArray(new CollectionItemState[0]);
            }

            @Override
            public void readFromParcel(PersonTabState object, Parcel in) {
                // Serializer.readArray and writeArray both name CollectionItemState.class, keeping
                // the Parcel round trip symmetric.
                object.items = Serializer.readArray(in, CollectionItemState.class);
            }

            @Override
            public void writeToParcel(PersonTabState object, Parcel out) {
                Serializer.writeArray(out, object.items, CollectionItemState.class);
            }
        });
        _objectMap.put("title", new JacksonJsoner.FieldInfo<PersonTabState, String>() {
            @Override
            public void copyField(PersonTabState dst, PersonTabState src) {
                dst.title = src.title;
            }

            @Override
            public void parseJsonField(PersonTabState object, JsonParser jp, JsonNode node) throws IOException {
                // A JSON null title stays null; otherwise the title is interned so equal tab
                // titles share one String.
                final String title = jp.getValueAsString();
                object.title = title;
                if (title != null) {
                    object.title = title.intern();
                }
            }

            @Override
            public void readFromParcel(PersonTabState object, Parcel in) {
                final String title = in.readString();
                object.title = title;
                if (title != null) {
                    object.title = title.intern();
                }
            }

            @Override
            public void writeToParcel(PersonTabState object, Parcel out) {
                out.writeString(object.title);
            }
        });
    }
}

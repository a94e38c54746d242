/*
 * Creates General objects and registers one handler under "page_elements" for the pageElements
 * array. Each operation gives PageElement.class to Copier, JacksonJsoner or Serializer, so those
 * helpers deal with the individual elements. JSON input is gathered as a collection and then
 * converted to a typed array.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.billing.subscription.General;
import ru.valvonex.models.billing.subscription.PageElement;

public final class GeneralObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return 1737504952;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // The clazz argument is ignored; every call returns a new General.
        return (T) new General();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[]) new General[size];
    }

    @Override
    public void fill(Map map) {
        map.put("page_elements", new JacksonJsoner.FieldInfo<General, PageElement[]>() {
            @Override
            public void copyField(General to, General from) {
                // Copier.copyArray receives the element class so it can build the target array for
                // PageElement.
                to.pageElements = ru.valvonex.mapping.Copier.copyArray(from.pageElements, PageElement.class);
            }

            @Override
            public void parseJsonField(General object, JsonParser parser, JsonNode node) throws IOException {
                // The zero-length PageElement array only supplies the runtime type, and toArray
                // allocates an array sized to the parsed collection, for example two elements give
                // length 2.
                object.pageElements = JacksonJsoner.readCollection(parser, node, PageElement.class).toArray(new PageElement[0]);
            }

            @Override
            public void readFromParcel(General object, ru.valvonex.mapping.Parcel parcel) {
                // Must stay paired with writeArray in writeToParcel on the same element class
                // PageElement.class.
                object.pageElements = ru.valvonex.mapping.Serializer.readArray(parcel, PageElement.class);
            }

            @Override
            public void writeToParcel(General object, ru.valvonex.mapping.Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeArray(parcel, object.pageElements, PageElement.class);
            }
        });
    }
}

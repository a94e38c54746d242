/*
 * Registers one handler, under the JSON key "pages", that copies, parses from JSON and reads or
 * writes to a Parcel the pages array of LandingState. Each step goes through Copier, JacksonJsoner
 * or Serializer with LandingPageState as the element class, and getObject and newArray supply new
 * LandingState instances and arrays.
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
import ru.valvonex.models.screen.state.LandingPageState;
import ru.valvonex.models.screen.state.LandingState;

public final class LandingStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(final Class<T> clazz) {
        // The clazz argument is ignored, and the cast is unchecked, so a mismatched T fails only
        // where the caller uses the result.
        return (T)new LandingState();
    }

    @Override
    public <T> T[] newArray(final int len) {
        return (T[])new LandingState[len];
    }

    @Override
    public int getBaseCount() {
        return 2080168389;
    }

    @Override
    public void fill(final Map<String, IFieldInfo> collection) {
        collection.put("pages", new JacksonJsoner.FieldInfo<LandingState, LandingPageState[]>() {

            @Override
            public void copyField(LandingState objectTo, LandingState objectFrom) {
                objectTo.pages = Copier.copyArray(objectFrom.pages, LandingPageState.class);
            }

            @Override
            public void parseJsonField(LandingState boxingObject, JsonParser jp, JsonNode node) throws IOException {
                // toArray with a zero-length array returns a new LandingPageState array sized to
                // the parsed collection; for example, two pages give length 2.
                boxingObject.pages = JacksonJsoner.readCollection(jp, node, LandingPageState.class).toArray(new LandingPageState[0]);
            }

            @Override
            public void readFromParcel(LandingState boxingObject, Parcel parcel) {
                boxingObject.pages = Serializer.readArray(parcel, LandingPageState.class);
            }

            @Override
            public void writeToParcel(LandingState unboxingObject, Parcel parcel) {
                // Passes the same element class as readFromParcel so that the two directions stay
                // matched.
                Serializer.writeArray(parcel, unboxingObject.pages, LandingPageState.class);
            }

        });
    }

}

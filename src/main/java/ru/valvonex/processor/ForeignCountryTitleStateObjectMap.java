/*
 * Creates ForeignCountryTitleState objects and registers a single String handler under "title" for
 * the title field. Copying shares the reference. JSON and Parcel reads store null unchanged and
 * intern any other string, and writes emit the field as it is.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.screen.state.ForeignCountryTitleState;

public final class ForeignCountryTitleStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return 1195259493;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // The clazz argument is ignored; every call returns a new ForeignCountryTitleState.
        return (T) new ForeignCountryTitleState();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[]) new ForeignCountryTitleState[size];
    }

    @Override
    public void fill(Map map) {
        map.put("title", new JacksonJsoner.FieldInfo<ForeignCountryTitleState, java.lang.String>() {
            @Override
            public void copyField(ForeignCountryTitleState to, ForeignCountryTitleState from) {
                to.title = from.title;
            }

            @Override
            public void parseJsonField(ForeignCountryTitleState object, JsonParser parser, JsonNode node) throws IOException {
                // The field takes the raw value first, so a null clears it; intern is applied only
                // when the value is non-null, because calling it on null would throw.
                String value = parser.getValueAsString();
                object.title = value;
                if (value != null) {
                    object.title = value.intern();
                }
            }

            @Override
            public void readFromParcel(ForeignCountryTitleState object, ru.valvonex.mapping.Parcel parcel) {
                // The Parcel path follows the same null check and interning as the JSON path, so
                // both paths give the same result for the same string.
                String value = parcel.readString();
                object.title = value;
                if (value != null) {
                    object.title = value.intern();
                }
            }

            @Override
            public void writeToParcel(ForeignCountryTitleState object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(object.title);
            }
        });
    }
}

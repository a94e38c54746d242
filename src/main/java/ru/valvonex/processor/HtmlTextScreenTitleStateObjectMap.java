/*
 * Maps one string handler for HtmlTextScreenTitleState: the JSON key "screenTitle" fills the Java
 * field title. That field is copied by reference, interned on JSON and parcel reads when non-null,
 * and written with writeString. Together with factories for new instances and typed arrays, this
 * is all the mapping layer receives for the type.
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
import ru.valvonex.models.screen.state.HtmlTextScreenTitleState;

public final class HtmlTextScreenTitleStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new HtmlTextScreenTitleState();
    }

    @Override
    public int getBaseCount() {
        return 1195259493;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        //noinspection unchecked
        return (T[]) new HtmlTextScreenTitleState[size];
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map parameters) {

        // The key differs from the field name, so renaming title means editing all four methods
        // below, while the key and the JSON name stay unchanged.
        parameters.put("screenTitle", new JacksonJsoner.FieldInfo<HtmlTextScreenTitleState, String>() {

            @Override
            public void copyField(HtmlTextScreenTitleState to, HtmlTextScreenTitleState from) {
                to.title = from.title;
            }

            @Override
            public void parseJsonField(HtmlTextScreenTitleState object, JsonParser jp, JsonNode node) throws IOException {
                // A JSON null, object or array yields null from getValueAsString, and the check
                // below leaves that null uninterned.
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void readFromParcel(HtmlTextScreenTitleState object, Parcel parcel) {
                object.title = parcel.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void writeToParcel(HtmlTextScreenTitleState object, Parcel parcel) {
                parcel.writeString(object.title);
            }
        });
    }
}

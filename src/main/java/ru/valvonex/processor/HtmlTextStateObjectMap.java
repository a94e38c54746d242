/*
 * Registers three string handlers for HtmlTextState, covering description, htmlImageBaseUrl and
 * title, with keys equal to the field names. Each handler copies by reference, interns non-null
 * strings after JSON and parcel reads, and writes with writeString. getObject and newArray give
 * the mapping layer a fresh instance and a typed array. These handlers mirror three of the five in
 * HtmlTextInitDataObjectMap, so both types use the same JSON names for these fields.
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
import ru.valvonex.models.screen.state.HtmlTextState;

public final class HtmlTextStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * The class argument is ignored, and every call returns a new HtmlTextState.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new HtmlTextState();
    }

    @Override
    public int getBaseCount() {
        return -245865169;
    }

    /**
     * A genuine HtmlTextState[] is created, so the caller's unchecked cast holds only for that
     * element type or its supertypes.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        //noinspection unchecked
        return (T[]) new HtmlTextState[size];
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map parameters) {

        parameters.put("description", new JacksonJsoner.FieldInfo<HtmlTextState, String>() {

            @Override
            public void copyField(HtmlTextState to, HtmlTextState from) {
                // Sharing the String reference is enough, since strings cannot be changed in
                // place.
                to.description = from.description;
            }

            @Override
            public void parseJsonField(HtmlTextState object, JsonParser jp, JsonNode node) throws IOException {
                // Numbers and booleans in JSON arrive as their text, while a JSON null, object or
                // array gives null, which the next check leaves as it is.
                object.description = jp.getValueAsString();
                if (object.description != null) {
                    // intern is an instance method, so it runs only on non-null values, and
                    // interning makes equal texts share one String.
                    object.description = object.description.intern();
                }
            }

            @Override
            public void readFromParcel(HtmlTextState object, Parcel parcel) {
                // Parcel reads get the same interning as JSON reads, so either source yields the
                // same instance for equal text.
                object.description = parcel.readString();
                if (object.description != null) {
                    object.description = object.description.intern();
                }
            }

            @Override
            public void writeToParcel(HtmlTextState object, Parcel parcel) {
                parcel.writeString(object.description);
            }
        });
        // Same pattern as description, for htmlImageBaseUrl.
        parameters.put("htmlImageBaseUrl", new JacksonJsoner.FieldInfo<HtmlTextState, String>() {

            @Override
            public void copyField(HtmlTextState to, HtmlTextState from) {
                to.htmlImageBaseUrl = from.htmlImageBaseUrl;
            }

            @Override
            public void parseJsonField(HtmlTextState object, JsonParser jp, JsonNode node) throws IOException {
                object.htmlImageBaseUrl = jp.getValueAsString();
                if (object.htmlImageBaseUrl != null) {
                    object.htmlImageBaseUrl = object.htmlImageBaseUrl.intern();
                }
            }

            @Override
            public void readFromParcel(HtmlTextState object, Parcel parcel) {
                object.htmlImageBaseUrl = parcel.readString();
                if (object.htmlImageBaseUrl != null) {
                    object.htmlImageBaseUrl = object.htmlImageBaseUrl.intern();
                }
            }

            @Override
            public void writeToParcel(HtmlTextState object, Parcel parcel) {
                parcel.writeString(object.htmlImageBaseUrl);
            }
        });
        // Same pattern for title, with writeToParcel and readFromParcel pairing writeString with
        // readString.
        parameters.put("title", new JacksonJsoner.FieldInfo<HtmlTextState, String>() {

            @Override
            public void copyField(HtmlTextState to, HtmlTextState from) {
                to.title = from.title;
            }

            @Override
            public void parseJsonField(HtmlTextState object, JsonParser jp, JsonNode node) throws IOException {
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void readFromParcel(HtmlTextState object, Parcel parcel) {
                object.title = parcel.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void writeToParcel(HtmlTextState object, Parcel parcel) {
                parcel.writeString(object.title);
            }
        });
    }
}

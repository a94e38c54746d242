/*
 * Registers five string field handlers for HtmlTextInitData, each able to copy the value between
 * objects, read it from JSON, and read or write it through a parcel, and supplies factories for
 * new instances and typed arrays. Every handler follows the same pattern: the copy shares the
 * reference, and both read paths intern a non-null result so equal texts share one String. The map
 * keys match the Java field names here, so the JSON key is the field name.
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
import ru.valvonex.models.screen.initdata.HtmlTextInitData;

public final class HtmlTextInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returns a new HtmlTextInitData regardless of the class passed, and the type parameter only
     * shapes the unchecked cast.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new HtmlTextInitData();
    }

    @Override
    public int getBaseCount() {
        return -1015747591;
    }

    /**
     * Allocates an HtmlTextInitData[] of the given length, so casting the result back to that
     * array type works at the call site.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        //noinspection unchecked
        return (T[]) new HtmlTextInitData[size];
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map parameters) {

        parameters.put("description", new JacksonJsoner.FieldInfo<HtmlTextInitData, String>() {

            @Override
            public void copyField(HtmlTextInitData to, HtmlTextInitData from) {
                // A plain reference copy is enough because String is immutable, so later
                // reassigning one object's description leaves the other unchanged.
                to.description = from.description;
            }

            @Override
            public void parseJsonField(HtmlTextInitData object, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString yields null for a JSON null or for object and array tokens, and
                // text for other scalars, so a number here is kept as its string form.
                object.description = jp.getValueAsString();
                if (object.description != null) {
                    // The guard is needed because intern is called on the value, and interning
                    // lets repeated descriptions across many objects share one instance.
                    object.description = object.description.intern();
                }
            }

            @Override
            public void readFromParcel(HtmlTextInitData object, Parcel parcel) {
                // Parcel strings are interned the same way as JSON strings, so both read paths
                // give the same instance for equal text.
                object.description = parcel.readString();
                if (object.description != null) {
                    object.description = object.description.intern();
                }
            }

            @Override
            public void writeToParcel(HtmlTextInitData object, Parcel parcel) {
                // Written with writeString to match readString in readFromParcel, so a change of
                // encoding must be made on both sides.
                parcel.writeString(object.description);
            }
        });
        // Same string pattern as description, applied to htmlImageBaseUrl.
        parameters.put("htmlImageBaseUrl", new JacksonJsoner.FieldInfo<HtmlTextInitData, String>() {

            @Override
            public void copyField(HtmlTextInitData to, HtmlTextInitData from) {
                to.htmlImageBaseUrl = from.htmlImageBaseUrl;
            }

            @Override
            public void parseJsonField(HtmlTextInitData object, JsonParser jp, JsonNode node) throws IOException {
                object.htmlImageBaseUrl = jp.getValueAsString();
                if (object.htmlImageBaseUrl != null) {
                    object.htmlImageBaseUrl = object.htmlImageBaseUrl.intern();
                }
            }

            @Override
            public void readFromParcel(HtmlTextInitData object, Parcel parcel) {
                object.htmlImageBaseUrl = parcel.readString();
                if (object.htmlImageBaseUrl != null) {
                    object.htmlImageBaseUrl = object.htmlImageBaseUrl.intern();
                }
            }

            @Override
            public void writeToParcel(HtmlTextInitData object, Parcel parcel) {
                parcel.writeString(object.htmlImageBaseUrl);
            }
        });
        // Same pattern for htmlLink.
        parameters.put("htmlLink", new JacksonJsoner.FieldInfo<HtmlTextInitData, String>() {

            @Override
            public void copyField(HtmlTextInitData to, HtmlTextInitData from) {
                to.htmlLink = from.htmlLink;
            }

            @Override
            public void parseJsonField(HtmlTextInitData object, JsonParser jp, JsonNode node) throws IOException {
                object.htmlLink = jp.getValueAsString();
                if (object.htmlLink != null) {
                    object.htmlLink = object.htmlLink.intern();
                }
            }

            @Override
            public void readFromParcel(HtmlTextInitData object, Parcel parcel) {
                object.htmlLink = parcel.readString();
                if (object.htmlLink != null) {
                    object.htmlLink = object.htmlLink.intern();
                }
            }

            @Override
            public void writeToParcel(HtmlTextInitData object, Parcel parcel) {
                parcel.writeString(object.htmlLink);
            }
        });
        // Here screenTitle is both the key and the field name, whereas
        // HtmlTextScreenTitleStateObjectMap maps the key screenTitle to a field named title.
        parameters.put("screenTitle", new JacksonJsoner.FieldInfo<HtmlTextInitData, String>() {

            @Override
            public void copyField(HtmlTextInitData to, HtmlTextInitData from) {
                to.screenTitle = from.screenTitle;
            }

            @Override
            public void parseJsonField(HtmlTextInitData object, JsonParser jp, JsonNode node) throws IOException {
                object.screenTitle = jp.getValueAsString();
                if (object.screenTitle != null) {
                    object.screenTitle = object.screenTitle.intern();
                }
            }

            @Override
            public void readFromParcel(HtmlTextInitData object, Parcel parcel) {
                object.screenTitle = parcel.readString();
                if (object.screenTitle != null) {
                    object.screenTitle = object.screenTitle.intern();
                }
            }

            @Override
            public void writeToParcel(HtmlTextInitData object, Parcel parcel) {
                parcel.writeString(object.screenTitle);
            }
        });
        // The last of the five string handlers, identical in shape to the others.
        parameters.put("title", new JacksonJsoner.FieldInfo<HtmlTextInitData, String>() {

            @Override
            public void copyField(HtmlTextInitData to, HtmlTextInitData from) {
                to.title = from.title;
            }

            @Override
            public void parseJsonField(HtmlTextInitData object, JsonParser jp, JsonNode node) throws IOException {
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void readFromParcel(HtmlTextInitData object, Parcel parcel) {
                object.title = parcel.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void writeToParcel(HtmlTextInitData object, Parcel parcel) {
                parcel.writeString(object.title);
            }
        });
    }
}

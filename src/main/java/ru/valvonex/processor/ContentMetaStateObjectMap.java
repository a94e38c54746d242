/*
 * Registers three field handlers for ContentMetaState, each covering copying, JSON parsing, and
 * Parcel reading and writing. The keys do not match the Java field names: "meta" fills title,
 * "restrictDrawableRes" fills the int year and "restriction" fills subtitle. For each key, all
 * four methods act on the mapped field. The two String fields are interned whenever they are set
 * from JSON or a Parcel.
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
import ru.valvonex.models.screen.state.ContentMetaState;

public final class ContentMetaStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public final int getBaseCount() {
        return 1876667855;
    }

    @Override
    public final <T> T getObject(Class<T> clazz) {
        return (T)new ContentMetaState();
    }

    @Override
    public final <T> T[] newArray(int length) {
        return (T[])new ContentMetaState[length];
    }

    @Override
    public final void fill(Map<String, IFieldInfo> map) {
        map.put("meta", new JacksonJsoner.FieldInfo<ContentMetaState, String>() {
            @Override
            public final void copyField(ContentMetaState to, ContentMetaState from) {
                to.title = from.title;
            }
            @Override
            public final void parseJsonField(ContentMetaState element,
                                             JsonParser jp, JsonNode root) throws IOException {
                // A JSON null leaves title null, because the guard skips intern, which would
                // otherwise throw NullPointerException.
                element.title = jp.getValueAsString();
                if (element.title != null) {
                    element.title = element.title.intern();
                }
            }
            @Override
            public final void readFromParcel(ContentMetaState element, Parcel out) {
                element.title = out.readString();
                if (element.title != null) {
                    element.title = element.title.intern();
                }
            }
            @Override
            public final void writeToParcel(ContentMetaState element, Parcel in) {
                in.writeString(element.title);
            }
        });
        // This handler reads an int from JSON with JacksonJsoner.readInt and stores it in year.
        // For example, a value of 42 under "restrictDrawableRes" leaves year == 42.
        map.put("restrictDrawableRes", new JacksonJsoner.FieldInfoInt<ContentMetaState>() {
            @Override
            public final void copyField(ContentMetaState to, ContentMetaState from) {
                // year is a primitive int, so assignment copies the value and the two instances
                // stay independent.
                to.year = from.year;
            }

            @Override
            public final void parseJsonField(ContentMetaState element,
                                             JsonParser jp, JsonNode root) throws IOException {
                element.year = JacksonJsoner.readInt(jp);
            }

            @Override
            public final void readFromParcel(ContentMetaState element, Parcel out) {
                // Consumes one int from the parcel. It must mirror the single writeInt in
                // writeToParcel.
                element.year = out.readInt();
            }

            @Override
            public final void writeToParcel(ContentMetaState element, Parcel in) {
                in.writeInt(element.year);
            }
        });
        map.put("restriction", new JacksonJsoner.FieldInfo<ContentMetaState, String>() {
            @Override
            public final void copyField(ContentMetaState to, ContentMetaState from) {
                // Strings are immutable, so sharing the reference between the two instances is
                // enough.
                to.subtitle = from.subtitle;
            }
            @Override
            public final void parseJsonField(ContentMetaState element,
                                             JsonParser jp, JsonNode root) throws IOException {
                element.subtitle = jp.getValueAsString();
                if (element.subtitle != null) {
                    element.subtitle = element.subtitle.intern();
                }
            }
            @Override
            public final void readFromParcel(ContentMetaState element, Parcel out) {
                // Interning here matches parseJsonField, so subtitle is a pooled string whichever
                // path set it.
                element.subtitle = out.readString();
                if (element.subtitle != null) {
                    element.subtitle = element.subtitle.intern();
                }
            }
            @Override
            public final void writeToParcel(ContentMetaState element, Parcel in) {
                in.writeString(element.subtitle);
            }
        });
    }
}

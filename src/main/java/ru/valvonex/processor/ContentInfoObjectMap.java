/*
 * Supplies creation, copying, JSON parsing and Parcel transfer for ContentInfo through two
 * registered field handlers. The JSON key "id" fills the int field infoId, and the key "title"
 * fills the String field info. Each handler's writeToParcel emits exactly what its readFromParcel
 * consumes.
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
import ru.valvonex.models.content.ContentInfo;

public final class ContentInfoObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public final int getBaseCount() {
        return -1513615276;
    }

    @Override
    public final <T> T getObject(Class<T> clazz) {
        // clazz is not consulted; each call returns a new ContentInfo.
        return (T)new ContentInfo();
    }

    @Override
    public final <T> T[] newArray(int length) {
        return (T[])new ContentInfo[length];
    }

    @Override
    public final void fill(Map<String, IFieldInfo> map) {
        // The key and the field name differ: a JSON value under "id" is stored in infoId, and
        // copyField and both Parcel methods work on infoId too.
        map.put("id",new JacksonJsoner.FieldInfoInt<ContentInfo>() {
            @Override
            public final void copyField(ContentInfo to, ContentInfo from) {
                to.infoId = from.infoId;
            }

            @Override
            public final void parseJsonField(ContentInfo element,
                                             JsonParser jp, JsonNode root) throws IOException {
                element.infoId = JacksonJsoner.readInt(jp);
            }

            @Override
            public final void readFromParcel(ContentInfo element, Parcel out) {
                // Reads exactly one int. It must match the single writeInt in writeToParcel, or
                // every later value in the parcel is read from the wrong position.
                element.infoId = out.readInt();
            }

            @Override
            public final void writeToParcel(ContentInfo element, Parcel in) {
                in.writeInt(element.infoId);
            }
        });
        map.put("title",new JacksonJsoner.FieldInfo<ContentInfo, String>() {
            @Override
            public final void copyField(ContentInfo to, ContentInfo from) {
                // String is immutable, so copying the reference is enough; both objects then point
                // at the same string.
                to.info = from.info;
            }

            @Override
            public final void parseJsonField(ContentInfo element,
                                             JsonParser jp, JsonNode root) throws IOException {
                // A JSON null yields null here, and the guard skips it because intern on null
                // would throw NullPointerException. Any other string is replaced by its pooled
                // copy.
                element.info = jp.getValueAsString();
                if (element.info != null) {
                    element.info = element.info.intern();
                }
            }

            @Override
            public final void readFromParcel(ContentInfo element, Parcel out) {
                // The Parcel path interns too, so info holds a pooled string whether it came from
                // JSON or a Parcel.
                element.info = out.readString();
                if (element.info != null) {
                    element.info = element.info.intern();
                }
            }

            @Override
            public final void writeToParcel(ContentInfo element, Parcel in) {
                in.writeString(element.info);
            }
        });
    }
}

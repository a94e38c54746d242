/*
 * Registers four field handlers for ContentRatingCriterionData: "id", "value" and "weight" are
 * ints, and "name" is a String. The key "weight" fills the field score, while the other keys match
 * their field names. Each handler pairs readFromParcel with a writeToParcel of the same kind, one
 * readInt per writeInt and one readString per writeString. name is interned whenever it is set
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
import ru.valvonex.models.ContentRatingCriterionData;

public final class ContentRatingCriterionDataObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public final int getBaseCount() {
        return -1468479756;
    }

    @Override
    public final <T> T getObject(Class<T> clazz) {
        // Returns a new ContentRatingCriterionData regardless of clazz.
        return (T)new ContentRatingCriterionData();
    }

    @Override
    public final <T> T[] newArray(int length) {
        // newArray(0) returns an empty array, and a negative length throws
        // NegativeArraySizeException.
        return (T[])new ContentRatingCriterionData[length];
    }

    @Override
    public final void fill(Map<String, IFieldInfo> map) {
        map.put("id",new JacksonJsoner.FieldInfoInt<ContentRatingCriterionData>() {
            @Override
            public final void copyField(ContentRatingCriterionData to, ContentRatingCriterionData from) {
                to.id = from.id;
            }

            @Override
            public final void parseJsonField(ContentRatingCriterionData element,
                                             JsonParser jp, JsonNode root) throws IOException {
                // JacksonJsoner.readInt reads the current JSON value into the primitive id, which
                // has no null state.
                element.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public final void readFromParcel(ContentRatingCriterionData element, Parcel out) {
                // Reads one int. It is paired with the single writeInt in writeToParcel, which
                // keeps the parcel position aligned for the fields after it.
                element.id = out.readInt();
            }

            @Override
            public final void writeToParcel(ContentRatingCriterionData element, Parcel in) {
                in.writeInt(element.id);
            }
        });
        map.put("name",new JacksonJsoner.FieldInfo<ContentRatingCriterionData, String>() {
            @Override
            public final void copyField(ContentRatingCriterionData to, ContentRatingCriterionData from) {
                to.name = from.name;
            }
            @Override
            public final void parseJsonField(ContentRatingCriterionData element,
                                             JsonParser jp, JsonNode root) throws IOException {
                // getValueAsString returns null for a JSON null, and intern on null would throw
                // NullPointerException. So null names are left as they are, and all other names
                // become pooled strings.
                element.name = jp.getValueAsString();
                if (element.name != null) {
                    element.name = element.name.intern();
                }
            }
            @Override
            public final void readFromParcel(ContentRatingCriterionData element, Parcel out) {
                element.name = out.readString();
                if (element.name != null) {
                    // Interning on the Parcel path keeps name pooled no matter how it was filled.
                    element.name = element.name.intern();
                }
            }
            @Override
            public final void writeToParcel(ContentRatingCriterionData element, Parcel in) {
                in.writeString(element.name);
            }
        });
        map.put("value",new JacksonJsoner.FieldInfoInt<ContentRatingCriterionData>() {
            @Override
            public final void copyField(ContentRatingCriterionData to, ContentRatingCriterionData from) {
                to.value = from.value;
            }

            @Override
            public final void parseJsonField(ContentRatingCriterionData element,
                                             JsonParser jp, JsonNode root) throws IOException {
                element.value = JacksonJsoner.readInt(jp);
            }

            @Override
            public final void readFromParcel(ContentRatingCriterionData element, Parcel out) {
                // Consumes the int written by the writeInt in this same handler.
                element.value = out.readInt();
            }

            @Override
            public final void writeToParcel(ContentRatingCriterionData element, Parcel in) {
                in.writeInt(element.value);
            }
        });
        // The JSON key is "weight", but the value is stored in score, and copyField and both
        // Parcel methods use score as well.
        map.put("weight",new JacksonJsoner.FieldInfoInt<ContentRatingCriterionData>() {
            @Override
            public final void copyField(ContentRatingCriterionData to, ContentRatingCriterionData from) {
                // int fields copy by value, so the two instances stay independent afterwards.
                to.score = from.score;
            }

            @Override
            public final void parseJsonField(ContentRatingCriterionData element,
                                             JsonParser jp, JsonNode root) throws IOException {
                element.score = JacksonJsoner.readInt(jp);
            }

            @Override
            public final void readFromParcel(ContentRatingCriterionData element, Parcel out) {
                element.score = out.readInt();
            }

            @Override
            public final void writeToParcel(ContentRatingCriterionData element, Parcel in) {
                in.writeInt(element.score);
            }
        });
    }
}

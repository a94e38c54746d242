/*
 * Registers two handlers for ContentRatingData: "criterions", an array of
 * ContentRatingCriterionData, and "value", an int. The array is parsed from JSON as a collection
 * and then turned into an array. Copying and Parcel transfer use the Copier and Serializer array
 * helpers, given ContentRatingCriterionData.class.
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
import ru.valvonex.models.ContentRatingCriterionData;
import ru.valvonex.models.ContentRatingData;

public final class ContentRatingDataObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public final int getBaseCount() {
        return -1121415535;
    }

    @Override
    public final <T> T getObject(Class<T> clazz) {
        return (T)new ContentRatingData();
    }

    @Override
    public final <T> T[] newArray(int length) {
        return (T[])new ContentRatingData[length];
    }

    @Override
    public final void fill(Map<String, IFieldInfo> map) {
        // The field refers to an array of ContentRatingCriterionData objects, so copyField goes
        // through Copier.copyArray rather than plain reference assignment.
        map.put("criterions", new JacksonJsoner.FieldInfo<ContentRatingData, ContentRatingCriterionData[]>() {
            @Override
            public final void copyField(ContentRatingData to, ContentRatingData from) {
                to.criterions = Copier.copyArray(from.criterions, ContentRatingCriterionData.class);
            }
            @Override
            public final void parseJsonField(ContentRatingData element,
                                             JsonParser jp, JsonNode root) throws IOException {
                // Calling toArray with a zero-length array lets the collection allocate a
                // ContentRatingCriterionData[] of its own size. For three parsed criteria, the
                // result has length 3.
                element.criterions = JacksonJsoner.readCollection(jp, root, ContentRatingCriterionData.class).toArray(new ContentRatingCriterionData[0]);
            }
            @Override
            public final void readFromParcel(ContentRatingData element, Parcel out) {
                // Reads the array with the same element class that writeToParcel passes to
                // Serializer.writeArray, keeping the two directions symmetric.
                element.criterions = Serializer.readArray(out, ContentRatingCriterionData.class);
            }
            @Override
            public final void writeToParcel(ContentRatingData element, Parcel in) {
                Serializer.writeArray(in, element.criterions, ContentRatingCriterionData.class);
            }
        });
        map.put("value",new JacksonJsoner.FieldInfoInt<ContentRatingData>() {
            @Override
            public final void copyField(ContentRatingData to, ContentRatingData from) {
                to.value = from.value;
            }

            @Override
            public final void parseJsonField(ContentRatingData element,
                                             JsonParser jp, JsonNode root) throws IOException {
                element.value = JacksonJsoner.readInt(jp);
            }

            @Override
            public final void readFromParcel(ContentRatingData element, Parcel out) {
                // Reads the int produced by the writeInt in this handler.
                element.value = out.readInt();
            }

            @Override
            public final void writeToParcel(ContentRatingData element, Parcel in) {
                in.writeInt(element.value);
            }
        });
    }
}

/*
 * Copies ContentRecommendationsState fields between instances, reads them from JSON, and writes
 * them to and reads them from a Parcel. fill registers one handler per field under its JSON key,
 * and getObject and newArray supply new instances and arrays of the type. In each handler,
 * readFromParcel must consume exactly what writeToParcel produced.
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
import ru.valvonex.models.screen.state.CollectionItemState;
import ru.valvonex.models.screen.state.ContentRecommendationsState;

public final class ContentRecommendationsStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Returns a fixed constant that does not depend on any field or state.
        return -1413799278;
    }

    @Override
    public <T> T getObject(Class<T> object) {
        // The class argument is ignored, and every call returns a new ContentRecommendationsState
        // through an unchecked cast.
        return (T) new ContentRecommendationsState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new ContentRecommendationsState[size];
    }

    @Override
    public void fill(Map map) {
        map.put("isVisible", new JacksonJsoner.FieldInfoBoolean<ContentRecommendationsState>() {
            @Override
            public void copyField(ContentRecommendationsState out, ContentRecommendationsState in) {
                out.isVisible = in.isVisible;
            }

            @Override
            public void parseJsonField(ContentRecommendationsState object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                object.isVisible = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ContentRecommendationsState object, ru.valvonex.mapping.Parcel parcel) {
                // Only the byte 1 reads as true, and 0 or any other value, such as 2, reads as
                // false.
                object.isVisible = parcel.readByte() == 1 ? true : false;
            }

            @Override
            public void writeToParcel(ContentRecommendationsState object, ru.valvonex.mapping.Parcel parcel) {
                // Must write exactly the one byte that readFromParcel above consumes, or every
                // later read in the parcel shifts.
                parcel.writeByte(object.isVisible ? (byte) 1 : (byte) 0);
            }
        });
        map.put("recommendations", new JacksonJsoner.FieldInfo<ContentRecommendationsState, CollectionItemState[]>() {
            @Override
            public void copyField(ContentRecommendationsState out, ContentRecommendationsState in) {
                // The array goes through Copier with its element class instead of sharing the
                // reference, unlike the plain boolean assignment above.
                out.recommendations = Copier.copyArray(in.recommendations, CollectionItemState.class);
            }

            @Override
            public void parseJsonField(ContentRecommendationsState object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                // The JSON value is read as a collection of CollectionItemState, and toArray with
                // a zero-length array allocates an array of the exact size.
                object.recommendations = JacksonJsoner.readCollection(jp, node, CollectionItemState.class).toArray(new CollectionItemState[0]);
            }

            @Override
            public void readFromParcel(ContentRecommendationsState object, ru.valvonex.mapping.Parcel parcel) {
                object.recommendations = (Serializer.readArray(parcel, CollectionItemState.class));
            }

            @Override
            public void writeToParcel(ContentRecommendationsState object, ru.valvonex.mapping.Parcel parcel) {
                // Uses the same element class as readArray above, so both sides agree on the
                // array's layout in the parcel.
                Serializer.writeArray(parcel, object.recommendations, CollectionItemState.class);
            }
        });
    }
}

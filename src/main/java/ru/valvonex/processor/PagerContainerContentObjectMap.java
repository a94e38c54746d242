/*
 * Registers copy, JSON and Parcel handlers for the three array fields of a PagerContainerContent:
 * one array of Video and two arrays of CardlistContent. Each handler hands the per-element work to
 * shared helpers (Copier for copying, JacksonJsoner for JSON, Serializer for parcels) and passes
 * the element class so they know which type to build. Unlike primitive handlers, these name the
 * array type as the second type argument of FieldInfo.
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
import ru.valvonex.models.content.CardlistContent;
import ru.valvonex.models.content.PagerContainerContent;
import ru.valvonex.models.content.Video;

public final class PagerContainerContentObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // Always returns a new PagerContainerContent, whatever clazz is passed.
        return (T) new PagerContainerContent();
    }

    @Override
    public <T> T[] newArray(int count) {
        return (T[]) new PagerContainerContent[count];
    }

    @Override
    public void fill(Map map) {
        map.put("mLastWatched", new JacksonJsoner.FieldInfo<PagerContainerContent,Video[]>(){
            @Override
            public void copyField(PagerContainerContent base, PagerContainerContent result) {
                 // Replaces base's array with whatever Copier.copyArray builds from result's array
                 // and Video.class; base's previous array is dropped, not merged.
                 base.mLastWatched = Copier.copyArray(result.mLastWatched, Video.class);
            }

            @Override
            public void parseJsonField(PagerContainerContent object, JsonParser jp, JsonNode node) throws IOException {
                 // The JSON is first read as a collection of Video and then turned into an array.
                 // toArray with a zero-length argument allocates an array of the right size, and
                 // an empty collection gives a zero-length array.
                 object.mLastWatched = JacksonJsoner.readCollection(jp, node, Video.class).toArray(new Video[0]);
            }

            @Override
            public void readFromParcel(PagerContainerContent object, Parcel out) {
                 object.mLastWatched = Serializer.readArray(out,Video.class);
            }

            @Override
            public void writeToParcel(PagerContainerContent object, Parcel in) {
                 // The element class is passed on both sides, so Serializer.readArray in
                 // readFromParcel rebuilds the same element type that this call writes.
                 Serializer.writeArray(in, object.mLastWatched, Video.class);
            }
        });

        map.put("mQueue", new JacksonJsoner.FieldInfo<PagerContainerContent,CardlistContent[]>(){
            @Override
            public void copyField(PagerContainerContent base, PagerContainerContent result) {
                 base.mQueue = Copier.copyArray(result.mQueue, CardlistContent.class);
            }

            @Override
            public void parseJsonField(PagerContainerContent object, JsonParser jp, JsonNode node) throws IOException {
                 // Uses the same collection-to-array path as mLastWatched but with CardlistContent
                 // elements; mQueueRelated below repeats it for a second field.
                 object.mQueue = JacksonJsoner.readCollection(jp, node, CardlistContent.class).toArray(new CardlistContent[0]);
            }

            @Override
            public void readFromParcel(PagerContainerContent object, Parcel out) {
                 object.mQueue = Serializer.readArray(out,CardlistContent.class);
            }

            @Override
            public void writeToParcel(PagerContainerContent object, Parcel in) {
                 Serializer.writeArray(in, object.mQueue, CardlistContent.class);
            }
        });

        map.put("mQueueRelated", new JacksonJsoner.FieldInfo<PagerContainerContent,CardlistContent[]>(){
            @Override
            public void copyField(PagerContainerContent base, PagerContainerContent result) {
                 base.mQueueRelated = Copier.copyArray(result.mQueueRelated, CardlistContent.class);
            }

            @Override
            public void parseJsonField(PagerContainerContent object, JsonParser jp, JsonNode node) throws IOException {
                 object.mQueueRelated = JacksonJsoner.readCollection(jp, node, CardlistContent.class).toArray(new CardlistContent[0]);
            }

            @Override
            public void readFromParcel(PagerContainerContent object, Parcel out) {
                 object.mQueueRelated = Serializer.readArray(out,CardlistContent.class);
            }

            @Override
            public void writeToParcel(PagerContainerContent object, Parcel in) {
                 Serializer.writeArray(in, object.mQueueRelated, CardlistContent.class);
            }
        });

    }

    @Override
    public int getBaseCount() {
        // Fixed literal, independent of the three fields registered in fill.
        return -5053951;
    }
}

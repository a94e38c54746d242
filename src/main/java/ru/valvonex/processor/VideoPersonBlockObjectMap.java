/*
 * Registers, for each listed VideoPersonBlock property, a handler that copies it between
 * instances, parses it from JSON, and writes it to or reads it from a Parcel. fill puts these
 * handlers into the caller's map by key, while getObject and newArray supply new VideoPersonBlock
 * objects and arrays. The catalogue field holds an array of CardlistContent and delegates every
 * operation to helper classes with the element class passed in; the scalar fields are handled
 * inline.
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
import ru.valvonex.models.content.VideoPersonBlock;

public final class VideoPersonBlockObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // The class argument is ignored and a new VideoPersonBlock is returned every time; the
        // unchecked cast fails only where the result is used as another type.
        return (T)new VideoPersonBlock();
    }

    @Override
    public int getBaseCount() {
        // Returns the same constant on every call.
        return -1262796834;
    }

    @Override
    public <T> T[] newArray(int count) {
        // Always creates a VideoPersonBlock[], so T must be VideoPersonBlock or a supertype for
        // the result to be used without a ClassCastException.
        return (T[])new VideoPersonBlock[count];
    }

    @Override
    public void fill(Map sFieldInfos) {
        sFieldInfos.put("catalogue", new JacksonJsoner.FieldInfo<VideoPersonBlock, CardlistContent[]>() {
            @Override
            public void copyField(VideoPersonBlock destObject, VideoPersonBlock sourceObject) {
                // Copier.copyArray receives the element class explicitly, and the destination gets
                // whatever array that call returns rather than the source reference.
                destObject.catalogue = Copier.copyArray(sourceObject.catalogue, CardlistContent.class);
            }

            @Override
            public void parseJsonField(VideoPersonBlock object, JsonParser jp, JsonNode node) throws IOException {
                // The parsed collection is turned into an array; passing a zero-length array makes
                // toArray allocate a CardlistContent[] of the collection's size, so an empty JSON
                // array yields an empty array.
                object.catalogue = (JacksonJsoner.readCollection(jp, node, CardlistContent.class)).toArray(new CardlistContent[]{});
            }

            @Override
            public void readFromParcel(VideoPersonBlock object, Parcel out) {
                // Must read the same layout that Serializer.writeArray produces in writeToParcel
                // below.
                object.catalogue = Serializer.readArray(out, CardlistContent.class);
            }

            @Override
            public void writeToParcel(VideoPersonBlock object, Parcel in) {
                // Passes the same CardlistContent.class as readArray in readFromParcel, and the
                // two calls must stay paired.
                Serializer.writeArray(in, object.catalogue, CardlistContent.class);
            }
        });
        sFieldInfos.put("description", new JacksonJsoner.FieldInfo<VideoPersonBlock, String>() {
            @Override
            public void copyField(VideoPersonBlock destObject, VideoPersonBlock sourceObject) {
                destObject.description = sourceObject.description;
            }

            @Override
            public void parseJsonField(VideoPersonBlock object, JsonParser jp, JsonNode node) throws IOException {
                object.description = jp.getValueAsString();
                if (object.description != null) {
                    // The null check keeps intern from throwing when getValueAsString yields null
                    // for a JSON null.
                    object.description = object.description.intern();
                }
            }

            @Override
            public void readFromParcel(VideoPersonBlock object, Parcel out) {
                object.description = out.readString();
                if (object.description != null) {
                    // Interned again after the parcel read, so equal descriptions from either
                    // source share one instance.
                    object.description = object.description.intern();
                }
            }

            @Override
            public void writeToParcel(VideoPersonBlock object, Parcel in) {
                in.writeString(object.description);
            }
        });
        sFieldInfos.put("id", new JacksonJsoner.FieldInfoInt<VideoPersonBlock>() {
            @Override
            public void copyField(VideoPersonBlock destObject, VideoPersonBlock sourceObject) {
                // Primitive int, so a plain assignment copies the value.
                destObject.id = sourceObject.id;
            }

            @Override
            public void parseJsonField(VideoPersonBlock object, JsonParser jp, JsonNode node) throws IOException {
                object.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VideoPersonBlock object, Parcel out) {
                // Reads four bytes, matching writeInt in writeToParcel.
                object.id = out.readInt();
            }

            @Override
            public void writeToParcel(VideoPersonBlock object, Parcel in) {
                in.writeInt(object.id);
            }
        });
        sFieldInfos.put("title", new JacksonJsoner.FieldInfo<VideoPersonBlock, String>() {
            @Override
            public void copyField(VideoPersonBlock destObject, VideoPersonBlock sourceObject) {
                destObject.title = sourceObject.title;
            }

            @Override
            public void parseJsonField(VideoPersonBlock object, JsonParser jp, JsonNode node) throws IOException {
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    // Same null guard and interning as description.
                    object.title = object.title.intern();
                }
            }

            @Override
            public void readFromParcel(VideoPersonBlock object, Parcel out) {
                object.title = out.readString();
                if (object.title != null) {
                    // Same guard on the parcel path; a null written by writeString comes back as
                    // null and skips intern.
                    object.title = object.title.intern();
                }
            }

            @Override
            public void writeToParcel(VideoPersonBlock object, Parcel in) {
                in.writeString(object.title);
            }
        });
    }
}

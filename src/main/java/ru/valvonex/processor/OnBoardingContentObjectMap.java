/*
 * Binds the JSON and parcel forms of an OnBoardingContent to its fields by registering one handler
 * per key in the map passed to fill. Each handler covers four routes for its field: copying from
 * another instance, reading from the current JSON token, and reading from or writing to a Parcel.
 * The "id" and "kind" entries move plain ints. The "poster_originals" entry holds an Image array
 * that goes through the Copier, JacksonJsoner and Serializer helpers. newArray and getObject
 * supply empty arrays and fresh instances of the model.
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
import ru.valvonex.models.content.Image;
import ru.valvonex.models.content.OnBoardingContent;

public final class OnBoardingContentObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public void fill(Map map) {
        // The JSON key "id" feeds the contentId field, so renaming the key changes which JSON name
        // is read, not the Java field it lands in.
        map.put("id", new JacksonJsoner.FieldInfoInt<OnBoardingContent>() {
            @Override
            public void copyField(OnBoardingContent objectTo, OnBoardingContent objectFrom) {
                objectTo.contentId = objectFrom.contentId;
            }

            @Override
            public void parseJsonField(OnBoardingContent to, JsonParser jp, JsonNode node) throws IOException {
                to.contentId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(OnBoardingContent object, Parcel parcel) {
                // The int read here must match the writeInt in writeToParcel below, so the two
                // sides have to change together.
                object.contentId = parcel.readInt();
            }

            @Override
            public void writeToParcel(OnBoardingContent object, Parcel parcel) {
                parcel.writeInt(object.contentId);
            }
        });
        map.put("kind", new JacksonJsoner.FieldInfoInt<OnBoardingContent>() {
            @Override
            public void copyField(OnBoardingContent objectTo, OnBoardingContent objectFrom) {
                objectTo.kind = objectFrom.kind;
            }

            @Override
            public void parseJsonField(OnBoardingContent to, JsonParser jp, JsonNode node) throws IOException {
                to.kind = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(OnBoardingContent object, Parcel parcel) {
                object.kind = parcel.readInt();
            }

            @Override
            public void writeToParcel(OnBoardingContent object, Parcel parcel) {
                parcel.writeInt(object.kind);
            }
        });
        map.put("poster_originals", new JacksonJsoner.FieldInfo<OnBoardingContent, Image[]>() {
            @Override
            public void copyField(OnBoardingContent objectTo, OnBoardingContent objectFrom) {
                objectTo.posterOriginals = Copier.copyArray(objectFrom.posterOriginals, Image.class);
            }

            @Override
            public void parseJsonField(OnBoardingContent to, JsonParser jp, JsonNode node) throws IOException {
                // Calling toArray with a zero-length Image array makes the list return a new Image
                // array sized exactly to its element count.
                to.posterOriginals = JacksonJsoner.readCollection(jp, node, Image.class).toArray(new Image[0]);
            }

            @Override
            public void readFromParcel(OnBoardingContent object, Parcel parcel) {
                object.posterOriginals = Serializer.readArray(parcel, Image.class);
            }

            @Override
            public void writeToParcel(OnBoardingContent object, Parcel parcel) {
                Serializer.writeArray(parcel, object.posterOriginals, Image.class);
            }
        });
    }

    @Override
    public <T> T[] newArray(int size) {
        // The array starts with every slot null. The cast to T[] is unchecked, so it holds only
        // when the caller's T is OnBoardingContent or a supertype of it.
        return (T[]) new OnBoardingContent[size];
    }

    @Override
    public <T> T getObject(Class<T> componentType) {
        // componentType is ignored, and every call returns a new OnBoardingContent.
        return (T) new OnBoardingContent();
    }

    @Override
    public int getBaseCount() {
        return -587183071;
    }
}

/*
 * Maps a single JSON key, poster_originals, to the Image array posterOriginals of
 * MultiPageLandingCollectionItem. Its handler copies the array through Copier, parses it as a
 * collection of Image, and moves it through a Parcel with Serializer's paired array read and
 * write. getObject and newArray supply fresh instances and arrays for the caller to fill.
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
import ru.valvonex.models.user.MultiPageLandingCollectionItem;

public final class MultiPageLandingCollectionItemObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clz) {
        // Ignores clz and always returns a new MultiPageLandingCollectionItem; the cast is
        // unchecked.
        return (T) new MultiPageLandingCollectionItem();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new MultiPageLandingCollectionItem[size];
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed constant; nothing in this class reads it.
        return 1050947009;
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        map.put("poster_originals", new JacksonJsoner.FieldInfo<MultiPageLandingCollectionItem, Image[]>() {
            @Override
            public void copyField(MultiPageLandingCollectionItem dst, MultiPageLandingCollectionItem src) {
                // The array goes through Copier.copyArray with the element class rather than by
                // plain assignment, unlike the string fields in the other maps.
                dst.posterOriginals = Copier.copyArray(src.posterOriginals, Image.class);
            }

            @Override
            public void parseJsonField(MultiPageLandingCollectionItem object, JsonParser parser, JsonNode node) throws IOException {
                // The collection from readCollection becomes an array; new Image[0] only tells
                // toArray the element type, and toArray then allocates an array of the right
                // length.
                object.posterOriginals = JacksonJsoner.readCollection(parser, node, Image.class).toArray(new Image[0]);
            }

            @Override
            public void readFromParcel(MultiPageLandingCollectionItem object, Parcel parcel) {
                // Reads the array in the layout that Serializer.writeArray produces in
                // writeToParcel below. The element class must match on both sides.
                object.posterOriginals = Serializer.readArray(parcel, Image.class);
            }

            @Override
            public void writeToParcel(MultiPageLandingCollectionItem object, Parcel parcel) {
                Serializer.writeArray(parcel, object.posterOriginals, Image.class);
            }
        });
    }
}

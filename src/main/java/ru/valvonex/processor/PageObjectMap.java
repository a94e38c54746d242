/*
 * Maps a Page between JSON, Parcel and in-memory copies through eight keyed field handlers
 * registered in fill. The array fields (background_images, blocks, tabs) and the nested
 * groot_params object go through the Copier, JacksonJsoner and Serializer helpers along with their
 * element or object class. Ints move as raw ints, and title is interned. The JSON names are
 * snake_case and do not all match the Java names; id, for instance, fills pageId. Each handler
 * owns one field, so adding a field means adding a key with all four routes.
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
import ru.valvonex.models.Block;
import ru.valvonex.models.GrootParams;
import ru.valvonex.models.Page;
import ru.valvonex.models.PageTab;
import ru.valvonex.models.promo.PromoImage;

public final class PageObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public void fill(Map map) {
        map.put("background_images", new JacksonJsoner.FieldInfo<Page, PromoImage[]>() {
            @Override
            public void copyField(Page objectTo, Page objectFrom) {
                // Array fields go through Copier.copyArray with their element class, unlike the
                // ints and title, which are assigned directly.
                objectTo.backgroundImages = Copier.copyArray(objectFrom.backgroundImages, PromoImage.class);
            }

            @Override
            public void parseJsonField(Page to, JsonParser jp, JsonNode node) throws IOException {
                // readCollection yields a list of PromoImage, which is turned into an array sized
                // to the list by toArray with an empty typed array.
                to.backgroundImages = JacksonJsoner.readCollection(jp, node, PromoImage.class).toArray(new PromoImage[0]);
            }

            @Override
            public void readFromParcel(Page object, Parcel parcel) {
                // The parcel form of the array is read with the same element class that
                // writeToParcel passes to writeArray, so both sides must change together.
                object.backgroundImages = Serializer.readArray(parcel, PromoImage.class);
            }

            @Override
            public void writeToParcel(Page object, Parcel parcel) {
                Serializer.writeArray(parcel, object.backgroundImages, PromoImage.class);
            }
        });
        map.put("blocks", new JacksonJsoner.FieldInfo<Page, Block[]>() {
            @Override
            public void copyField(Page objectTo, Page objectFrom) {
                objectTo.blocks = Copier.copyArray(objectFrom.blocks, Block.class);
            }

            @Override
            public void parseJsonField(Page to, JsonParser jp, JsonNode node) throws IOException {
                to.blocks = JacksonJsoner.readCollection(jp, node, Block.class).toArray(new Block[0]);
            }

            @Override
            public void readFromParcel(Page object, Parcel parcel) {
                object.blocks = Serializer.readArray(parcel, Block.class);
            }

            @Override
            public void writeToParcel(Page object, Parcel parcel) {
                // Writes use the element class Block, matching the Block.class given to readArray
                // above.
                Serializer.writeArray(parcel, object.blocks, Block.class);
            }
        });
        // category_id is copied, parsed and parcelled as a plain int, like id and limit.
        map.put("category_id", new JacksonJsoner.FieldInfoInt<Page>() {
            @Override
            public void copyField(Page objectTo, Page objectFrom) {
                objectTo.categoryId = objectFrom.categoryId;
            }

            @Override
            public void parseJsonField(Page to, JsonParser jp, JsonNode node) throws IOException {
                to.categoryId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Page object, Parcel parcel) {
                object.categoryId = parcel.readInt();
            }

            @Override
            public void writeToParcel(Page object, Parcel parcel) {
                parcel.writeInt(object.categoryId);
            }
        });
        map.put("groot_params", new JacksonJsoner.FieldInfo<Page, GrootParams>() {
            @Override
            public void copyField(Page objectTo, Page objectFrom) {
                // grootParams is a single nested object, so it uses the object helpers, each given
                // GrootParams.class.
                objectTo.grootParams = Copier.copyObject(objectFrom.grootParams, GrootParams.class);
            }

            @Override
            public void parseJsonField(Page to, JsonParser jp, JsonNode node) throws IOException {
                // The node argument is passed along for object and collection reads; the int and
                // string handlers in this map do not use it.
                to.grootParams = JacksonJsoner.readObject(jp, node, GrootParams.class);
            }

            @Override
            public void readFromParcel(Page object, Parcel parcel) {
                object.grootParams = Serializer.readObject(parcel, GrootParams.class);
            }

            @Override
            public void writeToParcel(Page object, Parcel parcel) {
                Serializer.writeObject(parcel, object.grootParams, GrootParams.class);
            }
        });
        // The JSON key id fills pageId, not a field named id.
        map.put("id", new JacksonJsoner.FieldInfoInt<Page>() {
            @Override
            public void copyField(Page objectTo, Page objectFrom) {
                objectTo.pageId = objectFrom.pageId;
            }

            @Override
            public void parseJsonField(Page to, JsonParser jp, JsonNode node) throws IOException {
                to.pageId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Page object, Parcel parcel) {
                object.pageId = parcel.readInt();
            }

            @Override
            public void writeToParcel(Page object, Parcel parcel) {
                parcel.writeInt(object.pageId);
            }
        });
        map.put("limit", new JacksonJsoner.FieldInfoInt<Page>() {
            @Override
            public void copyField(Page objectTo, Page objectFrom) {
                objectTo.limit = objectFrom.limit;
            }

            @Override
            public void parseJsonField(Page to, JsonParser jp, JsonNode node) throws IOException {
                // limit is read as an int like the other numeric keys, with readInt parsing the
                // current token.
                to.limit = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Page object, Parcel parcel) {
                object.limit = parcel.readInt();
            }

            @Override
            public void writeToParcel(Page object, Parcel parcel) {
                parcel.writeInt(object.limit);
            }
        });
        map.put("tabs", new JacksonJsoner.FieldInfo<Page, PageTab[]>() {
            @Override
            public void copyField(Page objectTo, Page objectFrom) {
                // tabs follows the same array pattern as blocks and background_images, with
                // PageTab as the element class.
                objectTo.tabs = Copier.copyArray(objectFrom.tabs, PageTab.class);
            }

            @Override
            public void parseJsonField(Page to, JsonParser jp, JsonNode node) throws IOException {
                to.tabs = JacksonJsoner.readCollection(jp, node, PageTab.class).toArray(new PageTab[0]);
            }

            @Override
            public void readFromParcel(Page object, Parcel parcel) {
                object.tabs = Serializer.readArray(parcel, PageTab.class);
            }

            @Override
            public void writeToParcel(Page object, Parcel parcel) {
                Serializer.writeArray(parcel, object.tabs, PageTab.class);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<Page, String>() {
            @Override
            public void copyField(Page objectTo, Page objectFrom) {
                objectTo.title = objectFrom.title;
            }

            @Override
            public void parseJsonField(Page to, JsonParser jp, JsonNode node) throws IOException {
                // A null title token stays null. Non-null titles are interned, so equal titles
                // across pages share one String.
                to.title = jp.getValueAsString();
                if (to.title != null) to.title = to.title.intern();
            }

            @Override
            public void readFromParcel(Page object, Parcel parcel) {
                object.title = parcel.readString();
                // Parcel reads intern too, keeping restored pages consistent with parsed ones.
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void writeToParcel(Page object, Parcel parcel) {
                parcel.writeString(object.title);
            }
        });
    }

    @Override
    public <T> T[] newArray(int size) {
        // Creates a Page array of the requested size with all slots null. The cast to T[] is
        // unchecked, so T must be Page or a supertype.
        return (T[]) new Page[size];
    }

    @Override
    public <T> T getObject(Class<T> componentType) {
        // Always a new Page, regardless of componentType.
        return (T) new Page();
    }

    @Override
    public int getBaseCount() {
        // A fixed constant returned unchanged; nothing in fill feeds into it.
        return -328485863;
    }
}

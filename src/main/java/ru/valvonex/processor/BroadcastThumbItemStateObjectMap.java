/*
 * Registers, for BroadcastThumbItemState, one handler per JSON key. Each handler copies one field
 * between instances, parses it from JSON, and reads or writes it in a Parcel. getObject and
 * newArray give the mapping layer fresh instances and arrays of the type, and fill puts the
 * handlers into a caller-supplied map keyed by JSON name. The keys differ from the fields they
 * drive: "status" sets footer, "textBadge" sets badge, "thumbSubtitle" sets imageUrl, "thumbTitle"
 * sets subtitle, "thumbUrl" sets title and "title" sets description. Each handler's readFromParcel
 * has to consume exactly what its writeToParcel writes, so the two must be changed together.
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
import ru.valvonex.models.screen.PosterFooter;
import ru.valvonex.models.screen.TextBadge;
import ru.valvonex.models.screen.state.BroadcastThumbItemState;

public final class BroadcastThumbItemStateObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * The clazz argument is ignored. Every call returns a new, default-constructed
     * BroadcastThumbItemState, whatever class the caller passes.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> clazz) {
        return (T) new BroadcastThumbItemState();
    }

    /**
     * Creates a BroadcastThumbItemState array of the given length and casts it to T[]. If a caller
     * binds T to an unrelated type, a ClassCastException is thrown where the result is stored. A
     * negative count throws NegativeArraySizeException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int count) {
        return (T[]) new BroadcastThumbItemState[count];
    }

    /**
     * Adds six handlers, one per JSON key. Because put overwrites, a handler already stored under
     * the same key in store is replaced.
     */
    @Override
    public void fill(Map store) {
        store.put("status", new JacksonJsoner.FieldInfo<BroadcastThumbItemState, PosterFooter>() {
            @Override
            public void copyField(BroadcastThumbItemState dest,BroadcastThumbItemState src) {
                // The String fields below are copied by reference. The nested footer is instead
                // handed to Copier with its class token.
                dest.footer = Copier.copyObject(src.footer, PosterFooter.class);
            }

            @Override
            public void parseJsonField(BroadcastThumbItemState object, JsonParser jp, JsonNode node) throws IOException {
                // The nested footer is read by JacksonJsoner from the current parser position and
                // node, typed by the PosterFooter token.
                object.footer = JacksonJsoner.readObject(jp, node, PosterFooter.class);
            }

            @Override
            public void readFromParcel(BroadcastThumbItemState object, Parcel dest) {
                object.footer = Serializer.readObject(dest, PosterFooter.class);
            }

            @Override
            public void writeToParcel(BroadcastThumbItemState object, Parcel src) {
                // The class token here must stay the same as the one in readFromParcel above, or
                // the Parcel round trip no longer matches.
                Serializer.writeObject(src, object.footer, PosterFooter.class);
            }
        });
        store.put("textBadge", new JacksonJsoner.FieldInfo<BroadcastThumbItemState, TextBadge>() {
            @Override
            public void copyField(BroadcastThumbItemState dest,BroadcastThumbItemState src) {
                dest.badge = Copier.copyObject(src.badge, TextBadge.class);
            }

            @Override
            public void parseJsonField(BroadcastThumbItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.badge = JacksonJsoner.readObject(jp, node, TextBadge.class);
            }

            @Override
            public void readFromParcel(BroadcastThumbItemState object, Parcel dest) {
                object.badge = Serializer.readObject(dest, TextBadge.class);
            }

            @Override
            public void writeToParcel(BroadcastThumbItemState object, Parcel src) {
                Serializer.writeObject(src, object.badge, TextBadge.class);
            }
        });
        store.put("thumbSubtitle", new JacksonJsoner.FieldInfo<BroadcastThumbItemState, String>() {
            @Override
            public void copyField(BroadcastThumbItemState dest,BroadcastThumbItemState src) {
                // Strings are immutable, so sharing the reference between dest and src is enough.
                dest.imageUrl = src.imageUrl;
            }

            @Override
            public void parseJsonField(BroadcastThumbItemState object, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString gives null for a JSON null and for non-scalar tokens, so the
                // null check stops intern from throwing. Non-null values are interned, so equal
                // strings parsed many times share one instance.
                object.imageUrl = jp.getValueAsString();
                if (object.imageUrl != null) object.imageUrl = object.imageUrl.intern();
            }

            @Override
            public void readFromParcel(BroadcastThumbItemState object, Parcel dest) {
                // The null check and intern mirror the JSON path, so a value read from a Parcel
                // ends up as the same canonical instance as one parsed from JSON.
                object.imageUrl = dest.readString();
                if (object.imageUrl != null) object.imageUrl = object.imageUrl.intern();
            }

            @Override
            public void writeToParcel(BroadcastThumbItemState object, Parcel src) {
                // The field is written as-is, including null. readFromParcel above reads the same
                // slot with readString.
                src.writeString(object.imageUrl);
            }
        });
        store.put("thumbTitle", new JacksonJsoner.FieldInfo<BroadcastThumbItemState, String>() {
            @Override
            public void copyField(BroadcastThumbItemState dest,BroadcastThumbItemState src) {
                dest.subtitle = src.subtitle;
            }

            @Override
            public void parseJsonField(BroadcastThumbItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.subtitle = jp.getValueAsString();
                if (object.subtitle != null) object.subtitle = object.subtitle.intern();
            }

            @Override
            public void readFromParcel(BroadcastThumbItemState object, Parcel dest) {
                object.subtitle = dest.readString();
                if (object.subtitle != null) object.subtitle = object.subtitle.intern();
            }

            @Override
            public void writeToParcel(BroadcastThumbItemState object, Parcel src) {
                src.writeString(object.subtitle);
            }
        });
        store.put("thumbUrl", new JacksonJsoner.FieldInfo<BroadcastThumbItemState, String>() {
            @Override
            public void copyField(BroadcastThumbItemState dest,BroadcastThumbItemState src) {
                dest.title = src.title;
            }

            @Override
            public void parseJsonField(BroadcastThumbItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.title = jp.getValueAsString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void readFromParcel(BroadcastThumbItemState object, Parcel dest) {
                object.title = dest.readString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void writeToParcel(BroadcastThumbItemState object, Parcel src) {
                src.writeString(object.title);
            }
        });
        store.put("title", new JacksonJsoner.FieldInfo<BroadcastThumbItemState, String>() {
            @Override
            public void copyField(BroadcastThumbItemState dest,BroadcastThumbItemState src) {
                // The "title" key fills description, not title. The title field is handled under
                // "thumbUrl".
                dest.description = src.description;
            }

            @Override
            public void parseJsonField(BroadcastThumbItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.description = jp.getValueAsString();
                if (object.description != null) object.description = object.description.intern();
            }

            @Override
            public void readFromParcel(BroadcastThumbItemState object, Parcel dest) {
                object.description = dest.readString();
                if (object.description != null) object.description = object.description.intern();
            }

            @Override
            public void writeToParcel(BroadcastThumbItemState object, Parcel src) {
                src.writeString(object.description);
            }
        });
    }

    /**
     * Returns a fixed int constant. No code in this class reads it.
     */
    @Override
    public int getBaseCount() {
        return 1996002290;
    }
}

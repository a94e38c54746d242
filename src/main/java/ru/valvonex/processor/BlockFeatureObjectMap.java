/*
 * Registers handlers for the six BlockFeature fields, so generic code can create, copy, parse and
 * parcel a BlockFeature. Five of the fields are strings: each is shared by reference when copied,
 * interned after a JSON or Parcel read, and written with writeString. The sixth,
 * additional_icon_image, is a nested LandingImage. Its handler passes LandingImage.class to
 * Copier, to JacksonJsoner.readObject and to Serializer, so that class has to stay the same in all
 * four methods.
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
import ru.valvonex.models.landing.BlockFeature;
import ru.valvonex.models.landing.LandingImage;

/**
 * @see BlockFeature
 */
public final class BlockFeatureObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> type) {
        // The type argument is ignored; each call returns a new BlockFeature through an unchecked
        // cast.
        return (T) new BlockFeature();
    }

    @Override
    public <T> T[] newArray(int size) {
        // The array starts with null elements; a negative size throws NegativeArraySizeException.
        return (T[]) new BlockFeature[size];
    }

    /** @see ObjectMap#fill(Map) */
    @Override
    public void fill(Map map) {
        // The keys are snake_case JSON names, and fill alone links each one to its camelCase
        // field; a key that is misspelled here would simply never match.
        map.put("additional_icon_design_system", new JacksonJsoner.FieldInfo<BlockFeature, String>() {

            @Override
            public void copyField(BlockFeature to, BlockFeature from) {
                // Sharing a String reference is enough to copy it, because strings are immutable.
                to.additionalIconDesignSystem = from.additionalIconDesignSystem;
            }

            @Override
            public void parseJsonField(BlockFeature to, JsonParser jp, JsonNode root) throws IOException {
                // getValueAsString returns null for a JSON null or a non-scalar token, and returns
                // the text for other scalars, so a JSON number such as 5 is stored as "5".
                to.additionalIconDesignSystem = jp.getValueAsString();
                // The check skips intern on null, which would otherwise throw
                // NullPointerException; equal non-null values end up as one pooled instance.
                if (to.additionalIconDesignSystem != null) to.additionalIconDesignSystem = to.additionalIconDesignSystem.intern();
            }

            @Override
            public void readFromParcel(BlockFeature from, Parcel to) {
                from.additionalIconDesignSystem = to.readString();
                // This interning matches the JSON path, so an equal value from either source is
                // the same instance.
                if (from.additionalIconDesignSystem != null) from.additionalIconDesignSystem = from.additionalIconDesignSystem.intern();
            }

            @Override
            public void writeToParcel(BlockFeature to, Parcel from) {
                from.writeString(to.additionalIconDesignSystem);
            }
        });
        map.put("additional_icon_image", new JacksonJsoner.FieldInfo<BlockFeature, LandingImage>() {

            @Override
            public void copyField(BlockFeature to, BlockFeature from) {
                // Unlike the string fields, the image is not assigned by reference; it is copied
                // through Copier.copyObject with LandingImage.class.
                to.additionalIconImage = Copier.copyObject(from.additionalIconImage, LandingImage.class);
            }

            @Override
            public void parseJsonField(BlockFeature to, JsonParser jp, JsonNode root) throws IOException {
                // readObject is given the parser, the root node and the class to build, so the
                // nested value becomes a LandingImage.
                to.additionalIconImage = JacksonJsoner.readObject(jp, root, LandingImage.class);
            }

            @Override
            public void readFromParcel(BlockFeature from, Parcel to) {
                // This reads the image from the Parcel into from. The
                // class must match the one given to Serializer.writeObject.
                from.additionalIconImage = Serializer.readObject(to, LandingImage.class);
            }

            @Override
            public void writeToParcel(BlockFeature to, Parcel from) {
                // Writes with LandingImage.class. Changing this type without changing the read in
                // readFromParcel breaks the pairing.
                Serializer.writeObject(from, to.additionalIconImage, LandingImage.class);
            }
        });
        map.put("subtitle", new JacksonJsoner.FieldInfo<BlockFeature, String>() {

            @Override
            public void copyField(BlockFeature to, BlockFeature from) {
                to.subtitle = from.subtitle;
            }

            @Override
            public void parseJsonField(BlockFeature to, JsonParser jp, JsonNode root) throws IOException {
                to.subtitle = jp.getValueAsString();
                // A null subtitle skips intern and is stored as null.
                if (to.subtitle != null) to.subtitle = to.subtitle.intern();
            }

            @Override
            public void readFromParcel(BlockFeature from, Parcel to) {
                from.subtitle = to.readString();
                if (from.subtitle != null) from.subtitle = from.subtitle.intern();
            }

            @Override
            public void writeToParcel(BlockFeature to, Parcel from) {
                from.writeString(to.subtitle);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<BlockFeature, String>() {

            @Override
            public void copyField(BlockFeature to, BlockFeature from) {
                // The title is copied by reference, like the other string fields.
                to.title = from.title;
            }

            @Override
            public void parseJsonField(BlockFeature to, JsonParser jp, JsonNode root) throws IOException {
                to.title = jp.getValueAsString();
                // A null title skips intern; an equal non-null title becomes the pooled instance.
                if (to.title != null) to.title = to.title.intern();
            }

            @Override
            public void readFromParcel(BlockFeature from, Parcel to) {
                from.title = to.readString();
                if (from.title != null) from.title = from.title.intern();
            }

            @Override
            public void writeToParcel(BlockFeature to, Parcel from) {
                from.writeString(to.title);
            }
        });
        map.put("with_subscription", new JacksonJsoner.FieldInfo<BlockFeature, String>() {

            @Override
            public void copyField(BlockFeature to, BlockFeature from) {
                to.withSubscription = from.withSubscription;
            }

            @Override
            public void parseJsonField(BlockFeature to, JsonParser jp, JsonNode root) throws IOException {
                to.withSubscription = jp.getValueAsString();
                // with_subscription is a string field, not a flag; it is parsed and interned like
                // the other text fields.
                if (to.withSubscription != null) to.withSubscription = to.withSubscription.intern();
            }

            @Override
            public void readFromParcel(BlockFeature from, Parcel to) {
                from.withSubscription = to.readString();
                if (from.withSubscription != null) from.withSubscription = from.withSubscription.intern();
            }

            @Override
            public void writeToParcel(BlockFeature to, Parcel from) {
                from.writeString(to.withSubscription);
            }
        });
        map.put("without_subscription", new JacksonJsoner.FieldInfo<BlockFeature, String>() {

            @Override
            public void copyField(BlockFeature to, BlockFeature from) {
                to.withoutSubscription = from.withoutSubscription;
            }

            @Override
            public void parseJsonField(BlockFeature to, JsonParser jp, JsonNode root) throws IOException {
                to.withoutSubscription = jp.getValueAsString();
                // The null check keeps intern from being called on a JSON null.
                if (to.withoutSubscription != null) to.withoutSubscription = to.withoutSubscription.intern();
            }

            @Override
            public void readFromParcel(BlockFeature from, Parcel to) {
                from.withoutSubscription = to.readString();
                // A value read from a Parcel is interned the same way as one parsed from JSON.
                if (from.withoutSubscription != null) from.withoutSubscription = from.withoutSubscription.intern();
            }

            @Override
            public void writeToParcel(BlockFeature to, Parcel from) {
                from.writeString(to.withoutSubscription);
            }
        });
    }

    /** @see ObjectMap#getBaseCount() */
    @Override
    public int getBaseCount() {
        // This returns a fixed constant on every call; it does not depend on the six entries.
        return -1616700901;
    }
}

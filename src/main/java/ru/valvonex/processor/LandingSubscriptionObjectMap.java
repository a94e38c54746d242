/*
 * Maps each serialized field of LandingSubscription to a handler by registering one entry per JSON
 * key in the map given to fill. Each handler copies the field, parses it from JSON, and reads it
 * from or writes it to a Parcel. Nested images, badges and page elements are handed to Copier,
 * JacksonJsoner and Serializer along with their class. Strings, ints and booleans are handled
 * inline. getObject and newArray supply fresh LandingSubscription instances and arrays. For every
 * key, readFromParcel decodes exactly what writeToParcel encodes, so the two must change together.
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
import ru.valvonex.models.billing.subscription.PageElement;
import ru.valvonex.models.landing.LandingImage;
import ru.valvonex.models.landing.subscriptions.LandingSubscription;
import ru.valvonex.models.landing.subscriptions.SubscriptionBadge;

/**
 * Has methods for automatically generated processing of LandingSubscription class
 */
public final class LandingSubscriptionObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(final Class<T> clazz) {
        // The clazz argument is not consulted, and the cast to T is unchecked, so a caller asking
        // for another type gets a ClassCastException only where it uses the result.
        return (T)new LandingSubscription();
    }

    @Override
    public <T> T[] newArray(final int len) {
        // Elements start as null, and a negative len throws NegativeArraySizeException.
        return (T[])new LandingSubscription[len];
    }

    @Override
    public int getBaseCount() {
        return 897626086;
    }

    @Override
    public void fill(final Map<String, IFieldInfo> collection) {
        // Keys are the JSON field names, each bound to a camelCase field; for example,
        // "background_image" maps to backgroundImage.
        collection.put("background_image", new JacksonJsoner.FieldInfo<LandingSubscription, LandingImage>() {

            @Override
            public void copyField(LandingSubscription objectTo, LandingSubscription objectFrom) {
                // Object-typed fields are passed through Copier together with their class, unlike
                // the string and primitive fields further down, which are assigned directly.
                objectTo.backgroundImage = Copier.copyObject(objectFrom.backgroundImage, LandingImage.class);
            }

            @Override
            public void parseJsonField(LandingSubscription boxingObject, JsonParser jp, JsonNode node) throws IOException {
                // The class argument tells JacksonJsoner which type to build from the current JSON
                // value.
                boxingObject.backgroundImage = JacksonJsoner.readObject(jp, node, LandingImage.class);
            }

            @Override
            public void readFromParcel(LandingSubscription boxingObject, Parcel parcel) {
                // Serializer is given the same class on read as on write, so the bytes written by
                // writeToParcel are decoded as a LandingImage again.
                boxingObject.backgroundImage = Serializer.readObject(parcel, LandingImage.class);
            }

            @Override
            public void writeToParcel(LandingSubscription unboxingObject, Parcel parcel) {
                Serializer.writeObject(parcel, unboxingObject.backgroundImage, LandingImage.class);
            }

        });
        // Array-typed fields use the array variants of Copier, JacksonJsoner and Serializer, each
        // told the element class SubscriptionBadge.
        collection.put("badges", new JacksonJsoner.FieldInfo<LandingSubscription, SubscriptionBadge[]>() {

            @Override
            public void copyField(LandingSubscription objectTo, LandingSubscription objectFrom) {
                objectTo.badges = Copier.copyArray(objectFrom.badges, SubscriptionBadge.class);
            }

            @Override
            public void parseJsonField(LandingSubscription boxingObject, JsonParser jp, JsonNode node) throws IOException {
                // readCollection yields a collection, and toArray with a zero-length
                // SubscriptionBadge array returns a new typed array of the same size; for example,
                // three parsed badges give a SubscriptionBadge[3].
                boxingObject.badges = JacksonJsoner.readCollection(jp, node, SubscriptionBadge.class).toArray(new SubscriptionBadge[0]);
            }

            @Override
            public void readFromParcel(LandingSubscription boxingObject, Parcel parcel) {
                boxingObject.badges = Serializer.readArray(parcel, SubscriptionBadge.class);
            }

            @Override
            public void writeToParcel(LandingSubscription unboxingObject, Parcel parcel) {
                // The element class must match the one in readArray, or reading the parcel back
                // would decode the wrong type.
                Serializer.writeArray(parcel, unboxingObject.badges, SubscriptionBadge.class);
            }

        });
        // Handled exactly like background_image: a single LandingImage on every path.
        collection.put("gup_background_narrow", new JacksonJsoner.FieldInfo<LandingSubscription, LandingImage>() {

            @Override
            public void copyField(LandingSubscription objectTo, LandingSubscription objectFrom) {
                objectTo.gupBackgroundNarrow = Copier.copyObject(objectFrom.gupBackgroundNarrow, LandingImage.class);
            }

            @Override
            public void parseJsonField(LandingSubscription boxingObject, JsonParser jp, JsonNode node) throws IOException {
                boxingObject.gupBackgroundNarrow = JacksonJsoner.readObject(jp, node, LandingImage.class);
            }

            @Override
            public void readFromParcel(LandingSubscription boxingObject, Parcel parcel) {
                boxingObject.gupBackgroundNarrow = Serializer.readObject(parcel, LandingImage.class);
            }

            @Override
            public void writeToParcel(LandingSubscription unboxingObject, Parcel parcel) {
                Serializer.writeObject(parcel, unboxingObject.gupBackgroundNarrow, LandingImage.class);
            }

        });
        // Same LandingImage handling as the narrow variant, bound to gupBackgroundWide.
        collection.put("gup_background_wide", new JacksonJsoner.FieldInfo<LandingSubscription, LandingImage>() {

            @Override
            public void copyField(LandingSubscription objectTo, LandingSubscription objectFrom) {
                objectTo.gupBackgroundWide = Copier.copyObject(objectFrom.gupBackgroundWide, LandingImage.class);
            }

            @Override
            public void parseJsonField(LandingSubscription boxingObject, JsonParser jp, JsonNode node) throws IOException {
                boxingObject.gupBackgroundWide = JacksonJsoner.readObject(jp, node, LandingImage.class);
            }

            @Override
            public void readFromParcel(LandingSubscription boxingObject, Parcel parcel) {
                boxingObject.gupBackgroundWide = Serializer.readObject(parcel, LandingImage.class);
            }

            @Override
            public void writeToParcel(LandingSubscription unboxingObject, Parcel parcel) {
                Serializer.writeObject(parcel, unboxingObject.gupBackgroundWide, LandingImage.class);
            }

        });
        collection.put("icon", new JacksonJsoner.FieldInfo<LandingSubscription, String>() {

            @Override
            public void copyField(LandingSubscription objectTo, LandingSubscription objectFrom) {
                // Strings are immutable, so assigning the reference is enough to copy this field.
                objectTo.icon = objectFrom.icon;
            }

            @Override
            public void parseJsonField(LandingSubscription boxingObject, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString gives null for a JSON null and for non-scalar tokens such as an
                // object or array start, which is why a guard follows.
                boxingObject.icon = jp.getValueAsString();
                // Calling intern on null would throw, so only non-null text is interned; interning
                // makes equal icon strings share one canonical instance.
                if (boxingObject.icon != null) {
                    boxingObject.icon = boxingObject.icon.intern();
                }
            }

            @Override
            public void readFromParcel(LandingSubscription boxingObject, Parcel parcel) {
                // The same null guard as on the JSON path keeps a null read from the parcel as
                // null instead of failing on intern.
                boxingObject.icon = parcel.readString();
                if (boxingObject.icon != null) {
                    boxingObject.icon = boxingObject.icon.intern();
                }
            }

            @Override
            public void writeToParcel(LandingSubscription unboxingObject, Parcel parcel) {
                // Written as a plain string, matching the readString call in readFromParcel.
                parcel.writeString(unboxingObject.icon);
            }

        });
        // FieldInfoInt targets a primitive int field, so there is no null case to handle on any
        // path.
        collection.put("id", new JacksonJsoner.FieldInfoInt<LandingSubscription>() {

            @Override
            public void copyField(LandingSubscription objectTo, LandingSubscription objectFrom) {
                objectTo.id = objectFrom.id;
            }

            @Override
            public void parseJsonField(LandingSubscription boxingObject, JsonParser jp, JsonNode node) throws IOException {
                // Parsing is left to JacksonJsoner.readInt on the current token.
                boxingObject.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(LandingSubscription boxingObject, Parcel parcel) {
                boxingObject.id = parcel.readInt();
            }

            @Override
            public void writeToParcel(LandingSubscription unboxingObject, Parcel parcel) {
                // Must stay paired with the readInt in readFromParcel so that the field occupies
                // the same slot in both directions.
                parcel.writeInt(unboxingObject.id);
            }

        });
        // Boolean fields use FieldInfoBoolean and are stored in the parcel as a single byte.
        collection.put("is_affiliate", new JacksonJsoner.FieldInfoBoolean<LandingSubscription>() {

            @Override
            public void copyField(LandingSubscription objectTo, LandingSubscription objectFrom) {
                objectTo.isAffiliate = objectFrom.isAffiliate;
            }

            @Override
            public void parseJsonField(LandingSubscription boxingObject, JsonParser jp, JsonNode node) throws IOException {
                boxingObject.isAffiliate = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(LandingSubscription boxingObject, Parcel parcel) {
                // Only the byte 1 decodes as true; any other value, including 0, gives false.
                boxingObject.isAffiliate = parcel.readByte() == (byte)1;
            }

            @Override
            public void writeToParcel(LandingSubscription unboxingObject, Parcel parcel) {
                // Encodes true as 1 and false as 0, the inverse of readFromParcel.
                parcel.writeByte(unboxingObject.isAffiliate ? (byte)1 : (byte)0);
            }

        });
        // Same one-byte boolean encoding as is_affiliate, bound to isBundle.
        collection.put("is_bundle", new JacksonJsoner.FieldInfoBoolean<LandingSubscription>() {

            @Override
            public void copyField(LandingSubscription objectTo, LandingSubscription objectFrom) {
                objectTo.isBundle = objectFrom.isBundle;
            }

            @Override
            public void parseJsonField(LandingSubscription boxingObject, JsonParser jp, JsonNode node) throws IOException {
                boxingObject.isBundle = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(LandingSubscription boxingObject, Parcel parcel) {
                // A byte of 1 restores true and anything else restores false, matching
                // writeToParcel below.
                boxingObject.isBundle = parcel.readByte() == (byte)1;
            }

            @Override
            public void writeToParcel(LandingSubscription unboxingObject, Parcel parcel) {
                parcel.writeByte(unboxingObject.isBundle ? (byte)1 : (byte)0);
            }

        });
        // Handled like badges, but with PageElement as the element class on every path.
        collection.put("page_elements", new JacksonJsoner.FieldInfo<LandingSubscription, PageElement[]>() {

            @Override
            public void copyField(LandingSubscription objectTo, LandingSubscription objectFrom) {
                objectTo.pageElements = Copier.copyArray(objectFrom.pageElements, PageElement.class);
            }

            @Override
            public void parseJsonField(LandingSubscription boxingObject, JsonParser jp, JsonNode node) throws IOException {
                // Builds the PageElement array from the parsed collection in the same way as
                // badges; for example, an empty JSON list gives a zero-length array.
                boxingObject.pageElements = JacksonJsoner.readCollection(jp, node, PageElement.class).toArray(new PageElement[0]);
            }

            @Override
            public void readFromParcel(LandingSubscription boxingObject, Parcel parcel) {
                boxingObject.pageElements = Serializer.readArray(parcel, PageElement.class);
            }

            @Override
            public void writeToParcel(LandingSubscription unboxingObject, Parcel parcel) {
                Serializer.writeArray(parcel, unboxingObject.pageElements, PageElement.class);
            }

        });
        // Another one-byte boolean, bound to purchasable.
        collection.put("purchasable", new JacksonJsoner.FieldInfoBoolean<LandingSubscription>() {

            @Override
            public void copyField(LandingSubscription objectTo, LandingSubscription objectFrom) {
                objectTo.purchasable = objectFrom.purchasable;
            }

            @Override
            public void parseJsonField(LandingSubscription boxingObject, JsonParser jp, JsonNode node) throws IOException {
                boxingObject.purchasable = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(LandingSubscription boxingObject, Parcel parcel) {
                boxingObject.purchasable = parcel.readByte() == (byte)1;
            }

            @Override
            public void writeToParcel(LandingSubscription unboxingObject, Parcel parcel) {
                parcel.writeByte(unboxingObject.purchasable ? (byte)1 : (byte)0);
            }

        });
        // Another one-byte boolean, bound to subscriptionActive.
        collection.put("subscription_active", new JacksonJsoner.FieldInfoBoolean<LandingSubscription>() {

            @Override
            public void copyField(LandingSubscription objectTo, LandingSubscription objectFrom) {
                objectTo.subscriptionActive = objectFrom.subscriptionActive;
            }

            @Override
            public void parseJsonField(LandingSubscription boxingObject, JsonParser jp, JsonNode node) throws IOException {
                boxingObject.subscriptionActive = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(LandingSubscription boxingObject, Parcel parcel) {
                // Reads back the byte written below; only 1 yields true.
                boxingObject.subscriptionActive = parcel.readByte() == (byte)1;
            }

            @Override
            public void writeToParcel(LandingSubscription unboxingObject, Parcel parcel) {
                parcel.writeByte(unboxingObject.subscriptionActive ? (byte)1 : (byte)0);
            }

        });
        // A primitive int read and written with the same calls as id, bound to subscriptionId.
        collection.put("subscription_id", new JacksonJsoner.FieldInfoInt<LandingSubscription>() {

            @Override
            public void copyField(LandingSubscription objectTo, LandingSubscription objectFrom) {
                objectTo.subscriptionId = objectFrom.subscriptionId;
            }

            @Override
            public void parseJsonField(LandingSubscription boxingObject, JsonParser jp, JsonNode node) throws IOException {
                boxingObject.subscriptionId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(LandingSubscription boxingObject, Parcel parcel) {
                boxingObject.subscriptionId = parcel.readInt();
            }

            @Override
            public void writeToParcel(LandingSubscription unboxingObject, Parcel parcel) {
                parcel.writeInt(unboxingObject.subscriptionId);
            }

        });
        // Handled like icon: copied by reference, and interned after JSON or parcel reads when not
        // null.
        collection.put("title", new JacksonJsoner.FieldInfo<LandingSubscription, String>() {

            @Override
            public void copyField(LandingSubscription objectTo, LandingSubscription objectFrom) {
                objectTo.title = objectFrom.title;
            }

            @Override
            public void parseJsonField(LandingSubscription boxingObject, JsonParser jp, JsonNode node) throws IOException {
                // A JSON null or non-scalar token leaves title null, which the next check
                // preserves.
                boxingObject.title = jp.getValueAsString();
                if (boxingObject.title != null) {
                    boxingObject.title = boxingObject.title.intern();
                }
            }

            @Override
            public void readFromParcel(LandingSubscription boxingObject, Parcel parcel) {
                boxingObject.title = parcel.readString();
                // Interning after a parcel read means equal titles from JSON and from a parcel end
                // up as one shared instance.
                if (boxingObject.title != null) {
                    boxingObject.title = boxingObject.title.intern();
                }
            }

            @Override
            public void writeToParcel(LandingSubscription unboxingObject, Parcel parcel) {
                // Written with writeString, which readString in readFromParcel reads back.
                parcel.writeString(unboxingObject.title);
            }

        });
    }

}

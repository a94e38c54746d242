/*
 * Describes, field by field, how a ProductOptionsState is created, copied, parsed from JSON and
 * written to and read back from a Parcel. getObject and newArray supply empty instances and
 * arrays, and fill registers one FieldInfo per key, each bundling the four operations for a single
 * field. Within every entry the writeToParcel and readFromParcel pair must stay mirror images,
 * since each reads back exactly what the other wrote. The four string fields are interned after
 * both JSON and parcel reads, the boxed Boolean and the array go through the generic Copier and
 * Serializer helpers, and the primitive boolean travels as a single byte.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.databind.JsonNode;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.screen.state.ProductOptionsState;
import ru.valvonex.models.screen.state.SubscriptionOptionState;

public final class ProductOptionsStateObjectMap extends ru.valvonex.mapping.ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {
    /**
     * Ignores objectClass and always returns a new ProductOptionsState; because the cast to T is
     * unchecked, a caller that asks for another class gets no error here, only a
     * ClassCastException where the result is used as that class.
     */
    @Override
    public <T> T getObject(java.lang.Class<T> objectClass) {
        return (T) new ProductOptionsState();
    }

    /**
     * Allocates an array of exactly size elements, all null, whose runtime type is
     * ProductOptionsState[] whatever T is inferred as; a negative size throws
     * NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new ProductOptionsState[size];
    }

    @Override
    public void fill(java.util.Map<java.lang.String, ru.valvonex.mapping.IFieldInfo> map) {
        // Each key is put once, so no entry replaces another; a second put with the same key would
        // silently overwrite the first, as Map.put does.
        map.put("currentSubscriptionTitle", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ProductOptionsState, java.lang.String>() {
            @Override
            public void copyField(ProductOptionsState to, ProductOptionsState source) {
                // A plain reference copy is enough for a title because String is immutable, so
                // source and target can share one instance.
                to.currentSubscriptionTitle = source.currentSubscriptionTitle;
            }

            @Override
            public void parseJsonField(ProductOptionsState object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws java.io.IOException {
                // getValueAsString gives null for a JSON null, and also for an object or array
                // token, so the title can end up null; the next line checks for that before
                // interning.
                object.currentSubscriptionTitle = jp.getValueAsString();
                if (object.currentSubscriptionTitle != null) object.currentSubscriptionTitle = object.currentSubscriptionTitle.intern();
            }

            @Override
            public void readFromParcel(ProductOptionsState object, ru.valvonex.mapping.Parcel out) {
                // This method fills the object from the parcel, and writeToParcel below does the
                // writing. Both sides must use the same string encoding.
                object.currentSubscriptionTitle = out.readString();
                if (object.currentSubscriptionTitle != null) object.currentSubscriptionTitle = object.currentSubscriptionTitle.intern();
            }

            @Override
            public void writeToParcel(ProductOptionsState object, ru.valvonex.mapping.Parcel in) {
                // The parcel carries only the characters, not the interned identity, which is why
                // readFromParcel interns again after reading.
                in.writeString(object.currentSubscriptionTitle);
            }
        });
        map.put("isUpsale", new JacksonJsoner.FieldInfo<ProductOptionsState, java.lang.Boolean>() {
            @Override
            public void copyField(ProductOptionsState to, ProductOptionsState source) {
                // isUpsale is a boxed Boolean, so it can be null as well as true or false; it goes
                // through Copier.copyObject with its class instead of the direct assignment used
                // for the primitive flag below.
                to.isUpsale = Copier.copyObject(source.isUpsale, java.lang.Boolean.class);
            }

            @Override
            public void parseJsonField(ProductOptionsState object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws java.io.IOException {
                // Read with readObject and Boolean.class rather than readBoolean, because the
                // target is the boxed field and not a primitive.
                object.isUpsale = ru.valvonex.mapping.JacksonJsoner.readObject(jp, node, java.lang.Boolean.class);
            }

            @Override
            public void readFromParcel(ProductOptionsState object, ru.valvonex.mapping.Parcel out) {
                // The class passed here must match the one passed to Serializer.writeObject in
                // writeToParcel, or the read and write sides disagree.
                object.isUpsale = Serializer.readObject(out, java.lang.Boolean.class);
            }

            @Override
            public void writeToParcel(ProductOptionsState object, ru.valvonex.mapping.Parcel in) {
                Serializer.writeObject(in, object.isUpsale, java.lang.Boolean.class);
            }
        });
        map.put("offeredSubscriptionTitle", new JacksonJsoner.FieldInfo<ProductOptionsState, java.lang.String>() {
            @Override
            public void copyField(ProductOptionsState to, ProductOptionsState source) {
                to.offeredSubscriptionTitle = source.offeredSubscriptionTitle;
            }

            @Override
            public void parseJsonField(ProductOptionsState object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws java.io.IOException {
                // Same pattern as currentSubscriptionTitle: read the raw text, then intern only
                // when it is not null, since calling intern on null would throw.
                object.offeredSubscriptionTitle = jp.getValueAsString();
                if (object.offeredSubscriptionTitle != null) object.offeredSubscriptionTitle = object.offeredSubscriptionTitle.intern();
            }

            @Override
            public void readFromParcel(ProductOptionsState object, ru.valvonex.mapping.Parcel out) {
                object.offeredSubscriptionTitle = out.readString();
                if (object.offeredSubscriptionTitle != null) object.offeredSubscriptionTitle = object.offeredSubscriptionTitle.intern();
            }

            @Override
            public void writeToParcel(ProductOptionsState object, ru.valvonex.mapping.Parcel in) {
                in.writeString(object.offeredSubscriptionTitle);
            }
        });
        map.put("purchasingSubscriptionTitle", new JacksonJsoner.FieldInfo<ProductOptionsState, java.lang.String>() {
            @Override
            public void copyField(ProductOptionsState to, ProductOptionsState source) {
                to.purchasingSubscriptionTitle = source.purchasingSubscriptionTitle;
            }

            @Override
            public void parseJsonField(ProductOptionsState object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws java.io.IOException {
                object.purchasingSubscriptionTitle = jp.getValueAsString();
                if (object.purchasingSubscriptionTitle != null) object.purchasingSubscriptionTitle = object.purchasingSubscriptionTitle.intern();
            }

            @Override
            public void readFromParcel(ProductOptionsState object, ru.valvonex.mapping.Parcel out) {
                object.purchasingSubscriptionTitle = out.readString();
                if (object.purchasingSubscriptionTitle != null) object.purchasingSubscriptionTitle = object.purchasingSubscriptionTitle.intern();
            }

            @Override
            public void writeToParcel(ProductOptionsState object, ru.valvonex.mapping.Parcel in) {
                in.writeString(object.purchasingSubscriptionTitle);
            }
        });
        map.put("subscriptionOptions", new JacksonJsoner.FieldInfo<ProductOptionsState, ru.valvonex.models.screen.state.SubscriptionOptionState[]>() {
            @Override
            public void copyField(ProductOptionsState to, ProductOptionsState source) {
                // A generic helper cannot create a SubscriptionOptionState[] from its type
                // parameter alone, so the element class is passed explicitly, the same class used
                // in the JSON and parcel paths of this entry.
                to.subscriptionOptions = Copier.copyArray(source.subscriptionOptions, ru.valvonex.models.screen.state.SubscriptionOptionState.class);
            }

            @Override
            public void parseJsonField(ProductOptionsState object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws java.io.IOException {
                // toArray with a zero-length array makes the collection allocate a result of
                // exactly its own size with runtime type SubscriptionOptionState[]; an empty
                // collection yields a zero-length array.
                object.subscriptionOptions = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, node, ru.valvonex.models.screen.state.SubscriptionOptionState.class).toArray(new ru.valvonex.models.screen.state.SubscriptionOptionState[0]);
            }

            @Override
            public void readFromParcel(ProductOptionsState object, ru.valvonex.mapping.Parcel out) {
                object.subscriptionOptions = Serializer.readArray(out, SubscriptionOptionState.class);
            }

            @Override
            public void writeToParcel(ProductOptionsState object, ru.valvonex.mapping.Parcel in) {
                // writeArray and readArray both name SubscriptionOptionState.class; changing the
                // element class on one side alone would make the parcel read back something other
                // than what was written.
                Serializer.writeArray(in, object.subscriptionOptions, SubscriptionOptionState.class);
            }
        });
        map.put("turnOffCardsOnVersion", new JacksonJsoner.FieldInfoBoolean<ProductOptionsState>() {
            @Override
            public void copyField(ProductOptionsState to, ProductOptionsState source) {
                to.turnOffCardsOnVersion = source.turnOffCardsOnVersion;
            }

            @Override
            public void parseJsonField(ProductOptionsState object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws java.io.IOException {
                // readBoolean fills a primitive field, so unlike isUpsale this flag is always true
                // or false after parsing, never null.
                object.turnOffCardsOnVersion = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ProductOptionsState object, ru.valvonex.mapping.Parcel out) {
                object.turnOffCardsOnVersion = out.readByte() == (byte) 1;
            }

            @Override
            public void writeToParcel(ProductOptionsState object, ru.valvonex.mapping.Parcel in) {
                // Encodes the flag as exactly one byte, 1 for true and 0 for false, which is the
                // value readFromParcel compares against.
                in.writeByte((byte) (object.turnOffCardsOnVersion ? 1 : 0));
            }
        });
    }

    /**
     * Returns the same fixed constant on every call; nothing in this class derives or checks it.
     */
    @Override
    public int getBaseCount() {
        return 1151238886;
    }
}

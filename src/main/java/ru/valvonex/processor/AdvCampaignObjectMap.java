/*
 * Builds the field table for AdvCampaign: fill registers one handler per JSON key, and each
 * handler can copy its field between two instances, set it from a Jackson parser, and read or
 * write it on a Parcel. getObject and newArray supply the blank instances and arrays that the
 * mapping layer then fills through those handlers. String fields are interned whenever they are
 * parsed or read from a parcel, and null is kept as null. Array and nested fields go to the
 * Copier, JacksonJsoner and Serializer helpers, while int fields use JacksonJsoner.readInt and the
 * parcel's own readInt and writeInt.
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
import ru.valvonex.models.ScreenSizeUrls;
import ru.valvonex.models.adv.AdvCampaign;

/**
 * Holds no state of its own; everything it knows about AdvCampaign lives in the ten handlers that
 * fill adds.
 */
public final class AdvCampaignObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * The cls argument is not consulted, and every call returns a new AdvCampaign. Because the
     * cast is unchecked, a caller that binds T to another type gets a ClassCastException only
     * where it uses the result.
     */
    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new AdvCampaign();
    }

    @Override
    public <T> T[] newArray(int count) {
        // Allocates an AdvCampaign array of the requested length with null slots, so count 3 gives
        // three nulls and count 0 gives an empty array; a negative count throws
        // NegativeArraySizeException.
        return (T[]) new AdvCampaign[count];
    }

    @Override
    public int getBaseCount() {
        // Returns the same fixed value on each call; nothing in this class reads it.
        return 1364279997;
    }

    /**
     * Takes a raw Map keyed by JSON field name; putting a key that is already present replaces its
     * handler, so each key appears once here.
     */
    @Override
    public void fill(Map map) {
        // In every handler here, readFromParcel fills the object from the parcel and writeToParcel
        // writes the field into it. Both sides of a field must
        // use matching calls, here readObject and writeObject with ScreenSizeUrls.class. Otherwise
        // every later value in the parcel is read out of place.
        map.put("banners", new JacksonJsoner.FieldInfo<AdvCampaign, ScreenSizeUrls>() {
            @Override
            public void copyField(AdvCampaign to, AdvCampaign from) {
                // banners is a nested object, so it goes through Copier.copyObject with its class
                // instead of a plain reference assignment like the String fields below.
                to.banners = Copier.copyObject(from.banners, ScreenSizeUrls.class);
            }

            @Override
            public void parseJsonField(AdvCampaign object, JsonParser parser, JsonNode node) throws IOException {
                // Hands both the streaming parser and the tree node to JacksonJsoner, with
                // ScreenSizeUrls as the target type; the int and String handlers use only the
                // parser.
                object.banners = JacksonJsoner.readObject(parser, node, ScreenSizeUrls.class);
            }

            @Override
            public void readFromParcel(AdvCampaign object, Parcel parcel) {
                object.banners = Serializer.readObject(parcel, ScreenSizeUrls.class);
            }

            @Override
            public void writeToParcel(AdvCampaign object, Parcel parcel) {
                Serializer.writeObject(parcel, object.banners, ScreenSizeUrls.class);
            }
        });

        map.put("cert_key", new JacksonJsoner.FieldInfo<AdvCampaign, String>() {
            @Override
            public void copyField(AdvCampaign to, AdvCampaign from) {
                // Strings are immutable in Java, so sharing the reference is a complete copy of
                // this field.
                to.certKey = from.certKey;
            }

            @Override
            public void parseJsonField(AdvCampaign object, JsonParser parser, JsonNode node) throws IOException {
                // Jackson's getValueAsString yields the text of a string token, the text form of
                // other scalars, and null for a JSON null, object or array. So "cert_key": 42
                // stores "42", and "cert_key": null stores null.
                String valueAsString = parser.getValueAsString();
                object.certKey = valueAsString;
                // The null guard is needed because calling intern on null would throw a
                // NullPointerException; interning makes equal keys share one String instance
                // across parsed campaigns.
                if (valueAsString != null) {
                    object.certKey = valueAsString.intern();
                }
            }

            @Override
            public void readFromParcel(AdvCampaign object, Parcel parcel) {
                // readString pairs with writeString in writeToParcel below. The same null rule as
                // in parsing applies.
                String value = parcel.readString();
                object.certKey = value;
                if (value != null) {
                    object.certKey = value.intern();
                }
            }

            @Override
            public void writeToParcel(AdvCampaign object, Parcel parcel) {
                // Writes the value as held, without interning; readFromParcel interns it again on
                // the way back in.
                parcel.writeString(object.certKey);
            }
        });

        map.put("cert_key_no_card", new JacksonJsoner.FieldInfo<AdvCampaign, String>() {
            @Override
            public void copyField(AdvCampaign to, AdvCampaign from) {
                // Same pattern as cert_key: a plain reference copy, since the field is a String.
                to.certKeyNoCard = from.certKeyNoCard;
            }

            @Override
            public void parseJsonField(AdvCampaign object, JsonParser parser, JsonNode node) throws IOException {
                // Parsed exactly like cert_key, so a JSON number becomes its text and a JSON null
                // leaves the field null.
                String valueAsString = parser.getValueAsString();
                object.certKeyNoCard = valueAsString;
                if (valueAsString != null) {
                    object.certKeyNoCard = valueAsString.intern();
                }
            }

            @Override
            public void readFromParcel(AdvCampaign object, Parcel parcel) {
                // readString here must stay paired with writeString in writeToParcel, at the same
                // position in the parcel.
                String value = parcel.readString();
                object.certKeyNoCard = value;
                if (value != null) {
                    object.certKeyNoCard = value.intern();
                }
            }

            @Override
            public void writeToParcel(AdvCampaign object, Parcel parcel) {
                parcel.writeString(object.certKeyNoCard);
            }
        });

        map.put("click_audit", new JacksonJsoner.FieldInfo<AdvCampaign, String[]>() {
            @Override
            public void copyField(AdvCampaign to, AdvCampaign from) {
                // Passes String.class as the element type to Copier.copyArray; the other String[]
                // handlers, models and pxAudits, use the same call.
                to.clickAudits = Copier.copyArray(from.clickAudits, String.class);
            }

            @Override
            public void parseJsonField(AdvCampaign object, JsonParser parser, JsonNode node) throws IOException {
                // readCollection returns a collection, and toArray(new String[0]) turns it into a
                // String[] of exactly its size. So ["a","b"] gives a two-element array and []
                // gives an empty one.
                object.clickAudits = JacksonJsoner.readCollection(parser, node, String.class).toArray(new String[0]);
            }

            @Override
            public void readFromParcel(AdvCampaign object, Parcel parcel) {
                // Array fields use Serializer's readStringArray and writeStringArray instead of
                // the parcel's own methods, and the two calls must stay paired.
                object.clickAudits = Serializer.readStringArray(parcel);
            }

            @Override
            public void writeToParcel(AdvCampaign object, Parcel parcel) {
                Serializer.writeStringArray(parcel, object.clickAudits);
            }
        });

        map.put("hours_between_shows", new JacksonJsoner.FieldInfoInt<AdvCampaign>() {
            @Override
            public void copyField(AdvCampaign to, AdvCampaign from) {
                // A primitive int, so plain assignment copies it.
                to.hoursBetweenShows = from.hoursBetweenShows;
            }

            @Override
            public void parseJsonField(AdvCampaign object, JsonParser parser, JsonNode node) throws IOException {
                // Int fields go through JacksonJsoner.readInt on the parser rather than reading
                // the node.
                object.hoursBetweenShows = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(AdvCampaign object, Parcel parcel) {
                // Consumes one int from the parcel, matching the single writeInt in writeToParcel.
                object.hoursBetweenShows = parcel.readInt();
            }

            @Override
            public void writeToParcel(AdvCampaign object, Parcel parcel) {
                parcel.writeInt(object.hoursBetweenShows);
            }
        });

        // The JSON key is "id" but the value lands in campaignId, so the key string, not the field
        // name, decides which JSON entry fills this field.
        map.put("id", new JacksonJsoner.FieldInfoInt<AdvCampaign>() {
            @Override
            public void copyField(AdvCampaign to, AdvCampaign from) {
                to.campaignId = from.campaignId;
            }

            @Override
            public void parseJsonField(AdvCampaign object, JsonParser parser, JsonNode node) throws IOException {
                object.campaignId = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(AdvCampaign object, Parcel parcel) {
                object.campaignId = parcel.readInt();
            }

            @Override
            public void writeToParcel(AdvCampaign object, Parcel parcel) {
                parcel.writeInt(object.campaignId);
            }
        });

        map.put("models", new JacksonJsoner.FieldInfo<AdvCampaign, String[]>() {
            @Override
            public void copyField(AdvCampaign to, AdvCampaign from) {
                // Handled exactly like click_audit: String elements, Copier for copies, and
                // Serializer string-array calls on the parcel.
                to.models = Copier.copyArray(from.models, String.class);
            }

            @Override
            public void parseJsonField(AdvCampaign object, JsonParser parser, JsonNode node) throws IOException {
                object.models = JacksonJsoner.readCollection(parser, node, String.class).toArray(new String[0]);
            }

            @Override
            public void readFromParcel(AdvCampaign object, Parcel parcel) {
                object.models = Serializer.readStringArray(parcel);
            }

            @Override
            public void writeToParcel(AdvCampaign object, Parcel parcel) {
                Serializer.writeStringArray(parcel, object.models);
            }
        });

        // The JSON key px_audit fills pxAudits; the handler has the same shape as click_audit.
        map.put("px_audit", new JacksonJsoner.FieldInfo<AdvCampaign, String[]>() {
            @Override
            public void copyField(AdvCampaign to, AdvCampaign from) {
                to.pxAudits = Copier.copyArray(from.pxAudits, String.class);
            }

            @Override
            public void parseJsonField(AdvCampaign object, JsonParser parser, JsonNode node) throws IOException {
                object.pxAudits = JacksonJsoner.readCollection(parser, node, String.class).toArray(new String[0]);
            }

            @Override
            public void readFromParcel(AdvCampaign object, Parcel parcel) {
                object.pxAudits = Serializer.readStringArray(parcel);
            }

            @Override
            public void writeToParcel(AdvCampaign object, Parcel parcel) {
                Serializer.writeStringArray(parcel, object.pxAudits);
            }
        });

        // shows_count maps to showsCount and follows the same int pattern as hours_between_shows.
        map.put("shows_count", new JacksonJsoner.FieldInfoInt<AdvCampaign>() {
            @Override
            public void copyField(AdvCampaign to, AdvCampaign from) {
                to.showsCount = from.showsCount;
            }

            @Override
            public void parseJsonField(AdvCampaign object, JsonParser parser, JsonNode node) throws IOException {
                object.showsCount = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(AdvCampaign object, Parcel parcel) {
                object.showsCount = parcel.readInt();
            }

            @Override
            public void writeToParcel(AdvCampaign object, Parcel parcel) {
                parcel.writeInt(object.showsCount);
            }
        });

        // vendor follows the cert_key pattern: values that are parsed or read from a parcel are
        // interned unless they are null.
        map.put("vendor", new JacksonJsoner.FieldInfo<AdvCampaign, String>() {
            @Override
            public void copyField(AdvCampaign to, AdvCampaign from) {
                to.vendor = from.vendor;
            }

            @Override
            public void parseJsonField(AdvCampaign object, JsonParser parser, JsonNode node) throws IOException {
                String valueAsString = parser.getValueAsString();
                object.vendor = valueAsString;
                if (valueAsString != null) {
                    object.vendor = valueAsString.intern();
                }
            }

            @Override
            public void readFromParcel(AdvCampaign object, Parcel parcel) {
                // Interned on read like the other String fields, so equal vendor names end up as
                // one instance.
                String value = parcel.readString();
                object.vendor = value;
                if (value != null) {
                    object.vendor = value.intern();
                }
            }

            @Override
            public void writeToParcel(AdvCampaign object, Parcel parcel) {
                parcel.writeString(object.vendor);
            }
        });

    }

}

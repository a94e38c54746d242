/*
 * Maps each JSON key of a content record to one field of Content, and says how that field is
 * copied between two Content objects, parsed from JSON and written to or read from a Parcel. fill
 * puts one handler per key into a map that the caller supplies. Each handler works on its own
 * field only, so a whole Content is cloned, parsed or serialized by running the handlers key by
 * key. getObject and newArray make the empty Content instances and arrays that this work fills in.
 * The parcel reads take no position, so each handler's readFromParcel must read back exactly the
 * kind and amount of data its writeToParcel wrote.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.Property;
import ru.valvonex.models.content.AdditionalDataInfo;
import ru.valvonex.models.content.Content;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.ContentShield;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.ExtraProperties;
import ru.valvonex.models.content.Image;
import ru.valvonex.models.content.Rating;
import ru.valvonex.models.content.ReleaseInfo;
import ru.valvonex.models.content.SeasonExtraInfo;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.promo.PromoImage;

/**
 * Holds no fields of its own. One instance can fill any number of maps, and each call to fill
 * makes a fresh set of anonymous handler objects rather than sharing them between maps.
 */
public final class ContentObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Ignores clazz and always returns a new, empty Content. The cast to T is not checked at this
     * point, so callers must ask only for Content or a supertype of it.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new Content();
    }

    /**
     * Allocates a Content array of the given length with every slot null. A size of 0 gives an
     * empty array, and a negative size throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new Content[size];
    }

    /**
     * Adds one handler per JSON key to the given map. In every handler, copyField copies from
     * object into copy, parseJsonField sets the field from the parser's current value, and the
     * parcel pair stores and restores it. Map.put replaces any handler already under the same key,
     * so calling fill twice on one map just swaps in new handlers.
     */
    @Override
    public void fill(Map<String, IFieldInfo> map) {
        // The key starts with a digit and is stored in threeDAvailable. The JSON name is only a
        // string key in the map, so it does not have to be a valid Java identifier.
        map.put("3d_available", new JacksonJsoner.FieldInfoBoolean<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                // A primitive boolean copies by value, so later changes to either object do not
                // affect the other.
                copy.threeDAvailable = object.threeDAvailable;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                // Takes the value at the parser's current position. Like every scalar handler
                // here, it does not use the node argument.
                object.threeDAvailable = JacksonJsoner.readBoolean(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                // Only a byte equal to 1 reads back as true. Any other byte, such as 0 or 2, gives
                // false.
                object.threeDAvailable = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                // Stores the flag as a single byte, 1 for true and 0 for false. This is exactly
                // what readFromParcel above checks for.
                parcel.writeByte((byte) (object.threeDAvailable ? 1 : 0));
            }
        });
        // A separate flag from 3d_available. The two keys are parsed and stored on their own, and
        // nothing in this mapping keeps them consistent with each other.
        map.put("3d_available_all", new JacksonJsoner.FieldInfoBoolean<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.threeDAvailableAll = object.threeDAvailableAll;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.threeDAvailableAll = JacksonJsoner.readBoolean(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.threeDAvailableAll = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeByte((byte) (object.threeDAvailableAll ? 1 : 0));
            }
        });
        // An array of nested records. JSON provides it as a collection that is turned into an
        // array. Copying and the parcel use the Copier and Serializer array helpers, and each call
        // names the element class.
        map.put("additional_data", new JacksonJsoner.FieldInfo<Content, AdditionalDataInfo[]> () {
            @Override
            public void copyField(Content copy, Content object) {
                // Hands the whole array to Copier along with the element class. Whether the
                // elements are cloned or shared is decided there, not in this handler.
                copy.additionalData = Copier.copyArray(object.additionalData, AdditionalDataInfo.class);
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                // A zero-length seed array makes toArray allocate a new AdditionalDataInfo array
                // of exactly the collection's size. For example, three parsed entries give an
                // array of length 3.
                object.additionalData = JacksonJsoner.readCollection(p, node, AdditionalDataInfo.class).toArray(new AdditionalDataInfo[0]);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                // Reads the layout that Serializer.writeArray produces below. Both calls must name
                // AdditionalDataInfo, or the read would not match the write.
                object.additionalData = Serializer.readArray(parcel, AdditionalDataInfo.class);
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                Serializer.writeArray(parcel, object.additionalData, AdditionalDataInfo.class);
            }
        });
        // A text field. The JSON path and the parcel path both intern the string, so repeated
        // values across many Content objects share one String instance.
        map.put("badge_name", new JacksonJsoner.FieldInfo<Content, String> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.badgeName = object.badgeName;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                // getValueAsString gives null for a JSON null. In that case the guard on the next
                // line skips intern, so the field simply stays null.
                object.badgeName = p.getValueAsString();
                if (object.badgeName != null) object.badgeName = object.badgeName.intern();
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.badgeName = parcel.readString();
                // readString may return null. That value is kept as it is, because calling intern
                // on it would throw.
                if (object.badgeName != null) object.badgeName = object.badgeName.intern();
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                // Writes the reference as it stands, null included. readFromParcel above interns
                // the value again when it is read back.
                parcel.writeString(object.badgeName);
            }
        });
        // A list of integers held as a primitive int array, with no boxing.
        map.put("categories", new JacksonJsoner.FieldInfo<Content, int[]> () {
            @Override
            public void copyField(Content copy, Content object) {
                // Arrays.copyOf gives the copy its own array of the same length, so a later change
                // to copy.categories does not reach object.categories. The null check keeps a null
                // array null instead of throwing.
                copy.categories = object.categories == null ? null : Arrays.copyOf(object.categories, object.categories.length);
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                // Replaces the whole array with the parsed one. Entries are not merged with any
                // array already present.
                object.categories = JacksonJsoner.readIntArray(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.categories = Serializer.readIntArray(parcel);
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                // Must stay paired with Serializer.readIntArray in readFromParcel above.
                Serializer.writeIntArray(parcel, object.categories);
            }
        });
        // The key and the field name differ: content_paid_types fills paidTypes. The values are
        // ContentPaidType enum constants rather than text.
        map.put("content_paid_types", new JacksonJsoner.FieldInfo<Content, ContentPaidType[]> () {
            @Override
            public void copyField(Content copy, Content object) {
                // The enum array is copied through Copier like the record arrays. The enum
                // constants themselves are shared, since there is only one instance of each.
                copy.paidTypes = Copier.copyArray(object.paidTypes, ContentPaidType.class);
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                // The enum class is passed to the reader, so the field receives ContentPaidType
                // values typed as such.
                object.paidTypes = JacksonJsoner.readEnumArray(p, ContentPaidType.class);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.paidTypes = Serializer.readEnumArray(parcel, ContentPaidType.class);
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                // The enum class given here must match the one used in readFromParcel above.
                Serializer.writeEnumArray(parcel, object.paidTypes, ContentPaidType.class);
            }
        });
        // Stored as an int code, not as a name. What each number stands for is defined outside
        // this mapping.
        map.put("country", new JacksonJsoner.FieldInfoInt<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.country = object.country;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                // The JSON value is read as an int. Like every int field here, it has no null
                // state, so it holds a number even when no value was set.
                object.country = JacksonJsoner.readInt(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.country = parcel.readInt();
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                // Written as an int and read back with readInt. Changing the width on only one
                // side would put the read out of step with the write.
                parcel.writeInt(object.country);
            }
        });
        // Free text handled in the same way as badge_name: read as a string and interned when it
        // is not null.
        map.put("description", new JacksonJsoner.FieldInfo<Content, String> () {
            @Override
            public void copyField(Content copy, Content object) {
                // Strings are immutable, so sharing one instance between copy and object is
                // enough. The int arrays, by contrast, are duplicated.
                copy.description = object.description;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.description = p.getValueAsString();
                if (object.description != null) object.description = object.description.intern();
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.description = parcel.readString();
                if (object.description != null) object.description = object.description.intern();
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeString(object.description);
            }
        });
        // A textual duration kept next to the numeric duration_minutes. The two are separate keys,
        // and neither is worked out from the other here.
        map.put("duration", new JacksonJsoner.FieldInfo<Content, String> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.duration = object.duration;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                // Stores whatever text the parser holds, with no format check. A value that is not
                // text comes back from getValueAsString in text form, if it comes back at all.
                object.duration = p.getValueAsString();
                if (object.duration != null) object.duration = object.duration.intern();
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.duration = parcel.readString();
                if (object.duration != null) object.duration = object.duration.intern();
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeString(object.duration);
            }
        });
        // The numeric counterpart of duration. It is read with readInt and sent through the parcel
        // as an int.
        map.put("duration_minutes", new JacksonJsoner.FieldInfoInt<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.durationMinutes = object.durationMinutes;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.durationMinutes = JacksonJsoner.readInt(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.durationMinutes = parcel.readInt();
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeInt(object.durationMinutes);
            }
        });
        // A boolean handled by the same byte scheme as the other flags: written as 1 or 0 and read
        // back as true only for 1.
        map.put("dv_available", new JacksonJsoner.FieldInfoBoolean<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.dvAvailable = object.dvAvailable;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.dvAvailable = JacksonJsoner.readBoolean(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.dvAvailable = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeByte((byte) (object.dvAvailable ? 1 : 0));
            }
        });
        // The companion flag to dv_available, stored in its own field and never set from
        // dv_available.
        map.put("dv_available_all", new JacksonJsoner.FieldInfoBoolean<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.dvAvailableAll = object.dvAvailableAll;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.dvAvailableAll = JacksonJsoner.readBoolean(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.dvAvailableAll = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeByte((byte) (object.dvAvailableAll ? 1 : 0));
            }
        });
        // A plain int count that is copied, parsed and sent through the parcel by value.
        map.put("episode_count", new JacksonJsoner.FieldInfoInt<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.episodeCount = object.episodeCount;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.episodeCount = JacksonJsoner.readInt(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.episodeCount = parcel.readInt();
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeInt(object.episodeCount);
            }
        });
        // A single nested object rather than an array. It is parsed with readObject and copied
        // with Copier.copyObject, and the class is passed to each call.
        map.put("extra_properties", new JacksonJsoner.FieldInfo<Content, ExtraProperties> () {
            @Override
            public void copyField(Content copy, Content object) {
                // Copier decides how much of the nested object is duplicated. This line only
                // chooses which helper to use and which class to give it.
                copy.extraProperties = Copier.copyObject(object.extraProperties, ExtraProperties.class);
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                // Unlike the string and scalar fields, this passes both the parser and the node to
                // the reader.
                object.extraProperties = JacksonJsoner.readObject(p, node, ExtraProperties.class);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                // Reads back what Serializer.writeObject stores below. The two calls must name the
                // same class.
                object.extraProperties = Serializer.readObject(parcel, ExtraProperties.class);
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                Serializer.writeObject(parcel, object.extraProperties, ExtraProperties.class);
            }
        });
        // A plain flag. Its name says nothing about how it is filled; it is read, copied and
        // stored like every other boolean here.
        map.put("fake", new JacksonJsoner.FieldInfoBoolean<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.fake = object.fake;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.fake = JacksonJsoner.readBoolean(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.fake = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeByte((byte) (object.fake ? 1 : 0));
            }
        });
        // Another availability flag using the same one-byte parcel scheme.
        map.put("fullhd_available", new JacksonJsoner.FieldInfoBoolean<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.fullhdAvailable = object.fullhdAvailable;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.fullhdAvailable = JacksonJsoner.readBoolean(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.fullhdAvailable = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeByte((byte) (object.fullhdAvailable ? 1 : 0));
            }
        });
        // The _all variant is kept apart from fullhd_available and is parsed only from its own
        // key.
        map.put("fullhd_available_all", new JacksonJsoner.FieldInfoBoolean<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.fullhdAvailableAll = object.fullhdAvailableAll;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.fullhdAvailableAll = JacksonJsoner.readBoolean(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.fullhdAvailableAll = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeByte((byte) (object.fullhdAvailableAll ? 1 : 0));
            }
        });
        // A list of ints treated like categories: duplicated on copy and replaced as a whole on
        // parse.
        map.put("genres", new JacksonJsoner.FieldInfo<Content, int[]> () {
            @Override
            public void copyField(Content copy, Content object) {
                // A null array stays null. Otherwise the copy gets a new array of the same length,
                // for example [3, 7] becomes a separate [3, 7].
                copy.genres = object.genres == null ? null : Arrays.copyOf(object.genres, object.genres.length);
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.genres = JacksonJsoner.readIntArray(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.genres = Serializer.readIntArray(parcel);
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                Serializer.writeIntArray(parcel, object.genres);
            }
        });
        // The key has_5_1 is stored in has51. The JSON key and the field name differ only by the
        // underscores.
        map.put("has_5_1", new JacksonJsoner.FieldInfoBoolean<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.has51 = object.has51;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.has51 = JacksonJsoner.readBoolean(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.has51 = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeByte((byte) (object.has51 ? 1 : 0));
            }
        });
        // A boolean flag whose JSON true or false is kept as the byte 1 or 0 in the parcel.
        map.put("has_awards", new JacksonJsoner.FieldInfoBoolean<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.hasAwards = object.hasAwards;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.hasAwards = JacksonJsoner.readBoolean(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.hasAwards = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeByte((byte) (object.hasAwards ? 1 : 0));
            }
        });
        // A boolean flag copied by value, with no link to any array field.
        map.put("has_creators", new JacksonJsoner.FieldInfoBoolean<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.hasCreators = object.hasCreators;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.hasCreators = JacksonJsoner.readBoolean(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.hasCreators = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeByte((byte) (object.hasCreators ? 1 : 0));
            }
        });
        // The same one-byte scheme as the other has_ flags.
        map.put("has_reviews", new JacksonJsoner.FieldInfoBoolean<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.hasReviews = object.hasReviews;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.hasReviews = JacksonJsoner.readBoolean(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.hasReviews = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeByte((byte) (object.hasReviews ? 1 : 0));
            }
        });
        // A quality flag. The hd, fullhd, uhd, hdr10 and hdr10plus keys each fill their own field,
        // and none is derived from another.
        map.put("hd_available", new JacksonJsoner.FieldInfoBoolean<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.hdAvailable = object.hdAvailable;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.hdAvailable = JacksonJsoner.readBoolean(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.hdAvailable = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeByte((byte) (object.hdAvailable ? 1 : 0));
            }
        });
        map.put("hd_available_all", new JacksonJsoner.FieldInfoBoolean<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.hdAvailableAll = object.hdAvailableAll;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.hdAvailableAll = JacksonJsoner.readBoolean(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.hdAvailableAll = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeByte((byte) (object.hdAvailableAll ? 1 : 0));
            }
        });
        // A flag separate from hdr10plus_available. A JSON item can set either one without the
        // other.
        map.put("hdr10_available", new JacksonJsoner.FieldInfoBoolean<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.hdr10Available = object.hdr10Available;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.hdr10Available = JacksonJsoner.readBoolean(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.hdr10Available = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeByte((byte) (object.hdr10Available ? 1 : 0));
            }
        });
        map.put("hdr10_available_all", new JacksonJsoner.FieldInfoBoolean<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.hdr10AvailableAll = object.hdr10AvailableAll;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.hdr10AvailableAll = JacksonJsoner.readBoolean(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.hdr10AvailableAll = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeByte((byte) (object.hdr10AvailableAll ? 1 : 0));
            }
        });
        // A key distinct from hdr10_available that fills its own field.
        map.put("hdr10plus_available", new JacksonJsoner.FieldInfoBoolean<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.hdr10plusAvailable = object.hdr10plusAvailable;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.hdr10plusAvailable = JacksonJsoner.readBoolean(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.hdr10plusAvailable = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeByte((byte) (object.hdr10plusAvailable ? 1 : 0));
            }
        });
        map.put("hdr10plus_available_all", new JacksonJsoner.FieldInfoBoolean<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.hdr10plusAvailableAll = object.hdr10plusAvailableAll;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.hdr10plusAvailableAll = JacksonJsoner.readBoolean(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.hdr10plusAvailableAll = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeByte((byte) (object.hdr10plusAvailableAll ? 1 : 0));
            }
        });
        // A string that is interned like the other text fields. The field keeps the key's name as
        // it stands.
        map.put("hru", new JacksonJsoner.FieldInfo<Content, String> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.hru = object.hru;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.hru = p.getValueAsString();
                if (object.hru != null) object.hru = object.hru.intern();
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.hru = parcel.readString();
                if (object.hru != null) object.hru = object.hru.intern();
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeString(object.hru);
            }
        });
        // The JSON key id is stored in contentId, so code that searches for a field named id will
        // not find it.
        map.put("id", new JacksonJsoner.FieldInfoInt<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                // Copies the identifier by value, so the copy reports the same id as the original.
                copy.contentId = object.contentId;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.contentId = JacksonJsoner.readInt(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.contentId = parcel.readInt();
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeInt(object.contentId);
            }
        });
        // A rating kept as a float. A decimal such as 7.1 is held only as its nearest float value,
        // and that value is the one the parcel stores.
        map.put("imdb_rating", new JacksonJsoner.FieldInfoFloat<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.imdbRating = object.imdbRating;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                // readFloat takes the parser's current number as a float, with the precision just
                // described.
                object.imdbRating = JacksonJsoner.readFloat(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.imdbRating = parcel.readFloat();
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                // Paired with readFloat in readFromParcel above. Both sides use the same float
                // width.
                parcel.writeFloat(object.imdbRating);
            }
        });
        // The key's prefix is dropped in the field name: ivi_pseudo_release_date fills
        // pseudoReleaseDate. The date stays raw text and is not parsed into a date type.
        map.put("ivi_pseudo_release_date", new JacksonJsoner.FieldInfo<Content, String> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.pseudoReleaseDate = object.pseudoReleaseDate;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.pseudoReleaseDate = p.getValueAsString();
                if (object.pseudoReleaseDate != null) object.pseudoReleaseDate = object.pseudoReleaseDate.intern();
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.pseudoReleaseDate = parcel.readString();
                if (object.pseudoReleaseDate != null) object.pseudoReleaseDate = object.pseudoReleaseDate.intern();
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeString(object.pseudoReleaseDate);
            }
        });
        // A float rating stored in iviRating10, with the same float precision as imdb_rating.
        map.put("ivi_rating_10", new JacksonJsoner.FieldInfoFloat<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.iviRating10 = object.iviRating10;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.iviRating10 = JacksonJsoner.readFloat(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.iviRating10 = parcel.readFloat();
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeFloat(object.iviRating10);
            }
        });
        // ivi_release_date fills releaseDate as text, separate from pseudoReleaseDate.
        map.put("ivi_release_date", new JacksonJsoner.FieldInfo<Content, String> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.releaseDate = object.releaseDate;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.releaseDate = p.getValueAsString();
                if (object.releaseDate != null) object.releaseDate = object.releaseDate.intern();
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.releaseDate = parcel.readString();
                if (object.releaseDate != null) object.releaseDate = object.releaseDate.intern();
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeString(object.releaseDate);
            }
        });
        // A nested ReleaseInfo object stored in releaseInfo, handled with the object helpers
        // rather than as text.
        map.put("ivi_release_info", new JacksonJsoner.FieldInfo<Content, ReleaseInfo> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.releaseInfo = Copier.copyObject(object.releaseInfo, ReleaseInfo.class);
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.releaseInfo = JacksonJsoner.readObject(p, node, ReleaseInfo.class);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.releaseInfo = Serializer.readObject(parcel, ReleaseInfo.class);
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                Serializer.writeObject(parcel, object.releaseInfo, ReleaseInfo.class);
            }
        });
        // An int code that is copied and stored by value.
        map.put("kind", new JacksonJsoner.FieldInfoInt<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.kind = object.kind;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.kind = JacksonJsoner.readInt(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.kind = parcel.readInt();
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeInt(object.kind);
            }
        });
        // A third float rating, independent of imdb_rating and ivi_rating_10.
        map.put("kp_rating", new JacksonJsoner.FieldInfoFloat<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.kpRating = object.kpRating;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.kpRating = JacksonJsoner.readFloat(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.kpRating = parcel.readFloat();
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeFloat(object.kpRating);
            }
        });
        // An array of DescriptorLocalization records, handled like additional_data.
        map.put("localizations", new JacksonJsoner.FieldInfo<Content, DescriptorLocalization[]> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.localizations = Copier.copyArray(object.localizations, DescriptorLocalization.class);
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                // The zero-length array only gives the element type. toArray allocates the real
                // array to fit the collection.
                object.localizations = JacksonJsoner.readCollection(p, node, DescriptorLocalization.class).toArray(new DescriptorLocalization[0]
                );
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.localizations = Serializer.readArray(parcel, DescriptorLocalization.class);
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                Serializer.writeArray(parcel, object.localizations, DescriptorLocalization.class);
            }
        });
        // posters, preview and thumbs all hold Image arrays but are separate fields. Each key
        // fills only its own field.
        map.put("posters", new JacksonJsoner.FieldInfo<Content, Image[]> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.posters = Copier.copyArray(object.posters, Image.class);
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.posters = JacksonJsoner.readCollection(p, node, Image.class).toArray(new Image[0]);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.posters = Serializer.readArray(parcel, Image.class);
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                Serializer.writeArray(parcel, object.posters, Image.class);
            }
        });
        // A flag with the same parsing and byte layout as the other booleans.
        map.put("preorderable", new JacksonJsoner.FieldInfoBoolean<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.preorderable = object.preorderable;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.preorderable = JacksonJsoner.readBoolean(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.preorderable = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeByte((byte) (object.preorderable ? 1 : 0));
            }
        });
        // An Image array kept separate from posters and thumbs.
        map.put("preview", new JacksonJsoner.FieldInfo<Content, Image[]> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.preview = Copier.copyArray(object.preview, Image.class);
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                // Builds an array of exactly the parsed collection's size. An empty collection
                // gives a zero-length array.
                object.preview = JacksonJsoner.readCollection(p, node, Image.class).toArray(new Image[0]);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.preview = Serializer.readArray(parcel, Image.class);
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                Serializer.writeArray(parcel, object.preview, Image.class);
            }
        });
        // Elements are PromoImage rather than Image, so the class passed to each helper differs
        // from the one used by posters.
        map.put("promo_images", new JacksonJsoner.FieldInfo<Content, PromoImage[]> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.promoImages = Copier.copyArray(object.promoImages, PromoImage.class);
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.promoImages = JacksonJsoner.readCollection(p, node, PromoImage.class).toArray(new PromoImage[0]);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.promoImages = Serializer.readArray(parcel, PromoImage.class);
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                Serializer.writeArray(parcel, object.promoImages, PromoImage.class);
            }
        });
        // An array of Property records. Property comes from a different package from the content
        // models, but it is handled the same way.
        map.put("properties", new JacksonJsoner.FieldInfo<Content, Property[]> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.properties = Copier.copyArray(object.properties, Property.class);
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.properties = JacksonJsoner.readCollection(p, node, Property.class).toArray(new Property[0]);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.properties = Serializer.readArray(parcel, Property.class);
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                Serializer.writeArray(parcel, object.properties, Property.class);
            }
        });
        // A plain int count with no link to the seasons array. The two are read from separate
        // keys.
        map.put("purchased_seasons_count", new JacksonJsoner.FieldInfoInt<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.purchasedSeasonsCount = object.purchasedSeasonsCount;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.purchasedSeasonsCount = JacksonJsoner.readInt(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.purchasedSeasonsCount = parcel.readInt();
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeInt(object.purchasedSeasonsCount);
            }
        });
        // A nested Rating object in rating, distinct from the float fields imdb_rating,
        // ivi_rating_10 and kp_rating.
        map.put("rating", new JacksonJsoner.FieldInfo<Content, Rating> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.rating = Copier.copyObject(object.rating, Rating.class);
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.rating = JacksonJsoner.readObject(p, node, Rating.class);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.rating = Serializer.readObject(parcel, Rating.class);
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                Serializer.writeObject(parcel, object.rating, Rating.class);
            }
        });
        // A boxed Integer rather than an int, so it goes through the generic object helpers used
        // for nested records instead of readInt and writeInt. Unlike year or kind, the field
        // itself can hold null.
        map.put("restrict", new JacksonJsoner.FieldInfo<Content, Integer> () {
            @Override
            public void copyField(Content copy, Content object) {
                // The boxed value is passed to Copier.copyObject with Integer.class, like any
                // other object field.
                copy.restrict = Copier.copyObject(object.restrict, Integer.class);
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.restrict = JacksonJsoner.readObject(p, node, Integer.class);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                // Must read what Serializer.writeObject writes for Integer.class below. Switching
                // one side to writeInt would break the pairing.
                object.restrict = Serializer.readObject(parcel, Integer.class);
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                Serializer.writeObject(parcel, object.restrict, Integer.class);
            }
        });
        // An array of SeasonExtraInfo records stored in seasons, independent of
        // purchased_seasons_count.
        map.put("seasons", new JacksonJsoner.FieldInfo<Content, SeasonExtraInfo[]> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.seasons = Copier.copyArray(object.seasons, SeasonExtraInfo.class);
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.seasons = JacksonJsoner.readCollection(p, node, SeasonExtraInfo.class).toArray(new SeasonExtraInfo[0]);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.seasons = Serializer.readArray(parcel, SeasonExtraInfo.class);
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                Serializer.writeArray(parcel, object.seasons, SeasonExtraInfo.class);
            }
        });
        // Text stored in shareLink. It is interned on both the JSON path and the parcel path.
        map.put("share_link", new JacksonJsoner.FieldInfo<Content, String> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.shareLink = object.shareLink;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.shareLink = p.getValueAsString();
                if (object.shareLink != null) object.shareLink = object.shareLink.intern();
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.shareLink = parcel.readString();
                if (object.shareLink != null) object.shareLink = object.shareLink.intern();
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeString(object.shareLink);
            }
        });
        // An array of ContentShield records, handled through the same array helpers as the other
        // record lists.
        map.put("shields", new JacksonJsoner.FieldInfo<Content, ContentShield[]> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.shields = Copier.copyArray(object.shields, ContentShield.class);
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.shields = JacksonJsoner.readCollection(p, node, ContentShield.class).toArray(new ContentShield[0]);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.shields = Serializer.readArray(parcel, ContentShield.class);
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                Serializer.writeArray(parcel, object.shields, ContentShield.class);
            }
        });
        // An array of Subtitle records, handled the same way.
        map.put("subtitles", new JacksonJsoner.FieldInfo<Content, Subtitle[]> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.subtitles = Copier.copyArray(object.subtitles, Subtitle.class);
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.subtitles = JacksonJsoner.readCollection(p, node, Subtitle.class).toArray(new Subtitle[0]);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.subtitles = Serializer.readArray(parcel, Subtitle.class);
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                Serializer.writeArray(parcel, object.subtitles, Subtitle.class);
            }
        });
        // Free text handled like description: interned when it is not null and written as a
        // string.
        map.put("synopsis", new JacksonJsoner.FieldInfo<Content, String> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.synopsis = object.synopsis;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.synopsis = p.getValueAsString();
                if (object.synopsis != null) object.synopsis = object.synopsis.intern();
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.synopsis = parcel.readString();
                if (object.synopsis != null) object.synopsis = object.synopsis.intern();
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeString(object.synopsis);
            }
        });
        // The third Image array, kept apart from posters and preview.
        map.put("thumbs", new JacksonJsoner.FieldInfo<Content, Image[]> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.thumbs = Copier.copyArray(object.thumbs, Image.class);
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.thumbs = JacksonJsoner.readCollection(p, node, Image.class).toArray(new Image[0]);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.thumbs = Serializer.readArray(parcel, Image.class);
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                Serializer.writeArray(parcel, object.thumbs, Image.class);
            }
        });
        // The item's title, interned like the other text fields so that equal titles share one
        // instance.
        map.put("title", new JacksonJsoner.FieldInfo<Content, String> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.title = object.title;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.title = p.getValueAsString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.title = parcel.readString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeString(object.title);
            }
        });
        // A flag handled like the hd and fullhd flags.
        map.put("uhd_available", new JacksonJsoner.FieldInfoBoolean<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.uhdAvailable = object.uhdAvailable;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.uhdAvailable = JacksonJsoner.readBoolean(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.uhdAvailable = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeByte((byte) (object.uhdAvailable ? 1 : 0));
            }
        });
        // The _all partner of uhd_available, kept in its own field.
        map.put("uhd_available_all", new JacksonJsoner.FieldInfoBoolean<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.uhdAvailableAll = object.uhdAvailableAll;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.uhdAvailableAll = JacksonJsoner.readBoolean(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.uhdAvailableAll = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeByte((byte) (object.uhdAvailableAll ? 1 : 0));
            }
        });
        // A boolean written as one byte. Reading any byte other than 1 leaves it false.
        map.put("unavailable_on_current_subsite", new JacksonJsoner.FieldInfoBoolean<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.unavailableOnCurrentSubsite = object.unavailableOnCurrentSubsite;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.unavailableOnCurrentSubsite = JacksonJsoner.readBoolean(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.unavailableOnCurrentSubsite = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeByte((byte) (object.unavailableOnCurrentSubsite ? 1 : 0));
            }
        });
        // A flag read from JSON with readBoolean and stored as 1 or 0.
        map.put("used_to_be_paid", new JacksonJsoner.FieldInfoBoolean<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.usedToBePaid = object.usedToBePaid;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.usedToBePaid = JacksonJsoner.readBoolean(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.usedToBePaid = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeByte((byte) (object.usedToBePaid ? 1 : 0));
            }
        });
        // A single int, separate from the years array below. An item can carry both.
        map.put("year", new JacksonJsoner.FieldInfoInt<Content> () {
            @Override
            public void copyField(Content copy, Content object) {
                copy.year = object.year;
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.year = JacksonJsoner.readInt(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.year = parcel.readInt();
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                parcel.writeInt(object.year);
            }
        });
        // An int array copied with Arrays.copyOf, so the copy never shares the array with the
        // original.
        map.put("years", new JacksonJsoner.FieldInfo<Content, int[]> () {
            @Override
            public void copyField(Content copy, Content object) {
                // A null array gives a null copy. For example, an array of length 2 gives a new
                // array of length 2 with the same values.
                copy.years = object.years == null ? null : Arrays.copyOf(object.years, object.years.length);
            }

            @Override
            public void parseJsonField(Content object, JsonParser p, JsonNode node) throws IOException {
                object.years = JacksonJsoner.readIntArray(p);
            }

            @Override
            public void readFromParcel(Content object, Parcel parcel) {
                object.years = Serializer.readIntArray(parcel);
            }

            @Override
            public void writeToParcel(Content object, Parcel parcel) {
                Serializer.writeIntArray(parcel, object.years);
            }
        });
    }

    /**
     * Returns a fixed constant. The value is not computed from the handlers added in fill, so
     * adding or removing a key leaves it unchanged.
     */
    @Override
    public int getBaseCount() {
        return 1091665164;
    }
}

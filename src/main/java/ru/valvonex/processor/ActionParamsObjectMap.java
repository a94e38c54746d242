/*
 * Builds the field table that converts ActionParams objects to and from JSON and a Parcel, keyed
 * by JSON property name. fill puts one handler per key into the map it is given. Each handler
 * moves one ActionParams field in four ways: copying it from another instance, parsing it from the
 * parser's current token, reading it from a parcel and writing it to one. getObject and newArray
 * supply fresh instances and arrays for the code that drives the table. Each handler's parcel read
 * consumes what its own write produced: one byte for a flag, one int for a number, one string for
 * text, and whatever Serializer writes for an enum.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.ActionParams;
import ru.valvonex.models.PopupType;
import ru.valvonex.models.billing.OwnershipType;
import ru.valvonex.models.billing.ProductQuality;
import ru.valvonex.models.content.ContentPaidType;

/**
 * Declares no fields, so one instance can fill any number of maps. All state lives in the target
 * map and in the ActionParams objects passed to each handler.
 */
public final class ActionParamsObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Returns the same constant on every call. It reads no state and takes no input, so calling it
     * any number of times, in any order, gives the same result.
     */
    @Override
    public int getBaseCount() {
        return -2055992480;
    }

    /**
     * Ignores clazz and returns a new ActionParams on each call. Because of erasure the cast to T
     * is unchecked, so asking for an unrelated type does not fail inside this method. The
     * ClassCastException appears instead at the point where the caller assigns the result to a
     * concrete type.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new ActionParams();
    }

    /**
     * Allocates an ActionParams array of the given length, with every slot null. A size of 0 gives
     * an empty array, and a negative size throws NegativeArraySizeException. The cast to T[] is
     * unchecked, so a caller expecting another element type gets a ClassCastException at its own
     * assignment, not here.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new ActionParams[size];
    }

    /**
     * Adds one handler per JSON key to map. The map is raw, so the compiler checks neither the key
     * type nor the value type. Map.put replaces an earlier entry with the same key, so calling
     * fill on a map that already holds these keys leaves one handler per key, the newest. Each
     * call creates new anonymous handler objects, so two calls produce two distinct sets.
     */
    @Override
    public void fill(Map map) {
        // Flag handler in which the JSON key and the field share the name auto. Several entries
        // below use a key that differs from the field it fills.
        map.put("auto", new JacksonJsoner.FieldInfoBoolean<ActionParams>() {
            // Assigns the primitive value, so changing sourceObject.auto afterwards does not
            // affect destinationObject.
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.auto = sourceObject.auto;
            }

            // The value comes from JacksonJsoner.readBoolean applied to the parser's current
            // token. The parent node is passed in but not used.
            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.auto = JacksonJsoner.readBoolean(jp);
            }

            // This method reads from the parcel. It takes one byte, and only
            // byte 1 gives true; 0 or any other byte gives false.
            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.auto = parcel.readByte() == (byte) 1;
            }

            // This method writes to the parcel: true becomes byte 1 and false
            // byte 0. The reading side above takes exactly one byte, so changing the width here
            // would shift every field read after this one.
            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeByte(sourceObject.auto ? (byte) 1 : (byte) 0);
            }
        });
        // Flag buy uses the same scheme as auto: JacksonJsoner.readBoolean for JSON, and a single
        // byte in the parcel.
        map.put("buy", new JacksonJsoner.FieldInfoBoolean<ActionParams>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.buy = sourceObject.buy;
            }

            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.buy = JacksonJsoner.readBoolean(jp);
            }

            // A byte of 1 reads back as true and any other byte as false. A stream written with 1
            // and 0 therefore restores both values exactly.
            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.buy = parcel.readByte() == (byte) 1;
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeByte(sourceObject.buy ? (byte) 1 : (byte) 0);
            }
        });
        // Text field whose JSON key certificate_key fills the field certificateKey. Renaming
        // either one means changing both the key string and every line of this handler body.
        map.put("certificate_key", new JacksonJsoner.FieldInfo<ActionParams, String>() {
            // Copies the reference. String is immutable, so neither object can alter the other's
            // text through the shared instance.
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.certificateKey = sourceObject.certificateKey;
            }

            // getValueAsString returns the text of a string token, the textual form of a number or
            // boolean token, and null for a JSON null, an object or an array. For example,
            // {"certificate_key": 42} stores "42", while {"certificate_key": null} stores null.
            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.certificateKey = jp.getValueAsString();
                // intern replaces the parsed text with the JVM's canonical copy, so equal values
                // parsed many times share one String object. The null check matters because
                // calling intern on null would throw NullPointerException.
                if (destinationObject.certificateKey != null) {
                    destinationObject.certificateKey = destinationObject.certificateKey.intern();
                }
            }

            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                // Reads the string written by writeToParcel below. A null written there comes
                // back as null and skips interning.
                destinationObject.certificateKey = parcel.readString();
                if (destinationObject.certificateKey != null) {
                    destinationObject.certificateKey = destinationObject.certificateKey.intern();
                }
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                // Pairs with the read in readFromParcel: one string per field, null allowed.
                parcel.writeString(sourceObject.certificateKey);
            }
        });
        // Text field code, handled like certificate_key: the text of a string or scalar token is
        // stored and interned, and null stays null.
        map.put("code", new JacksonJsoner.FieldInfo<ActionParams, String>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.code = sourceObject.code;
            }

            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.code = jp.getValueAsString();
                if (destinationObject.code != null) {
                    destinationObject.code = destinationObject.code.intern();
                }
            }

            // Interning happens on both the JSON path and the parcel path, so a value gets the
            // same canonical String whichever way it arrived.
            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.code = parcel.readString();
                if (destinationObject.code != null) {
                    destinationObject.code = destinationObject.code.intern();
                }
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeString(sourceObject.code);
            }
        });
        // The JSON key episode fills the field position, so the key and field names do not match.
        // Code looking for position in JSON must look under episode, and copyField, the parcel
        // read and the parcel write all use position too.
        map.put("episode", new JacksonJsoner.FieldInfoInt<ActionParams>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.position = sourceObject.position;
            }

            // JacksonJsoner.readInt turns the current token into the int that is stored in
            // position.
            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.position = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                // Reads one int, which must match the single writeInt in writeToParcel below.
                destinationObject.position = parcel.readInt();
            }

            // Writes one int with no range check, so 0 and negative values pass through unchanged
            // and come back as the same int.
            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeInt(sourceObject.position);
            }
        });
        // Number field genre, using the same int scheme as episode, but here the key and the field
        // share a name.
        map.put("genre", new JacksonJsoner.FieldInfoInt<ActionParams>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.genre = sourceObject.genre;
            }

            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.genre = JacksonJsoner.readInt(jp);
            }

            // This readInt must stay paired with the writeInt below. Switching either side to a
            // different width would misalign every field read after genre.
            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.genre = parcel.readInt();
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeInt(sourceObject.genre);
            }
        });
        // Number field id, parsed with readInt and stored in the parcel as one int, like genre.
        map.put("id", new JacksonJsoner.FieldInfoInt<ActionParams>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.id = sourceObject.id;
            }

            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.id = parcel.readInt();
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeInt(sourceObject.id);
            }
        });
        // Flag is_trial, stored in isTrial. It uses the one-byte flag scheme, and the key and
        // field names differ.
        map.put("is_trial", new JacksonJsoner.FieldInfoBoolean<ActionParams>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.isTrial = sourceObject.isTrial;
            }

            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.isTrial = JacksonJsoner.readBoolean(jp);
            }

            // Only byte 1 restores true. A byte such as 2 reads back as false for isTrial.
            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.isTrial = parcel.readByte() == (byte) 1;
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeByte(sourceObject.isTrial ? (byte) 1 : (byte) 0);
            }
        });
        // Text field n_campaign, stored in campaign. The n_ prefix appears only in the JSON key,
        // not in the field name.
        map.put("n_campaign", new JacksonJsoner.FieldInfo<ActionParams, String>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.campaign = sourceObject.campaign;
            }

            // If two objects each parse the JSON string "promo", intern makes both campaign fields
            // refer to one shared String instance.
            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.campaign = jp.getValueAsString();
                if (destinationObject.campaign != null) {
                    destinationObject.campaign = destinationObject.campaign.intern();
                }
            }

            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.campaign = parcel.readString();
                if (destinationObject.campaign != null) {
                    destinationObject.campaign = destinationObject.campaign.intern();
                }
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeString(sourceObject.campaign);
            }
        });
        // Text field n_content, stored in content, handled like n_campaign.
        map.put("n_content", new JacksonJsoner.FieldInfo<ActionParams, String>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.content = sourceObject.content;
            }

            // A boolean token such as true becomes the text "true" here, not null, because
            // getValueAsString converts scalars to text.
            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.content = jp.getValueAsString();
                if (destinationObject.content != null) {
                    destinationObject.content = destinationObject.content.intern();
                }
            }

            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.content = parcel.readString();
                if (destinationObject.content != null) {
                    destinationObject.content = destinationObject.content.intern();
                }
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeString(sourceObject.content);
            }
        });
        // Text field n_medium, stored in medium, using the same interned-text scheme as the other
        // n_ keys.
        map.put("n_medium", new JacksonJsoner.FieldInfo<ActionParams, String>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.medium = sourceObject.medium;
            }

            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.medium = jp.getValueAsString();
                if (destinationObject.medium != null) {
                    destinationObject.medium = destinationObject.medium.intern();
                }
            }

            // Reads the one string that writeString fills below, then interns it when it is not
            // null.
            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.medium = parcel.readString();
                if (destinationObject.medium != null) {
                    destinationObject.medium = destinationObject.medium.intern();
                }
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeString(sourceObject.medium);
            }
        });
        // Text field n_source, stored in source, with the same scheme as the other n_ keys.
        map.put("n_source", new JacksonJsoner.FieldInfo<ActionParams, String>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.source = sourceObject.source;
            }

            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.source = jp.getValueAsString();
                if (destinationObject.source != null) {
                    destinationObject.source = destinationObject.source.intern();
                }
            }

            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.source = parcel.readString();
                if (destinationObject.source != null) {
                    destinationObject.source = destinationObject.source.intern();
                }
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeString(sourceObject.source);
            }
        });
        // Enum field ownership_type, stored in ownershipType as an OwnershipType constant.
        map.put("ownership_type", new JacksonJsoner.FieldInfo<ActionParams, OwnershipType>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                // Each enum constant is a single instance, so copying the reference gives both
                // objects the very same constant.
                destinationObject.ownershipType = sourceObject.ownershipType;
            }

            // The token is first converted to text, so a string token or a number token reaches
            // lookupEnumToken as text, and a JSON null reaches it as null. The value stored for
            // text that matches no constant is whatever lookupEnumToken returns.
            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.ownershipType = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), OwnershipType.class);
            }

            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                // The parcel format of this field is whatever Serializer.writeEnum in
                // writeToParcel produces. The two calls must name the same type and stay paired.
                destinationObject.ownershipType = Serializer.readEnum(parcel, OwnershipType.class);
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                Serializer.writeEnum(parcel, sourceObject.ownershipType);
            }
        });
        // Enum field paid_type, stored in paidType as a ContentPaidType. It is parsed and
        // parcelled like ownership_type.
        map.put("paid_type", new JacksonJsoner.FieldInfo<ActionParams, ContentPaidType>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.paidType = sourceObject.paidType;
            }

            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.paidType = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), ContentPaidType.class);
            }

            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.paidType = Serializer.readEnum(parcel, ContentPaidType.class);
            }

            // Passes paidType to Serializer.writeEnum even when it is null. How a null is encoded,
            // and read back by readEnum, is up to Serializer.
            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                Serializer.writeEnum(parcel, sourceObject.paidType);
            }
        });
        // Flag play, stored as one byte in the parcel like the other flags.
        map.put("play", new JacksonJsoner.FieldInfoBoolean<ActionParams>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.play = sourceObject.play;
            }

            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.play = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.play = parcel.readByte() == (byte) 1;
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeByte(sourceObject.play ? (byte) 1 : (byte) 0);
            }
        });
        // Flag purchasable, which uses the one-byte scheme: 1 for true and 0 for false.
        map.put("purchasable", new JacksonJsoner.FieldInfoBoolean<ActionParams>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.purchasable = sourceObject.purchasable;
            }

            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.purchasable = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.purchasable = parcel.readByte() == (byte) 1;
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeByte(sourceObject.purchasable ? (byte) 1 : (byte) 0);
            }
        });
        // The key purchase_options holds a single flag, stored in the boolean purchaseOptions, and
        // not a collection.
        map.put("purchase_options", new JacksonJsoner.FieldInfoBoolean<ActionParams>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.purchaseOptions = sourceObject.purchaseOptions;
            }

            // Parsed with readBoolean like the other flags. The plural key name does not change
            // the field's type.
            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.purchaseOptions = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.purchaseOptions = parcel.readByte() == (byte) 1;
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeByte(sourceObject.purchaseOptions ? (byte) 1 : (byte) 0);
            }
        });
        // Enum field quality, stored as a ProductQuality, with the same scheme as ownership_type.
        map.put("quality", new JacksonJsoner.FieldInfo<ActionParams, ProductQuality>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.quality = sourceObject.quality;
            }

            // As with the other enum keys, a JSON null passes null text to lookupEnumToken.
            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.quality = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), ProductQuality.class);
            }

            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.quality = Serializer.readEnum(parcel, ProductQuality.class);
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                Serializer.writeEnum(parcel, sourceObject.quality);
            }
        });
        // The key rate is a flag here. It is stored in the boolean rate and written to the parcel
        // as one byte.
        map.put("rate", new JacksonJsoner.FieldInfoBoolean<ActionParams>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.rate = sourceObject.rate;
            }

            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.rate = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.rate = parcel.readByte() == (byte) 1;
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeByte(sourceObject.rate ? (byte) 1 : (byte) 0);
            }
        });
        // The key resumeTime is written in camel case, unlike the snake-case keys around it. Map
        // keys compare by exact String equality, so resume_time would not match this entry.
        map.put("resumeTime", new JacksonJsoner.FieldInfoInt<ActionParams>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.resumeTime = sourceObject.resumeTime;
            }

            // The readInt result is stored as it is, with no range or sign check on the time
            // value.
            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.resumeTime = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.resumeTime = parcel.readInt();
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeInt(sourceObject.resumeTime);
            }
        });
        // Number field season, using the same int scheme as genre.
        map.put("season", new JacksonJsoner.FieldInfoInt<ActionParams>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.season = sourceObject.season;
            }

            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.season = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.season = parcel.readInt();
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeInt(sourceObject.season);
            }
        });
        // season_id, stored in seasonId, is an int separate from season. Each takes its own
        // readInt and writeInt slot in the parcel.
        map.put("season_id", new JacksonJsoner.FieldInfoInt<ActionParams>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.seasonId = sourceObject.seasonId;
            }

            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.seasonId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.seasonId = parcel.readInt();
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeInt(sourceObject.seasonId);
            }
        });
        // Text field sort, stored as interned text like code.
        map.put("sort", new JacksonJsoner.FieldInfo<ActionParams, String>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.sort = sourceObject.sort;
            }

            // An object or array token yields null here, so sort stays null rather than taking any
            // nested text.
            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.sort = jp.getValueAsString();
                if (destinationObject.sort != null) {
                    destinationObject.sort = destinationObject.sort.intern();
                }
            }

            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.sort = parcel.readString();
                if (destinationObject.sort != null) {
                    destinationObject.sort = destinationObject.sort.intern();
                }
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeString(sourceObject.sort);
            }
        });
        // start_at, stored in startAt, is kept as plain text. This handler does no date parsing,
        // so any string is accepted as given.
        map.put("start_at", new JacksonJsoner.FieldInfo<ActionParams, String>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.startAt = sourceObject.startAt;
            }

            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.startAt = jp.getValueAsString();
                if (destinationObject.startAt != null) {
                    destinationObject.startAt = destinationObject.startAt.intern();
                }
            }

            // The string read back is interned here, just as on the JSON path.
            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.startAt = parcel.readString();
                if (destinationObject.startAt != null) {
                    destinationObject.startAt = destinationObject.startAt.intern();
                }
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeString(sourceObject.startAt);
            }
        });
        // Flag trailer. Its int companion, trailer_id, is a separate entry below.
        map.put("trailer", new JacksonJsoner.FieldInfoBoolean<ActionParams>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.trailer = sourceObject.trailer;
            }

            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.trailer = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.trailer = parcel.readByte() == (byte) 1;
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeByte(sourceObject.trailer ? (byte) 1 : (byte) 0);
            }
        });
        // trailer_id, stored in trailerId, is read with readInt and written as one int.
        map.put("trailer_id", new JacksonJsoner.FieldInfoInt<ActionParams>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.trailerId = sourceObject.trailerId;
            }

            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.trailerId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.trailerId = parcel.readInt();
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeInt(sourceObject.trailerId);
            }
        });
        // tvchannel_title, stored in tvchannelTitle, is kept as interned text, and null stays
        // null.
        map.put("tvchannel_title", new JacksonJsoner.FieldInfo<ActionParams, String>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.tvchannelTitle = sourceObject.tvchannelTitle;
            }

            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.tvchannelTitle = jp.getValueAsString();
                if (destinationObject.tvchannelTitle != null) {
                    destinationObject.tvchannelTitle = destinationObject.tvchannelTitle.intern();
                }
            }

            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.tvchannelTitle = parcel.readString();
                if (destinationObject.tvchannelTitle != null) {
                    destinationObject.tvchannelTitle = destinationObject.tvchannelTitle.intern();
                }
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeString(sourceObject.tvchannelTitle);
            }
        });
        // The key type fills popupType with a PopupType constant, so the key and field names
        // differ.
        map.put("type", new JacksonJsoner.FieldInfo<ActionParams, PopupType>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.popupType = sourceObject.popupType;
            }

            // Parsed like the other enum keys: the token's text goes to lookupEnumToken together
            // with PopupType.class.
            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.popupType = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), PopupType.class);
            }

            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.popupType = Serializer.readEnum(parcel, PopupType.class);
            }

            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                Serializer.writeEnum(parcel, sourceObject.popupType);
            }
        });
        // Final entry: url, stored as interned text like the other string keys.
        map.put("url", new JacksonJsoner.FieldInfo<ActionParams, String>() {
            @Override
            public void copyField(ActionParams destinationObject, ActionParams sourceObject) {
                destinationObject.url = sourceObject.url;
            }

            // A number token such as 7 becomes the text "7". A JSON null leaves url null and skips
            // intern.
            @Override
            public void parseJsonField(ActionParams destinationObject, JsonParser jp, JsonNode parent) throws IOException {
                destinationObject.url = jp.getValueAsString();
                if (destinationObject.url != null) {
                    destinationObject.url = destinationObject.url.intern();
                }
            }

            @Override
            public void readFromParcel(ActionParams destinationObject, Parcel parcel) {
                destinationObject.url = parcel.readString();
                if (destinationObject.url != null) {
                    destinationObject.url = destinationObject.url.intern();
                }
            }

            // One writeString per object, null allowed, paired with the readString above.
            @Override
            public void writeToParcel(ActionParams sourceObject, Parcel parcel) {
                parcel.writeString(sourceObject.url);
            }
        });
    }
}

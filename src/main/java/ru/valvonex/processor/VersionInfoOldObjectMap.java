/*
 * Builds the table that ties each JSON key of a VersionInfoOld payload to a handler for the
 * matching field, and lets the mapping layer create VersionInfoOld instances and arrays. fill
 * registers one anonymous JacksonJsoner.FieldInfo, FieldInfoInt or FieldInfoBoolean per key. Each
 * handler has four operations on its one field: copy it from another instance, parse it from a
 * Jackson stream, read it from a Parcel and write it to a Parcel. Primitive and single string
 * fields are handled inline, and those strings are interned after each parse or read. Nested
 * objects and arrays are handed to Copier, JacksonJsoner and Serializer together with their
 * element class. Neither this class nor its handlers declare fields, and each handler acts only on
 * the objects passed to it.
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
import ru.valvonex.models.DeviceSettings;
import ru.valvonex.models.PartnerData;
import ru.valvonex.models.PasswordRules;
import ru.valvonex.models.VersionInfoOld;
import ru.valvonex.models.adv.AdvCampaign;
import ru.valvonex.models.adv.AdvTimeoutParams;
import ru.valvonex.models.player.settings.PlayerSettings;

/**
 * Specialises ObjectMap to String keys and IFieldInfo values for the VersionInfoOld model. A model
 * field with no entry in fill gets no copy, JSON or parcel handling from this map.
 */
public final class VersionInfoOldObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Returns one fixed constant on every call. The value does not depend on the entries fill
     * registers or on any instance state, and nothing else in this class reads it.
     */
    @Override
    public int getBaseCount() {
        return 1513283039;
    }

    /**
     * Ignores cls and builds a fresh VersionInfoOld on each call. Because of type erasure, the
     * unchecked cast does no checking here. A caller that asks for an unrelated class gets a
     * ClassCastException only at the point where it assigns the result.
     */
    @Override
    public <T> T getObject(Class<T> cls) {
        //noinspection unchecked
        return (T) new VersionInfoOld();
    }

    /**
     * Allocates a VersionInfoOld array whose slots all start null, so size 4 gives four nulls. The
     * unchecked cast to T[] holds only when VersionInfoOld[] is assignable to T[], and a negative
     * size throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int size) {
        //noinspection unchecked
        return (T[]) new VersionInfoOld[size];
    }

    /**
     * Registers one handler per key in the raw map passed in. map.put replaces any earlier entry
     * under the same key, so keys must stay unique. Each call builds new anonymous handler
     * instances, and these also hold a reference to this map object.
     */
    @Override
    public void fill(Map map) {
        // Keys are used verbatim, mixing snake_case and camelCase, and each names the field its
        // handler updates. This entry is a plain String field whose null value survives every
        // path: copy shares the reference, parse and read intern only non-null text, and write
        // hands the value straight to writeString.
        map.put("abtest_exoplayer_for_mp4", new JacksonJsoner.FieldInfo<VersionInfoOld, String>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                // Strings are immutable, so letting dest and src share one reference is a complete
                // copy. The value keeps whatever identity it already had in src, because no intern
                // step runs here.
                dest.abtestExoplayerForMp4 = src.abtestExoplayerForMp4;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                // Jackson's getValueAsString returns the text of a string token and the textual
                // form of other scalars. A JSON number 15 becomes "15" and true becomes "true".
                // JSON null, objects and arrays give null.
                obj.abtestExoplayerForMp4 = jp.getValueAsString();
                // intern() swaps the text for the pooled instance, so equal values parsed from
                // many responses share one String object. equals is unaffected, and the null check
                // keeps a null token from throwing a NullPointerException.
                if (obj.abtestExoplayerForMp4 != null) obj.abtestExoplayerForMp4 = obj.abtestExoplayerForMp4.intern();
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                // Reads back what writeToParcel stored and interns it the same way as after JSON
                // parsing. The value then has pooled identity whichever source filled it.
                obj.abtestExoplayerForMp4 = in.readString();
                if (obj.abtestExoplayerForMp4 != null) obj.abtestExoplayerForMp4 = obj.abtestExoplayerForMp4.intern();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeString(obj.abtestExoplayerForMp4);
            }
        });
        // Nested object entry: all four operations pass AdvCampaign.class to the mapping helpers.
        // How the inner fields are copied, parsed and serialised is decided by those helpers, not
        // by this handler.
        map.put("advCampaign", new JacksonJsoner.FieldInfo<VersionInfoOld, AdvCampaign>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                // Unlike string and primitive fields, the value is not assigned by reference from
                // src. It goes through Copier.copyObject together with its class.
                dest.advCampaign = Copier.copyObject(src.advCampaign, AdvCampaign.class);
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                // The JsonNode argument is ignored by the primitive and string handlers, but here
                // it is passed on together with the parser for the nested read.
                obj.advCampaign = JacksonJsoner.readObject(jp, node, AdvCampaign.class);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                // Uses the same class token as writeToParcel, so the object rebuilt from the
                // parcel has the type that was written.
                obj.advCampaign = Serializer.readObject(in, AdvCampaign.class);
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                Serializer.writeObject(out, obj.advCampaign, AdvCampaign.class);
            }
        });
        // Second nested object entry, built the same way, with AdvTimeoutParams.class as the type
        // token for copy, JSON and parcel. Changing the field's type means changing all four
        // tokens together.
        map.put("advTimeoutParams", new JacksonJsoner.FieldInfo<VersionInfoOld, AdvTimeoutParams>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.advTimeoutParams = Copier.copyObject(src.advTimeoutParams, AdvTimeoutParams.class);
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                // Nothing here catches an IOException from the nested read. It leaves
                // parseJsonField, and because the assignment never completes, the field keeps its
                // earlier value.
                obj.advTimeoutParams = JacksonJsoner.readObject(jp, node, AdvTimeoutParams.class);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.advTimeoutParams = Serializer.readObject(in, AdvTimeoutParams.class);
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                Serializer.writeObject(out, obj.advTimeoutParams, AdvTimeoutParams.class);
            }
        });
        // Int field through FieldInfoInt. Copy is a value assignment, JSON goes through
        // JacksonJsoner.readInt, and the parcel carries exactly one int.
        map.put("adv_count_in_block", new JacksonJsoner.FieldInfoInt<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.advCountInBlock = src.advCountInBlock;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                // Only the parser's current token feeds readInt; the node argument is not
                // consulted for primitive fields.
                obj.advCountInBlock = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                // This readInt must stay paired with writeInt in writeToParcel. Switching one side
                // to another width without the other would break the round trip.
                obj.advCountInBlock = in.readInt();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeInt(obj.advCountInBlock);
            }
        });
        // Array of nested objects: JSON arrives as a collection and is converted to an array. Copy
        // and parcel use the array helpers with AdvCampaign.class as the element type.
        map.put("allAdvCampaigns", new JacksonJsoner.FieldInfo<VersionInfoOld, AdvCampaign[]>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                // The element class goes to Copier.copyArray just as it goes to the parcel
                // helpers, which keeps all three paths on the same element type.
                dest.allAdvCampaigns = Copier.copyArray(src.allAdvCampaigns, AdvCampaign.class);
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                // toArray(new AdvCampaign[0]) allocates a new array of the collection's exact
                // size, with runtime type AdvCampaign[]. Three parsed campaigns give length 3, and
                // an empty collection gives length 0.
                obj.allAdvCampaigns = JacksonJsoner.readCollection(jp, node, AdvCampaign.class).toArray(new AdvCampaign[0]);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                // Serializer.readArray is given the element class, so it rebuilds the
                // AdvCampaign[] that writeArray stored with that same class.
                obj.allAdvCampaigns = Serializer.readArray(in, AdvCampaign.class);
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                Serializer.writeArray(out, obj.allAdvCampaigns, AdvCampaign.class);
            }
        });
        // Boolean field through FieldInfoBoolean. In a parcel it takes one byte: 1 for true and 0
        // for false.
        map.put("allow_google_plus", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.allowGooglePlus = src.allowGooglePlus;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                // readBoolean receives only the parser, so the value comes from the current token
                // alone.
                obj.allowGooglePlus = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                // Only a byte equal to 1 reads as true; 0, 2 or any other value reads as false.
                // This is stricter than a non-zero test.
                obj.allowGooglePlus = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                // The conditional picks the int 1 or 0 before the cast, so narrowing to byte never
                // loses bits.
                out.writeByte((byte) (obj.allowGooglePlus ? 1 : 0));
            }
        });
        // Same one-byte boolean layout as the entry above. How non-boolean JSON tokens are treated
        // is left to JacksonJsoner.readBoolean.
        map.put("allow_sms_registration", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                // Primitive copy by value, so later changes to src.allowSmsRegistration never
                // reach dest.
                dest.allowSmsRegistration = src.allowSmsRegistration;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.allowSmsRegistration = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.allowSmsRegistration = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.allowSmsRegistration ? 1 : 0));
            }
        });
        // This handler applies no range check of its own. Whatever readInt returns, zero and
        // negatives included, is stored as is and carried unchanged through copy and parcel.
        map.put("broadcasting_max_number_of_tries", new JacksonJsoner.FieldInfoInt<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.broadcastingMaxNumberOfTries = src.broadcastingMaxNumberOfTries;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.broadcastingMaxNumberOfTries = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.broadcastingMaxNumberOfTries = in.readInt();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeInt(obj.broadcastingMaxNumberOfTries);
            }
        });
        // Each path moves the int unchanged. After a copy or a parcel round trip the value is
        // exactly what the JSON parse produced, so 30 stays 30.
        map.put("broadcasting_one_try_timeout", new JacksonJsoner.FieldInfoInt<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.broadcastingOneTryTimeout = src.broadcastingOneTryTimeout;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.broadcastingOneTryTimeout = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.broadcastingOneTryTimeout = in.readInt();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeInt(obj.broadcastingOneTryTimeout);
            }
        });
        // Boolean handler whose readFromParcel overwrites the field outright rather than combining
        // it with the previous value. Reading into a reused instance therefore resets the field to
        // the parcel's byte.
        map.put("chromecast_disabled", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.chromecastDisabled = src.chromecastDisabled;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.chromecastDisabled = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.chromecastDisabled = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.chromecastDisabled ? 1 : 0));
            }
        });
        // Every method in this handler touches only confirmEmailTrial on the object it is given.
        // Its effect does not depend on when it runs relative to the other handlers.
        map.put("confirm_email_trial", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.confirmEmailTrial = src.confirmEmailTrial;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.confirmEmailTrial = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.confirmEmailTrial = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.confirmEmailTrial ? 1 : 0));
            }
        });
        // Boolean handler on the one-byte layout: writing true stores byte 1, and reading that
        // byte back gives true again.
        map.put("connectsdk_disabled", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.connectsdkDisabled = src.connectsdkDisabled;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.connectsdkDisabled = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.connectsdkDisabled = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.connectsdkDisabled ? 1 : 0));
            }
        });
        // Int handler. writeInt and readInt carry the full 32-bit value, so even -1 or
        // Integer.MAX_VALUE round-trips without narrowing.
        map.put("cookie_lifetime", new JacksonJsoner.FieldInfoInt<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.cookieLifetime = src.cookieLifetime;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                // Nothing here catches an IOException from readInt. It leaves parseJsonField, and
                // the field keeps its earlier value because the assignment never happens.
                obj.cookieLifetime = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.cookieLifetime = in.readInt();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeInt(obj.cookieLifetime);
            }
        });
        // Boolean handler whose copy step assigns the value directly, with no helper call, unlike
        // the nested object entries.
        map.put("critical_update", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.criticalUpdate = src.criticalUpdate;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.criticalUpdate = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.criticalUpdate = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.criticalUpdate ? 1 : 0));
            }
        });
        // Int handler for a day count, kept as a plain int. Copy and parcel carry it exactly, and
        // it can hold at most 2147483647.
        map.put("day_count_for_mastercard", new JacksonJsoner.FieldInfoInt<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.dayCountForMastercard = src.dayCountForMastercard;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.dayCountForMastercard = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.dayCountForMastercard = in.readInt();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeInt(obj.dayCountForMastercard);
            }
        });
        // Built the same way as the entry above. Only the key and the target field tell the two
        // day-count handlers apart, so a slip in either name would quietly send the value to the
        // wrong field.
        map.put("day_count_for_trial_for_buyers", new JacksonJsoner.FieldInfoInt<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.dayCountForTrialForBuyers = src.dayCountForTrialForBuyers;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.dayCountForTrialForBuyers = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.dayCountForTrialForBuyers = in.readInt();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeInt(obj.dayCountForTrialForBuyers);
            }
        });
        // String handler. A JSON null, object or array under this key leaves the field null,
        // because getValueAsString returns null for those tokens and intern() is then skipped.
        map.put("default_lang_code", new JacksonJsoner.FieldInfo<VersionInfoOld, String>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.defaultLangCode = src.defaultLangCode;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.defaultLangCode = jp.getValueAsString();
                if (obj.defaultLangCode != null) obj.defaultLangCode = obj.defaultLangCode.intern();
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.defaultLangCode = in.readString();
                if (obj.defaultLangCode != null) obj.defaultLangCode = obj.defaultLangCode.intern();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeString(obj.defaultLangCode);
            }
        });
        // Boolean handler. Copy, parse and both parcel directions each read or write
        // defaultMediaplayer and nothing else.
        map.put("default_mediaplayer", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.defaultMediaplayer = src.defaultMediaplayer;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.defaultMediaplayer = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.defaultMediaplayer = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.defaultMediaplayer ? 1 : 0));
            }
        });
        // String handler. The null check before intern() also covers the parcel path, where a null
        // from readString would otherwise throw.
        map.put("description", new JacksonJsoner.FieldInfo<VersionInfoOld, String>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.description = src.description;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.description = jp.getValueAsString();
                if (obj.description != null) obj.description = obj.description.intern();
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.description = in.readString();
                if (obj.description != null) obj.description = obj.description.intern();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeString(obj.description);
            }
        });
        // Nested DeviceSettings object. The same DeviceSettings.class token goes to Copier,
        // JacksonJsoner and Serializer, so all paths agree on the type being built.
        map.put("deviceSettings", new JacksonJsoner.FieldInfo<VersionInfoOld, DeviceSettings>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.deviceSettings = Copier.copyObject(src.deviceSettings, DeviceSettings.class);
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.deviceSettings = JacksonJsoner.readObject(jp, node, DeviceSettings.class);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.deviceSettings = Serializer.readObject(in, DeviceSettings.class);
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                Serializer.writeObject(out, obj.deviceSettings, DeviceSettings.class);
            }
        });
        // Boolean handler whose key and field differ only in naming style:
        // disable_fake_bufs_filter becomes disableFakeBufsFilter.
        map.put("disable_fake_bufs_filter", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.disableFakeBufsFilter = src.disableFakeBufsFilter;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.disableFakeBufsFilter = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.disableFakeBufsFilter = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.disableFakeBufsFilter ? 1 : 0));
            }
        });
        // Boolean handler. If the parser throws IOException, the assignment never happens and the
        // field keeps its earlier value.
        map.put("disable_mad", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.disableMad = src.disableMad;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.disableMad = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.disableMad = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.disableMad ? 1 : 0));
            }
        });
        // Map keys match by equals, so the spelling here, disabled_rebilling rather than
        // disable_rebilling, is the exact key this handler is stored under.
        map.put("disabled_rebilling", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.disabledRebilling = src.disabledRebilling;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.disabledRebilling = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.disabledRebilling = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.disabledRebilling ? 1 : 0));
            }
        });
        // Boolean handler. The parcel byte comes from a conditional rather than a cast, because
        // Java does not allow a boolean to be cast to byte.
        map.put("enable_mraid", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.enableMraid = src.enableMraid;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.enableMraid = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.enableMraid = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.enableMraid ? 1 : 0));
            }
        });
        // Boolean handler whose copyField only writes dest, so a copy leaves src untouched.
        map.put("enable_vigo", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.enableVigo = src.enableVigo;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.enableVigo = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.enableVigo = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.enableVigo ? 1 : 0));
            }
        });
        // Int handler for a timer value. None of the four paths scales or clamps the stored int.
        map.put("endscreen_nextvideo_timer", new JacksonJsoner.FieldInfoInt<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.endscreenNextvideoTimer = src.endscreenNextvideoTimer;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.endscreenNextvideoTimer = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.endscreenNextvideoTimer = in.readInt();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeInt(obj.endscreenNextvideoTimer);
            }
        });
        // Int handler. A parsed 0 is stored like any other value, so nothing in this map tells an
        // explicit 0 apart from a field that simply holds 0.
        map.put("endscreen_rating_timer", new JacksonJsoner.FieldInfoInt<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.endscreenRatingTimer = src.endscreenRatingTimer;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.endscreenRatingTimer = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.endscreenRatingTimer = in.readInt();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeInt(obj.endscreenRatingTimer);
            }
        });
        // Int handler for a variant number. The int is taken as given, with no check against any
        // set of known values.
        map.put("endscreen_variant", new JacksonJsoner.FieldInfoInt<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.endscreenVariant = src.endscreenVariant;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.endscreenVariant = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.endscreenVariant = in.readInt();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeInt(obj.endscreenVariant);
            }
        });
        // String array: copy and JSON work through the element type String. The parcel uses the
        // dedicated readStringArray and writeStringArray pair instead of the class-based readArray
        // and writeArray.
        map.put("excluded_cast_receivers", new JacksonJsoner.FieldInfo<VersionInfoOld, String[]>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.excludedCastReceivers = Copier.copyArray(src.excludedCastReceivers, String.class);
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                // The collection from readCollection is packed into a new String[] of the same
                // size. Unlike the single string fields, these elements are not interned.
                obj.excludedCastReceivers = JacksonJsoner.readCollection(jp, node, String.class).toArray(new String[0]);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.excludedCastReceivers = Serializer.readStringArray(in);
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                Serializer.writeStringArray(out, obj.excludedCastReceivers);
            }
        });
        // Boolean handler. Its anonymous class instance is created anew on each fill call, so
        // separately filled maps never share handlers.
        map.put("extended_logging", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.extendedLogging = src.extendedLogging;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.extendedLogging = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.extendedLogging = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.extendedLogging ? 1 : 0));
            }
        });
        // Boolean handler whose field name follows the key failed_version, with the underscore
        // dropped and the next letter capitalised.
        map.put("failed_version", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.failedVersion = src.failedVersion;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.failedVersion = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.failedVersion = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.failedVersion ? 1 : 0));
            }
        });
        // Boolean handler under the fz_ prefixed key. Reading treats only byte 1 as true, so a
        // non-zero byte such as 255 decodes as false.
        map.put("fz_show_payment_credentials_form", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.fzShowPaymentCredentialsForm = src.fzShowPaymentCredentialsForm;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.fzShowPaymentCredentialsForm = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.fzShowPaymentCredentialsForm = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.fzShowPaymentCredentialsForm ? 1 : 0));
            }
        });
        // Companion boolean to the entry above, sharing its key prefix. Each has its own field,
        // and neither handler reads the other's.
        map.put("fz_show_payment_statement_button", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.fzShowPaymentStatementButton = src.fzShowPaymentStatementButton;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.fzShowPaymentStatementButton = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.fzShowPaymentStatementButton = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.fzShowPaymentStatementButton ? 1 : 0));
            }
        });
        // String handler. copyField does not intern, so if src's field was set directly rather
        // than by parse or read, that uninterned string passes to dest unchanged.
        map.put("ga_id", new JacksonJsoner.FieldInfo<VersionInfoOld, String>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.gaId = src.gaId;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.gaId = jp.getValueAsString();
                if (obj.gaId != null) obj.gaId = obj.gaId.intern();
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.gaId = in.readString();
                if (obj.gaId != null) obj.gaId = obj.gaId.intern();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeString(obj.gaId);
            }
        });
        // String array entry using the same element type and parcel helpers as the earlier
        // String[] field. An empty collection from readCollection becomes a zero-length array
        // here, not null.
        map.put("google_play_billing_rules", new JacksonJsoner.FieldInfo<VersionInfoOld, String[]>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.googlePlayBillingRules = Copier.copyArray(src.googlePlayBillingRules, String.class);
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.googlePlayBillingRules = JacksonJsoner.readCollection(jp, node, String.class).toArray(new String[0]);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.googlePlayBillingRules = Serializer.readStringArray(in);
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                Serializer.writeStringArray(out, obj.googlePlayBillingRules);
            }
        });
        // Int handler. The four methods share no state, so copyField can run on objects that never
        // went through JSON or a parcel.
        map.put("hit_lifetime", new JacksonJsoner.FieldInfoInt<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.hitLifetime = src.hitLifetime;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.hitLifetime = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.hitLifetime = in.readInt();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeInt(obj.hitLifetime);
            }
        });
        // Boolean handler whose field keeps the is prefix from the key, so is_gdpr becomes isGdpr;
        // no getter-style renaming is applied.
        map.put("is_gdpr", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.isGdpr = src.isGdpr;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.isGdpr = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.isGdpr = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.isGdpr ? 1 : 0));
            }
        });
        // Int handler for an id. The field is an int, so it can hold at most 2147483647, and
        // writeInt carries it at that full width.
        map.put("last_version_id", new JacksonJsoner.FieldInfoInt<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.lastVersionId = src.lastVersionId;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.lastVersionId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.lastVersionId = in.readInt();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeInt(obj.lastVersionId);
            }
        });
        // Boolean handler. Both parcel directions work on a single byte, so this field's slot
        // never changes size with its value.
        map.put("more_than_one_child_enabled", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.moreThanOneChildEnabled = src.moreThanOneChildEnabled;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.moreThanOneChildEnabled = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.moreThanOneChildEnabled = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.moreThanOneChildEnabled ? 1 : 0));
            }
        });
        // Int handler. Although the key names a collection, the value handled is a single int,
        // read with readInt and written with writeInt.
        map.put("new_movies_collection", new JacksonJsoner.FieldInfoInt<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.newMoviesCollection = src.newMoviesCollection;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.newMoviesCollection = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.newMoviesCollection = in.readInt();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeInt(obj.newMoviesCollection);
            }
        });
        // Array of PartnerData objects, handled like the AdvCampaign array: a collection from
        // JSON, and the element class for copy and parcel.
        map.put("partnerData", new JacksonJsoner.FieldInfo<VersionInfoOld, PartnerData[]>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.partnerData = Copier.copyArray(src.partnerData, PartnerData.class);
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                // A collection of two partner entries becomes a PartnerData[] of length 2, in the
                // order readCollection returns them.
                obj.partnerData = JacksonJsoner.readCollection(jp, node, PartnerData.class).toArray(new PartnerData[0]);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.partnerData = Serializer.readArray(in, PartnerData.class);
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                Serializer.writeArray(out, obj.partnerData, PartnerData.class);
            }
        });
        // Nested PasswordRules object. Parse assigns whatever readObject returns, so the field
        // holds only the latest parsed value and is not merged with the old one.
        map.put("passwordRules", new JacksonJsoner.FieldInfo<VersionInfoOld, PasswordRules>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.passwordRules = Copier.copyObject(src.passwordRules, PasswordRules.class);
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.passwordRules = JacksonJsoner.readObject(jp, node, PasswordRules.class);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.passwordRules = Serializer.readObject(in, PasswordRules.class);
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                Serializer.writeObject(out, obj.passwordRules, PasswordRules.class);
            }
        });
        // Boolean handler. The value is written as a byte rather than with a boolean-specific
        // call, so the reader must use readByte, as readFromParcel does.
        map.put("paywall", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.paywall = src.paywall;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.paywall = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.paywall = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.paywall ? 1 : 0));
            }
        });
        // Nested PlayerSettings object. Its class lives in a separate models package but is
        // handled exactly like the other nested objects, through its class token.
        map.put("playerSettings", new JacksonJsoner.FieldInfo<VersionInfoOld, PlayerSettings>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.playerSettings = Copier.copyObject(src.playerSettings, PlayerSettings.class);
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.playerSettings = JacksonJsoner.readObject(jp, node, PlayerSettings.class);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.playerSettings = Serializer.readObject(in, PlayerSettings.class);
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                Serializer.writeObject(out, obj.playerSettings, PlayerSettings.class);
            }
        });
        // Int handler for a log level. The raw int passes through unchanged, and this map sets no
        // minimum or maximum.
        map.put("player_log_level", new JacksonJsoner.FieldInfoInt<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.playerLogLevel = src.playerLogLevel;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.playerLogLevel = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.playerLogLevel = in.readInt();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeInt(obj.playerLogLevel);
            }
        });
        // Boolean handler whose copyField assigns the value even when it already equals dest's,
        // with no comparison or change tracking.
        map.put("profile_watching_disabled", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.profileWatchingDisabled = src.profileWatchingDisabled;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.profileWatchingDisabled = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.profileWatchingDisabled = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.profileWatchingDisabled ? 1 : 0));
            }
        });
        // Boolean handler. readFromParcel reports no error for bytes other than 0 or 1; it maps
        // them to false without notice.
        map.put("replace_lang_checkbox", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.replaceLangCheckbox = src.replaceLangCheckbox;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.replaceLangCheckbox = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.replaceLangCheckbox = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.replaceLangCheckbox ? 1 : 0));
            }
        });
        // Int handler that follows the same steps as the endscreen_variant entry but for a
        // separate field. The two are independent, and setting one never changes the other.
        map.put("series_endscreen_variant", new JacksonJsoner.FieldInfoInt<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.seriesEndscreenVariant = src.seriesEndscreenVariant;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.seriesEndscreenVariant = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.seriesEndscreenVariant = in.readInt();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeInt(obj.seriesEndscreenVariant);
            }
        });
        // Boolean handler whose writeToParcel reads the field but never changes it, so writing
        // leaves obj as it was.
        map.put("show_adv_refusing_button", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.showAdvRefusingButton = src.showAdvRefusingButton;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.showAdvRefusingButton = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.showAdvRefusingButton = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.showAdvRefusingButton ? 1 : 0));
            }
        });
        // Boolean handler. Parsing into obj changes only showLoginByCode and leaves every other
        // field to its own handler.
        map.put("show_login_by_code", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.showLoginByCode = src.showLoginByCode;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.showLoginByCode = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.showLoginByCode = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.showLoginByCode ? 1 : 0));
            }
        });
        // Boolean handler. The true-to-1, false-to-0 mapping in writeToParcel is undone by the ==
        // 1 test in readFromParcel for both values it produces.
        map.put("show_new_year_decoration", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.showNewYearDecoration = src.showNewYearDecoration;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.showNewYearDecoration = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.showNewYearDecoration = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.showNewYearDecoration ? 1 : 0));
            }
        });
        // Boolean handler whose copy is a single assignment, so copying costs the same whatever
        // the value.
        map.put("sport_enabled", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.sportEnabled = src.sportEnabled;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.sportEnabled = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.sportEnabled = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.sportEnabled ? 1 : 0));
            }
        });
        // Int handler for a content id read as a plain int. An id larger than 2147483647 cannot
        // fit in this field.
        map.put("start_guide_content_id", new JacksonJsoner.FieldInfoInt<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.startGuideContentId = src.startGuideContentId;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.startGuideContentId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.startGuideContentId = in.readInt();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeInt(obj.startGuideContentId);
            }
        });
        // String handler. The text is stored as parsed, with no trimming or validation beyond
        // interning.
        map.put("start_guide_first_frame", new JacksonJsoner.FieldInfo<VersionInfoOld, String>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.startGuideFirstFrame = src.startGuideFirstFrame;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.startGuideFirstFrame = jp.getValueAsString();
                if (obj.startGuideFirstFrame != null) obj.startGuideFirstFrame = obj.startGuideFirstFrame.intern();
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.startGuideFirstFrame = in.readString();
                // The parcel value is interned just like the parsed one, so for equal text the
                // JSON and parcel paths leave the field in the same state.
                if (obj.startGuideFirstFrame != null) obj.startGuideFirstFrame = obj.startGuideFirstFrame.intern();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeString(obj.startGuideFirstFrame);
            }
        });
        // Int handler for a period kept as a raw int. A parcel round trip preserves it exactly, so
        // 7 written is 7 read.
        map.put("startscreen_promo_period", new JacksonJsoner.FieldInfoInt<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.startscreenPromoPeriod = src.startscreenPromoPeriod;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.startscreenPromoPeriod = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.startscreenPromoPeriod = in.readInt();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeInt(obj.startscreenPromoPeriod);
            }
        });
        // Int handler for an id that sits next to subsite_title below. The two are separate fields
        // with separate handlers, and nothing here keeps them consistent with each other.
        map.put("subsite_id", new JacksonJsoner.FieldInfoInt<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.subsiteId = src.subsiteId;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.subsiteId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.subsiteId = in.readInt();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeInt(obj.subsiteId);
            }
        });
        // String handler. Because the parsed text is interned, two objects holding the same title
        // point to one String instance, so == happens to hold between them; equals is still the
        // right comparison.
        map.put("subsite_title", new JacksonJsoner.FieldInfo<VersionInfoOld, String>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.subsiteTitle = src.subsiteTitle;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.subsiteTitle = jp.getValueAsString();
                if (obj.subsiteTitle != null) obj.subsiteTitle = obj.subsiteTitle.intern();
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.subsiteTitle = in.readString();
                if (obj.subsiteTitle != null) obj.subsiteTitle = obj.subsiteTitle.intern();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeString(obj.subsiteTitle);
            }
        });
        // Int handler. Parse assigns directly, so a second parse into the same object replaces the
        // earlier value.
        map.put("trial_availability_period", new JacksonJsoner.FieldInfoInt<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.trialAvailabilityPeriod = src.trialAvailabilityPeriod;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.trialAvailabilityPeriod = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.trialAvailabilityPeriod = in.readInt();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeInt(obj.trialAvailabilityPeriod);
            }
        });
        // String handler. The text is kept as read, interned, and written back unchanged by
        // writeString.
        map.put("trial_for_buyers_certificate_key", new JacksonJsoner.FieldInfo<VersionInfoOld, String>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.trialForBuyersCertificateKey = src.trialForBuyersCertificateKey;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.trialForBuyersCertificateKey = jp.getValueAsString();
                if (obj.trialForBuyersCertificateKey != null) obj.trialForBuyersCertificateKey = obj.trialForBuyersCertificateKey.intern();
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.trialForBuyersCertificateKey = in.readString();
                if (obj.trialForBuyersCertificateKey != null) obj.trialForBuyersCertificateKey = obj.trialForBuyersCertificateKey.intern();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeString(obj.trialForBuyersCertificateKey);
            }
        });
        // Same String steps as the entry above, for a separate field; the two handlers never read
        // each other's field.
        map.put("trial_for_mastercard_certificate_key", new JacksonJsoner.FieldInfo<VersionInfoOld, String>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.trialForMastercardCertificateKey = src.trialForMastercardCertificateKey;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.trialForMastercardCertificateKey = jp.getValueAsString();
                if (obj.trialForMastercardCertificateKey != null) obj.trialForMastercardCertificateKey = obj.trialForMastercardCertificateKey.intern();
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.trialForMastercardCertificateKey = in.readString();
                if (obj.trialForMastercardCertificateKey != null) obj.trialForMastercardCertificateKey = obj.trialForMastercardCertificateKey.intern();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeString(obj.trialForMastercardCertificateKey);
            }
        });
        // Boolean handler. Although the key mentions a version, the field is a single boolean,
        // read and written as one byte.
        map.put("turn_off_cards_on_version", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.turnOffCardsOnVersion = src.turnOffCardsOnVersion;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.turnOffCardsOnVersion = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.turnOffCardsOnVersion = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.turnOffCardsOnVersion ? 1 : 0));
            }
        });
        // Boolean handler. As in the other boolean entries, copyField assigns to dest only.
        map.put("tvchannels_enabled", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.tvchannelsEnabled = src.tvchannelsEnabled;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.tvchannelsEnabled = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.tvchannelsEnabled = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.tvchannelsEnabled ? 1 : 0));
            }
        });
        // Boolean handler whose readFromParcel and writeToParcel name the same field, which keeps
        // the pair matched.
        map.put("use_content_onboarding", new JacksonJsoner.FieldInfoBoolean<VersionInfoOld>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.useContentOnboarding = src.useContentOnboarding;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.useContentOnboarding = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.useContentOnboarding = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeByte((byte) (obj.useContentOnboarding ? 1 : 0));
            }
        });
        // String handler. A null value goes to writeString as is, and on reading stays null
        // because intern() runs only on non-null text.
        map.put("userecho_token", new JacksonJsoner.FieldInfo<VersionInfoOld, String>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.userechoToken = src.userechoToken;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                obj.userechoToken = jp.getValueAsString();
                if (obj.userechoToken != null) obj.userechoToken = obj.userechoToken.intern();
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.userechoToken = in.readString();
                if (obj.userechoToken != null) obj.userechoToken = obj.userechoToken.intern();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeString(obj.userechoToken);
            }
        });
        // Last entry, a String field keyed version. It follows the same parse, intern, copy and
        // parcel steps as every other single-string entry in fill.
        map.put("version", new JacksonJsoner.FieldInfo<VersionInfoOld, String>() {
            @Override
            public void copyField(VersionInfoOld dest, VersionInfoOld src) {
                dest.version = src.version;
            }

            @Override
            public void parseJsonField(VersionInfoOld obj, JsonParser jp, JsonNode node) throws IOException {
                // A JSON value "1.2.3" is stored as the pooled "1.2.3" after the next line, and a
                // JSON number 12 arrives as the text "12".
                obj.version = jp.getValueAsString();
                if (obj.version != null) obj.version = obj.version.intern();
            }

            @Override
            public void readFromParcel(VersionInfoOld obj, Parcel in) {
                obj.version = in.readString();
                if (obj.version != null) obj.version = obj.version.intern();
            }

            @Override
            public void writeToParcel(VersionInfoOld obj, Parcel out) {
                out.writeString(obj.version);
            }
        });
    }
}

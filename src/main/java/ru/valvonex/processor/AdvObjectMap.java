/*
 * Maps JSON keys to fields of Adv for four operations: copying one Adv into another, filling an
 * Adv from a Jackson token stream, and writing an Adv to a Parcel and reading it back. fill stores
 * one anonymous handler per key in the supplied map, and each handler touches exactly one Adv
 * field; the key is the JSON name, and the field it fills can have a different name. Strings are
 * interned after parsing or reading. Ints go through int slots and primitive flags through one
 * byte each, while arrays and nested objects are passed to Copier, JacksonJsoner and Serializer
 * along with an explicit class. getObject and newArray supply a fresh Adv or an Adv array, and
 * getBaseCount returns a fixed constant.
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
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.IAdvStatistics;
import ru.valvonex.models.adv.Vast;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.rpc.RpcAdvContext;

/**
 * Every handler below is typed on Adv, so this map only works with Adv instances. fill takes a raw
 * Map, so the compiler does not check that a key's handler matches the field it names; that link
 * lives only in each put call.
 */
public final class AdvObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Fifty keys are put, in ascending character order from adId to type, and none repeats.
     * Map.put replaces the value of an existing key, so a second handler added under a name
     * already used would silently replace the first. The handlers have no fields of their own, so
     * calling fill twice on one map just swaps in equivalent instances.
     */
    @Override
    public void fill(Map map) {
        // The adId key fills extraUrl. Renaming either the JSON key or the field needs a matching
        // change here, since nothing else ties the two together.
        map.put("adId", new JacksonJsoner.FieldInfo<Adv, String>() {
            // copyField for a String field assigns the reference directly. String is immutable, so
            // the source and target Adv can share one instance; the array and object entries
            // further down go through Copier instead.
            @Override
            public void copyField(Adv to, Adv from) {
                to.extraUrl = from.extraUrl;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString returns the text of a JSON string and null for a JSON null or
                // for an object or array start. For a number or boolean token it returns the
                // token's text, so a JSON 42 is stored as the string "42".
                String value = jp.getValueAsString();
                in.extraUrl = value;
                // The raw value is assigned first, so a null stays null. Only a non-null string is
                // replaced by its interned copy, because calling intern on null would throw
                // NullPointerException. Interning makes equal strings across many parsed Adv
                // objects share one pooled instance.
                if (null != value) {
                    in.extraUrl = value.intern();
                }
            }

            // This restores the field from the parcel. It must read exactly what
            // writeToParcel below writes, in the same form. Parcel values are read in sequence
            // with no per-field tags, so a mismatch shifts every field read after it.
            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                String value = parcel.readString();
                out.extraUrl = value;
                // This is the same null guard as in parseJsonField, so a null coming back from
                // readString is kept as null and is never interned.
                if (null != value) {
                    out.extraUrl = value.intern();
                }
            }

            // This writes the field into the parcel. It is the counterpart of
            // readFromParcel above, and the two must change together.
            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                // extraUrl is passed to writeString without a null check; the guarded read above
                // is the side that deals with a null coming back.
                parcel.writeString(in.extraUrl);
            }
        });
        // The addClick key fills adUrl using the same string pattern as adId: a direct copy,
        // interned JSON text, an interned parcel string and a single writeString.
        map.put("addClick", new JacksonJsoner.FieldInfo<Adv, String>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.adUrl = from.adUrl;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                // The JSON value is read as text even when the token is not a string, and is
                // interned only when it is non-null.
                String value = jp.getValueAsString();
                in.adUrl = value;
                if (null != value) {
                    in.adUrl = value.intern();
                }
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                // The string is read at this handler's point in the parcel sequence and interned
                // only when non-null, matching the single writeString below.
                String value = parcel.readString();
                out.adUrl = value;
                if (null != value) {
                    out.adUrl = value.intern();
                }
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeString(in.adUrl);
            }
        });
        // The statistics field has the interface type IAdvStatistics, so all four methods name
        // IAdvStatistics.class explicitly to tell Copier, JacksonJsoner and Serializer which type
        // to copy, build or write.
        map.put("advStatistics", new JacksonJsoner.FieldInfo<Adv, IAdvStatistics>() {
            @Override
            public void copyField(Adv to, Adv from) {
                // The copy goes through Copier.copyObject with the declared class rather than a
                // plain reference assignment, unlike the string entries.
                to.statistics = Copier.copyObject(from.statistics, IAdvStatistics.class);
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                // readObject gets both the parser and the node argument, while the string entries
                // read only from jp; node is passed through unchanged from the caller.
                in.statistics = JacksonJsoner.readObject(jp, node, IAdvStatistics.class);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                // The class given here must be the same one passed to writeObject in
                // writeToParcel below, so that the read consumes what was written.
                out.statistics = Serializer.readObject(parcel, IAdvStatistics.class);
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                // in.statistics goes to writeObject with no null check in this method, so whatever
                // a null value does is decided inside Serializer and its matching readObject.
                Serializer.writeObject(parcel, in.statistics, IAdvStatistics.class);
            }
        });
        // The adv_network_logo_url key fills advNetworkLogoUrl with the interned-string pattern; a
        // JSON null leaves the field null.
        map.put("adv_network_logo_url", new JacksonJsoner.FieldInfo<Adv, String>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.advNetworkLogoUrl = from.advNetworkLogoUrl;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                in.advNetworkLogoUrl = value;
                if (null != value) {
                    in.advNetworkLogoUrl = value.intern();
                }
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                // The read must stay matched to the single writeString in writeToParcel below, or
                // every parcel value read after this one shifts.
                String value = parcel.readString();
                out.advNetworkLogoUrl = value;
                if (null != value) {
                    out.advNetworkLogoUrl = value.intern();
                }
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeString(in.advNetworkLogoUrl);
            }
        });
        // The adv_network_title key fills advNetworkTitle with the same string handling: a shared
        // reference on copy, interning only for non-null text.
        map.put("adv_network_title", new JacksonJsoner.FieldInfo<Adv, String>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.advNetworkTitle = from.advNetworkTitle;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                in.advNetworkTitle = value;
                if (null != value) {
                    in.advNetworkTitle = value.intern();
                }
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                String value = parcel.readString();
                out.advNetworkTitle = value;
                if (null != value) {
                    out.advNetworkTitle = value.intern();
                }
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                // The field is written as it is, null or not, so the read side must receive it
                // through readString at the same position.
                parcel.writeString(in.advNetworkTitle);
            }
        });
        // FieldInfoInt marks a primitive int field. It cannot hold null, so the parse and parcel
        // paths move a plain int and nothing is interned.
        map.put("campaign_id", new JacksonJsoner.FieldInfoInt<Adv>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.campaignId = from.campaignId;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                // The value from readInt is stored with no range check, so negative numbers and
                // zero are kept exactly as parsed.
                in.campaignId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                // One int is read here to match the one writeInt below, so a value such as 1234
                // comes back as 1234.
                out.campaignId = parcel.readInt();
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeInt(in.campaignId);
            }
        });
        // The can_skip key fills the primitive boolean canSkip, which is carried through the
        // parcel as one byte rather than as an object.
        map.put("can_skip", new JacksonJsoner.FieldInfoBoolean<Adv>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.canSkip = from.canSkip;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                // readBoolean from JacksonJsoner converts the current token into the primitive
                // flag; the result is stored directly.
                in.canSkip = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                // Only a byte equal to 1 reads back as true; 0 and any other value, such as 2 or
                // -1, give false. The writer below only ever writes 1 or 0, so a flag that was
                // written round-trips unchanged.
                out.canSkip = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                // The conditional maps true to 1 and false to 0. The cast to byte is needed
                // because the conditional expression has type int.
                parcel.writeByte((byte) (in.canSkip ? 1 : 0));
            }
        });
        // The clickTracking key fills the String array statisticsUrls. The array helpers get
        // String.class as the element type so their results fit a String[] field.
        map.put("clickTracking", new JacksonJsoner.FieldInfo<Adv, String[]>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.statisticsUrls = Copier.copyArray(from.statisticsUrls, String.class);
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                // toArray with a zero-length String array allocates a new array sized to the
                // collection, so three URLs give a String[3] and an empty collection gives
                // String[0]. The elements are not interned, unlike the single-string entries.
                in.statisticsUrls = JacksonJsoner.readCollection(jp, node, String.class).toArray(new String[0]);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                // readStringArray here must mirror writeStringArray in writeToParcel below.
                out.statisticsUrls = Serializer.readStringArray(parcel);
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                // The whole array is written in one call. readStringArray in readFromParcel must
                // consume exactly this one call's output.
                Serializer.writeStringArray(parcel, in.statisticsUrls);
            }
        });
        // The clicked key fills isMuted, using the same one-byte flag handling as can_skip.
        map.put("clicked", new JacksonJsoner.FieldInfoBoolean<Adv>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.isMuted = from.isMuted;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                in.isMuted = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                // Any byte other than 1 leaves isMuted false, so the read depends on writeToParcel
                // writing exactly 1 for true.
                out.isMuted = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeByte((byte) (in.isMuted ? 1 : 0));
            }
        });
        // The close_px_audit key fills closePxAudit with the interned-string pattern.
        map.put("close_px_audit", new JacksonJsoner.FieldInfo<Adv, String>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.closePxAudit = from.closePxAudit;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                in.closePxAudit = value;
                if (null != value) {
                    in.closePxAudit = value.intern();
                }
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                // The parcel string is interned only when non-null, as in the JSON path above.
                String value = parcel.readString();
                out.closePxAudit = value;
                if (null != value) {
                    out.closePxAudit = value.intern();
                }
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeString(in.closePxAudit);
            }
        });
        // The content_type key fills contentType; parsed and parcel-read values are interned when
        // non-null, and copy shares the reference.
        map.put("content_type", new JacksonJsoner.FieldInfo<Adv, String>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.contentType = from.contentType;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                in.contentType = value;
                if (null != value) {
                    in.contentType = value.intern();
                }
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                String value = parcel.readString();
                out.contentType = value;
                if (null != value) {
                    out.contentType = value.intern();
                }
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeString(in.contentType);
            }
        });
        // duration is a primitive int with no unit conversion in this class: the parsed number is
        // the stored number and the written number.
        map.put("duration", new JacksonJsoner.FieldInfoInt<Adv>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.duration = from.duration;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                // A missing range check means negative or zero durations from JSON are kept as
                // given.
                in.duration = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                out.duration = parcel.readInt();
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeInt(in.duration);
            }
        });
        // The errorPixels key fills the String array replayUrls, with the same array handling as
        // clickTracking.
        map.put("errorPixels", new JacksonJsoner.FieldInfo<Adv, String[]>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.replayUrls = Copier.copyArray(from.replayUrls, String.class);
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                // The collection from readCollection is converted to an exactly sized String[];
                // the elements are kept as returned, without interning.
                in.replayUrls = JacksonJsoner.readCollection(jp, node, String.class).toArray(new String[0]);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                out.replayUrls = Serializer.readStringArray(parcel);
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                Serializer.writeStringArray(parcel, in.replayUrls);
            }
        });
        // The files key holds MediaFile objects rather than strings, so every helper gets
        // MediaFile.class to build elements and type the resulting array.
        map.put("files", new JacksonJsoner.FieldInfo<Adv, MediaFile[]>() {
            @Override
            public void copyField(Adv to, Adv from) {
                // copyArray gets MediaFile.class so that the copied array has the element type
                // that mediaFiles needs.
                to.mediaFiles = Copier.copyArray(from.mediaFiles, MediaFile.class);
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                // Passing a typed zero-length MediaFile array to toArray is what yields a
                // MediaFile[] sized to the collection instead of an Object[], which could not be
                // assigned to mediaFiles.
                in.mediaFiles = JacksonJsoner.readCollection(jp, node, MediaFile.class).toArray(new MediaFile[0]);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                // The element class MediaFile must match the one used by writeArray in
                // writeToParcel below.
                out.mediaFiles = Serializer.readArray(parcel, MediaFile.class);
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                // writeArray gets the element class as well as the array, matching the readArray
                // call in readFromParcel.
                Serializer.writeArray(parcel, in.mediaFiles, MediaFile.class);
            }
        });
        // The id key fills the primitive int id using the same int-slot handling as campaign_id.
        map.put("id", new JacksonJsoner.FieldInfoInt<Adv>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.id = from.id;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                in.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                // The int read must sit at the same position in the parcel as the writeInt below.
                out.id = parcel.readInt();
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeInt(in.id);
            }
        });
        // The isClickable key fills isRedirect, a boxed Boolean, so besides true and false it can
        // hold null. That is why this entry uses the object helpers with Boolean.class instead of
        // the one-byte encoding used by the FieldInfoBoolean entries.
        map.put("isClickable", new JacksonJsoner.FieldInfo<Adv, Boolean>() {
            @Override
            public void copyField(Adv to, Adv from) {
                // Boolean values are immutable, so sharing or copying the object here gives the
                // same observable result.
                to.isRedirect = Copier.copyObject(from.isRedirect, Boolean.class);
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                in.isRedirect = JacksonJsoner.readObject(jp, node, Boolean.class);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                // readObject and writeObject both take Boolean.class, which keeps the read matched
                // with what writeToParcel wrote.
                out.isRedirect = Serializer.readObject(parcel, Boolean.class);
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                Serializer.writeObject(parcel, in.isRedirect, Boolean.class);
            }
        });
        // The isVpaid key fills isCacheable through the one-byte flag pattern; only a byte of 1
        // reads back as true.
        map.put("isVpaid", new JacksonJsoner.FieldInfoBoolean<Adv>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.isCacheable = from.isCacheable;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                // The parsed flag is stored as a primitive, so there is no null state for
                // isCacheable, unlike isRedirect above.
                in.isCacheable = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                out.isCacheable = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeByte((byte) (in.isCacheable ? 1 : 0));
            }
        });
        // The link key fills link with the interned-string pattern.
        map.put("link", new JacksonJsoner.FieldInfo<Adv, String>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.link = from.link;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                in.link = value;
                if (null != value) {
                    in.link = value.intern();
                }
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                // The read value keeps null when readString gives null; otherwise the pooled
                // interned copy is stored.
                String value = parcel.readString();
                out.link = value;
                if (null != value) {
                    out.link = value.intern();
                }
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeString(in.link);
            }
        });
        // The marker key fills extraInfo. The JSON name and the field name differ, and only this
        // put connects them.
        map.put("marker", new JacksonJsoner.FieldInfo<Adv, String>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.extraInfo = from.extraInfo;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                in.extraInfo = value;
                if (null != value) {
                    in.extraInfo = value.intern();
                }
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                // The parcel string is interned only when non-null, matching the guard in
                // parseJsonField.
                String value = parcel.readString();
                out.extraInfo = value;
                if (null != value) {
                    out.extraInfo = value.intern();
                }
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeString(in.extraInfo);
            }
        });
        // The mraidFile key fills a single nested Vast.AdvMediaFile, handled like advStatistics,
        // with Vast.AdvMediaFile.class passed to Copier, JacksonJsoner and Serializer.
        map.put("mraidFile", new JacksonJsoner.FieldInfo<Adv, Vast.AdvMediaFile>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.mediaFile = Copier.copyObject(from.mediaFile, Vast.AdvMediaFile.class);
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                in.mediaFile = JacksonJsoner.readObject(jp, node, Vast.AdvMediaFile.class);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                // The class given to readObject is the same one given to writeObject below, so the
                // read consumes what was written for this field.
                out.mediaFile = Serializer.readObject(parcel, Vast.AdvMediaFile.class);
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                Serializer.writeObject(parcel, in.mediaFile, Vast.AdvMediaFile.class);
            }
        });
        // The mraidUrl key fills the string mediaFileUrl, which is separate from the mediaFile
        // object filled by mraidFile.
        map.put("mraidUrl", new JacksonJsoner.FieldInfo<Adv, String>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.mediaFileUrl = from.mediaFileUrl;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                in.mediaFileUrl = value;
                if (null != value) {
                    in.mediaFileUrl = value.intern();
                }
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                // The interned parcel string is stored only when non-null; a null read keeps the
                // field null.
                String value = parcel.readString();
                out.mediaFileUrl = value;
                if (null != value) {
                    out.mediaFileUrl = value.intern();
                }
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeString(in.mediaFileUrl);
            }
        });
        // The needShowControls key fills isEnabled with the one-byte flag pattern.
        map.put("needShowControls", new JacksonJsoner.FieldInfoBoolean<Adv>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.isEnabled = from.isEnabled;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                in.isEnabled = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                out.isEnabled = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                // true is written as 1 and false as 0, the only two values the reader tests for.
                parcel.writeByte((byte) (in.isEnabled ? 1 : 0));
            }
        });
        // The order_id key fills the primitive int orderId with direct int copy, parse and parcel
        // transfer.
        map.put("order_id", new JacksonJsoner.FieldInfoInt<Adv>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.orderId = from.orderId;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                in.orderId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                out.orderId = parcel.readInt();
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeInt(in.orderId);
            }
        });
        // percentToMark is taken as a plain int. Nothing here limits it to 0 to 100, so a JSON
        // value of 150 or -5 is stored and written unchanged.
        map.put("percent_to_mark", new JacksonJsoner.FieldInfoInt<Adv>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.percentToMark = from.percentToMark;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                in.percentToMark = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                out.percentToMark = parcel.readInt();
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeInt(in.percentToMark);
            }
        });
        // The phone key fills phone with the interned-string pattern; copy shares the same String
        // reference.
        map.put("phone", new JacksonJsoner.FieldInfo<Adv, String>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.phone = from.phone;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                in.phone = value;
                if (null != value) {
                    in.phone = value.intern();
                }
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                // As with every string entry, the null check runs before intern so that a null
                // read does not throw.
                String value = parcel.readString();
                out.phone = value;
                if (null != value) {
                    out.phone = value.intern();
                }
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeString(in.phone);
            }
        });
        // The pxVastAudit keys each fill a String array fixed only by these puts: pxVastAudit
        // fills impressionUrls, pxVastAuditMute errorUrls, pxVastAuditPause clickUrls,
        // pxVastAuditResume closeUrls and pxVastAuditUnmute skipUrls. Changes must follow this
        // table rather than the names.
        map.put("pxVastAudit", new JacksonJsoner.FieldInfo<Adv, String[]>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.impressionUrls = Copier.copyArray(from.impressionUrls, String.class);
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                // The parsed URL collection becomes an exactly sized String[], so an empty
                // collection gives a zero-length array.
                in.impressionUrls = JacksonJsoner.readCollection(jp, node, String.class).toArray(new String[0]);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                out.impressionUrls = Serializer.readStringArray(parcel);
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                Serializer.writeStringArray(parcel, in.impressionUrls);
            }
        });
        // pxVastAuditMute fills errorUrls through the same String-array helpers as pxVastAudit.
        map.put("pxVastAuditMute", new JacksonJsoner.FieldInfo<Adv, String[]>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.errorUrls = Copier.copyArray(from.errorUrls, String.class);
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                in.errorUrls = JacksonJsoner.readCollection(jp, node, String.class).toArray(new String[0]);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                out.errorUrls = Serializer.readStringArray(parcel);
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                Serializer.writeStringArray(parcel, in.errorUrls);
            }
        });
        // pxVastAuditPause fills clickUrls with the String-array pattern.
        map.put("pxVastAuditPause", new JacksonJsoner.FieldInfo<Adv, String[]>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.clickUrls = Copier.copyArray(from.clickUrls, String.class);
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                in.clickUrls = JacksonJsoner.readCollection(jp, node, String.class).toArray(new String[0]);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                out.clickUrls = Serializer.readStringArray(parcel);
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                Serializer.writeStringArray(parcel, in.clickUrls);
            }
        });
        // pxVastAuditResume fills closeUrls with the String-array pattern.
        map.put("pxVastAuditResume", new JacksonJsoner.FieldInfo<Adv, String[]>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.closeUrls = Copier.copyArray(from.closeUrls, String.class);
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                in.closeUrls = JacksonJsoner.readCollection(jp, node, String.class).toArray(new String[0]);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                out.closeUrls = Serializer.readStringArray(parcel);
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                Serializer.writeStringArray(parcel, in.closeUrls);
            }
        });
        // pxVastAuditUnmute fills skipUrls with the String-array pattern.
        map.put("pxVastAuditUnmute", new JacksonJsoner.FieldInfo<Adv, String[]>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.skipUrls = Copier.copyArray(from.skipUrls, String.class);
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                in.skipUrls = JacksonJsoner.readCollection(jp, node, String.class).toArray(new String[0]);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                out.skipUrls = Serializer.readStringArray(parcel);
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                Serializer.writeStringArray(parcel, in.skipUrls);
            }
        });
        // px_audit is an array, while px_audit_100, px_audit_25, px_audit_50, px_audit_75 and
        // px_audit_click are single strings. The plural px_audits_ keys hold the matching arrays.
        map.put("px_audit", new JacksonJsoner.FieldInfo<Adv, String[]>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.pxAudits = Copier.copyArray(from.pxAudits, String.class);
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                // The elements of pxAudits are taken from the collection as they are, without the
                // interning applied to the single px_audit_ strings.
                in.pxAudits = JacksonJsoner.readCollection(jp, node, String.class).toArray(new String[0]);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                out.pxAudits = Serializer.readStringArray(parcel);
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                Serializer.writeStringArray(parcel, in.pxAudits);
            }
        });
        // px_audit_100 fills the single string pxAudit100, separate from the pxAudit100Urls array
        // filled by px_audits_100.
        map.put("px_audit_100", new JacksonJsoner.FieldInfo<Adv, String>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.pxAudit100 = from.pxAudit100;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                in.pxAudit100 = value;
                if (null != value) {
                    in.pxAudit100 = value.intern();
                }
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                String value = parcel.readString();
                out.pxAudit100 = value;
                if (null != value) {
                    out.pxAudit100 = value.intern();
                }
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeString(in.pxAudit100);
            }
        });
        // px_audit_25 fills the single string pxAudit25 with the interned-string pattern.
        map.put("px_audit_25", new JacksonJsoner.FieldInfo<Adv, String>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.pxAudit25 = from.pxAudit25;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                in.pxAudit25 = value;
                if (null != value) {
                    in.pxAudit25 = value.intern();
                }
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                String value = parcel.readString();
                out.pxAudit25 = value;
                if (null != value) {
                    out.pxAudit25 = value.intern();
                }
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeString(in.pxAudit25);
            }
        });
        // px_audit_50 fills the single string pxAudit50.
        map.put("px_audit_50", new JacksonJsoner.FieldInfo<Adv, String>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.pxAudit50 = from.pxAudit50;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                in.pxAudit50 = value;
                if (null != value) {
                    in.pxAudit50 = value.intern();
                }
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                String value = parcel.readString();
                out.pxAudit50 = value;
                if (null != value) {
                    out.pxAudit50 = value.intern();
                }
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeString(in.pxAudit50);
            }
        });
        // px_audit_75 fills the single string pxAudit75.
        map.put("px_audit_75", new JacksonJsoner.FieldInfo<Adv, String>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.pxAudit75 = from.pxAudit75;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                in.pxAudit75 = value;
                if (null != value) {
                    in.pxAudit75 = value.intern();
                }
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                String value = parcel.readString();
                out.pxAudit75 = value;
                if (null != value) {
                    out.pxAudit75 = value.intern();
                }
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeString(in.pxAudit75);
            }
        });
        // px_audit_click fills the single string pxAuditClick.
        map.put("px_audit_click", new JacksonJsoner.FieldInfo<Adv, String>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.pxAuditClick = from.pxAuditClick;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                in.pxAuditClick = value;
                if (null != value) {
                    in.pxAuditClick = value.intern();
                }
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                String value = parcel.readString();
                out.pxAuditClick = value;
                if (null != value) {
                    out.pxAuditClick = value.intern();
                }
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeString(in.pxAuditClick);
            }
        });
        // px_audits_100 fills the String array pxAudit100Urls through copyArray, readCollection
        // and the string-array parcel helpers.
        map.put("px_audits_100", new JacksonJsoner.FieldInfo<Adv, String[]>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.pxAudit100Urls = Copier.copyArray(from.pxAudit100Urls, String.class);
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                in.pxAudit100Urls = JacksonJsoner.readCollection(jp, node, String.class).toArray(new String[0]);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                out.pxAudit100Urls = Serializer.readStringArray(parcel);
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                Serializer.writeStringArray(parcel, in.pxAudit100Urls);
            }
        });
        // px_audits_25 fills the String array pxAudit25Urls.
        map.put("px_audits_25", new JacksonJsoner.FieldInfo<Adv, String[]>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.pxAudit25Urls = Copier.copyArray(from.pxAudit25Urls, String.class);
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                in.pxAudit25Urls = JacksonJsoner.readCollection(jp, node, String.class).toArray(new String[0]);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                out.pxAudit25Urls = Serializer.readStringArray(parcel);
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                Serializer.writeStringArray(parcel, in.pxAudit25Urls);
            }
        });
        // px_audits_50 fills the String array pxAudit50Urls.
        map.put("px_audits_50", new JacksonJsoner.FieldInfo<Adv, String[]>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.pxAudit50Urls = Copier.copyArray(from.pxAudit50Urls, String.class);
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                in.pxAudit50Urls = JacksonJsoner.readCollection(jp, node, String.class).toArray(new String[0]);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                out.pxAudit50Urls = Serializer.readStringArray(parcel);
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                Serializer.writeStringArray(parcel, in.pxAudit50Urls);
            }
        });
        // px_audits_75 fills the String array pxAudit75Urls.
        map.put("px_audits_75", new JacksonJsoner.FieldInfo<Adv, String[]>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.pxAudit75Urls = Copier.copyArray(from.pxAudit75Urls, String.class);
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                in.pxAudit75Urls = JacksonJsoner.readCollection(jp, node, String.class).toArray(new String[0]);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                out.pxAudit75Urls = Serializer.readStringArray(parcel);
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                Serializer.writeStringArray(parcel, in.pxAudit75Urls);
            }
        });
        // The rpcAdvContext key fills the nested RpcAdvContext object rpcContext, with
        // RpcAdvContext.class passed to every helper as for advStatistics.
        map.put("rpcAdvContext", new JacksonJsoner.FieldInfo<Adv, RpcAdvContext>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.rpcContext = Copier.copyObject(from.rpcContext, RpcAdvContext.class);
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                in.rpcContext = JacksonJsoner.readObject(jp, node, RpcAdvContext.class);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                // The class passed here must match the one given to writeObject below, or the read
                // would not consume what was written.
                out.rpcContext = Serializer.readObject(parcel, RpcAdvContext.class);
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                Serializer.writeObject(parcel, in.rpcContext, RpcAdvContext.class);
            }
        });
        // The save_show key fills saveShow with the one-byte flag pattern.
        map.put("save_show", new JacksonJsoner.FieldInfoBoolean<Adv>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.saveShow = from.saveShow;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                in.saveShow = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                out.saveShow = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeByte((byte) (in.saveShow ? 1 : 0));
            }
        });
        // The sec_to_mark key fills the primitive int secToMark. There is no range or unit check,
        // so a negative count is kept.
        map.put("sec_to_mark", new JacksonJsoner.FieldInfoInt<Adv>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.secToMark = from.secToMark;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                in.secToMark = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                out.secToMark = parcel.readInt();
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeInt(in.secToMark);
            }
        });
        // The show_move_adv_site key fills showMoveAdvSite; only a byte of 1 reads back as true.
        map.put("show_move_adv_site", new JacksonJsoner.FieldInfoBoolean<Adv>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.showMoveAdvSite = from.showMoveAdvSite;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                in.showMoveAdvSite = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                out.showMoveAdvSite = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeByte((byte) (in.showMoveAdvSite ? 1 : 0));
            }
        });
        // The skipAdv key fills the string skipAdv with the interned-string pattern.
        map.put("skipAdv", new JacksonJsoner.FieldInfo<Adv, String>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.skipAdv = from.skipAdv;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                in.skipAdv = value;
                if (null != value) {
                    in.skipAdv = value.intern();
                }
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                String value = parcel.readString();
                out.skipAdv = value;
                if (null != value) {
                    out.skipAdv = value.intern();
                }
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeString(in.skipAdv);
            }
        });
        // The skipTime key fills the int watchedCount, not a field named after the key.
        map.put("skipTime", new JacksonJsoner.FieldInfoInt<Adv>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.watchedCount = from.watchedCount;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                in.watchedCount = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                out.watchedCount = parcel.readInt();
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeInt(in.watchedCount);
            }
        });
        // The skipTime2 key fills the int position with the same int-slot handling.
        map.put("skipTime2", new JacksonJsoner.FieldInfoInt<Adv>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.position = from.position;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                in.position = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                out.position = parcel.readInt();
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeInt(in.position);
            }
        });
        // The third_party_adv_xml_link key fills thirdPartyAdvXmlLink with the interned-string
        // pattern.
        map.put("third_party_adv_xml_link", new JacksonJsoner.FieldInfo<Adv, String>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.thirdPartyAdvXmlLink = from.thirdPartyAdvXmlLink;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                in.thirdPartyAdvXmlLink = value;
                if (null != value) {
                    in.thirdPartyAdvXmlLink = value.intern();
                }
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                String value = parcel.readString();
                out.thirdPartyAdvXmlLink = value;
                if (null != value) {
                    out.thirdPartyAdvXmlLink = value.intern();
                }
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeString(in.thirdPartyAdvXmlLink);
            }
        });
        // The title key fills title; non-null values are interned on both the JSON and the parcel
        // path.
        map.put("title", new JacksonJsoner.FieldInfo<Adv, String>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.title = from.title;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                in.title = value;
                if (null != value) {
                    in.title = value.intern();
                }
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                String value = parcel.readString();
                out.title = value;
                if (null != value) {
                    out.title = value.intern();
                }
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeString(in.title);
            }
        });
        // The type key fills type, the last entry in key order, with the same string handling as
        // the others.
        map.put("type", new JacksonJsoner.FieldInfo<Adv, String>() {
            @Override
            public void copyField(Adv to, Adv from) {
                to.type = from.type;
            }

            @Override
            public void parseJsonField(Adv in, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                in.type = value;
                if (null != value) {
                    in.type = value.intern();
                }
            }

            @Override
            public void readFromParcel(Adv out, Parcel parcel) {
                String value = parcel.readString();
                out.type = value;
                if (null != value) {
                    out.type = value.intern();
                }
            }

            @Override
            public void writeToParcel(Adv in, Parcel parcel) {
                parcel.writeString(in.type);
            }
        });
    }

    /**
     * The class argument is ignored and a new Adv is created on each call. The cast is unchecked,
     * so a caller asking for a type other than Adv gets a ClassCastException where it uses the
     * result, not here.
     */
    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new Adv();
    }

    /**
     * Returns an Adv array of length i with every slot null; newArray(3) gives three nulls,
     * newArray(0) gives an empty array, and a negative i throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int i) {
        return (T[]) new Adv[i];
    }

    /**
     * Returns a fixed constant that depends on neither the keys registered in fill nor any Adv
     * instance, so adding or removing entries does not change it.
     */
    @Override
    public int getBaseCount() {
        return -939199666;
    }
}

/*
 * Builds the field table used to read, write and copy OfflineFile objects. fill puts one handler
 * into the given map for each external key. Each handler moves a single OfflineFile field in four
 * ways: it copies it between two instances, parses it from a Jackson stream, reads it from a
 * Parcel and writes it to a Parcel. Generic mapping code finds a handler by the key it meets and
 * runs it on an instance from getObject or an array from newArray. Keys and fields are paired as
 * written, not by name, so "bytes" fills customSize and "year" fills width.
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
import ru.valvonex.models.ContentRatingData;
import ru.valvonex.models.DownloadErrorType;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.Property;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.Rating;
import ru.valvonex.models.content.SeasonExtraInfo;
import ru.valvonex.models.content.Storyboard;
import ru.valvonex.models.files.Localization;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.PreviewFile;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.rpc.RpcContext;

/**
 * Has no fields of its own, so one instance can fill any number of maps, and each handler it
 * creates touches only the OfflineFile objects passed to its methods.
 */
public final class OfflineFileObjectMap extends ObjectMap<String, IFieldInfo> {
	/**
	 * Returns the same constant on every call; no code in this class reads it, and it does not
	 * depend on any OfflineFile.
	 */
	@Override
	public int getBaseCount() {
		return 641435986;
	}

	/**
	 * The typ argument is ignored and a new OfflineFile is built on every call. The cast is
	 * unchecked, so a caller that binds T to an unrelated class gets a ClassCastException where it
	 * uses the result, not inside this method.
	 */
	@Override
	public <T> T getObject(Class<T> typ) {
		return (T) new OfflineFile();
	}

	/**
	 * The array's runtime type is OfflineFile[] and every slot starts as null. A negative size
	 * throws NegativeArraySizeException, and storing a non-OfflineFile element through the T[]
	 * view throws ArrayStoreException.
	 */
	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new OfflineFile[size];
	}

	/**
	 * Each put adds a new anonymous handler. Map.put replaces an existing key, so calling fill on
	 * a map that already holds one of these keys overwrites the old handler. The keys here are
	 * distinct and appear in ASCII order, which is why unrelated fields sit next to each other.
	 */
	@Override
	public void fill(Map<String, IFieldInfo> mFields) {
		// The key "bytes" fills the long customSize. Copying a primitive is a plain assignment, so
		// the two objects share nothing through this field.
		mFields.put("bytes", new JacksonJsoner.FieldInfoLong<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.customSize = from.customSize;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				// Like every parseJsonField here, this only stores the value and never advances
				// past it. The caller must leave the parser on this key's value before the call.
				out.customSize = JacksonJsoner.readLong(jp);
			}

			// readFromParcel fills the object from the parcel, and writeToParcel
			// below writes the object into it, in every entry of this table.
			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.customSize = in.readLong();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeLong(in.customSize);
			}

		});
		// The key "categories" fills the int array subtitleIds, not the subtitles array, which the
		// key "subtitles" fills further down.
		mFields.put("categories", new JacksonJsoner.FieldInfo<OfflineFile, int[]>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				// Arrays.copyOf gives the target its own array of the same length, so a later
				// write to one object's elements does not show in the other. For example, [4, 7]
				// becomes a separate [4, 7], and a null source stays null instead of throwing.
				to.subtitleIds = from.subtitleIds == null ? null : Arrays.copyOf(from.subtitleIds, from.subtitleIds.length);
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.subtitleIds = JacksonJsoner.readIntArray(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				// The parcel side goes through Serializer rather than a Parcel method, so the int
				// array's encoding, null included, is decided there and must match writeIntArray
				// below.
				out.subtitleIds = Serializer.readIntArray(in);
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				Serializer.writeIntArray(out, in.subtitleIds);
			}

		});
		// The key "compilation" fills the int episodeNumber. The JSON reader, the parcel reader
		// and the parcel writer all treat it as an int, so changing its type means changing all
		// four methods together.
		mFields.put("compilation", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.episodeNumber = from.episodeNumber;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.episodeNumber = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.episodeNumber = in.readInt();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeInt(in.episodeNumber);
			}

		});
		// The key "compilationTitle" fills the String videoName. The pattern below is shared by
		// every String entry in this table.
		mFields.put("compilationTitle", new JacksonJsoner.FieldInfo<OfflineFile, String>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.videoName = from.videoName;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				// getValueAsString reads the parser's current token. Jackson gives null for a JSON
				// null or for an object or array start, and gives a number's text for a numeric
				// token.
				out.videoName = jp.getValueAsString();
				// Interning makes equal texts across many OfflineFile objects share one String
				// instance. The null check keeps a missing value as null, because calling intern
				// on null would throw NullPointerException.
				if (out.videoName != null) out.videoName = out.videoName.intern();
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				// The parcel path interns too, so a value restored from a Parcel shares its
				// instance with the same value parsed from JSON.
				out.videoName = in.readString();
				if (out.videoName != null) out.videoName = out.videoName.intern();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeString(in.videoName);
			}

		});
		// The key "contentRatingData" fills the nested ContentRatingData object contentRating.
		mFields.put("contentRatingData", new JacksonJsoner.FieldInfo<OfflineFile, ContentRatingData>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				// String fields share the reference, but this nested object goes through
				// Copier.copyObject with the class token, so how far the copy goes is decided by
				// Copier, not here.
				to.contentRating = Copier.copyObject(from.contentRating, ContentRatingData.class);
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				// Like every nested-object and collection reader in this table, it receives root
				// as well as the parser, with the class token choosing the target type.
				out.contentRating = JacksonJsoner.readObject(jp, root, ContentRatingData.class);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.contentRating = Serializer.readObject(in, ContentRatingData.class);
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				Serializer.writeObject(out, in.contentRating, ContentRatingData.class);
			}

		});
		// The key "content_paid_types" fills the ContentPaidType array paidTypes.
		mFields.put("content_paid_types", new JacksonJsoner.FieldInfo<OfflineFile, ContentPaidType[]>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.paidTypes = Copier.copyArray(from.paidTypes, ContentPaidType.class);
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				// The JSON side reads enum elements through readEnumArray. The parcel side mirrors
				// it with Serializer.readEnumArray and writeEnumArray, and both must keep naming
				// the same enum class or the stored values will not map back.
				out.paidTypes = JacksonJsoner.readEnumArray(jp, ContentPaidType.class);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.paidTypes = Serializer.readEnumArray(in, ContentPaidType.class);
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				Serializer.writeEnumArray(out, in.paidTypes, ContentPaidType.class);
			}

		});
		// The key "country" fills the int duration. The field named contentKind is filled by the
		// key "duration" further down, so a search by key and a search by field lead to different
		// entries.
		mFields.put("country", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.duration = from.duration;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.duration = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.duration = in.readInt();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeInt(in.duration);
			}

		});
		// For "description" the key and the field name coincide. It reads, interns and writes
		// exactly like the other String entries.
		mFields.put("description", new JacksonJsoner.FieldInfo<OfflineFile, String>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.description = from.description;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.description = jp.getValueAsString();
				if (out.description != null) out.description = out.description.intern();
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.description = in.readString();
				if (out.description != null) out.description = out.description.intern();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeString(in.description);
			}

		});
		// The key "downloadDurationTime" fills the long expireTime. The parcel carries it with
		// writeLong and readLong, and read and write must stay the same width or every later field
		// in the parcel shifts.
		mFields.put("downloadDurationTime", new JacksonJsoner.FieldInfoLong<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.expireTime = from.expireTime;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.expireTime = JacksonJsoner.readLong(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.expireTime = in.readLong();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeLong(in.expireTime);
			}

		});
		// The key "downloadProgress" fills the int retries.
		mFields.put("downloadProgress", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.retries = from.retries;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.retries = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.retries = in.readInt();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeInt(in.retries);
			}

		});
		// The key "downloadResumeTime" fills the long lastUpdateTime.
		mFields.put("downloadResumeTime", new JacksonJsoner.FieldInfoLong<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.lastUpdateTime = from.lastUpdateTime;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.lastUpdateTime = JacksonJsoner.readLong(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.lastUpdateTime = in.readLong();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeLong(in.lastUpdateTime);
			}

		});
		// The key "downloadStartTime" fills downloadedBytes, not the field downloadStartTime. That
		// field is filled by the key "timestampCreation" near the end of this table.
		mFields.put("downloadStartTime", new JacksonJsoner.FieldInfoLong<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.downloadedBytes = from.downloadedBytes;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.downloadedBytes = JacksonJsoner.readLong(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.downloadedBytes = in.readLong();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeLong(in.downloadedBytes);
			}

		});
		// The key "duration" fills the int contentKind.
		mFields.put("duration", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.contentKind = from.contentKind;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.contentKind = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.contentKind = in.readInt();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeInt(in.contentKind);
			}

		});
		// The key "duration_minutes" fills the int trailerId. No scaling is applied, so the stored
		// value is whatever readInt returns.
		mFields.put("duration_minutes", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.trailerId = from.trailerId;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.trailerId = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.trailerId = in.readInt();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeInt(in.trailerId);
			}

		});
		// The key "episode" fills channelId, while "episodes" just below fills sortIndex. Two keys
		// that differ by one letter feed unrelated ints.
		mFields.put("episode", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.channelId = from.channelId;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.channelId = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.channelId = in.readInt();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeInt(in.channelId);
			}

		});
		// The key "episodes" fills the int sortIndex.
		mFields.put("episodes", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.sortIndex = from.sortIndex;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.sortIndex = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.sortIndex = in.readInt();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeInt(in.sortIndex);
			}

		});
		// The key "files" fills the MediaFile array mediaFiles.
		mFields.put("files", new JacksonJsoner.FieldInfo<OfflineFile, MediaFile[]>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				// Arrays of objects are copied through Copier.copyArray with the element class.
				// The int arrays above use Arrays.copyOf instead.
				to.mediaFiles = Copier.copyArray(from.mediaFiles, MediaFile.class);
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				// readCollection returns a collection. Passing a zero-length array lets toArray
				// allocate one of the exact size, so three parsed entries give a MediaFile[3].
				out.mediaFiles = JacksonJsoner.readCollection(jp, root, MediaFile.class).toArray(new MediaFile[0]);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				// The parcel side reads straight into an array with Serializer.readArray, so both
				// paths end in the same MediaFile[] type.
				out.mediaFiles = Serializer.readArray(in, MediaFile.class);
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				Serializer.writeArray(out, in.mediaFiles, MediaFile.class);
			}

		});
		// The key "finishTime" fills the long purchaseExpiry.
		mFields.put("finishTime", new JacksonJsoner.FieldInfoLong<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.purchaseExpiry = from.purchaseExpiry;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.purchaseExpiry = JacksonJsoner.readLong(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.purchaseExpiry = in.readLong();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeLong(in.purchaseExpiry);
			}

		});
		// The key "firstPlayTime" fills the long errorTime.
		mFields.put("firstPlayTime", new JacksonJsoner.FieldInfoLong<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.errorTime = from.errorTime;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.errorTime = JacksonJsoner.readLong(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.errorTime = in.readLong();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeLong(in.errorTime);
			}

		});
		// The key "genres" fills the int array audioIds. It is copied, parsed and parcelled the
		// same way as subtitleIds under "categories".
		mFields.put("genres", new JacksonJsoner.FieldInfo<OfflineFile, int[]>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				// A null source stays null and a non-null one gets its own copy, so the source and
				// the target never share the audioIds array.
				to.audioIds = from.audioIds == null ? null : Arrays.copyOf(from.audioIds, from.audioIds.length);
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.audioIds = JacksonJsoner.readIntArray(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.audioIds = Serializer.readIntArray(in);
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				Serializer.writeIntArray(out, in.audioIds);
			}

		});
		// The key "id" fills the int videoId.
		mFields.put("id", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.videoId = from.videoId;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.videoId = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.videoId = in.readInt();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeInt(in.videoId);
			}

		});
		// This key fills the float maxProgress. writeFloat and readFloat carry the same width, so
		// a value such as 7.5f comes back unchanged.
		mFields.put("imdb_rating", new JacksonJsoner.FieldInfoFloat<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.maxProgress = from.maxProgress;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.maxProgress = JacksonJsoner.readFloat(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.maxProgress = in.readFloat();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeFloat(in.maxProgress);
			}

		});
		// The key "isDownloaded" fills the boolean enabled. This is the first of the one-byte
		// boolean entries.
		mFields.put("isDownloaded", new JacksonJsoner.FieldInfoBoolean<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.enabled = from.enabled;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.enabled = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				// Only the byte 1 reads back as true. Any other byte, such as 0 or 2, gives false.
				out.enabled = in.readByte() == (byte)1;
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				// true is written as 1 and false as 0, so a value written here always reads back
				// as the same boolean through readFromParcel above.
				out.writeByte(in.enabled ? (byte)1 : (byte)0);
			}

		});
		// The key "isEpisodesReverseOrder" fills the boolean lastSeason, stored as one byte in the
		// parcel.
		mFields.put("isEpisodesReverseOrder", new JacksonJsoner.FieldInfoBoolean<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.lastSeason = from.lastSeason;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.lastSeason = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.lastSeason = in.readByte() == (byte)1;
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeByte(in.lastSeason ? (byte)1 : (byte)0);
			}

		});
		// The key "isError" fills the boolean removed.
		mFields.put("isError", new JacksonJsoner.FieldInfoBoolean<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.removed = from.removed;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.removed = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.removed = in.readByte() == (byte)1;
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeByte(in.removed ? (byte)1 : (byte)0);
			}

		});
		// The key "isExpired" fills the boolean expired, using the same 1/0 byte encoding.
		mFields.put("isExpired", new JacksonJsoner.FieldInfoBoolean<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.expired = from.expired;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.expired = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.expired = in.readByte() == (byte)1;
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeByte(in.expired ? (byte)1 : (byte)0);
			}

		});
		// The key "isOnSdCard" fills the boolean playable.
		mFields.put("isOnSdCard", new JacksonJsoner.FieldInfoBoolean<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.playable = from.playable;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.playable = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.playable = in.readByte() == (byte)1;
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeByte(in.playable ? (byte)1 : (byte)0);
			}

		});
		// The key "isPaused" fills the boolean selected.
		mFields.put("isPaused", new JacksonJsoner.FieldInfoBoolean<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.selected = from.selected;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.selected = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.selected = in.readByte() == (byte)1;
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeByte(in.selected ? (byte)1 : (byte)0);
			}

		});
		// This key fills the boolean needsReset. It uses the same one-byte parcel encoding, where
		// only 1 reads as true.
		mFields.put("isVerimatrixUser", new JacksonJsoner.FieldInfoBoolean<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.needsReset = from.needsReset;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.needsReset = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.needsReset = in.readByte() == (byte)1;
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeByte(in.needsReset ? (byte)1 : (byte)0);
			}

		});
		// The key "isVideo" fills the boolean locked.
		mFields.put("isVideo", new JacksonJsoner.FieldInfoBoolean<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.locked = from.locked;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.locked = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.locked = in.readByte() == (byte)1;
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeByte(in.locked ? (byte)1 : (byte)0);
			}

		});
		// The key "isVirtualSeason" fills the boolean hasPreview.
		mFields.put("isVirtualSeason", new JacksonJsoner.FieldInfoBoolean<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.hasPreview = from.hasPreview;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.hasPreview = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.hasPreview = in.readByte() == (byte)1;
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeByte(in.hasPreview ? (byte)1 : (byte)0);
			}

		});
		// This key reads a String into thumbnailUrl, which is interned on both the JSON and parcel
		// paths. The key's name suggests a number, but it is not parsed as one; a numeric JSON
		// token is stored as its text.
		mFields.put("iviDuration", new JacksonJsoner.FieldInfo<OfflineFile, String>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.thumbnailUrl = from.thumbnailUrl;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.thumbnailUrl = jp.getValueAsString();
				if (out.thumbnailUrl != null) out.thumbnailUrl = out.thumbnailUrl.intern();
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.thumbnailUrl = in.readString();
				if (out.thumbnailUrl != null) out.thumbnailUrl = out.thumbnailUrl.intern();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeString(in.thumbnailUrl);
			}

		});
		// This key fills the float durationSeconds through readFloat, with writeFloat and
		// readFloat on the parcel side.
		mFields.put("ivi_rating_10", new JacksonJsoner.FieldInfoFloat<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.durationSeconds = from.durationSeconds;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.durationSeconds = JacksonJsoner.readFloat(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.durationSeconds = in.readFloat();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeFloat(in.durationSeconds);
			}

		});
		// The key "kind" fills the int height. Its partner width is filled by "year" at the end of
		// this table.
		mFields.put("kind", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.height = from.height;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.height = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.height = in.readInt();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeInt(in.height);
			}

		});
		// This key fills the float progress.
		mFields.put("kp_rating", new JacksonJsoner.FieldInfoFloat<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.progress = from.progress;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.progress = JacksonJsoner.readFloat(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.progress = in.readFloat();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeFloat(in.progress);
			}

		});
		// The key "lang" fills the String localizedTitle.
		mFields.put("lang", new JacksonJsoner.FieldInfo<OfflineFile, String>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.localizedTitle = from.localizedTitle;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.localizedTitle = jp.getValueAsString();
				if (out.localizedTitle != null) out.localizedTitle = out.localizedTitle.intern();
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.localizedTitle = in.readString();
				if (out.localizedTitle != null) out.localizedTitle = out.localizedTitle.intern();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeString(in.localizedTitle);
			}

		});
		// The key "langShort" fills the String localeCode.
		mFields.put("langShort", new JacksonJsoner.FieldInfo<OfflineFile, String>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.localeCode = from.localeCode;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.localeCode = jp.getValueAsString();
				if (out.localeCode != null) out.localeCode = out.localeCode.intern();
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.localeCode = in.readString();
				if (out.localeCode != null) out.localeCode = out.localeCode.intern();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeString(in.localeCode);
			}

		});
		// The key "lastExceptionType" fills the DownloadErrorType enum errorType.
		mFields.put("lastExceptionType", new JacksonJsoner.FieldInfo<OfflineFile, DownloadErrorType>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				// Enum constants are singletons, so assigning the reference is a complete copy.
				to.errorType = from.errorType;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				// lookupEnumToken maps the current token's text to a DownloadErrorType constant. A
				// JSON null reaches it as a null string, so how that case ends is decided inside
				// lookupEnumToken.
				out.errorType = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), DownloadErrorType.class);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				// The parcel uses Serializer.readEnum and writeEnum, an encoding separate from the
				// JSON text, so the two formats can be changed independently.
				out.errorType = Serializer.readEnum(in, DownloadErrorType.class);
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				Serializer.writeEnum(out, in.errorType);
			}

		});
		// The key "lastPlayedSec" fills the int sourceId.
		mFields.put("lastPlayedSec", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.sourceId = from.sourceId;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.sourceId = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.sourceId = in.readInt();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeInt(in.sourceId);
			}

		});
		// The key "last_episode" fills the int bitrate.
		mFields.put("last_episode", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.bitrate = from.bitrate;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.bitrate = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.bitrate = in.readInt();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeInt(in.bitrate);
			}

		});
		// The key "license_timestamp" fills the long totalSize.
		mFields.put("license_timestamp", new JacksonJsoner.FieldInfoLong<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.totalSize = from.totalSize;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.totalSize = JacksonJsoner.readLong(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.totalSize = in.readLong();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeLong(in.totalSize);
			}

		});
		// The key "lightFileSize" fills the long lastProgressTime.
		mFields.put("lightFileSize", new JacksonJsoner.FieldInfoLong<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.lastProgressTime = from.lastProgressTime;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.lastProgressTime = JacksonJsoner.readLong(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.lastProgressTime = in.readLong();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeLong(in.lastProgressTime);
			}

		});
		// The key "localRpcContext" fills the nested RpcContext object rpcContext. It uses the
		// same Copier, JacksonJsoner.readObject and Serializer trio as the other nested objects.
		mFields.put("localRpcContext", new JacksonJsoner.FieldInfo<OfflineFile, RpcContext>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.rpcContext = Copier.copyObject(from.rpcContext, RpcContext.class);
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.rpcContext = JacksonJsoner.readObject(jp, root, RpcContext.class);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.rpcContext = Serializer.readObject(in, RpcContext.class);
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				Serializer.writeObject(out, in.rpcContext, RpcContext.class);
			}

		});
		// The key "localization_title" fills localizedDescription, while the key "lang" fills
		// localizedTitle.
		mFields.put("localization_title", new JacksonJsoner.FieldInfo<OfflineFile, String>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.localizedDescription = from.localizedDescription;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.localizedDescription = jp.getValueAsString();
				if (out.localizedDescription != null) out.localizedDescription = out.localizedDescription.intern();
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.localizedDescription = in.readString();
				if (out.localizedDescription != null) out.localizedDescription = out.localizedDescription.intern();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeString(in.localizedDescription);
			}

		});
		// The key "localizations" fills the Localization array. It is parsed as a collection and
		// turned into an exact-size array, like "files".
		mFields.put("localizations", new JacksonJsoner.FieldInfo<OfflineFile, Localization[]>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.localizations = Copier.copyArray(from.localizations, Localization.class);
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.localizations = JacksonJsoner.readCollection(jp, root, Localization.class).toArray(new Localization[0]);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.localizations = Serializer.readArray(in, Localization.class);
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				Serializer.writeArray(out, in.localizations, Localization.class);
			}

		});
		// For "posterOriginal" the key and the field name coincide. The field is interned on read
		// like every String here.
		mFields.put("posterOriginal", new JacksonJsoner.FieldInfo<OfflineFile, String>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.posterOriginal = from.posterOriginal;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.posterOriginal = jp.getValueAsString();
				if (out.posterOriginal != null) out.posterOriginal = out.posterOriginal.intern();
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.posterOriginal = in.readString();
				if (out.posterOriginal != null) out.posterOriginal = out.posterOriginal.intern();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeString(in.posterOriginal);
			}

		});
		// The key "previews" fills the PreviewFile array. It is copied with Copier.copyArray and
		// parcelled with Serializer.readArray and writeArray.
		mFields.put("previews", new JacksonJsoner.FieldInfo<OfflineFile, PreviewFile[]>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.previews = Copier.copyArray(from.previews, PreviewFile.class);
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.previews = JacksonJsoner.readCollection(jp, root, PreviewFile.class).toArray(new PreviewFile[0]);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.previews = Serializer.readArray(in, PreviewFile.class);
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				Serializer.writeArray(out, in.previews, PreviewFile.class);
			}

		});
		// The key "productOptions" fills the nested ProductOptions object, and its copy depth is
		// decided by Copier.copyObject.
		mFields.put("productOptions", new JacksonJsoner.FieldInfo<OfflineFile, ProductOptions>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.productOptions = Copier.copyObject(from.productOptions, ProductOptions.class);
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.productOptions = JacksonJsoner.readObject(jp, root, ProductOptions.class);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.productOptions = Serializer.readObject(in, ProductOptions.class);
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				Serializer.writeObject(out, in.productOptions, ProductOptions.class);
			}

		});
		// The key "profileId" fills the long validTo, while "userId" below fills validFrom. The
		// two bounds come from keys far apart in this table.
		mFields.put("profileId", new JacksonJsoner.FieldInfoLong<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.validTo = from.validTo;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.validTo = JacksonJsoner.readLong(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.validTo = in.readLong();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeLong(in.validTo);
			}

		});
		// The key "properties" fills the Property array, with the collection-to-array step used by
		// every object-array entry.
		mFields.put("properties", new JacksonJsoner.FieldInfo<OfflineFile, Property[]>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.properties = Copier.copyArray(from.properties, Property.class);
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.properties = JacksonJsoner.readCollection(jp, root, Property.class).toArray(new Property[0]);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.properties = Serializer.readArray(in, Property.class);
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				Serializer.writeArray(out, in.properties, Property.class);
			}

		});
		// The key "quality" fills the ContentQuality enum contentQuality. Like errorType, it is
		// matched by its text in JSON and goes through Serializer.readEnum and writeEnum in a
		// parcel.
		mFields.put("quality", new JacksonJsoner.FieldInfo<OfflineFile, ContentQuality>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				// The enum reference is assigned directly because constants are never duplicated.
				to.contentQuality = from.contentQuality;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.contentQuality = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), ContentQuality.class);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.contentQuality = Serializer.readEnum(in, ContentQuality.class);
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				Serializer.writeEnum(out, in.contentQuality);
			}

		});
		// The key "rating" fills the nested Rating object ratingInfo.
		mFields.put("rating", new JacksonJsoner.FieldInfo<OfflineFile, Rating>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.ratingInfo = Copier.copyObject(from.ratingInfo, Rating.class);
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.ratingInfo = JacksonJsoner.readObject(jp, root, Rating.class);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.ratingInfo = Serializer.readObject(in, Rating.class);
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				Serializer.writeObject(out, in.ratingInfo, Rating.class);
			}

		});
		// The key "restrict" fills the int fileCount.
		mFields.put("restrict", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.fileCount = from.fileCount;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.fileCount = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.fileCount = in.readInt();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeInt(in.fileCount);
			}

		});
		// The key "restrictType" fills the int pauseState.
		mFields.put("restrictType", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.pauseState = from.pauseState;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.pauseState = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.pauseState = in.readInt();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeInt(in.pauseState);
			}

		});
		// The key "season" fills the int qualityId, while "seasons" fills priority and
		// "selectedLanguage" fills seasonNumber.
		mFields.put("season", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.qualityId = from.qualityId;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.qualityId = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.qualityId = in.readInt();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeInt(in.qualityId);
			}

		});
		// The key "seasonExtraInfo" fills the nested SeasonExtraInfo object of the same name.
		mFields.put("seasonExtraInfo", new JacksonJsoner.FieldInfo<OfflineFile, SeasonExtraInfo>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.seasonExtraInfo = Copier.copyObject(from.seasonExtraInfo, SeasonExtraInfo.class);
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.seasonExtraInfo = JacksonJsoner.readObject(jp, root, SeasonExtraInfo.class);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.seasonExtraInfo = Serializer.readObject(in, SeasonExtraInfo.class);
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				Serializer.writeObject(out, in.seasonExtraInfo, SeasonExtraInfo.class);
			}

		});
		// The key "seasons" fills the int priority.
		mFields.put("seasons", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.priority = from.priority;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.priority = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.priority = in.readInt();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeInt(in.priority);
			}

		});
		// The key "selectedLanguage" fills the int seasonNumber.
		mFields.put("selectedLanguage", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.seasonNumber = from.seasonNumber;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.seasonNumber = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.seasonNumber = in.readInt();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeInt(in.seasonNumber);
			}

		});
		// The key "selectedQuality" fills the int seriesNumber.
		mFields.put("selectedQuality", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.seriesNumber = from.seriesNumber;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.seriesNumber = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.seriesNumber = in.readInt();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeInt(in.seriesNumber);
			}

		});
		// The key "storyboard" fills the nested Storyboard object, copied through
		// Copier.copyObject.
		mFields.put("storyboard", new JacksonJsoner.FieldInfo<OfflineFile, Storyboard>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.storyboard = Copier.copyObject(from.storyboard, Storyboard.class);
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.storyboard = JacksonJsoner.readObject(jp, root, Storyboard.class);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.storyboard = Serializer.readObject(in, Storyboard.class);
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				Serializer.writeObject(out, in.storyboard, Storyboard.class);
			}

		});
		// The key "subtitles" fills the SubtitlesFile array. It is separate from the int array
		// subtitleIds that "categories" fills.
		mFields.put("subtitles", new JacksonJsoner.FieldInfo<OfflineFile, SubtitlesFile[]>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.subtitles = Copier.copyArray(from.subtitles, SubtitlesFile.class);
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.subtitles = JacksonJsoner.readCollection(jp, root, SubtitlesFile.class).toArray(new SubtitlesFile[0]);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.subtitles = Serializer.readArray(in, SubtitlesFile.class);
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				Serializer.writeArray(out, in.subtitles, SubtitlesFile.class);
			}

		});
		// The key "thumbOriginal" fills the String streamUrl, with null kept as null and non-null
		// values interned.
		mFields.put("thumbOriginal", new JacksonJsoner.FieldInfo<OfflineFile, String>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.streamUrl = from.streamUrl;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.streamUrl = jp.getValueAsString();
				if (out.streamUrl != null) out.streamUrl = out.streamUrl.intern();
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.streamUrl = in.readString();
				if (out.streamUrl != null) out.streamUrl = out.streamUrl.intern();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeString(in.streamUrl);
			}

		});
		// The key "timestampCreation" fills the long field downloadStartTime, which has no link to
		// the key "downloadStartTime" above.
		mFields.put("timestampCreation", new JacksonJsoner.FieldInfoLong<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.downloadStartTime = from.downloadStartTime;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.downloadStartTime = JacksonJsoner.readLong(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.downloadStartTime = in.readLong();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeLong(in.downloadStartTime);
			}

		});
		// The key "title" fills contentName, while "titleString" just below fills contentTitle.
		// Both are interned Strings.
		mFields.put("title", new JacksonJsoner.FieldInfo<OfflineFile, String>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.contentName = from.contentName;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.contentName = jp.getValueAsString();
				if (out.contentName != null) out.contentName = out.contentName.intern();
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.contentName = in.readString();
				if (out.contentName != null) out.contentName = out.contentName.intern();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeString(in.contentName);
			}

		});
		// The key "titleString" fills the String contentTitle.
		mFields.put("titleString", new JacksonJsoner.FieldInfo<OfflineFile, String>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.contentTitle = from.contentTitle;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.contentTitle = jp.getValueAsString();
				if (out.contentTitle != null) out.contentTitle = out.contentTitle.intern();
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.contentTitle = in.readString();
				if (out.contentTitle != null) out.contentTitle = out.contentTitle.intern();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeString(in.contentTitle);
			}

		});
		// The key "url" fills the String coverUrl.
		mFields.put("url", new JacksonJsoner.FieldInfo<OfflineFile, String>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.coverUrl = from.coverUrl;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.coverUrl = jp.getValueAsString();
				if (out.coverUrl != null) out.coverUrl = out.coverUrl.intern();
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.coverUrl = in.readString();
				if (out.coverUrl != null) out.coverUrl = out.coverUrl.intern();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeString(in.coverUrl);
			}

		});
		// The key "userId" fills the long validFrom, the partner of validTo under "profileId".
		mFields.put("userId", new JacksonJsoner.FieldInfoLong<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.validFrom = from.validFrom;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.validFrom = JacksonJsoner.readLong(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.validFrom = in.readLong();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeLong(in.validFrom);
			}

		});
		// The key "year" fills the int width, the last handler put into the map.
		mFields.put("year", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void copyField(final OfflineFile to, final OfflineFile from) {
				to.width = from.width;
			}

			@Override
			public void parseJsonField(final OfflineFile out, final JsonParser jp, final JsonNode root) throws IOException {
				out.width = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(final OfflineFile out, final Parcel in) {
				out.width = in.readInt();
			}

			@Override
			public void writeToParcel(final OfflineFile in, final Parcel out) {
				out.writeInt(in.width);
			}

		});
	}
}

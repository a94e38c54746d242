/*
 * Describes how a VersionInfo is created, copied, parsed from JSON and written to or read from a
 * Parcel, one field at a time. fill puts one handler per JSON key into the supplied map. Each
 * handler is an anonymous FieldInfo, FieldInfoInt or FieldInfoBoolean that knows one VersionInfo
 * field and does the same four jobs for it: copy it from another instance, set it from the current
 * JSON value, read it from a Parcel and write it to one. getObject and newArray give callers fresh
 * instances and arrays to fill. Strings are interned when read, nested objects and arrays go
 * through Copier and Serializer, and primitives are assigned directly.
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
import ru.valvonex.models.PasswordRules;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.VersionInfoParameters;
import ru.valvonex.models.player.settings.PlayerSettings;

/**
 * The keys in the map built by fill are the JSON names. The handlers keep no fields of their own,
 * so one filled map can serve any number of VersionInfo objects.
 */
public final class VersionInfoObjectMap extends ObjectMap<String, IFieldInfo> {
	/**
	 * Ignores clazz and always returns a new VersionInfo. Because the cast is unchecked, a caller
	 * asking for an unrelated type only fails with ClassCastException where it assigns the result.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getObject(Class<T> clazz) {
		return (T) new VersionInfo();
	}

	/**
	 * Builds a VersionInfo array of exactly size slots, all null. The cast to T[] is unchecked, so
	 * T must be VersionInfo or a supertype for the caller's assignment to succeed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new VersionInfo[size];
	}

	/**
	 * Adds thirteen entries, one per VersionInfo field. Putting a key that is already in the map
	 * replaces the earlier handler, so each key here must stay unique.
	 */
	@Override
	public void fill(Map<String, IFieldInfo> map) {
		// This key is matched exactly as written, in mixed case rather than the snake_case of the
		// other keys, so the JSON must use PlayerSettings for playerSettings to be filled.
		map.put("PlayerSettings", new JacksonJsoner.FieldInfo<VersionInfo, PlayerSettings>() {
			@Override
			public void copyField(VersionInfo obj, VersionInfo another) {
				// Takes the value through Copier.copyObject instead of assigning the reference,
				// unlike the string and int handlers below.
				obj.playerSettings = Copier.copyObject(another.playerSettings, PlayerSettings.class);
			}

			@Override
			public void parseJsonField(VersionInfo obj, JsonParser jp, JsonNode jnode) throws IOException {
				obj.playerSettings = JacksonJsoner.readObject(jp, jnode, PlayerSettings.class);
			}

			@Override
			public void readFromParcel(VersionInfo obj, Parcel parcel) {
				obj.playerSettings = Serializer.readObject(parcel, PlayerSettings.class);
			}

			@Override
			public void writeToParcel(VersionInfo obj, Parcel parcel) {
				// Writes with the same class that readFromParcel passes to Serializer.readObject,
				// keeping the two sides symmetric; if one side changes, the other must follow.
				Serializer.writeObject(parcel, obj.playerSettings, PlayerSettings.class);
			}
		});
		map.put("adv_count_in_block", new JacksonJsoner.FieldInfoInt<VersionInfo>() {
			@Override
			public void copyField(VersionInfo obj, VersionInfo another) {
				obj.advCountInBlock = another.advCountInBlock;
			}

			@Override
			public void parseJsonField(VersionInfo obj, JsonParser jp, JsonNode jnode) throws IOException {
				// Reads an int through JacksonJsoner.readInt; the last_version_id and subsite_id
				// handlers work the same way.
				obj.advCountInBlock = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(VersionInfo obj, Parcel parcel) {
				// The type read here must match the writeInt in writeToParcel below.
				obj.advCountInBlock = parcel.readInt();
			}

			@Override
			public void writeToParcel(VersionInfo obj, Parcel parcel) {
				parcel.writeInt(obj.advCountInBlock);
			}
		});
		map.put("content_formats", new JacksonJsoner.FieldInfo<VersionInfo, String[]>() {
			@Override
			public void copyField(VersionInfo obj, VersionInfo another) {
				// Passed through Copier.copyArray with String as the element class, rather than
				// assigned directly as the plain String fields are.
				obj.contentFormats = Copier.copyArray(another.contentFormats, String.class);
			}

			@Override
			public void parseJsonField(VersionInfo obj, JsonParser jp, JsonNode jnode) throws IOException {
				// toArray(new String[0]) turns the collection into a String array sized to its
				// contents. For example, a JSON list of two formats gives a two-element array.
				obj.contentFormats = JacksonJsoner.readCollection(jp, jnode, String.class).toArray(new String[0]);
			}

			@Override
			public void readFromParcel(VersionInfo obj, Parcel parcel) {
				// Uses the String-specific Serializer helpers rather than readArray, which
				// device_settings uses for its object elements.
				obj.contentFormats = Serializer.readStringArray(parcel);
			}

			@Override
			public void writeToParcel(VersionInfo obj, Parcel parcel) {
				Serializer.writeStringArray(parcel, obj.contentFormats);
			}
		});
		map.put("content_paid_types_enabled", new JacksonJsoner.FieldInfo<VersionInfo, String[]>() {
			@Override
			public void copyField(VersionInfo obj, VersionInfo another) {
				obj.contentPaidTypesEnabled = Copier.copyArray(another.contentPaidTypesEnabled, String.class);
			}

			@Override
			public void parseJsonField(VersionInfo obj, JsonParser jp, JsonNode jnode) throws IOException {
				obj.contentPaidTypesEnabled = JacksonJsoner.readCollection(jp, jnode, String.class).toArray(new String[0]);
			}

			@Override
			public void readFromParcel(VersionInfo obj, Parcel parcel) {
				obj.contentPaidTypesEnabled = Serializer.readStringArray(parcel);
			}

			@Override
			public void writeToParcel(VersionInfo obj, Parcel parcel) {
				Serializer.writeStringArray(parcel, obj.contentPaidTypesEnabled);
			}
		});
		map.put("description", new JacksonJsoner.FieldInfo<VersionInfo, String>() {
			@Override
			public void copyField(VersionInfo obj, VersionInfo another) {
				obj.description = another.description;
			}

			@Override
			public void parseJsonField(VersionInfo obj, JsonParser jp, JsonNode jnode) throws IOException {
				// getValueAsString returns null for a JSON null, an object or an array, while a
				// number or boolean comes back as its text, e.g. 5 becomes "5".
				String valueAsString = jp.getValueAsString();
				// Interning makes equal strings share one instance. The null check is needed
				// because intern cannot be called on null.
				obj.description = valueAsString == null ? null : valueAsString.intern();
			}

			@Override
			public void readFromParcel(VersionInfo obj, Parcel parcel) {
				String readString = parcel.readString();
				// Uses the same null-guarded interning as the JSON path, so a string read from a
				// parcel and one parsed from JSON with equal text end up as one object.
				obj.description = readString == null ? null : readString.intern();
			}

			@Override
			public void writeToParcel(VersionInfo obj, Parcel parcel) {
				parcel.writeString(obj.description);
			}
		});
		map.put("device_settings", new JacksonJsoner.FieldInfo<VersionInfo, DeviceSettings[]>() {
			@Override
			public void copyField(VersionInfo obj, VersionInfo another) {
				obj.deviceSettings = Copier.copyArray(another.deviceSettings, DeviceSettings.class);
			}

			@Override
			public void parseJsonField(VersionInfo obj, JsonParser jp, JsonNode jnode) throws IOException {
				// Each element of the JSON array is read as a DeviceSettings object before the
				// list is packed into a typed array.
				obj.deviceSettings = JacksonJsoner.readCollection(jp, jnode, DeviceSettings.class).toArray(new DeviceSettings[0]);
			}

			@Override
			public void readFromParcel(VersionInfo obj, Parcel parcel) {
				// Object arrays go through readArray and writeArray with DeviceSettings.class on
				// both sides.
				obj.deviceSettings = Serializer.readArray(parcel, DeviceSettings.class);
			}

			@Override
			public void writeToParcel(VersionInfo obj, Parcel parcel) {
				Serializer.writeArray(parcel, obj.deviceSettings, DeviceSettings.class);
			}
		});
		map.put("last_version_id", new JacksonJsoner.FieldInfoInt<VersionInfo>() {
			@Override
			public void copyField(VersionInfo obj, VersionInfo another) {
				obj.lastVersionId = another.lastVersionId;
			}

			@Override
			public void parseJsonField(VersionInfo obj, JsonParser jp, JsonNode jnode) throws IOException {
				obj.lastVersionId = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(VersionInfo obj, Parcel parcel) {
				obj.lastVersionId = parcel.readInt();
			}

			@Override
			public void writeToParcel(VersionInfo obj, Parcel parcel) {
				parcel.writeInt(obj.lastVersionId);
			}
		});
		map.put("parameters", new JacksonJsoner.FieldInfo<VersionInfo, VersionInfoParameters>() {
			@Override
			public void copyField(VersionInfo obj, VersionInfo another) {
				obj.parameters = Copier.copyObject(another.parameters, VersionInfoParameters.class);
			}

			@Override
			public void parseJsonField(VersionInfo obj, JsonParser jp, JsonNode jnode) throws IOException {
				obj.parameters = JacksonJsoner.readObject(jp, jnode, VersionInfoParameters.class);
			}

			@Override
			public void readFromParcel(VersionInfo obj, Parcel parcel) {
				obj.parameters = Serializer.readObject(parcel, VersionInfoParameters.class);
			}

			@Override
			public void writeToParcel(VersionInfo obj, Parcel parcel) {
				Serializer.writeObject(parcel, obj.parameters, VersionInfoParameters.class);
			}
		});
		map.put("password_rules", new JacksonJsoner.FieldInfo<VersionInfo, PasswordRules>() {
			@Override
			public void copyField(VersionInfo obj, VersionInfo another) {
				obj.passwordRules = Copier.copyObject(another.passwordRules, PasswordRules.class);
			}

			@Override
			public void parseJsonField(VersionInfo obj, JsonParser jp, JsonNode jnode) throws IOException {
				obj.passwordRules = JacksonJsoner.readObject(jp, jnode, PasswordRules.class);
			}

			@Override
			public void readFromParcel(VersionInfo obj, Parcel parcel) {
				obj.passwordRules = Serializer.readObject(parcel, PasswordRules.class);
			}

			@Override
			public void writeToParcel(VersionInfo obj, Parcel parcel) {
				Serializer.writeObject(parcel, obj.passwordRules, PasswordRules.class);
			}
		});
		map.put("paywall", new JacksonJsoner.FieldInfoBoolean<VersionInfo>() {
			@Override
			public void copyField(VersionInfo obj, VersionInfo another) {
				obj.paywall = another.paywall;
			}

			@Override
			public void parseJsonField(VersionInfo obj, JsonParser jp, JsonNode jnode) throws IOException {
				obj.paywall = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(VersionInfo obj, Parcel parcel) {
				// Only the byte 1 counts as true. writeToParcel writes only 1 or 0, and any other
				// byte read here, e.g. 2, gives false.
				obj.paywall = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(VersionInfo obj, Parcel parcel) {
				// Booleans are stored as a single byte: 1 for true and 0 for false.
				parcel.writeByte(obj.paywall ? (byte) 1 : (byte) 0);
			}
		});
		map.put("subsite_id", new JacksonJsoner.FieldInfoInt<VersionInfo>() {
			@Override
			public void copyField(VersionInfo obj, VersionInfo another) {
				obj.subsiteId = another.subsiteId;
			}

			@Override
			public void parseJsonField(VersionInfo obj, JsonParser jp, JsonNode jnode) throws IOException {
				obj.subsiteId = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(VersionInfo obj, Parcel parcel) {
				obj.subsiteId = parcel.readInt();
			}

			@Override
			public void writeToParcel(VersionInfo obj, Parcel parcel) {
				parcel.writeInt(obj.subsiteId);
			}
		});
		map.put("subsite_title", new JacksonJsoner.FieldInfo<VersionInfo, String>() {
			@Override
			public void copyField(VersionInfo obj, VersionInfo another) {
				obj.subsiteTitle = another.subsiteTitle;
			}

			@Override
			public void parseJsonField(VersionInfo obj, JsonParser jp, JsonNode jnode) throws IOException {
				String valueAsString = jp.getValueAsString();
				obj.subsiteTitle = valueAsString == null ? null : valueAsString.intern();
			}

			@Override
			public void readFromParcel(VersionInfo obj, Parcel parcel) {
				String readString = parcel.readString();
				obj.subsiteTitle = readString == null ? null : readString.intern();
			}

			@Override
			public void writeToParcel(VersionInfo obj, Parcel parcel) {
				parcel.writeString(obj.subsiteTitle);
			}
		});
		// version and subsite_title follow the same null-guarded interning as description on both
		// the JSON and parcel paths.
		map.put("version", new JacksonJsoner.FieldInfo<VersionInfo, String>() {
			@Override
			public void copyField(VersionInfo obj, VersionInfo another) {
				obj.version = another.version;
			}

			@Override
			public void parseJsonField(VersionInfo obj, JsonParser jp, JsonNode jnode) throws IOException {
				String valueAsString = jp.getValueAsString();
				obj.version = valueAsString == null ? null : valueAsString.intern();
			}

			@Override
			public void readFromParcel(VersionInfo obj, Parcel parcel) {
				String readString = parcel.readString();
				obj.version = readString == null ? null : readString.intern();
			}

			@Override
			public void writeToParcel(VersionInfo obj, Parcel parcel) {
				parcel.writeString(obj.version);
			}
		});
	}

	/**
	 * Returns a fixed constant that is not derived from the fields above; adding or removing keys
	 * in fill does not change it.
	 */
	@Override
	public int getBaseCount() {
		return 1281606129;
	}
}

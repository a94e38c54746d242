/*
 * Maps PlayerSettings between external keys and its fields. fill registers seven handlers: two for
 * string arrays and five for boolean flags. Each handler copies its field, sets it from JSON, and
 * reads or writes it on a Parcel. Keys are the external names and differ from the field names in
 * case or prefix, e.g. "DevicesToWorkaround" fills devicesToWorkaround and "mEnabledFormats" fills
 * enabledFormats, so a key must only be renamed together with the data that uses it. Flags travel
 * on a Parcel as one byte each, and string arrays use the Serializer string-array helpers.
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
import ru.valvonex.models.player.settings.PlayerSettings;

public final class PlayerSettingsObjectMap extends ObjectMap<String,IFieldInfo> {

	@Override
	public <T> T getObject(Class<T> cl) {
		// The requested class cl is ignored; a new PlayerSettings is always returned.
		return (T) new PlayerSettings();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new PlayerSettings[size];
	}

	@Override
	public void fill(Map map) {
		map.put("DevicesToWorkaround", new JacksonJsoner.FieldInfo<PlayerSettings,String[]>() {

			@Override
			public void copyField(PlayerSettings destObj, PlayerSettings srcObj) {
				// Copies through Copier.copyArray with String as the element class, rather than
				// sharing the source array reference.
				destObj.devicesToWorkaround = Copier.copyArray(srcObj.devicesToWorkaround, String.class);
			}

			@Override
			public void parseJsonField(PlayerSettings obj, JsonParser jp, JsonNode jn) throws IOException {
				// A JSON collection of strings becomes a String[] of the same length, e.g. two
				// entries give a two-element array.
				obj.devicesToWorkaround = JacksonJsoner.readCollection(jp, jn, String.class).toArray(new String[0]);
			}

			@Override
			public void readFromParcel(PlayerSettings obj, Parcel out) {
				// Uses the string-array pair of Serializer rather than the element-class readArray
				// used for object arrays, so writeToParcel must use writeStringArray to match.
				obj.devicesToWorkaround = Serializer.readStringArray(out);
			}

			@Override
			public void writeToParcel(PlayerSettings obj, Parcel in) {
				Serializer.writeStringArray(in, obj.devicesToWorkaround);
			}
		});
		map.put("DisableFakeBufsFilter", new JacksonJsoner.FieldInfoBoolean<PlayerSettings>() {

			@Override
			public void copyField(PlayerSettings destObj, PlayerSettings srcObj) {
				destObj.disableFakeBufsFilter = (srcObj.disableFakeBufsFilter);
			}

			@Override
			public void parseJsonField(PlayerSettings obj, JsonParser jp, JsonNode jn) throws IOException {
				obj.disableFakeBufsFilter = (JacksonJsoner.readBoolean(jp));
			}
			@Override
			public void readFromParcel(PlayerSettings obj, Parcel out) {
				// Only a byte equal to 1 reads as true, and writeToParcel emits only 1 or 0.
				obj.disableFakeBufsFilter = out.readByte() == 1;
			}

			@Override
			public void writeToParcel(PlayerSettings obj, Parcel in) {
				// One byte per flag: 1 for true, 0 for false.
				in.writeByte(obj.disableFakeBufsFilter ? (byte) 1 : (byte) 0);
			}
		});
		map.put("IsDefaultMediaplayer", new JacksonJsoner.FieldInfoBoolean<PlayerSettings>() {

			@Override
			public void copyField(PlayerSettings destObj, PlayerSettings srcObj) {
				destObj.isDefaultMediaplayer = (srcObj.isDefaultMediaplayer);
			}

			@Override
			public void parseJsonField(PlayerSettings obj, JsonParser jp, JsonNode jn) throws IOException {
				obj.isDefaultMediaplayer = (JacksonJsoner.readBoolean(jp));
			}
			@Override
			public void readFromParcel(PlayerSettings obj, Parcel out) {
				obj.isDefaultMediaplayer = out.readByte() == 1;
			}

			@Override
			public void writeToParcel(PlayerSettings obj, Parcel in) {
				in.writeByte(obj.isDefaultMediaplayer ? (byte) 1 : (byte) 0);
			}
		});
		map.put("IsExoplayerEnabled", new JacksonJsoner.FieldInfoBoolean<PlayerSettings>() {

			@Override
			public void copyField(PlayerSettings destObj, PlayerSettings srcObj) {
				destObj.isExoplayerEnabled = (srcObj.isExoplayerEnabled);
			}

			@Override
			public void parseJsonField(PlayerSettings obj, JsonParser jp, JsonNode jn) throws IOException {
				obj.isExoplayerEnabled = (JacksonJsoner.readBoolean(jp));
			}

			@Override
			public void readFromParcel(PlayerSettings obj, Parcel out) {
				obj.isExoplayerEnabled = out.readByte() == 1;
			}

			@Override
			public void writeToParcel(PlayerSettings obj, Parcel in) {
				in.writeByte(obj.isExoplayerEnabled ? (byte) 1 : (byte) 0);
			}
		});
		map.put("IsUhdEnabled", new JacksonJsoner.FieldInfoBoolean<PlayerSettings>() {

			@Override
			public void copyField(PlayerSettings destObj, PlayerSettings srcObj) {
				destObj.isUhdEnabled = (srcObj.isUhdEnabled);
			}

			@Override
			public void parseJsonField(PlayerSettings obj, JsonParser jp, JsonNode jn) throws IOException {
				obj.isUhdEnabled = (JacksonJsoner.readBoolean(jp));
			}

			@Override
			public void readFromParcel(PlayerSettings obj, Parcel out) {
				obj.isUhdEnabled = out.readByte() == 1;
			}

			@Override
			public void writeToParcel(PlayerSettings obj, Parcel in) {
				in.writeByte(obj.isUhdEnabled ? (byte) 1 : (byte) 0);
			}
		});
		map.put("IsWidevineSupported", new JacksonJsoner.FieldInfoBoolean<PlayerSettings>() {

			@Override
			public void copyField(PlayerSettings destObj, PlayerSettings srcObj) {
				destObj.isWidevineSupported = (srcObj.isWidevineSupported);
			}

			@Override
			public void parseJsonField(PlayerSettings obj, JsonParser jp, JsonNode jn) throws IOException {
				obj.isWidevineSupported = (JacksonJsoner.readBoolean(jp));
			}
			@Override
			public void readFromParcel(PlayerSettings obj, Parcel out) {
				obj.isWidevineSupported = out.readByte() == 1;
			}

			@Override
			public void writeToParcel(PlayerSettings obj, Parcel in) {
				in.writeByte(obj.isWidevineSupported ? (byte) 1 : (byte) 0);
			}
		});
		// The key carries an m prefix that the field enabledFormats lacks; the map is keyed by the
		// name exactly as written here.
		map.put("mEnabledFormats", new JacksonJsoner.FieldInfo<PlayerSettings,String[]>() {

			@Override
			public void copyField(PlayerSettings destObj, PlayerSettings srcObj) {
				destObj.enabledFormats = Copier.copyArray(srcObj.enabledFormats, String.class);
			}

			@Override
			public void parseJsonField(PlayerSettings obj, JsonParser jp, JsonNode jn) throws IOException {
				// Same conversion as for DevicesToWorkaround: the parsed strings become a String[]
				// sized to the collection.
				obj.enabledFormats = JacksonJsoner.readCollection(jp, jn, String.class).toArray(new String[0]);
			}

			@Override
			public void readFromParcel(PlayerSettings obj, Parcel out) {
				obj.enabledFormats = Serializer.readStringArray(out);
			}

			@Override
			public void writeToParcel(PlayerSettings obj, Parcel in) {Serializer.writeStringArray(in, obj.enabledFormats);
			}
		});
	}

	@Override
	public int getBaseCount() {
		// Returns a fixed constant tied to this map class; it is negative as written.
		return -1615465848;
	}
}

/*
 * Gives generic mapping code the per-field rules for DeviceSettings: how to create instances and
 * arrays, and for each JSON key how to copy the field between objects, parse it from a JsonParser,
 * and read or write it on a Parcel. Strings are interned after each read, and flags travel as a
 * single byte. The nested ExoPlayerSettings is handed to Copier, JacksonJsoner.readObject and
 * Serializer. The LogMode enum is parsed from its JSON text but is moved through the parcel with
 * Serializer's enum methods. The handlers hold no state, so they can be reused for every
 * DeviceSettings.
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
import ru.valvonex.models.ExoPlayerSettings;
import ru.valvonex.models.LogMode;

public final class DeviceSettingsObjectMap extends ObjectMap<String, IFieldInfo>{
	@Override
	public <T> T getObject(Class<T> clazz) {
		// The clazz argument is not consulted, so each call yields a new DeviceSettings; the
		// unchecked cast is only correct when the caller asks for DeviceSettings or a supertype.
		return (T)new DeviceSettings();
	}		

    @Override
    public <T> T[] newArray(int size) {
        // The array is created with the concrete element type, so a caller casting it to an
        // unrelated array type fails at run time.
        return (T[])new DeviceSettings[size];
    }

	@Override
	public void fill(Map map) {
		// Each key here matches the Java field it fills, and each key is registered only once in
		// this method.
		map.put("autoLogDrmError", new JacksonJsoner.FieldInfoBoolean<DeviceSettings>() {
			@Override public void copyField(DeviceSettings to,DeviceSettings from){
				to.autoLogDrmError = from.autoLogDrmError;
			}
			@Override public void parseJsonField(DeviceSettings object,JsonParser jp,JsonNode node) throws IOException{
				// The flag comes from JacksonJsoner.readBoolean, while the parcel side below
				// stores it as byte 1 for true and 0 for false; a stored byte of 2 would read back
				// as false.
				object.autoLogDrmError = JacksonJsoner.readBoolean(jp);
			}
			@Override public void readFromParcel(DeviceSettings object,Parcel out){
				object.autoLogDrmError = out.readByte() == 1;
			}
			@Override public void writeToParcel(DeviceSettings object,Parcel in){
				in.writeByte((byte) (object.autoLogDrmError ? 1 : 0));
			}
		});
		map.put("board", new JacksonJsoner.FieldInfo<DeviceSettings, String>() {
			@Override public void copyField(DeviceSettings to,DeviceSettings from){
				to.board = from.board;
			}
			@Override public void parseJsonField(DeviceSettings object,JsonParser jp,JsonNode node) throws IOException{
				// Both the JSON and parcel reads intern a non-null board, so equal values from
				// many objects share one String.
				object.board = jp.getValueAsString();
				if (object.board != null) object.board = object.board.intern();
			}
			@Override public void readFromParcel(DeviceSettings object,Parcel out){
				// Reads the string back from the parcel, and the matching write is writeToParcel
				// below. A null survives the round trip because intern() is skipped for it.
				object.board = out.readString();
				if (object.board != null) object.board = object.board.intern();
			}
			@Override public void writeToParcel(DeviceSettings object,Parcel in){
				in.writeString(object.board);
			}
		});
		map.put("brand", new JacksonJsoner.FieldInfo<DeviceSettings, String>() {
			@Override public void copyField(DeviceSettings to,DeviceSettings from){
				to.brand = from.brand;
			}
			@Override public void parseJsonField(DeviceSettings object,JsonParser jp,JsonNode node) throws IOException{
				object.brand = jp.getValueAsString();
				if (object.brand != null) object.brand = object.brand.intern();
			}
			@Override public void readFromParcel(DeviceSettings object,Parcel out){
				object.brand = out.readString();
				if (object.brand != null) object.brand = object.brand.intern();
			}
			@Override public void writeToParcel(DeviceSettings object,Parcel in){
				in.writeString(object.brand);
			}
		});
		map.put("device", new JacksonJsoner.FieldInfo<DeviceSettings, String>() {
			@Override public void copyField(DeviceSettings to,DeviceSettings from){
				to.device = from.device;
			}
			@Override public void parseJsonField(DeviceSettings object,JsonParser jp,JsonNode node) throws IOException{
				object.device = jp.getValueAsString();
				if (object.device != null) object.device = object.device.intern();
			}
			@Override public void readFromParcel(DeviceSettings object,Parcel out){
				object.device = out.readString();
				if (object.device != null) object.device = object.device.intern();
			}
			@Override public void writeToParcel(DeviceSettings object,Parcel in){
				in.writeString(object.device);
			}
		});
		map.put("display", new JacksonJsoner.FieldInfo<DeviceSettings, String>() {
			@Override public void copyField(DeviceSettings to,DeviceSettings from){
				to.display = from.display;
			}
			@Override public void parseJsonField(DeviceSettings object,JsonParser jp,JsonNode node) throws IOException{
				object.display = jp.getValueAsString();
				if (object.display != null) object.display = object.display.intern();
			}
			@Override public void readFromParcel(DeviceSettings object,Parcel out){
				object.display = out.readString();
				if (object.display != null) object.display = object.display.intern();
			}
			@Override public void writeToParcel(DeviceSettings object,Parcel in){
				in.writeString(object.display);
			}
		});
		map.put("exoPlayerSettings", new JacksonJsoner.FieldInfo<DeviceSettings, ExoPlayerSettings>() {
			@Override public void copyField(DeviceSettings to,DeviceSettings from){
				// Unlike the string, flag and enum fields, the nested settings object is passed
				// through Copier.copyObject instead of having from's reference assigned.
				to.exoPlayerSettings = Copier.copyObject(from.exoPlayerSettings, ExoPlayerSettings.class);
			}
			@Override public void parseJsonField(DeviceSettings object,JsonParser jp,JsonNode node) throws IOException{
				// This is the only handler in this class that passes the JsonNode on, because
				// readObject builds the whole nested ExoPlayerSettings from it.
				object.exoPlayerSettings = JacksonJsoner.readObject(jp, node, ExoPlayerSettings.class);
			}
			@Override public void readFromParcel(DeviceSettings object,Parcel out){
				// Reads and writes both name ExoPlayerSettings.class, so the nested object is
				// decoded with the same type it was encoded with.
				object.exoPlayerSettings = Serializer.readObject(out, ExoPlayerSettings.class);
			}
			@Override public void writeToParcel(DeviceSettings object,Parcel in){
				Serializer.writeObject(in, object.exoPlayerSettings, ExoPlayerSettings.class);
			}
		});
		map.put("log", new JacksonJsoner.FieldInfo<DeviceSettings, LogMode>() {
			@Override public void copyField(DeviceSettings to,DeviceSettings from){
				// Assigning the reference is enough here, because enum constants are shared single
				// instances.
				to.log = from.log;
			}
			@Override public void parseJsonField(DeviceSettings object,JsonParser jp,JsonNode node) throws IOException{
				// The JSON value is read as text and resolved to a LogMode by lookupEnumToken.
				object.log = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), LogMode.class);
			}
			@Override public void readFromParcel(DeviceSettings object,Parcel out){
				// On the parcel the enum goes through Serializer.readEnum and writeEnum rather
				// than through its text, so the two calls must stay paired.
				object.log = Serializer.readEnum(out, LogMode.class);
			}
			@Override public void writeToParcel(DeviceSettings object,Parcel in){
				Serializer.writeEnum(in, object.log);
			}
		});
		map.put("model", new JacksonJsoner.FieldInfo<DeviceSettings, String>() {
			@Override public void copyField(DeviceSettings to,DeviceSettings from){
				to.model = from.model;
			}
			@Override public void parseJsonField(DeviceSettings object,JsonParser jp,JsonNode node) throws IOException{
				object.model = jp.getValueAsString();
				if (object.model != null) object.model = object.model.intern();
			}
			@Override public void readFromParcel(DeviceSettings object,Parcel out){
				object.model = out.readString();
				if (object.model != null) object.model = object.model.intern();
			}
			@Override public void writeToParcel(DeviceSettings object,Parcel in){
				in.writeString(object.model);
			}
		});
		map.put("uhdEnabled", new JacksonJsoner.FieldInfoBoolean<DeviceSettings>() {
			@Override public void copyField(DeviceSettings to,DeviceSettings from){
				to.uhdEnabled = from.uhdEnabled;
			}
			@Override public void parseJsonField(DeviceSettings object,JsonParser jp,JsonNode node) throws IOException{
				object.uhdEnabled = JacksonJsoner.readBoolean(jp);
			}
			@Override public void readFromParcel(DeviceSettings object,Parcel out){
				// Uses the same one-byte flag encoding as autoLogDrmError: 1 for true, any other
				// byte read as false.
				object.uhdEnabled = out.readByte() == 1;
			}
			@Override public void writeToParcel(DeviceSettings object,Parcel in){
				in.writeByte((byte) (object.uhdEnabled ? 1 : 0));
			}
		});
		map.put("verimatrixId", new JacksonJsoner.FieldInfo<DeviceSettings, String>() {
			@Override public void copyField(DeviceSettings to,DeviceSettings from){
				to.verimatrixId = from.verimatrixId;
			}
			@Override public void parseJsonField(DeviceSettings object,JsonParser jp,JsonNode node) throws IOException{
				object.verimatrixId = jp.getValueAsString();
				// verimatrixId follows the same rule as the other strings: null stays null, and
				// any other value is interned.
				if (object.verimatrixId != null) object.verimatrixId = object.verimatrixId.intern();
			}
			@Override public void readFromParcel(DeviceSettings object,Parcel out){
				object.verimatrixId = out.readString();
				if (object.verimatrixId != null) object.verimatrixId = object.verimatrixId.intern();
			}
			@Override public void writeToParcel(DeviceSettings object,Parcel in){
				in.writeString(object.verimatrixId);
			}
		});
		map.put("version", new JacksonJsoner.FieldInfo<DeviceSettings, String>() {
			@Override public void copyField(DeviceSettings to,DeviceSettings from){
				to.version = from.version;
			}
			@Override public void parseJsonField(DeviceSettings object,JsonParser jp,JsonNode node) throws IOException{
				object.version = jp.getValueAsString();
				if (object.version != null) object.version = object.version.intern();
			}
			@Override public void readFromParcel(DeviceSettings object,Parcel out){
				object.version = out.readString();
				if (object.version != null) object.version = object.version.intern();
			}
			@Override public void writeToParcel(DeviceSettings object,Parcel in){
				in.writeString(object.version);
			}
		});
	}

	@Override
	public int getBaseCount() {
    	// A fixed constant that is the same on every call; nothing in this class derives it from
    	// the fields.
    	return -2027787958;
	}
}

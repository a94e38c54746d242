/*
 * Gives the mapping layer what it needs to build VideoFile objects and move their fields between
 * JSON, Parcels and other instances. fill registers ten handlers keyed by JSON name: five strings
 * that are interned when read, three ints, a long and a boolean stored as a byte. All ten fields
 * are primitives or strings, so every copyField assigns straight from the other VideoFile and none
 * calls Copier.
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
import ru.valvonex.models.content.VideoFile;

public final class VideoFileObjectMap extends ObjectMap<String, IFieldInfo> {
	/**
	 * Always returns a new VideoFile; clazz is not consulted.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getObject(Class<T> clazz) {
		return (T) new VideoFile();
	}

	/**
	 * Returns an array of size slots, all null, for callers to fill; the unchecked cast needs T to
	 * be VideoFile or a supertype.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new VideoFile[size];
	}

	@Override
	public void fill(Map<String, IFieldInfo> map) {
		// String fields here are copied by reference, which needs no deep copy because Java
		// strings are immutable.
		map.put("container", new JacksonJsoner.FieldInfo<VideoFile, String>() {
			@Override
			public void copyField(VideoFile obj, VideoFile another) {
				obj.container = another.container;
			}

			@Override
			public void parseJsonField(VideoFile obj, JsonParser jp, JsonNode jnode) throws IOException {
				// A JSON number such as 1080 comes back as the text "1080" from getValueAsString,
				// while a JSON null leaves the field null.
				String valueAsString = jp.getValueAsString();
				obj.container = valueAsString == null ? null : valueAsString.intern();
			}

			@Override
			public void readFromParcel(VideoFile obj, Parcel parcel) {
				String readString = parcel.readString();
				// Interned like the JSON path, so parcel and JSON values with equal text share one
				// instance.
				obj.container = readString == null ? null : readString.intern();
			}

			@Override
			public void writeToParcel(VideoFile obj, Parcel parcel) {
				parcel.writeString(obj.container);
			}
		});
		map.put("content_format", new JacksonJsoner.FieldInfo<VideoFile, String>() {
			@Override
			public void copyField(VideoFile obj, VideoFile another) {
				obj.contentFormat = another.contentFormat;
			}

			@Override
			public void parseJsonField(VideoFile obj, JsonParser jp, JsonNode jnode) throws IOException {
				String valueAsString = jp.getValueAsString();
				obj.contentFormat = valueAsString == null ? null : valueAsString.intern();
			}

			@Override
			public void readFromParcel(VideoFile obj, Parcel parcel) {
				String readString = parcel.readString();
				obj.contentFormat = readString == null ? null : readString.intern();
			}

			@Override
			public void writeToParcel(VideoFile obj, Parcel parcel) {
				parcel.writeString(obj.contentFormat);
			}
		});
		// drm and drm_asset_id are handled exactly like container: interned on both read paths and
		// written with writeString.
		map.put("drm", new JacksonJsoner.FieldInfo<VideoFile, String>() {
			@Override
			public void copyField(VideoFile obj, VideoFile another) {
				obj.drm = another.drm;
			}

			@Override
			public void parseJsonField(VideoFile obj, JsonParser jp, JsonNode jnode) throws IOException {
				String valueAsString = jp.getValueAsString();
				obj.drm = valueAsString == null ? null : valueAsString.intern();
			}

			@Override
			public void readFromParcel(VideoFile obj, Parcel parcel) {
				String readString = parcel.readString();
				obj.drm = readString == null ? null : readString.intern();
			}

			@Override
			public void writeToParcel(VideoFile obj, Parcel parcel) {
				parcel.writeString(obj.drm);
			}
		});
		map.put("drm_asset_id", new JacksonJsoner.FieldInfo<VideoFile, String>() {
			@Override
			public void copyField(VideoFile obj, VideoFile another) {
				obj.drmAssetId = another.drmAssetId;
			}

			@Override
			public void parseJsonField(VideoFile obj, JsonParser jp, JsonNode jnode) throws IOException {
				String valueAsString = jp.getValueAsString();
				obj.drmAssetId = valueAsString == null ? null : valueAsString.intern();
			}

			@Override
			public void readFromParcel(VideoFile obj, Parcel parcel) {
				String readString = parcel.readString();
				obj.drmAssetId = readString == null ? null : readString.intern();
			}

			@Override
			public void writeToParcel(VideoFile obj, Parcel parcel) {
				parcel.writeString(obj.drmAssetId);
			}
		});
		// height, id and width are plain ints, moved with readInt on the JSON side and with
		// readInt and writeInt on the parcel side.
		map.put("height", new JacksonJsoner.FieldInfoInt<VideoFile>() {
			@Override
			public void copyField(VideoFile obj, VideoFile another) {
				obj.height = another.height;
			}

			@Override
			public void parseJsonField(VideoFile obj, JsonParser jp, JsonNode jnode) throws IOException {
				obj.height = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(VideoFile obj, Parcel parcel) {
				obj.height = parcel.readInt();
			}

			@Override
			public void writeToParcel(VideoFile obj, Parcel parcel) {
				parcel.writeInt(obj.height);
			}
		});
		map.put("id", new JacksonJsoner.FieldInfoInt<VideoFile>() {
			@Override
			public void copyField(VideoFile obj, VideoFile another) {
				obj.id = another.id;
			}

			@Override
			public void parseJsonField(VideoFile obj, JsonParser jp, JsonNode jnode) throws IOException {
				obj.id = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(VideoFile obj, Parcel parcel) {
				obj.id = parcel.readInt();
			}

			@Override
			public void writeToParcel(VideoFile obj, Parcel parcel) {
				parcel.writeInt(obj.id);
			}
		});
		// The JSON key is_adaptive fills the field adaptive, so the input must use the key text,
		// not the field name.
		map.put("is_adaptive", new JacksonJsoner.FieldInfoBoolean<VideoFile>() {
			@Override
			public void copyField(VideoFile obj, VideoFile another) {
				obj.adaptive = another.adaptive;
			}

			@Override
			public void parseJsonField(VideoFile obj, JsonParser jp, JsonNode jnode) throws IOException {
				obj.adaptive = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(VideoFile obj, Parcel parcel) {
				// Only byte 1 reads as true, matching the 1 or 0 written by writeToParcel; another
				// byte, such as 2, would read as false.
				obj.adaptive = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(VideoFile obj, Parcel parcel) {
				parcel.writeByte(obj.adaptive ? (byte) 1 : (byte) 0);
			}
		});
		// The size is a long, so files beyond the int range, e.g. 3,000,000,000 bytes, keep their
		// exact value. Both parcel sides must use the long calls.
		map.put("size_in_bytes", new JacksonJsoner.FieldInfoLong<VideoFile>() {
			@Override
			public void copyField(VideoFile obj, VideoFile another) {
				obj.sizeInBytes = another.sizeInBytes;
			}

			@Override
			public void parseJsonField(VideoFile obj, JsonParser jp, JsonNode jnode) throws IOException {
				obj.sizeInBytes = JacksonJsoner.readLong(jp);
			}

			@Override
			public void readFromParcel(VideoFile obj, Parcel parcel) {
				obj.sizeInBytes = parcel.readLong();
			}

			@Override
			public void writeToParcel(VideoFile obj, Parcel parcel) {
				parcel.writeLong(obj.sizeInBytes);
			}
		});
		// url is interned like the other strings, so identical URLs across many VideoFile objects
		// share one String.
		map.put("url", new JacksonJsoner.FieldInfo<VideoFile, String>() {
			@Override
			public void copyField(VideoFile obj, VideoFile another) {
				obj.url = another.url;
			}

			@Override
			public void parseJsonField(VideoFile obj, JsonParser jp, JsonNode jnode) throws IOException {
				String valueAsString = jp.getValueAsString();
				obj.url = valueAsString == null ? null : valueAsString.intern();
			}

			@Override
			public void readFromParcel(VideoFile obj, Parcel parcel) {
				String readString = parcel.readString();
				obj.url = readString == null ? null : readString.intern();
			}

			@Override
			public void writeToParcel(VideoFile obj, Parcel parcel) {
				parcel.writeString(obj.url);
			}
		});
		map.put("width", new JacksonJsoner.FieldInfoInt<VideoFile>() {
			@Override
			public void copyField(VideoFile obj, VideoFile another) {
				obj.width = another.width;
			}

			@Override
			public void parseJsonField(VideoFile obj, JsonParser jp, JsonNode jnode) throws IOException {
				obj.width = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(VideoFile obj, Parcel parcel) {
				obj.width = parcel.readInt();
			}

			@Override
			public void writeToParcel(VideoFile obj, Parcel parcel) {
				parcel.writeInt(obj.width);
			}
		});
	}

	/**
	 * Returns a fixed constant that is not computed from the registered handlers.
	 */
	@Override
	public int getBaseCount() {
		return -1675226246;
	}
}

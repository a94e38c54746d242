/*
 * Maps three PreviewFile fields: the int index and the strings localPath and url, each with copy,
 * JSON and parcel handlers. getObject and newArray create PreviewFile instances and arrays. fill
 * adds the handlers under the keys "index", "localPath" and "url".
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
import ru.valvonex.models.files.PreviewFile;

public final class PreviewFileObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public int getBaseCount() {
		return 1923292857;
	}

	/**
	 * Ignores clazz and returns a new PreviewFile on every call.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getObject(Class<T> clazz) {
		return (T) new PreviewFile();
	}

	/**
	 * Returns a PreviewFile[] of length size with every slot null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T[] newArray(int size) {
		return (T[]) new PreviewFile[size];
	}

	@Override
	@SuppressWarnings("unchecked")
	public void fill(Map map) {
		// index is primitive, so copying is a value assignment and JSON reading goes through
		// readInt.
		map.put("index", new JacksonJsoner.FieldInfoInt<PreviewFile>() {

			@Override
			public void copyField(PreviewFile dst, PreviewFile src) {
				dst.index = src.index;
			}

			@Override
			public void parseJsonField(PreviewFile object, JsonParser jp, JsonNode node) throws IOException {
				object.index = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(PreviewFile object, Parcel out) {
				// index is read here with readInt and written with writeInt in writeToParcel, so
				// both sides must agree on the int type.
				object.index = out.readInt();
			}

			@Override
			public void writeToParcel(PreviewFile object, Parcel out) {
				out.writeInt(object.index);
			}
		});
		// Unlike the snake_case keys in the other maps, this key is camelCase, "localPath", and
		// must match the input exactly.
		map.put("localPath", new JacksonJsoner.FieldInfo<PreviewFile, String>() {

			@Override
			public void copyField(PreviewFile dst, PreviewFile src) {
				dst.localPath = src.localPath;
			}

			@Override
			public void parseJsonField(PreviewFile object, JsonParser jp, JsonNode node) throws IOException {
				// A null from getValueAsString stays null, and non-null paths are interned. The
				// parcel read repeats this.
				String temp = jp.getValueAsString();
				object.localPath = temp;
				if(temp != null) object.localPath = temp.intern();
			}

			@Override
			public void readFromParcel(PreviewFile object, Parcel out) {
				String temp = out.readString();
				object.localPath = temp;
				if(temp != null) object.localPath = temp.intern();
			}

			@Override
			public void writeToParcel(PreviewFile object, Parcel out) {
				out.writeString(object.localPath);
			}
		});
		// url follows the same String handling as localPath: a shared reference on copy and
		// interning of non-null values on both read paths.
		map.put("url", new JacksonJsoner.FieldInfo<PreviewFile, String>() {

			@Override
			public void copyField(PreviewFile dst, PreviewFile src) {
				dst.url = src.url;
			}

			@Override
			public void parseJsonField(PreviewFile object, JsonParser jp, JsonNode node) throws IOException {
				String temp = jp.getValueAsString();
				object.url = temp;
				if(temp != null) object.url = temp.intern();
			}

			@Override
			public void readFromParcel(PreviewFile object, Parcel out) {
				String temp = out.readString();
				object.url = temp;
				if(temp != null) object.url = temp.intern();
			}

			@Override
			public void writeToParcel(PreviewFile object, Parcel out) {
				out.writeString(object.url);
			}
		});
	}
}

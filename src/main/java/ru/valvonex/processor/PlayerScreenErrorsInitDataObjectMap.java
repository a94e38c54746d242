/*
 * Maps the five fields of PlayerScreenErrorsInitData for the mapping layer. fill registers a
 * handler per key that copies the field between instances, sets it from JSON, and reads or writes
 * it on a Parcel. The content field is typed only as IContent, so its copy and Parcel paths work
 * from the runtime class of the value rather than the declared type. On a Parcel, the content
 * entry is a class name followed by the object, and the reader resolves that name back to a class
 * before it reads the body. Strings are interned after reading, while errorCode and screenType are
 * stored as read.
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
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.screen.initdata.PlayerScreenErrorsInitData;

public final class PlayerScreenErrorsInitDataObjectMap extends ObjectMap<String,IFieldInfo> {

	@Override
	public <T> T getObject(Class<T> cl) {
		return (T) new PlayerScreenErrorsInitData();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new PlayerScreenErrorsInitData[size];
	}

	@Override
	public void fill(Map map) {
		map.put("content", new JacksonJsoner.FieldInfo<PlayerScreenErrorsInitData,IContent>() {

			@Override
			public void copyField(PlayerScreenErrorsInitData destObj, PlayerScreenErrorsInitData srcObj) {
				Class createClass;
				// Uses the runtime class so the copy is created as the same implementation as the
				// source. A null content falls back to IContent.class, and null is still passed on
				// to Copier.copyObject.
				createClass = (srcObj.content == null) ? IContent.class : srcObj.content.getClass();
				destObj.content = (Copier.copyObject(srcObj.content, createClass));
			}

			@Override
			public void parseJsonField(PlayerScreenErrorsInitData obj, JsonParser jp, JsonNode jn) throws IOException {
				// JSON reading is given only the IContent type, unlike the Parcel path, which
				// carries the concrete class name.
				obj.content = (JacksonJsoner.readObject(jp, jn, IContent.class));
			}
			@Override
			public void readFromParcel(PlayerScreenErrorsInitData obj, Parcel out) {
				String cl;
				cl = out.readString();
				Class createClass;
				try {
					// Resolves the name written by writeToParcel, for example the runtime class
					// name of a content object, back to that class.
					createClass = Class.forName(cl);
				}catch (Exception e) {
					// Any failure falls back to the IContent interface. This includes an unknown
					// name and a null string, since Class.forName throws on both.
					createClass = IContent.class;
				}
				// Reads the object body that follows the class name, using the resolved class, and
				// casts the result to the field type IContent.
				obj.content = (IContent) Serializer.readObject(out, createClass);
			}

			@Override
			public void writeToParcel(PlayerScreenErrorsInitData obj, Parcel in) {
				Class createClass;
				// A null content is written under the IContent name, so the layout of class name
				// then body is the same for null and non-null values.
				createClass = (obj.content == null) ? IContent.class : obj.content.getClass();
				// the class name goes first so the reader knows which implementation to create
				in.writeString(createClass.getName());
				Serializer.writeObject(in, obj.content, createClass);
			}
		});
		map.put("errorCode", new JacksonJsoner.FieldInfoInt<PlayerScreenErrorsInitData>() {

			@Override
			public void copyField(PlayerScreenErrorsInitData destObj, PlayerScreenErrorsInitData srcObj) {
				destObj.errorCode = (srcObj.errorCode);
			}

			@Override
			public void parseJsonField(PlayerScreenErrorsInitData obj, JsonParser jp, JsonNode jn) throws IOException {
				obj.errorCode = (JacksonJsoner.readInt(jp));
			}

			@Override
			public void readFromParcel(PlayerScreenErrorsInitData obj, Parcel out) {
				obj.errorCode = out.readInt();
			}

			@Override
			public void writeToParcel(PlayerScreenErrorsInitData obj, Parcel in) {
				in.writeInt(obj.errorCode);
			}
		});
		map.put("errorDescription", new JacksonJsoner.FieldInfo<PlayerScreenErrorsInitData,String>() {

			@Override
			public void copyField(PlayerScreenErrorsInitData destObj, PlayerScreenErrorsInitData srcObj) {
				destObj.errorDescription = (srcObj.errorDescription);
			}

			@Override
			public void parseJsonField(PlayerScreenErrorsInitData obj, JsonParser jp, JsonNode jn) throws IOException {
				obj.errorDescription = ((jp.getValueAsString()));
				// Interned so equal descriptions share one instance; a null value is left as null.
				if (obj.errorDescription != null) obj.errorDescription = obj.errorDescription.intern();
			}

			@Override
			public void readFromParcel(PlayerScreenErrorsInitData obj, Parcel out) {
				obj.errorDescription = out.readString();
				if (obj.errorDescription != null) obj.errorDescription = obj.errorDescription.intern();
			}

			@Override
			public void writeToParcel(PlayerScreenErrorsInitData obj, Parcel in) {
				in.writeString(obj.errorDescription);
			}
		});
		map.put("errorTitle", new JacksonJsoner.FieldInfo<PlayerScreenErrorsInitData,String>() {

			@Override
			public void copyField(PlayerScreenErrorsInitData destObj, PlayerScreenErrorsInitData srcObj) {
				destObj.errorTitle = (srcObj.errorTitle);
			}

			@Override
			public void parseJsonField(PlayerScreenErrorsInitData obj, JsonParser jp, JsonNode jn) throws IOException {
				obj.errorTitle = ((jp.getValueAsString()));
				if (obj.errorTitle != null) obj.errorTitle = obj.errorTitle.intern();
			}
			@Override
			public void readFromParcel(PlayerScreenErrorsInitData obj, Parcel out) {
				obj.errorTitle = out.readString();
				if (obj.errorTitle != null) obj.errorTitle = obj.errorTitle.intern();
			}

			@Override
			public void writeToParcel(PlayerScreenErrorsInitData obj, Parcel in) {in.writeString(obj.errorTitle);
			}
		});
		map.put("screenType", new JacksonJsoner.FieldInfo<PlayerScreenErrorsInitData,PlayerScreenErrorsInitData.ScreenType>() {

			@Override
			public void copyField(PlayerScreenErrorsInitData destObj, PlayerScreenErrorsInitData srcObj) {
				// screenType goes through Copier.copyObject with its declared class rather than
				// being assigned by reference.
				destObj.screenType = (Copier.copyObject(srcObj.screenType, PlayerScreenErrorsInitData.ScreenType.class));
			}
			@Override
			public void parseJsonField(PlayerScreenErrorsInitData obj, JsonParser jp, JsonNode jn) throws IOException {
				obj.screenType = (JacksonJsoner.readObject(jp, jn, PlayerScreenErrorsInitData.ScreenType.class));
			}

			@Override
			public void readFromParcel(PlayerScreenErrorsInitData obj, Parcel out) {
				obj.screenType = Serializer.readObject(out, PlayerScreenErrorsInitData.ScreenType.class);
			}

			@Override
			public void writeToParcel(PlayerScreenErrorsInitData obj, Parcel in) {
				// Unlike content, no class name is written first, so the reader always uses
				// PlayerScreenErrorsInitData.ScreenType.
				Serializer.writeObject(in, obj.screenType, PlayerScreenErrorsInitData.ScreenType.class);
			}
		});
	}

	@Override
	public int getBaseCount() { return 2079192860; }
}

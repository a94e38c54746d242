/*
 * Builds PersonImages objects and registers two handlers that bind the JSON keys "0x0" and
 * "298x357" to the smallImage and mediumImage fields. Unlike the string-based maps, both fields
 * hold nested Image objects. Parsing, copying and parceling are therefore handed to the generic
 * readObject, copyObject and writeObject helpers, each given Image.class.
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
import ru.valvonex.models.content.Image;
import ru.valvonex.models.content.PersonImages;

public final class PersonImagesObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public <T> T getObject(Class<T> clazz) { return (T) new PersonImages(); }
	@Override
	public <T> T[] newArray(int length) { return (T[]) new PersonImages[length]; }

	@Override
	public void fill(Map fieldInfos) {
		(fieldInfos).put("0x0", new JacksonJsoner.FieldInfo<PersonImages, Image>() {
			// Unlike the string fields, the Image is passed through Copier.copyObject with its
			// class rather than assigned directly.
			@Override public void copyField(PersonImages object, PersonImages newObject) { object.smallImage = Copier.copyObject(newObject.smallImage, Image.class); }
			// The JsonNode argument is passed on to readObject here, whereas the string handlers
			// in the other maps ignore it.
			@Override public void parseJsonField(PersonImages object, JsonParser jp, JsonNode node) throws IOException { object.smallImage = JacksonJsoner.readObject(jp, node, Image.class); }
			// Reading needs Image.class to rebuild the nested object, and it must stay paired with
			// the writeObject call below.
			@Override public void readFromParcel(PersonImages object, Parcel parcel) { object.smallImage = Serializer.<Image>readObject(parcel, Image.class); }
			@Override public void writeToParcel(PersonImages object, Parcel parcel) { Serializer.writeObject(parcel, object.smallImage, Image.class); }
		});
		(fieldInfos).put("298x357", new JacksonJsoner.FieldInfo<PersonImages, Image>() {
			@Override public void copyField(PersonImages object, PersonImages newObject) { object.mediumImage = Copier.copyObject(newObject.mediumImage, Image.class); }
			@Override public void parseJsonField(PersonImages object, JsonParser jp, JsonNode node) throws IOException { object.mediumImage = JacksonJsoner.readObject(jp, node, Image.class); }
			@Override public void readFromParcel(PersonImages object, Parcel parcel) { object.mediumImage = Serializer.<Image>readObject(parcel, Image.class); }
			@Override public void writeToParcel(PersonImages object, Parcel parcel) { Serializer.writeObject(parcel, object.mediumImage, Image.class); }
		});
	}

	/**
	 * Returns a hardcoded constant.
	 */
	@Override
	public int getBaseCount() {
		return -1639766880;
	}
}

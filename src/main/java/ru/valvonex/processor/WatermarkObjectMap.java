/*
 * Defines the field handlers for Watermark: an int duration, an array of ContentFile, and a
 * WatermarkPosition. fill puts one handler per key into the given map. Each handler joins the
 * copy, the JSON read and the Parcel read and write for one field. The position is looked up from
 * its JSON text with lookupEnumToken and moves through the Parcel with readEnum and writeEnum.
 * getObject and newArray provide blank Watermark objects and arrays.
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
import ru.valvonex.models.content.Watermark;
import ru.valvonex.models.content.WatermarkPosition;
import ru.valvonex.models.files.ContentFile;

public final class WatermarkObjectMap extends ObjectMap<String, IFieldInfo> {
	/**
	 * Always returns a new Watermark, whatever class is passed in.
	 */
	@Override
	public <T> T getObject(Class<T> type) {
		return (T) new Watermark();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new Watermark[size];
	}

	@Override
	public void fill(Map map) {
		// duration is an int, and readInt and writeInt must stay paired.
		map.put("duration", new JacksonJsoner.FieldInfoInt<Watermark>() {
			@Override
			public void copyField(Watermark to, Watermark from) {
				to.duration = from.duration;
			}

			@Override
			public void parseJsonField(Watermark object, JsonParser jp, JsonNode node) throws IOException {
				object.duration = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(Watermark object, Parcel in) {
				object.duration = in.readInt();
			}

			@Override
			public void writeToParcel(Watermark object, Parcel out) {
				out.writeInt(object.duration);
			}
		});
		// files holds the ContentFile entries, each of which is handled with its class on every
		// path.
		map.put("files", new JacksonJsoner.FieldInfo<Watermark, ContentFile[]>() {
			@Override
			public void copyField(Watermark to, Watermark from) {
				// The copy is made through Copier.copyArray with ContentFile.class rather than by
				// sharing the array reference.
				to.files = Copier.copyArray(from.files, ContentFile.class);
			}

			@Override
			public void parseJsonField(Watermark object, JsonParser jp, JsonNode node) throws IOException {
				// toArray with an empty array sizes the result to the parsed list; for example,
				// two files parsed from JSON give a two-element ContentFile array.
				object.files = JacksonJsoner.readCollection(jp, node, ContentFile.class).toArray(new ContentFile[0]);
			}

			@Override
			public void readFromParcel(Watermark object, Parcel in) {
				object.files = Serializer.readArray(in, ContentFile.class);
			}

			@Override
			public void writeToParcel(Watermark object, Parcel out) {
				Serializer.writeArray(out, object.files, ContentFile.class);
			}
		});
		map.put("position", new JacksonJsoner.FieldInfo<Watermark, WatermarkPosition>() {
			@Override
			public void copyField(Watermark to, Watermark from) {
				// position is copied by reference, since it is a single WatermarkPosition value.
				to.position = from.position;
			}

			@Override
			public void parseJsonField(Watermark object, JsonParser jp, JsonNode node) throws IOException {
				// The JSON value is first taken as text, and then lookupEnumToken turns it into a
				// WatermarkPosition.
				object.position = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), WatermarkPosition.class);
			}

			@Override
			public void readFromParcel(Watermark object, Parcel in) {
				// readEnum must mirror writeEnum below, so that the same position comes back from
				// the Parcel.
				object.position = Serializer.readEnum(in, WatermarkPosition.class);
			}

			@Override
			public void writeToParcel(Watermark object, Parcel out) {
				Serializer.writeEnum(out, object.position);
			}
		});
	}

	/**
	 * Returns a fixed constant that nothing in this class reads.
	 */
	@Override
	public int getBaseCount() {
		return -1701369081;
	}
}

/*
 * Registers the field handlers that let VideoDescriptor objects be created, copied, read from
 * JSON, and written to or read from a Parcel. fill maps four JSON keys to handlers for the
 * midrolls int array, the PixelAudit and Watermark object arrays and the interned watchId string.
 * Each handler does the same four operations on its one field.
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
import ru.valvonex.models.content.PixelAudit;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.content.Watermark;

public final class VideoDescriptorObjectMap extends ObjectMap<String, IFieldInfo> {
	/**
	 * Always returns a new VideoDescriptor, whatever clazz asks for.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getObject(Class<T> clazz) {
		return (T) new VideoDescriptor();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new VideoDescriptor[size];
	}

	@Override
	public void fill(Map<String, IFieldInfo> map) {
		// The JSON key is midroll while the field is midrolls, so the key text, not the field
		// name, is what must appear in the input.
		map.put("midroll", new JacksonJsoner.FieldInfo<VideoDescriptor, int[]>() {
			@Override
			public void copyField(VideoDescriptor obj, VideoDescriptor another) {
				// Arrays.copyOf gives the target its own int array of the same length, so later
				// changes to one object's midrolls don't show in the other. For example, [300,
				// 900] becomes a new [300, 900]. Null stays null, because copyOf would throw on
				// it.
				int[] iArr = another.midrolls;
				obj.midrolls = iArr == null ? null : Arrays.copyOf(iArr, iArr.length);
			}

			@Override
			public void parseJsonField(VideoDescriptor obj, JsonParser jp, JsonNode jnode) throws IOException {
				// Unlike the object arrays below, the int array is read with readIntArray rather
				// than readCollection plus toArray.
				obj.midrolls = JacksonJsoner.readIntArray(jp);
			}

			@Override
			public void readFromParcel(VideoDescriptor obj, Parcel parcel) {
				obj.midrolls = Serializer.readIntArray(parcel);
			}

			@Override
			public void writeToParcel(VideoDescriptor obj, Parcel parcel) {
				Serializer.writeIntArray(parcel, obj.midrolls);
			}
		});
		map.put("pixelaudit", new JacksonJsoner.FieldInfo<VideoDescriptor, PixelAudit[]>() {
			@Override
			public void copyField(VideoDescriptor obj, VideoDescriptor another) {
				obj.pixelAudits = Copier.copyArray(another.pixelAudits, PixelAudit.class);
			}

			@Override
			public void parseJsonField(VideoDescriptor obj, JsonParser jp, JsonNode jnode) throws IOException {
				// Each JSON element becomes a PixelAudit, and the list is packed into an array
				// sized to it.
				obj.pixelAudits = JacksonJsoner.readCollection(jp, jnode, PixelAudit.class).toArray(new PixelAudit[0]);
			}

			@Override
			public void readFromParcel(VideoDescriptor obj, Parcel parcel) {
				obj.pixelAudits = Serializer.readArray(parcel, PixelAudit.class);
			}

			@Override
			public void writeToParcel(VideoDescriptor obj, Parcel parcel) {
				Serializer.writeArray(parcel, obj.pixelAudits, PixelAudit.class);
			}
		});
		map.put("watchid", new JacksonJsoner.FieldInfo<VideoDescriptor, String>() {
			@Override
			public void copyField(VideoDescriptor obj, VideoDescriptor another) {
				obj.watchId = another.watchId;
			}

			@Override
			public void parseJsonField(VideoDescriptor obj, JsonParser jp, JsonNode jnode) throws IOException {
				String valueAsString = jp.getValueAsString();
				// Null-guarded interning: a JSON null leaves watchId null, and any text is
				// replaced by its interned instance.
				obj.watchId = valueAsString == null ? null : valueAsString.intern();
			}

			@Override
			public void readFromParcel(VideoDescriptor obj, Parcel parcel) {
				String readString = parcel.readString();
				obj.watchId = readString == null ? null : readString.intern();
			}

			@Override
			public void writeToParcel(VideoDescriptor obj, Parcel parcel) {
				parcel.writeString(obj.watchId);
			}
		});
		map.put("watermark", new JacksonJsoner.FieldInfo<VideoDescriptor, Watermark[]>() {
			@Override
			public void copyField(VideoDescriptor obj, VideoDescriptor another) {
				// Watermark arrays are passed through Copier.copyArray rather than assigned by
				// reference, as the pixelaudit handler does.
				obj.watermarks = Copier.copyArray(another.watermarks, Watermark.class);
			}

			@Override
			public void parseJsonField(VideoDescriptor obj, JsonParser jp, JsonNode jnode) throws IOException {
				obj.watermarks = JacksonJsoner.readCollection(jp, jnode, Watermark.class).toArray(new Watermark[0]);
			}

			@Override
			public void readFromParcel(VideoDescriptor obj, Parcel parcel) {
				obj.watermarks = Serializer.readArray(parcel, Watermark.class);
			}

			@Override
			public void writeToParcel(VideoDescriptor obj, Parcel parcel) {
				Serializer.writeArray(parcel, obj.watermarks, Watermark.class);
			}
		});
	}

	/**
	 * Returns a fixed constant, independent of the four keys registered in fill.
	 */
	@Override
	public int getBaseCount() {
		return -1868431839;
	}
}

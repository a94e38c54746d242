/*
 * Maps Quality's fields to and from snake_case JSON keys, for example dynamic_range_type to
 * dynamicRangeType and is_3d to is3d, so each key differs from its Java field name. Seven of the
 * ten handlers are strings, which keep null and intern non-null text after JSON or parcel reads.
 * files is a MediaFile array handled through Copier and Serializer with an explicit element class,
 * is_3d is a one-byte boolean, and size_in_bytes is a long. Each parcel write and read must be an
 * exact pair so the shared parcel position stays aligned.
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
import ru.valvonex.models.content.Quality;

public final class QualityObjectMap extends ObjectMap<String, IFieldInfo> {
	/**
	 * Ignores clazz and returns a new Quality; the cast is unchecked.
	 */
	@Override
	public <T> T getObject(Class<T> clazz) {
		return (T)new Quality();
	}

	/**
	 * New Quality[] of the given length with null slots; a negative size throws.
	 */
	@Override
	public <T> T[] newArray(int size) {
		return (T[])new Quality[size];
	}

	/**
	 * The map keys are the JSON names, not the field names. Renaming a Java field does not change
	 * the key, and changing a key changes which JSON property fills the field.
	 */
	@Override
	public void fill(Map<String, IFieldInfo> proxy) {
		proxy.put("dynamic_range_type", new JacksonJsoner.FieldInfo<Quality, String>() {
			@Override
			public void copyField(Quality to, Quality from) {
				to.dynamicRangeType = from.dynamicRangeType;
			}

			@Override
			public void parseJsonField(Quality object, JsonParser jp, JsonNode ignored) throws IOException {
				// Null for a JSON null stays null; only non-null text is interned.
				final String str = jp.getValueAsString();
				object.dynamicRangeType = str;
				if (str != null) {
					object.dynamicRangeType = str.intern();
				}
			}

			@Override
			public void readFromParcel(Quality object, Parcel parcel) {
				final String str = parcel.readString();
				object.dynamicRangeType = str;
				if (str != null) {
					object.dynamicRangeType = str.intern();
				}
			}

			@Override
			public void writeToParcel(Quality object, Parcel parcel) {
				parcel.writeString(object.dynamicRangeType);
			}
		});
		proxy.put("files", new JacksonJsoner.FieldInfo<Quality, ru.valvonex.models.files.MediaFile[]>() {
			@Override
			public void copyField(Quality to, Quality from) {
				// Passes the element class to Copier.copyArray instead of assigning from's array
				// directly.
				to.files = Copier.copyArray(from.files, ru.valvonex.models.files.MediaFile.class);
			}

			@Override
			public void parseJsonField(Quality object, JsonParser jp, JsonNode ignored) throws IOException {
				// Builds the array from the collection read as MediaFile; toArray sizes the result
				// to the collection, so an empty collection gives a zero-length array.
				object.files = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, ignored, ru.valvonex.models.files.MediaFile.class).toArray(new ru.valvonex.models.files.MediaFile[0]);
			}

			@Override
			public void readFromParcel(Quality object, Parcel parcel) {
				// Consumes what Serializer.writeArray emits in writeToParcel. The element class
				// must match on both sides.
				object.files = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.files.MediaFile.class);
			}

			@Override
			public void writeToParcel(Quality object, Parcel parcel) {
				// The element class must match the MediaFile.class passed to Serializer.readArray
				// on the read side.
				ru.valvonex.mapping.Serializer.writeArray(parcel, object.files, ru.valvonex.models.files.MediaFile.class);
			}
		});
		proxy.put("is_3d", new JacksonJsoner.FieldInfoBoolean<Quality>() {
			@Override
			public void copyField(Quality to, Quality from) {
				to.is3d = from.is3d;
			}

			@Override
			public void parseJsonField(Quality object, JsonParser jp, JsonNode ignored) throws IOException {
				object.is3d = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(Quality object, Parcel parcel) {
				// Only byte 1 reads as true; writeToParcel below always writes 1 or 0.
				object.is3d = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(Quality object, Parcel parcel) {
				parcel.writeByte(object.is3d ? (byte)1 : (byte)0);
			}
		});
		// String handler with the same null-then-intern steps as dynamic_range_type.
		proxy.put("modification_title", new JacksonJsoner.FieldInfo<Quality, String>() {
			@Override
			public void copyField(Quality to, Quality from) {
				to.modificationTitle = from.modificationTitle;
			}

			@Override
			public void parseJsonField(Quality object, JsonParser jp, JsonNode ignored) throws IOException {
				final String str = jp.getValueAsString();
				object.modificationTitle = str;
				if (str != null) {
					object.modificationTitle = str.intern();
				}
			}

			@Override
			public void readFromParcel(Quality object, Parcel parcel) {
				final String str = parcel.readString();
				object.modificationTitle = str;
				if (str != null) {
					object.modificationTitle = str.intern();
				}
			}

			@Override
			public void writeToParcel(Quality object, Parcel parcel) {
				parcel.writeString(object.modificationTitle);
			}
		});
		// The key quality matches the field name, unlike most keys in this map.
		proxy.put("quality", new JacksonJsoner.FieldInfo<Quality, String>() {
			@Override
			public void copyField(Quality to, Quality from) {
				to.quality = from.quality;
			}

			@Override
			public void parseJsonField(Quality object, JsonParser jp, JsonNode ignored) throws IOException {
				final String str = jp.getValueAsString();
				object.quality = str;
				if (str != null) {
					object.quality = str.intern();
				}
			}

			@Override
			public void readFromParcel(Quality object, Parcel parcel) {
				final String str = parcel.readString();
				object.quality = str;
				if (str != null) {
					object.quality = str.intern();
				}
			}

			@Override
			public void writeToParcel(Quality object, Parcel parcel) {
				parcel.writeString(object.quality);
			}
		});
		// quality_key fills qualityKey; interning means equal key texts share one instance.
		proxy.put("quality_key", new JacksonJsoner.FieldInfo<Quality, String>() {
			@Override
			public void copyField(Quality to, Quality from) {
				to.qualityKey = from.qualityKey;
			}

			@Override
			public void parseJsonField(Quality object, JsonParser jp, JsonNode ignored) throws IOException {
				final String str = jp.getValueAsString();
				object.qualityKey = str;
				if (str != null) {
					object.qualityKey = str.intern();
				}
			}

			@Override
			public void readFromParcel(Quality object, Parcel parcel) {
				final String str = parcel.readString();
				object.qualityKey = str;
				if (str != null) {
					object.qualityKey = str.intern();
				}
			}

			@Override
			public void writeToParcel(Quality object, Parcel parcel) {
				parcel.writeString(object.qualityKey);
			}
		});
		// resolution_group uses the same string pattern.
		proxy.put("resolution_group", new JacksonJsoner.FieldInfo<Quality, String>() {
			@Override
			public void copyField(Quality to, Quality from) {
				to.resolutionGroup = from.resolutionGroup;
			}

			@Override
			public void parseJsonField(Quality object, JsonParser jp, JsonNode ignored) throws IOException {
				final String str = jp.getValueAsString();
				object.resolutionGroup = str;
				if (str != null) {
					object.resolutionGroup = str.intern();
				}
			}

			@Override
			public void readFromParcel(Quality object, Parcel parcel) {
				final String str = parcel.readString();
				object.resolutionGroup = str;
				if (str != null) {
					object.resolutionGroup = str.intern();
				}
			}

			@Override
			public void writeToParcel(Quality object, Parcel parcel) {
				parcel.writeString(object.resolutionGroup);
			}
		});
		// resolution_title uses the same string pattern.
		proxy.put("resolution_title", new JacksonJsoner.FieldInfo<Quality, String>() {
			@Override
			public void copyField(Quality to, Quality from) {
				to.resolutionTitle = from.resolutionTitle;
			}

			@Override
			public void parseJsonField(Quality object, JsonParser jp, JsonNode ignored) throws IOException {
				final String str = jp.getValueAsString();
				object.resolutionTitle = str;
				if (str != null) {
					object.resolutionTitle = str.intern();
				}
			}

			@Override
			public void readFromParcel(Quality object, Parcel parcel) {
				final String str = parcel.readString();
				object.resolutionTitle = str;
				if (str != null) {
					object.resolutionTitle = str.intern();
				}
			}

			@Override
			public void writeToParcel(Quality object, Parcel parcel) {
				parcel.writeString(object.resolutionTitle);
			}
		});
		// Uses the long handler, so sizes above the int range survive; for example, 3,221,225,472
		// bytes (3 GiB) is larger than 2,147,483,647 and would not fit in an int.
		proxy.put("size_in_bytes", new JacksonJsoner.FieldInfoLong<Quality>() {
			@Override
			public void copyField(Quality to, Quality from) {
				to.sizeInBytes = from.sizeInBytes;
			}

			@Override
			public void parseJsonField(Quality object, JsonParser jp, JsonNode ignored) throws IOException {
				object.sizeInBytes = ru.valvonex.mapping.JacksonJsoner.readLong(jp);
			}

			@Override
			public void readFromParcel(Quality object, Parcel parcel) {
				// readLong must pair with writeLong below; reading an int here would shift every
				// later field.
				object.sizeInBytes = parcel.readLong();
			}

			@Override
			public void writeToParcel(Quality object, Parcel parcel) {
				parcel.writeLong(object.sizeInBytes);
			}
		});
		// The key title matches the field title; same string pattern as the others.
		proxy.put("title", new JacksonJsoner.FieldInfo<Quality, String>() {
			@Override
			public void copyField(Quality to, Quality from) {
				to.title = from.title;
			}

			@Override
			public void parseJsonField(Quality object, JsonParser jp, JsonNode ignored) throws IOException {
				final String str = jp.getValueAsString();
				object.title = str;
				if (str != null) {
					object.title = str.intern();
				}
			}

			@Override
			public void readFromParcel(Quality object, Parcel parcel) {
				final String str = parcel.readString();
				object.title = str;
				if (str != null) {
					object.title = str.intern();
				}
			}

			@Override
			public void writeToParcel(Quality object, Parcel parcel) {
				parcel.writeString(object.title);
			}
		});
	}

	/**
	 * Fixed constant with no input.
	 */
	@Override
	public int getBaseCount() {
		return 1305905219;
	}
}

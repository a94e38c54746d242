/*
 * Defines how ContentFile instances and arrays are created, and how each of its six fields is
 * copied, parsed from JSON and written to or read from a Parcel. fill maps each underscore key to
 * a camelCase field, for example content_format to contentFormat and is_adaptive to adaptive.
 * Strings are null-checked and interned, the flag takes one byte, and size and size_in_bytes are
 * each carried as a long. Parcel values carry no key, so reads must follow the same per-field
 * order as the writes.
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
import ru.valvonex.models.files.ContentFile;

public final class ContentFileObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getObject(Class<T> clazz) {
		// clazz is ignored and a new ContentFile is always returned; the unchecked cast holds only
		// when T is ContentFile or a supertype.
		return (T) new ContentFile();
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T[] newArray(int size) {
		// The array is a real ContentFile[] with null slots; a negative size throws
		// NegativeArraySizeException.
		return (T[]) new ContentFile[size];
	}

	@Override
	public int getBaseCount() {
		// Returns the same fixed constant on every call.
		return 2076586203;
	}

	@Override
	public void fill(Map fieldMap) {
		// Keys keep underscores while the Java fields are camelCase, so renaming a field leaves
		// its key unchanged, and the reverse also holds.
		fieldMap.put("content_format", new JacksonJsoner.FieldInfo<ContentFile, String>() {
			@Override
			public void copyField(ContentFile to, ContentFile from) {
				to.contentFormat = from.contentFormat;
			}

			@Override
			public void parseJsonField(ContentFile object, JsonParser jp, JsonNode jc) throws IOException {
				String value = jp.getValueAsString();
				if (value != null) {
					value = value.intern();
				}
				object.contentFormat = value;
			}

			@Override
			public void readFromParcel(ContentFile object, Parcel in) {
				String value = in.readString();
				if (value != null) {
					value = value.intern();
				}
				object.contentFormat = value;
			}

			@Override
			public void writeToParcel(ContentFile object, Parcel out) {
				out.writeString(object.contentFormat);
			}
		});
		fieldMap.put("id", new JacksonJsoner.FieldInfoInt<ContentFile>() {
			@Override
			public void copyField(ContentFile to, ContentFile from) {
				to.id = from.id;
			}

			@Override
			public void parseJsonField(ContentFile object, JsonParser jp, JsonNode jc) throws IOException {
				object.id = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(ContentFile object, Parcel in) {
				object.id = in.readInt();
			}

			@Override
			public void writeToParcel(ContentFile object, Parcel out) {
				out.writeInt(object.id);
			}
		});
		// The key is_adaptive fills a field named adaptive, without the prefix.
		fieldMap.put("is_adaptive", new JacksonJsoner.FieldInfoBoolean<ContentFile>() {
			@Override
			public void copyField(ContentFile to, ContentFile from) {
				to.adaptive = from.adaptive;
			}

			@Override
			public void parseJsonField(ContentFile object, JsonParser jp, JsonNode jc) throws IOException {
				object.adaptive = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(ContentFile object, Parcel in) {
				// Only a byte equal to 1 gives true, so the value 0 written for false, or any
				// other byte, reads back as false.
				object.adaptive = in.readByte() == 1;
			}

			@Override
			public void writeToParcel(ContentFile object, Parcel out) {
				out.writeByte((byte) (object.adaptive ? 1 : 0));
			}
		});
		// size and sizeInBytes are two independent long fields under two keys, and nothing here
		// derives one from the other; as longs they hold values above 2147483647 without overflow.
		fieldMap.put("size", new JacksonJsoner.FieldInfoLong<ContentFile>() {
			@Override
			public void copyField(ContentFile to, ContentFile from) {
				to.size = from.size;
			}

			@Override
			public void parseJsonField(ContentFile object, JsonParser jp, JsonNode jc) throws IOException {
				object.size = JacksonJsoner.readLong(jp);
			}

			@Override
			public void readFromParcel(ContentFile object, Parcel in) {
				// readLong has to run exactly where writeLong wrote; reading the value with
				// readInt instead would shift every field read after it.
				object.size = in.readLong();
			}

			@Override
			public void writeToParcel(ContentFile object, Parcel out) {
				out.writeLong(object.size);
			}
		});
		fieldMap.put("size_in_bytes", new JacksonJsoner.FieldInfoLong<ContentFile>() {
			@Override
			public void copyField(ContentFile to, ContentFile from) {
				to.sizeInBytes = from.sizeInBytes;
			}

			@Override
			public void parseJsonField(ContentFile object, JsonParser jp, JsonNode jc) throws IOException {
				object.sizeInBytes = JacksonJsoner.readLong(jp);
			}

			@Override
			public void readFromParcel(ContentFile object, Parcel in) {
				object.sizeInBytes = in.readLong();
			}

			@Override
			public void writeToParcel(ContentFile object, Parcel out) {
				out.writeLong(object.sizeInBytes);
			}
		});
		fieldMap.put("url", new JacksonJsoner.FieldInfo<ContentFile, String>() {
			@Override
			public void copyField(ContentFile to, ContentFile from) {
				to.url = from.url;
			}

			@Override
			public void parseJsonField(ContentFile object, JsonParser jp, JsonNode jc) throws IOException {
				// A JSON null or non-scalar token gives null, which is kept; any other value is
				// interned, so equal URLs share one instance.
				String value = jp.getValueAsString();
				if (value != null) {
					value = value.intern();
				}
				object.url = value;
			}

			@Override
			public void readFromParcel(ContentFile object, Parcel in) {
				String value = in.readString();
				if (value != null) {
					value = value.intern();
				}
				object.url = value;
			}

			@Override
			public void writeToParcel(ContentFile object, Parcel out) {
				out.writeString(object.url);
			}
		});
	}
}

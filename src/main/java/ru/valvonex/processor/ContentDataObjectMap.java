/*
 * Tells the mapping layer how to create ContentData objects and arrays, and how to move each of
 * its thirteen mapped fields between a JSON parser, a Parcel and another ContentData. fill
 * registers one anonymous handler per key, and every handler implements the same four operations:
 * copy, parse from JSON, read from a Parcel and write to a Parcel. Ints, booleans and strings are
 * handled inline. The Video array, the IContent object and the single Video are handed to Copier,
 * JacksonJsoner and Serializer together with their class.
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
import ru.valvonex.player.model.ContentData;

/**
 * The ObjectMap type parameters say handlers are keyed by String and typed as IFieldInfo, but fill
 * receives a raw Map, so the compiler does not check what is put into it.
 */
public final class ContentDataObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getObject(Class<T> clazz) {
		// clazz is ignored and every call returns a fresh ContentData; because of the unchecked
		// cast, a caller asking for an unrelated T only fails with ClassCastException where it
		// uses the result.
		return (T) new ContentData();
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T[] newArray(int size) {
		// Allocates a real ContentData[] of the given length with every slot null; the cast holds
		// only when T is ContentData or a supertype, and a negative size throws
		// NegativeArraySizeException.
		return (T[]) new ContentData[size];
	}

	@Override
	public int getBaseCount() {
		// Returns the same fixed constant on every call; nothing in this class reads it.
		return 1441509062;
	}

	@Override
	public void fill(Map fieldMap) {
		// The key is the name the handler is registered under and differs in case from the Java
		// field ("Id" fills id), so renaming the field does not change the key; put replaces any
		// earlier handler stored under the same key.
		fieldMap.put("Id", new JacksonJsoner.FieldInfoInt<ContentData>() {
			@Override
			public void copyField(ContentData to, ContentData from) {
				to.id = from.id;
			}

			@Override
			public void parseJsonField(ContentData object, JsonParser jp, JsonNode jc) throws IOException {
				object.id = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(ContentData object, Parcel in) {
				// Parcel reads and writes take no key, so a value matches its field only by
				// position: this read must happen at the same point in the sequence where
				// writeToParcel wrote the int.
				object.id = in.readInt();
			}

			@Override
			public void writeToParcel(ContentData object, Parcel out) {
				out.writeInt(object.id);
			}
		});
		fieldMap.put("IsSerial", new JacksonJsoner.FieldInfoBoolean<ContentData>() {
			@Override
			public void copyField(ContentData to, ContentData from) {
				to.isSerial = from.isSerial;
			}

			@Override
			public void parseJsonField(ContentData object, JsonParser jp, JsonNode jc) throws IOException {
				object.isSerial = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(ContentData object, Parcel in) {
				// Booleans travel as one byte, 1 for true and 0 for false; the read compares with
				// 1, so any other byte, for example 2 or -1, comes back as false.
				object.isSerial = in.readByte() == 1;
			}

			@Override
			public void writeToParcel(ContentData object, Parcel out) {
				out.writeByte((byte) (object.isSerial ? 1 : 0));
			}
		});
		fieldMap.put("Poster", new JacksonJsoner.FieldInfo<ContentData, String>() {
			@Override
			public void copyField(ContentData to, ContentData from) {
				// Strings are immutable, so sharing the reference is enough to copy this field.
				to.poster = from.poster;
			}

			@Override
			public void parseJsonField(ContentData object, JsonParser jp, JsonNode jc) throws IOException {
				// getValueAsString returns null for a JSON null, object or array, and that null is
				// stored as is; any other value is interned, so equal poster strings from many
				// parsed objects share one instance.
				String value = jp.getValueAsString();
				if (value != null) {
					value = value.intern();
				}
				object.poster = value;
			}

			@Override
			public void readFromParcel(ContentData object, Parcel in) {
				// Uses the same null check and interning as the JSON path, so a string read from a
				// Parcel is the identical instance as an equal string parsed from JSON.
				String value = in.readString();
				if (value != null) {
					value = value.intern();
				}
				object.poster = value;
			}

			@Override
			public void writeToParcel(ContentData object, Parcel out) {
				// The string is written even when null; the null check in readFromParcel covers
				// readString returning null.
				out.writeString(object.poster);
			}
		});
		fieldMap.put("PosterBig", new JacksonJsoner.FieldInfo<ContentData, String>() {
			@Override
			public void copyField(ContentData to, ContentData from) {
				to.posterBig = from.posterBig;
			}

			@Override
			public void parseJsonField(ContentData object, JsonParser jp, JsonNode jc) throws IOException {
				String value = jp.getValueAsString();
				if (value != null) {
					value = value.intern();
				}
				object.posterBig = value;
			}

			@Override
			public void readFromParcel(ContentData object, Parcel in) {
				String value = in.readString();
				if (value != null) {
					value = value.intern();
				}
				object.posterBig = value;
			}

			@Override
			public void writeToParcel(ContentData object, Parcel out) {
				out.writeString(object.posterBig);
			}
		});
		fieldMap.put("Title", new JacksonJsoner.FieldInfo<ContentData, String>() {
			@Override
			public void copyField(ContentData to, ContentData from) {
				to.title = from.title;
			}

			@Override
			public void parseJsonField(ContentData object, JsonParser jp, JsonNode jc) throws IOException {
				String value = jp.getValueAsString();
				if (value != null) {
					value = value.intern();
				}
				object.title = value;
			}

			@Override
			public void readFromParcel(ContentData object, Parcel in) {
				String value = in.readString();
				if (value != null) {
					value = value.intern();
				}
				object.title = value;
			}

			@Override
			public void writeToParcel(ContentData object, Parcel out) {
				out.writeString(object.title);
			}
		});
		fieldMap.put("collectionTitle", new JacksonJsoner.FieldInfo<ContentData, String>() {
			@Override
			public void copyField(ContentData to, ContentData from) {
				to.collectionTitle = from.collectionTitle;
			}

			@Override
			public void parseJsonField(ContentData object, JsonParser jp, JsonNode jc) throws IOException {
				String value = jp.getValueAsString();
				if (value != null) {
					value = value.intern();
				}
				object.collectionTitle = value;
			}

			@Override
			public void readFromParcel(ContentData object, Parcel in) {
				String value = in.readString();
				if (value != null) {
					value = value.intern();
				}
				object.collectionTitle = value;
			}

			@Override
			public void writeToParcel(ContentData object, Parcel out) {
				out.writeString(object.collectionTitle);
			}
		});
		fieldMap.put("collectionVideos", new JacksonJsoner.FieldInfo<ContentData, ru.valvonex.models.content.Video[]>() {
			@Override
			public void copyField(ContentData to, ContentData from) {
				// Unlike the string fields, the array reference is not assigned directly;
				// Copier.copyArray produces the value and is given the element class Video.
				to.collectionVideos = Copier.copyArray(from.collectionVideos, ru.valvonex.models.content.Video.class);
			}

			@Override
			public void parseJsonField(ContentData object, JsonParser jp, JsonNode jc) throws IOException {
				// readCollection receives both the parser and jc in order to read nested Video
				// objects; toArray with a zero-length Video array returns a new Video[] sized to
				// the collection, so an empty collection yields an empty array.
				object.collectionVideos = JacksonJsoner.readCollection(jp, jc, ru.valvonex.models.content.Video.class).toArray(new ru.valvonex.models.content.Video[0]);
			}

			@Override
			public void readFromParcel(ContentData object, Parcel in) {
				// Serializer reads the array with the element class Video, which must be the same
				// class writeToParcel passes to writeArray.
				object.collectionVideos = Serializer.readArray(in, ru.valvonex.models.content.Video.class);
			}

			@Override
			public void writeToParcel(ContentData object, Parcel out) {
				Serializer.writeArray(out, object.collectionVideos, ru.valvonex.models.content.Video.class);
			}
		});
		fieldMap.put("content", new JacksonJsoner.FieldInfo<ContentData, ru.valvonex.models.content.IContent>() {
			@Override
			public void copyField(ContentData to, ContentData from) {
				// content is declared through the IContent interface, and copying, parsing and
				// Parcel transfer all pass IContent.class rather than a concrete class.
				to.content = Copier.copyObject(from.content, ru.valvonex.models.content.IContent.class);
			}

			@Override
			public void parseJsonField(ContentData object, JsonParser jp, JsonNode jc) throws IOException {
				object.content = JacksonJsoner.readObject(jp, jc, ru.valvonex.models.content.IContent.class);
			}

			@Override
			public void readFromParcel(ContentData object, Parcel in) {
				object.content = Serializer.readObject(in, ru.valvonex.models.content.IContent.class);
			}

			@Override
			public void writeToParcel(ContentData object, Parcel out) {
				Serializer.writeObject(out, object.content, ru.valvonex.models.content.IContent.class);
			}
		});
		fieldMap.put("episode", new JacksonJsoner.FieldInfoInt<ContentData>() {
			@Override
			public void copyField(ContentData to, ContentData from) {
				to.episode = from.episode;
			}

			@Override
			public void parseJsonField(ContentData object, JsonParser jp, JsonNode jc) throws IOException {
				object.episode = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(ContentData object, Parcel in) {
				object.episode = in.readInt();
			}

			@Override
			public void writeToParcel(ContentData object, Parcel out) {
				out.writeInt(object.episode);
			}
		});
		fieldMap.put("isCollection", new JacksonJsoner.FieldInfoBoolean<ContentData>() {
			@Override
			public void copyField(ContentData to, ContentData from) {
				to.isCollection = from.isCollection;
			}

			@Override
			public void parseJsonField(ContentData object, JsonParser jp, JsonNode jc) throws IOException {
				object.isCollection = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(ContentData object, Parcel in) {
				object.isCollection = in.readByte() == 1;
			}

			@Override
			public void writeToParcel(ContentData object, Parcel out) {
				out.writeByte((byte) (object.isCollection ? 1 : 0));
			}
		});
		fieldMap.put("rotatorId", new JacksonJsoner.FieldInfoInt<ContentData>() {
			@Override
			public void copyField(ContentData to, ContentData from) {
				to.rotatorId = from.rotatorId;
			}

			@Override
			public void parseJsonField(ContentData object, JsonParser jp, JsonNode jc) throws IOException {
				object.rotatorId = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(ContentData object, Parcel in) {
				object.rotatorId = in.readInt();
			}

			@Override
			public void writeToParcel(ContentData object, Parcel out) {
				out.writeInt(object.rotatorId);
			}
		});
		fieldMap.put("trailerId", new JacksonJsoner.FieldInfoInt<ContentData>() {
			@Override
			public void copyField(ContentData to, ContentData from) {
				to.trailerId = from.trailerId;
			}

			@Override
			public void parseJsonField(ContentData object, JsonParser jp, JsonNode jc) throws IOException {
				object.trailerId = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(ContentData object, Parcel in) {
				object.trailerId = in.readInt();
			}

			@Override
			public void writeToParcel(ContentData object, Parcel out) {
				out.writeInt(object.trailerId);
			}
		});
		fieldMap.put("videoEpisode", new JacksonJsoner.FieldInfo<ContentData, ru.valvonex.models.content.Video>() {
			@Override
			public void copyField(ContentData to, ContentData from) {
				// A single nested Video uses the same Copier, JacksonJsoner and Serializer calls
				// as content, this time with Video.class.
				to.videoEpisode = Copier.copyObject(from.videoEpisode, ru.valvonex.models.content.Video.class);
			}

			@Override
			public void parseJsonField(ContentData object, JsonParser jp, JsonNode jc) throws IOException {
				object.videoEpisode = JacksonJsoner.readObject(jp, jc, ru.valvonex.models.content.Video.class);
			}

			@Override
			public void readFromParcel(ContentData object, Parcel in) {
				object.videoEpisode = Serializer.readObject(in, ru.valvonex.models.content.Video.class);
			}

			@Override
			public void writeToParcel(ContentData object, Parcel out) {
				Serializer.writeObject(out, object.videoEpisode, ru.valvonex.models.content.Video.class);
			}
		});
	}
}

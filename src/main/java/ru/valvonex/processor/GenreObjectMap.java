/*
 * Maps Genre to and from JSON and a Parcel, and copies it between instances. fill registers one
 * handler per JSON key, and several keys differ from the field they set: catalogue_count fills
 * catalogueCount, hru fills hruCode and id fills genreId. Numbers go through JacksonJsoner.readInt
 * or readLong and the Parcel's int and long calls. Strings are interned, and the nested Icons
 * object is handled by Copier and Serializer. Each handler touches only its own field of the roort
 * object.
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
import ru.valvonex.models.content.Genre;
import ru.valvonex.models.content.Icons;

public final class GenreObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	final public <T> T getObject(final Class<T> clazz) {
		// Ignores clazz and always builds a new Genre.
		return (T) new Genre();
	}

	@Override
	final public <T> T[] newArray(final int size) {
		return (T[]) new Genre[size];
	}

	@Override
	final public void fill(final Map map) {
		// The handler is registered under the JSON key, not the field name; changing the key
		// changes which JSON property fills catalogueCount.
		map.put("catalogue_count", new JacksonJsoner.FieldInfoLong<Genre>() {

			@Override
			final public void copyField(final Genre roort,
					final Genre source) {
				roort.catalogueCount = source.catalogueCount;
			}

			@Override
			final public void parseJsonField(final Genre roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				roort.catalogueCount = JacksonJsoner.readLong(jp);
			}

			@Override
			final public void readFromParcel(final Genre roort, final Parcel parcel) {
				// Reads with readLong because writeToParcel writes with writeLong. The two must
				// stay paired so the value is read back in the width it was written.
				roort.catalogueCount = parcel.readLong();
			}

			@Override
			final public void writeToParcel(final Genre roort, final Parcel parcel) {
				parcel.writeLong(roort.catalogueCount);
			}
		});
		map.put("categoryId", new JacksonJsoner.FieldInfoInt<Genre>() {

			@Override
			final public void copyField(final Genre roort,
					final Genre source) {
				roort.categoryId = source.categoryId;
			}

			@Override
			final public void parseJsonField(final Genre roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				roort.categoryId = JacksonJsoner.readInt(jp);
			}

			@Override
			final public void readFromParcel(final Genre roort, final Parcel parcel) {
				roort.categoryId = parcel.readInt();
			}

			@Override
			final public void writeToParcel(final Genre roort, final Parcel parcel) {
				parcel.writeInt(roort.categoryId);
			}
		});
		// The key hru sets hruCode. A JSON null leaves hruCode null; any other value is interned
		// before it is stored.
		map.put("hru", new JacksonJsoner.FieldInfo<Genre, String>() {

			@Override
			final public void copyField(final Genre roort,
					final Genre source) {
				roort.hruCode = source.hruCode;
			}

			@Override
			final public void parseJsonField(final Genre roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				final String savedRet = jp.getValueAsString();
				roort.hruCode = savedRet;
				if (savedRet != null) {
					roort.hruCode = savedRet.intern();
				}
			}

			@Override
			final public void readFromParcel(final Genre roort, final Parcel parcel) {
				final String savedRet = parcel.readString();
				roort.hruCode = savedRet;
				if (savedRet != null) {
					roort.hruCode = savedRet.intern();
				}
			}

			@Override
			final public void writeToParcel(final Genre roort, final Parcel parcel) {
				parcel.writeString(roort.hruCode);
			}
		});
		map.put("icons", new JacksonJsoner.FieldInfo<Genre, Icons>() {

			@Override
			final public void copyField(final Genre roort,
					final Genre source) {
				// Unlike the String and number fields, icons is not assigned by reference but
				// passed through Copier.copyObject with its class.
				roort.icons = Copier.copyObject(source.icons, Icons.class);
			}

			@Override
			final public void parseJsonField(final Genre roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				// The nested object is handed to JacksonJsoner.readObject together with the parent
				// node and the target class Icons.
				roort.icons = JacksonJsoner.readObject(jp, _parent, Icons.class);
			}

			@Override
			final public void readFromParcel(final Genre roort, final Parcel parcel) {
				// Serializer.read and Serializer.write take the same class, Icons, so the parcel
				// is read back as the type it was written with.
				roort.icons = Serializer.read(parcel, Icons.class);
			}

			@Override
			final public void writeToParcel(final Genre roort, final Parcel parcel) {
				Serializer.write(parcel, roort.icons, Icons.class);
			}
		});
		// The JSON key id fills genreId, which is read as an int both from JSON and from the
		// parcel.
		map.put("id", new JacksonJsoner.FieldInfoInt<Genre>() {

			@Override
			final public void copyField(final Genre roort,
					final Genre source) {
				roort.genreId = source.genreId;
			}

			@Override
			final public void parseJsonField(final Genre roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				roort.genreId = JacksonJsoner.readInt(jp);
			}

			@Override
			final public void readFromParcel(final Genre roort, final Parcel parcel) {
				roort.genreId = parcel.readInt();
			}

			@Override
			final public void writeToParcel(final Genre roort, final Parcel parcel) {
				parcel.writeInt(roort.genreId);
			}
		});
		// priority follows the same int pattern as categoryId: readInt from JSON, and readInt and
		// writeInt on the parcel.
		map.put("priority", new JacksonJsoner.FieldInfoInt<Genre>() {

			@Override
			final public void copyField(final Genre roort,
					final Genre source) {
				roort.priority = source.priority;
			}

			@Override
			final public void parseJsonField(final Genre roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				roort.priority = JacksonJsoner.readInt(jp);
			}

			@Override
			final public void readFromParcel(final Genre roort, final Parcel parcel) {
				roort.priority = parcel.readInt();
			}

			@Override
			final public void writeToParcel(final Genre roort, final Parcel parcel) {
				parcel.writeInt(roort.priority);
			}
		});
		map.put("title", new JacksonJsoner.FieldInfo<Genre, String>() {

			@Override
			final public void copyField(final Genre roort,
					final Genre source) {
				roort.title = source.title;
			}

			@Override
			final public void parseJsonField(final Genre roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				// A JSON null gives a null title. Other values are interned so equal titles share
				// one String.
				final String savedRet = jp.getValueAsString();
				roort.title = savedRet;
				if (savedRet != null) {
					roort.title = savedRet.intern();
				}
			}

			@Override
			final public void readFromParcel(final Genre roort, final Parcel parcel) {
				final String savedRet = parcel.readString();
				roort.title = savedRet;
				if (savedRet != null) {
					roort.title = savedRet.intern();
				}
			}

			@Override
			final public void writeToParcel(final Genre roort, final Parcel parcel) {
				parcel.writeString(roort.title);
			}
		});
	}

	@Override
	public int getBaseCount() {
		// A fixed constant for this type.
		return 2005955595;
	}
}

/*
 * Describes every field of the content Filter model: a string id, booleans, ints, int arrays,
 * arrays of the ContentPaidType enum and a sort string. fill maps each JSON key to a handler that
 * copies, parses and serializes one field. Several keys differ from the field names, such as "_id"
 * for filterId and "country" for countries. Booleans go to the Parcel as a single byte. Int arrays
 * are copied with Arrays.copyOf, and enum arrays pass through Copier and Serializer with
 * ContentPaidType.class. The Parcel read and write must agree key by key.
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
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.Filter;

public final class FilterObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public void fill(Map map) {
		// The JSON key "_id" fills the field filterId, so a search for either name alone misses
		// the other.
		map.put("_id", new JacksonJsoner.FieldInfo<Filter, String>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				dest.filterId = obj.filterId;
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				// A JSON null leaves filterId null and skips intern. Text values are interned so
				// that repeated ids share one String.
				final String value = jp.getValueAsString();
				obj.filterId = value;
				if(obj.filterId != null) {
					obj.filterId=obj.filterId.intern();
				}
			}
			@Override
			public void readFromParcel(Filter obj, Parcel out) {
				obj.filterId = out.readString();
				if(obj.filterId != null) {
					obj.filterId=obj.filterId.intern();
				}
			}
			@Override
			public void writeToParcel(Filter obj, Parcel in) {
				in.writeString(obj.filterId);
			}
		});
		map.put("allow_download", new JacksonJsoner.FieldInfoBoolean<Filter>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				dest.allowDownload = obj.allowDownload;
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				obj.allowDownload = JacksonJsoner.readBoolean(jp);
			}
			@Override
			public void readFromParcel(Filter obj, Parcel out) {
				// Only a byte equal to 1 reads as true. writeToParcel writes 1 or 0, so true → 1 →
				// true, and any other byte value would read as false.
				obj.allowDownload = out.readByte() == 1;
			}
			@Override
			public void writeToParcel(Filter obj, Parcel in) {
				// The cast to byte is needed because the conditional otherwise has type int, which
				// writeByte does not take.
				in.writeByte(obj.allowDownload ? (byte) 1 : 0);
			}
		});
		map.put("category", new JacksonJsoner.FieldInfoInt<Filter>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				dest.category = obj.category;
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				obj.category = JacksonJsoner.readInt(jp);
			}
			@Override
			public void readFromParcel(Filter obj, Parcel out) {
				obj.category = out.readInt();
			}
			@Override
			public void writeToParcel(Filter obj, Parcel in) {
				in.writeInt(obj.category);
			}
		});
		// The key "country" fills the plural field countries, an int array read with readIntArray.
		map.put("country", new JacksonJsoner.FieldInfo<Filter, int[]>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				// Copies the contents so that dest gets its own array and later changes to either
				// array stay apart. A null source gives null, and an empty array gives a new empty
				// array.
				dest.countries = obj.countries == null ? null : Arrays.copyOf(obj.countries, obj.countries.length);
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				obj.countries = JacksonJsoner.readIntArray(jp);
			}
			@Override
			public void readFromParcel(Filter obj, Parcel out) {
				obj.countries = Serializer.readIntArray(out);
			}
			@Override
			public void writeToParcel(Filter obj, Parcel in) {
				Serializer.writeIntArray(in, obj.countries);
			}
		});
		// Excluded paid types are an array of ContentPaidType constants. Parcel reads and writes
		// pass the enum class so values are decoded to the same type.
		map.put("exclude_paid_type", new JacksonJsoner.FieldInfo<Filter, ContentPaidType[]>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				dest.excludedPaidTypes = Copier.copyArray(obj.excludedPaidTypes, ContentPaidType.class);
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				// readEnumArray converts the JSON array into ContentPaidType constants using the
				// given class.
				obj.excludedPaidTypes = JacksonJsoner.readEnumArray(jp, ContentPaidType.class);
			}
			@Override
			public void readFromParcel(Filter obj, Parcel out) {
				obj.excludedPaidTypes = Serializer.readEnumArray(out, ContentPaidType.class);
			}
			@Override
			public void writeToParcel(Filter obj, Parcel in) {
				Serializer.writeEnumArray(in, obj.excludedPaidTypes, ContentPaidType.class);
			}
		});
		// gender is a plain int here, read with readInt and written to the Parcel as one int.
		map.put("gender", new JacksonJsoner.FieldInfoInt<Filter>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				dest.gender = obj.gender;
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				obj.gender = JacksonJsoner.readInt(jp);
			}
			@Override
			public void readFromParcel(Filter obj, Parcel out) {
				obj.gender = out.readInt();
			}
			@Override
			public void writeToParcel(Filter obj, Parcel in) {
				in.writeInt(obj.gender);
			}
		});
		// The key "genre" fills genres and follows the same int-array pattern as country: a copy
		// on copyField and readIntArray or writeIntArray elsewhere.
		map.put("genre", new JacksonJsoner.FieldInfo<Filter, int[]>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				dest.genres = obj.genres == null ? null : Arrays.copyOf(obj.genres, obj.genres.length);
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				obj.genres = JacksonJsoner.readIntArray(jp);
			}
			@Override
			public void readFromParcel(Filter obj, Parcel out) {
				obj.genres = Serializer.readIntArray(out);
			}
			@Override
			public void writeToParcel(Filter obj, Parcel in) {
				Serializer.writeIntArray(in, obj.genres);
			}
		});
		// Same one-byte boolean encoding as allow_download: 1 for true, 0 for false.
		map.put("has_localization", new JacksonJsoner.FieldInfoBoolean<Filter>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				dest.hasLocalization = obj.hasLocalization;
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				obj.hasLocalization = JacksonJsoner.readBoolean(jp);
			}
			@Override
			public void readFromParcel(Filter obj, Parcel out) {
				obj.hasLocalization = out.readByte() == 1;
			}
			@Override
			public void writeToParcel(Filter obj, Parcel in) {
				in.writeByte(obj.hasLocalization ? (byte) 1 : 0);
			}
		});
		// has_subtitles uses the same one-byte boolean encoding: 1 for true and 0 for false.
		map.put("has_subtitles", new JacksonJsoner.FieldInfoBoolean<Filter>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				dest.hasSubtitles = obj.hasSubtitles;
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				obj.hasSubtitles = JacksonJsoner.readBoolean(jp);
			}
			@Override
			public void readFromParcel(Filter obj, Parcel out) {
				obj.hasSubtitles = out.readByte() == 1;
			}
			@Override
			public void writeToParcel(Filter obj, Parcel in) {
				in.writeByte(obj.hasSubtitles ? (byte) 1 : 0);
			}
		});
		// The key "language" fills languages, and "localization" below fills localizations. Both
		// are int arrays handled alike.
		map.put("language", new JacksonJsoner.FieldInfo<Filter, int[]>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				dest.languages = obj.languages == null ? null : Arrays.copyOf(obj.languages, obj.languages.length);
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				obj.languages = JacksonJsoner.readIntArray(jp);
			}
			@Override
			public void readFromParcel(Filter obj, Parcel out) {
				obj.languages = Serializer.readIntArray(out);
			}
			@Override
			public void writeToParcel(Filter obj, Parcel in) {
				Serializer.writeIntArray(in, obj.languages);
			}
		});
		map.put("localization", new JacksonJsoner.FieldInfo<Filter, int[]>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				// Gives dest an independent copy of the localization ids. A null source stays
				// null.
				dest.localizations = obj.localizations == null ? null : Arrays.copyOf(obj.localizations, obj.localizations.length);
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				obj.localizations = JacksonJsoner.readIntArray(jp);
			}
			@Override
			public void readFromParcel(Filter obj, Parcel out) {
				obj.localizations = Serializer.readIntArray(out);
			}
			@Override
			public void writeToParcel(Filter obj, Parcel in) {
				Serializer.writeIntArray(in, obj.localizations);
			}
		});
		// paid_type and exclude_paid_type share the enum type and helpers but fill separate
		// fields, paidTypes and excludedPaidTypes.
		map.put("paid_type", new JacksonJsoner.FieldInfo<Filter, ContentPaidType[]>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				dest.paidTypes = Copier.copyArray(obj.paidTypes, ContentPaidType.class);
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				obj.paidTypes = JacksonJsoner.readEnumArray(jp, ContentPaidType.class);
			}
			@Override
			public void readFromParcel(Filter obj, Parcel out) {
				obj.paidTypes = Serializer.readEnumArray(out, ContentPaidType.class);
			}
			@Override
			public void writeToParcel(Filter obj, Parcel in) {
				Serializer.writeEnumArray(in, obj.paidTypes, ContentPaidType.class);
			}
		});
		map.put("sort", new JacksonJsoner.FieldInfo<Filter, String>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				dest.sort = obj.sort;
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				// The sort value is kept as a string. A JSON null stays null, and any other value
				// is interned.
				final String value = jp.getValueAsString();
				obj.sort = value;
				if(obj.sort != null) {
					obj.sort=obj.sort.intern();
				}
			}
			@Override
			public void readFromParcel(Filter obj, Parcel out) {
				obj.sort = out.readString();
				if(obj.sort != null) {
					obj.sort=obj.sort.intern();
				}
			}
			@Override
			public void writeToParcel(Filter obj, Parcel in) {
				in.writeString(obj.sort);
			}
		});
		// yearFrom and yearTo below are independent ints. No handler here compares or limits one
		// against the other.
		map.put("year_from", new JacksonJsoner.FieldInfoInt<Filter>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				dest.yearFrom = obj.yearFrom;
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				obj.yearFrom = JacksonJsoner.readInt(jp);
			}
			@Override
			public void readFromParcel(Filter obj, Parcel out) {
				obj.yearFrom = out.readInt();
			}
			@Override
			public void writeToParcel(Filter obj, Parcel in) {
				in.writeInt(obj.yearFrom);
			}
		});
		map.put("year_to", new JacksonJsoner.FieldInfoInt<Filter>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				dest.yearTo = obj.yearTo;
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				obj.yearTo = JacksonJsoner.readInt(jp);
			}
			@Override
			public void readFromParcel(Filter obj, Parcel out) {
				obj.yearTo = out.readInt();
			}
			@Override
			public void writeToParcel(Filter obj, Parcel in) {
				in.writeInt(obj.yearTo);
			}
		});
	}

	@Override
	public <T> T getObject(Class<T> listType) {
		// listType is ignored, and a new Filter is returned for the handlers to fill.
		return (T) new Filter();
	}
	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new Filter[size];
	}
	@Override
	public int getBaseCount() {
		// A fixed constant returned as is, unrelated to the number of keys registered in fill.
		return 1911838952;
	}
}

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

/**
 * Field table for Filter. JSON keys are snake_case and fields are camelCase; "_id" fills id.
 */
public final class FilterObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public void fill(Map map) {
		map.put("_id", new JacksonJsoner.FieldInfo<Filter, String>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				dest.id = obj.id;
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				// Text values are interned so repeated ids share one instance. A JSON null or
				// non-scalar token leaves id null, and intern is skipped.
				final String value = jp.getValueAsString();
				obj.id = value;
				if(obj.id != null) {
					obj.id=obj.id.intern();
				}
			}
			@Override
			public void writeToParcel(Filter obj, Parcel out) {
				obj.id = out.readString();
				if(obj.id != null) {
					obj.id=obj.id.intern();
				}
			}
			@Override
			public void readFromParcel(Filter obj, Parcel in) {
				in.writeString(obj.id);
			}
		});
		// Booleans travel through the parcel as one byte: 1 for true, 0 for false.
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
			public void writeToParcel(Filter obj, Parcel out) {
				// Only a byte equal to 1 reads back true; any other value, such as 2, reads false.
				obj.allowDownload = out.readByte() == 1;
			}
			@Override
			public void readFromParcel(Filter obj, Parcel in) {
				in.writeByte(obj.allowDownload ? (byte) 1 : 0);
			}
		});
		// Plain ASCII key, unlike the escaped key that FilterModelObjectMap uses for its category.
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
			public void writeToParcel(Filter obj, Parcel out) {
				obj.category = out.readInt();
			}
			@Override
			public void readFromParcel(Filter obj, Parcel in) {
				in.writeInt(obj.category);
			}
		});
		map.put("country", new JacksonJsoner.FieldInfo<Filter, int[]>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				// Arrays.copyOf gives dest its own int array, so later edits to one Filter do not
				// show in the other. Null stays null, and an empty array copies to a new empty
				// one.
				dest.country = obj.country == null ? null : Arrays.copyOf(obj.country, obj.country.length);
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				// Parsed with readIntArray, and parcelled below through Serializer's readIntArray
				// and writeIntArray pair.
				obj.country = JacksonJsoner.readIntArray(jp);
			}
			@Override
			public void writeToParcel(Filter obj, Parcel out) {
				obj.country = Serializer.readIntArray(out);
			}
			@Override
			public void readFromParcel(Filter obj, Parcel in) {
				Serializer.writeIntArray(in, obj.country);
			}
		});
		map.put("exclude_paid_type", new JacksonJsoner.FieldInfo<Filter, ContentPaidType[]>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				// ContentPaidType arrays use Copier, readEnumArray and the Serializer enum-array
				// pair, always with the same enum class. paid_type below follows the same pattern.
				dest.excludePaidType = Copier.copyArray(obj.excludePaidType, ContentPaidType.class);
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				obj.excludePaidType = JacksonJsoner.readEnumArray(jp, ContentPaidType.class);
			}
			@Override
			public void writeToParcel(Filter obj, Parcel out) {
				obj.excludePaidType = Serializer.readEnumArray(out, ContentPaidType.class);
			}
			@Override
			public void readFromParcel(Filter obj, Parcel in) {
				Serializer.writeEnumArray(in, obj.excludePaidType, ContentPaidType.class);
			}
		});
		// gender is a plain int; no range is checked on parse or read.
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
			public void writeToParcel(Filter obj, Parcel out) {
				obj.gender = out.readInt();
			}
			@Override
			public void readFromParcel(Filter obj, Parcel in) {
				in.writeInt(obj.gender);
			}
		});
		map.put("genre", new JacksonJsoner.FieldInfo<Filter, int[]>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				dest.genre = obj.genre == null ? null : Arrays.copyOf(obj.genre, obj.genre.length);
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				obj.genre = JacksonJsoner.readIntArray(jp);
			}
			@Override
			public void writeToParcel(Filter obj, Parcel out) {
				obj.genre = Serializer.readIntArray(out);
			}
			@Override
			public void readFromParcel(Filter obj, Parcel in) {
				Serializer.writeIntArray(in, obj.genre);
			}
		});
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
			public void writeToParcel(Filter obj, Parcel out) {
				obj.hasLocalization = out.readByte() == 1;
			}
			@Override
			public void readFromParcel(Filter obj, Parcel in) {
				in.writeByte(obj.hasLocalization ? (byte) 1 : 0);
			}
		});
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
			public void writeToParcel(Filter obj, Parcel out) {
				obj.hasSubtitles = out.readByte() == 1;
			}
			@Override
			public void readFromParcel(Filter obj, Parcel in) {
				in.writeByte(obj.hasSubtitles ? (byte) 1 : 0);
			}
		});
		map.put("language", new JacksonJsoner.FieldInfo<Filter, int[]>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				// Same copy rule as country: null stays null, otherwise dest gets an independent
				// copy of the full length.
				dest.language = obj.language == null ? null : Arrays.copyOf(obj.language, obj.language.length);
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				obj.language = JacksonJsoner.readIntArray(jp);
			}
			@Override
			public void writeToParcel(Filter obj, Parcel out) {
				obj.language = Serializer.readIntArray(out);
			}
			@Override
			public void readFromParcel(Filter obj, Parcel in) {
				Serializer.writeIntArray(in, obj.language);
			}
		});
		map.put("localization", new JacksonJsoner.FieldInfo<Filter, int[]>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				dest.localization = obj.localization == null ? null : Arrays.copyOf(obj.localization, obj.localization.length);
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				obj.localization = JacksonJsoner.readIntArray(jp);
			}
			@Override
			public void writeToParcel(Filter obj, Parcel out) {
				obj.localization = Serializer.readIntArray(out);
			}
			@Override
			public void readFromParcel(Filter obj, Parcel in) {
				Serializer.writeIntArray(in, obj.localization);
			}
		});
		map.put("paid_type", new JacksonJsoner.FieldInfo<Filter, ContentPaidType[]>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				dest.paidType = Copier.copyArray(obj.paidType, ContentPaidType.class);
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				obj.paidType = JacksonJsoner.readEnumArray(jp, ContentPaidType.class);
			}
			@Override
			public void writeToParcel(Filter obj, Parcel out) {
				obj.paidType = Serializer.readEnumArray(out, ContentPaidType.class);
			}
			@Override
			public void readFromParcel(Filter obj, Parcel in) {
				Serializer.writeEnumArray(in, obj.paidType, ContentPaidType.class);
			}
		});
		map.put("sort", new JacksonJsoner.FieldInfo<Filter, String>() {
			@Override
			public void copyField(Filter dest, Filter obj) {
				dest.sort = obj.sort;
			}
			@Override
			public void parseJsonField(Filter obj, JsonParser jp, JsonNode node) throws IOException {
				final String value = jp.getValueAsString();
				// sort is stored interned; null from JSON or the parcel stays null.
				obj.sort = value;
				if(obj.sort != null) {
					obj.sort=obj.sort.intern();
				}
			}
			@Override
			public void writeToParcel(Filter obj, Parcel out) {
				obj.sort = out.readString();
				if(obj.sort != null) {
					obj.sort=obj.sort.intern();
				}
			}
			@Override
			public void readFromParcel(Filter obj, Parcel in) {
				in.writeString(obj.sort);
			}
		});
		// year_from and year_to are separate ints. Nothing here checks that yearFrom is at most
		// yearTo, and an absent key leaves the field untouched.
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
			public void writeToParcel(Filter obj, Parcel out) {
				obj.yearFrom = out.readInt();
			}
			@Override
			public void readFromParcel(Filter obj, Parcel in) {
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
			public void writeToParcel(Filter obj, Parcel out) {
				obj.yearTo = out.readInt();
			}
			@Override
			public void readFromParcel(Filter obj, Parcel in) {
				in.writeInt(obj.yearTo);
			}
		});
	}

	@Override
	public <T> T getObject(Class<T> listType) {
		// listType is ignored; each call returns a new Filter.
		return (T) new Filter();
	}
	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new Filter[size];
	}
	@Override
	public int getBaseCount() {
		return 1911838952;
	}
}

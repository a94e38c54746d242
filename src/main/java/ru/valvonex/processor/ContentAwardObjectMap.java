/*
 * Registers one handler per JSON key of an award record, and each handler copies, parses or
 * parcels one ContentAward field. fill puts seven handlers into the supplied map, keyed by their
 * JSON names. getObject and newArray supply empty instances and arrays for the mapping code to
 * populate. Each handler touches only its own field of the object it is given, so the handlers
 * share no state. For every field, the parcel read and the parcel write use the same primitive
 * width, so a written value reads back in the same form.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.ContentAward;

public final class ContentAwardObjectMap extends ObjectMap<String, IFieldInfo> {
	/**
	 * Ignores aClass and always builds a new, empty ContentAward. Because of the unchecked cast, a
	 * caller that asks for a different T only fails later, at the point where it uses the result.
	 */
	@Override
	public <T> T getObject(Class<T> aClass) {
		return (T)(new ContentAward());
	}

	/**
	 * Allocates a ContentAward array of length count. A negative count throws
	 * NegativeArraySizeException.
	 */
	@Override
	public <T> T[] newArray(int count) {
		return (T[])(new ContentAward[count]);
	}

	@Override
	public void fill(Map<String, IFieldInfo> mapping) {
		// A key is a JSON name and can differ from the Java field it fills. For example, award_id
		// fills awardId and nomination_title fills nominationTitle.
		mapping.put("award_id", new JacksonJsoner.FieldInfoInt<ContentAward>() {
			@Override
			public void copyField(ContentAward to, ContentAward from) {
				to.awardId = from.awardId;
			}

			@Override
			public void parseJsonField(ContentAward field, JsonParser parser, JsonNode node) throws IOException {
				field.awardId = JacksonJsoner.readInt(parser);
			}

			@Override
			public void readFromParcel(ContentAward field, Parcel parcel) {
				field.awardId = parcel.readInt();
			}

			@Override
			public void writeToParcel(ContentAward field, Parcel parcel) {
				parcel.writeInt(field.awardId);
			}
		});

		mapping.put("award_title", new JacksonJsoner.FieldInfo<ContentAward, String>() {
			@Override
			public void copyField(ContentAward to, ContentAward from) {
				to.awardTitle = from.awardTitle;
			}

			@Override
			public void parseJsonField(ContentAward field, JsonParser parser, JsonNode node) throws IOException {
				// Jackson's getValueAsString returns null for a JSON null and returns text for
				// scalar tokens such as numbers. A non-null title is interned so that repeated
				// titles share one String instance. The null check is needed because intern on
				// null would throw NullPointerException.
				field.awardTitle = parser.getValueAsString();
				if (field.awardTitle != null) field.awardTitle = field.awardTitle.intern();
			}

			@Override
			public void readFromParcel(ContentAward field, Parcel parcel) {
				field.awardTitle = parcel.readString();
				// Strings read from a parcel are interned the same way as parsed ones, so an
				// object restored from a parcel shares strings just as one parsed from JSON does.
				if (field.awardTitle != null) field.awardTitle = field.awardTitle.intern();
			}

			@Override
			public void writeToParcel(ContentAward field, Parcel parcel) {
				parcel.writeString(field.awardTitle);
			}
		});

		mapping.put("is_winner", new JacksonJsoner.FieldInfoBoolean<ContentAward>() {
			@Override
			public void copyField(ContentAward to, ContentAward from) {
				to.isWinner = from.isWinner;
			}

			@Override
			public void parseJsonField(ContentAward field, JsonParser parser, JsonNode node) throws IOException {
				field.isWinner = JacksonJsoner.readBoolean(parser);
			}

			@Override
			public void readFromParcel(ContentAward field, Parcel parcel) {
				// Only the byte 1 reads back as true, and any other byte gives false.
				// writeToParcel only ever writes 1 or 0, so a round trip keeps the flag's value.
				field.isWinner = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(ContentAward field, Parcel parcel) {
				parcel.writeByte(field.isWinner ? (byte) 1 : (byte) 0);
			}
		});

		mapping.put("nomination_id", new JacksonJsoner.FieldInfoInt<ContentAward>() {
			@Override
			public void copyField(ContentAward to, ContentAward from) {
				to.nominationId = from.nominationId;
			}

			@Override
			public void parseJsonField(ContentAward field, JsonParser parser, JsonNode node) throws IOException {
				field.nominationId = JacksonJsoner.readInt(parser);
			}

			@Override
			public void readFromParcel(ContentAward field, Parcel parcel) {
				field.nominationId = parcel.readInt();
			}

			@Override
			public void writeToParcel(ContentAward field, Parcel parcel) {
				parcel.writeInt(field.nominationId);
			}
		});

		mapping.put("nomination_title", new JacksonJsoner.FieldInfo<ContentAward, String>() {
			@Override
			public void copyField(ContentAward to, ContentAward from) {
				to.nominationTitle = from.nominationTitle;
			}

			@Override
			public void parseJsonField(ContentAward field, JsonParser parser, JsonNode node) throws IOException {
				field.nominationTitle = parser.getValueAsString();
				if (field.nominationTitle != null) field.nominationTitle = field.nominationTitle.intern();
			}

			@Override
			public void readFromParcel(ContentAward field, Parcel parcel) {
				field.nominationTitle = parcel.readString();
				if (field.nominationTitle != null) field.nominationTitle = field.nominationTitle.intern();
			}

			@Override
			public void writeToParcel(ContentAward field, Parcel parcel) {
				parcel.writeString(field.nominationTitle);
			}
		});

		mapping.put("persons", new JacksonJsoner.FieldInfo<ContentAward, int[]>() {
			@Override
			public void copyField(ContentAward to, ContentAward from) {
				// The array is copied so the two objects never share it. If from.persons is {3,
				// 7}, the target gets a new {3, 7}, and later edits to either array leave the
				// other unchanged. A null array stays null.
				to.persons = from.persons == null ? null : Arrays.copyOf(from.persons, from.persons.length);
			}

			@Override
			public void parseJsonField(ContentAward field, JsonParser parser, JsonNode node) throws IOException {
				field.persons = JacksonJsoner.readIntArray(parser);
			}

			@Override
			public void readFromParcel(ContentAward field, Parcel parcel) {
				// Reads the array through the Serializer helper, which is the counterpart of the
				// Serializer.writeIntArray call in writeToParcel.
				field.persons = Serializer.readIntArray(parcel);
			}

			@Override
			public void writeToParcel(ContentAward field, Parcel parcel) {
				Serializer.writeIntArray(parcel, field.persons);
			}
		});

		mapping.put("year", new JacksonJsoner.FieldInfoInt<ContentAward>() {
			@Override
			public void copyField(ContentAward to, ContentAward from) {
				to.year = from.year;
			}

			@Override
			public void parseJsonField(ContentAward field, JsonParser parser, JsonNode node) throws IOException {
				field.year = JacksonJsoner.readInt(parser);
			}

			@Override
			public void readFromParcel(ContentAward field, Parcel parcel) {
				field.year = parcel.readInt();
			}

			@Override
			public void writeToParcel(ContentAward field, Parcel parcel) {
				parcel.writeInt(field.year);
			}
		});


	}

	/**
	 * Returns a fixed literal. It is not computed from the handlers registered in fill, so adding
	 * or removing a field leaves it unchanged.
	 */
	@Override
	public int getBaseCount() {
		return 646115646;
	}
}

/*
 * Registers handlers for the eight fields of ContentCardState: four strings (background URL,
 * poster URL, partner badge and title) and four boolean flags. Each handler moves its one field
 * between two ContentCardState objects, from the current JSON token, or to and from a Parcel. fill
 * stores each handler under the field's own name. String fields are interned after every read, and
 * each flag takes a single byte in a parcel. getObject and newArray supply the empty instances and
 * arrays that the mapping code fills.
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
import ru.valvonex.models.screen.state.ContentCardState;

public final class ContentCardStateObjectMap extends ObjectMap<String, IFieldInfo> {
	/**
	 * Always returns a new ContentCardState, whatever class is passed in. A mismatched T only
	 * fails where the caller uses the result.
	 */
	@Override
	public <T> T getObject(Class<T> aClass) {
		return (T)(new ContentCardState());
	}

	/**
	 * Allocates a ContentCardState array of the requested length. A negative count throws
	 * NegativeArraySizeException.
	 */
	@Override
	public <T> T[] newArray(int count) {
		return (T[])(new ContentCardState[count]);
	}

	@Override
	public void fill(Map<String, IFieldInfo> mapping) {
		// The handler assigns the Java field directly, so the key has to follow the JSON it names.
		// Renaming the Java field does not change which JSON key is matched.
		mapping.put("backgroundUrl", new JacksonJsoner.FieldInfo<ContentCardState, String>() {
			@Override
			public void copyField(ContentCardState to, ContentCardState from) {
				// Strings are immutable, so sharing the reference is enough to copy this field.
				to.backgroundUrl = from.backgroundUrl;
			}

			@Override
			public void parseJsonField(ContentCardState field, JsonParser parser, JsonNode node) throws IOException {
				field.backgroundUrl = parser.getValueAsString();
				// getValueAsString gives null for a JSON null and text for other scalars. A
				// non-null value is interned so repeated URLs share one instance. The guard is
				// there because intern cannot be called on null.
				if (field.backgroundUrl != null) field.backgroundUrl = field.backgroundUrl.intern();
			}

			@Override
			public void readFromParcel(ContentCardState field, Parcel parcel) {
				field.backgroundUrl = parcel.readString();
				// Values read from a parcel are interned just like parsed ones, so the sharing is
				// the same whichever path created the object.
				if (field.backgroundUrl != null) field.backgroundUrl = field.backgroundUrl.intern();
			}

			@Override
			public void writeToParcel(ContentCardState field, Parcel parcel) {
				parcel.writeString(field.backgroundUrl);
			}
		});

		// Every flag handler reads JSON through JacksonJsoner.readBoolean and stores the flag in a
		// parcel as one byte: 1 for true and 0 for false.
		mapping.put("isFutureFake", new JacksonJsoner.FieldInfoBoolean<ContentCardState>() {
			@Override
			public void copyField(ContentCardState to, ContentCardState from) {
				to.isFutureFake = from.isFutureFake;
			}

			@Override
			public void parseJsonField(ContentCardState field, JsonParser parser, JsonNode node) throws IOException {
				field.isFutureFake = JacksonJsoner.readBoolean(parser);
			}

			@Override
			public void readFromParcel(ContentCardState field, Parcel parcel) {
				// Only the byte 1 reads as true; 0 or any other value reads as false.
				field.isFutureFake = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(ContentCardState field, Parcel parcel) {
				// Writes one byte, which matches the readByte in readFromParcel. Widening it on
				// one side only would make the two sides disagree about how many bytes the flag
				// takes.
				parcel.writeByte(field.isFutureFake ? (byte) 1 : (byte) 0);
			}
		});

		mapping.put("isPreorderable", new JacksonJsoner.FieldInfoBoolean<ContentCardState>() {
			@Override
			public void copyField(ContentCardState to, ContentCardState from) {
				to.isPreorderable = from.isPreorderable;
			}

			@Override
			public void parseJsonField(ContentCardState field, JsonParser parser, JsonNode node) throws IOException {
				field.isPreorderable = JacksonJsoner.readBoolean(parser);
			}

			@Override
			public void readFromParcel(ContentCardState field, Parcel parcel) {
				field.isPreorderable = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(ContentCardState field, Parcel parcel) {
				parcel.writeByte(field.isPreorderable ? (byte) 1 : (byte) 0);
			}
		});

		mapping.put("isRealQualityTooltipClicked", new JacksonJsoner.FieldInfoBoolean<ContentCardState>() {
			@Override
			public void copyField(ContentCardState to, ContentCardState from) {
				to.isRealQualityTooltipClicked = from.isRealQualityTooltipClicked;
			}

			@Override
			public void parseJsonField(ContentCardState field, JsonParser parser, JsonNode node) throws IOException {
				field.isRealQualityTooltipClicked = JacksonJsoner.readBoolean(parser);
			}

			@Override
			public void readFromParcel(ContentCardState field, Parcel parcel) {
				// Like the other flags, this reads exactly one byte, so a round trip restores true
				// from 1 and false from 0.
				field.isRealQualityTooltipClicked = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(ContentCardState field, Parcel parcel) {
				parcel.writeByte(field.isRealQualityTooltipClicked ? (byte) 1 : (byte) 0);
			}
		});

		mapping.put("isSerial", new JacksonJsoner.FieldInfoBoolean<ContentCardState>() {
			@Override
			public void copyField(ContentCardState to, ContentCardState from) {
				to.isSerial = from.isSerial;
			}

			@Override
			public void parseJsonField(ContentCardState field, JsonParser parser, JsonNode node) throws IOException {
				field.isSerial = JacksonJsoner.readBoolean(parser);
			}

			@Override
			public void readFromParcel(ContentCardState field, Parcel parcel) {
				field.isSerial = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(ContentCardState field, Parcel parcel) {
				parcel.writeByte(field.isSerial ? (byte) 1 : (byte) 0);
			}
		});

		mapping.put("partnerBadge", new JacksonJsoner.FieldInfo<ContentCardState, String>() {
			@Override
			public void copyField(ContentCardState to, ContentCardState from) {
				to.partnerBadge = from.partnerBadge;
			}

			@Override
			public void parseJsonField(ContentCardState field, JsonParser parser, JsonNode node) throws IOException {
				field.partnerBadge = parser.getValueAsString();
				// The badge is interned when it is non-null, which keeps the intern call away from
				// a null value.
				if (field.partnerBadge != null) field.partnerBadge = field.partnerBadge.intern();
			}

			@Override
			public void readFromParcel(ContentCardState field, Parcel parcel) {
				field.partnerBadge = parcel.readString();
				if (field.partnerBadge != null) field.partnerBadge = field.partnerBadge.intern();
			}

			@Override
			public void writeToParcel(ContentCardState field, Parcel parcel) {
				parcel.writeString(field.partnerBadge);
			}
		});

		mapping.put("posterUrl", new JacksonJsoner.FieldInfo<ContentCardState, String>() {
			@Override
			public void copyField(ContentCardState to, ContentCardState from) {
				to.posterUrl = from.posterUrl;
			}

			@Override
			public void parseJsonField(ContentCardState field, JsonParser parser, JsonNode node) throws IOException {
				field.posterUrl = parser.getValueAsString();
				// The same null-guarded interning as backgroundUrl, so equal poster URLs share one
				// String.
				if (field.posterUrl != null) field.posterUrl = field.posterUrl.intern();
			}

			@Override
			public void readFromParcel(ContentCardState field, Parcel parcel) {
				field.posterUrl = parcel.readString();
				if (field.posterUrl != null) field.posterUrl = field.posterUrl.intern();
			}

			@Override
			public void writeToParcel(ContentCardState field, Parcel parcel) {
				parcel.writeString(field.posterUrl);
			}
		});

		mapping.put("title", new JacksonJsoner.FieldInfo<ContentCardState, String>() {
			@Override
			public void copyField(ContentCardState to, ContentCardState from) {
				to.title = from.title;
			}

			@Override
			public void parseJsonField(ContentCardState field, JsonParser parser, JsonNode node) throws IOException {
				field.title = parser.getValueAsString();
				if (field.title != null) field.title = field.title.intern();
			}

			@Override
			public void readFromParcel(ContentCardState field, Parcel parcel) {
				field.title = parcel.readString();
				// A title read from a parcel is interned after the null check, which matches the
				// JSON path.
				if (field.title != null) field.title = field.title.intern();
			}

			@Override
			public void writeToParcel(ContentCardState field, Parcel parcel) {
				parcel.writeString(field.title);
			}
		});


	}

	/**
	 * A fixed literal that stays the same when fields are added to or removed from fill.
	 */
	@Override
	public int getBaseCount() {
		return 653478420;
	}
}

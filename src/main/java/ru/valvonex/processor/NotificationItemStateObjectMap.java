/*
 * Registers field accessors for NotificationItemState, so that one instance can be copied, filled
 * from JSON, and written to or read from a Parcel one field at a time. fill adds seven entries
 * keyed by field name; getObject and newArray supply the blank instance and the array that these
 * entries populate. The four String fields intern non-null values after reading. The two boolean
 * fields travel through the Parcel as a single byte, and uniqueId travels as an int. Each
 * readFromParcel has to use the same Parcel call as its writeToParcel for the data to line up.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Parcel;

public final class NotificationItemStateObjectMap extends ru.valvonex.mapping.ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {
	@Override
	public <T> T getObject(java.lang.Class<T> pClass) {
		return (T) new ru.valvonex.models.screen.state.NotificationItemState();
	}

	@Override
	public <T> T[] newArray(int pSize) {
		return (T[]) new ru.valvonex.models.screen.state.NotificationItemState[pSize];
	}

	@Override
	public int getBaseCount() {
		return 2000754779;
	}

	@Override
	public void fill(Map pMap) {
		// date is held as a String, and copyField shares the reference. This is enough because a
		// String value cannot be changed in place.
		pMap.put("date", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.screen.state.NotificationItemState, java.lang.String>() {
			@Override
			public void copyField(ru.valvonex.models.screen.state.NotificationItemState pDestination, ru.valvonex.models.screen.state.NotificationItemState pSource) {
				pDestination.date = pSource.date;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.screen.state.NotificationItemState pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				// A JSON null leaves date null. Any other scalar, such as the number 5 read as
				// "5", is stored as text and then interned.
				java.lang.String $string = pParser.getValueAsString();
				pObject.date = $string;
				if (($string != null)) {
					pObject.date = $string.intern();
				}
			}

			// This method reads from the parcel into the object, and the matching write is
			// writeToParcel. A null read is stored without interning.
			@Override
			public void readFromParcel(ru.valvonex.models.screen.state.NotificationItemState pObject, Parcel pParcel) {
				java.lang.String $string = pParcel.readString();
				pObject.date = $string;
				if (($string != null)) {
					pObject.date = $string.intern();
				}
			}

			// This method writes to the parcel and pairs with the readString in readFromParcel
			// above.
			@Override
			public void writeToParcel(ru.valvonex.models.screen.state.NotificationItemState pObject, Parcel pParcel) {
				pParcel.writeString(pObject.date);
			}
		});
		// imageUrl, text and title below use the same String pattern as date, each on its own
		// field.
		pMap.put("imageUrl", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.screen.state.NotificationItemState, java.lang.String>() {
			@Override
			public void copyField(ru.valvonex.models.screen.state.NotificationItemState pDestination, ru.valvonex.models.screen.state.NotificationItemState pSource) {
				pDestination.imageUrl = pSource.imageUrl;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.screen.state.NotificationItemState pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				java.lang.String $string = pParser.getValueAsString();
				pObject.imageUrl = $string;
				if (($string != null)) {
					pObject.imageUrl = $string.intern();
				}
			}

			@Override
			public void readFromParcel(ru.valvonex.models.screen.state.NotificationItemState pObject, Parcel pParcel) {
				java.lang.String $string = pParcel.readString();
				pObject.imageUrl = $string;
				if (($string != null)) {
					pObject.imageUrl = $string.intern();
				}
			}

			@Override
			public void writeToParcel(ru.valvonex.models.screen.state.NotificationItemState pObject, Parcel pParcel) {
				pParcel.writeString(pObject.imageUrl);
			}
		});
		// Boolean field: JSON supplies a boolean, and the Parcel carries one byte, 1 for true and
		// 0 for false.
		pMap.put("isClickable", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.screen.state.NotificationItemState>() {
			@Override
			public void copyField(ru.valvonex.models.screen.state.NotificationItemState pDestination, ru.valvonex.models.screen.state.NotificationItemState pSource) {
				pDestination.isClickable = pSource.isClickable;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.screen.state.NotificationItemState pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				// Reads the current JSON token as a boolean through JacksonJsoner; pNode is not
				// used.
				pObject.isClickable = ru.valvonex.mapping.JacksonJsoner.readBoolean(pParser);
			}

			@Override
			public void readFromParcel(ru.valvonex.models.screen.state.NotificationItemState pObject, Parcel pParcel) {
				// Only a byte equal to 1 reads back as true. A 0, or any other value such as 2,
				// gives false, so the byte written below must stay 1 for true.
				pObject.isClickable = pParcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(ru.valvonex.models.screen.state.NotificationItemState pObject, Parcel pParcel) {
				// The conditional maps true to 1 and false to 0 before the narrowing cast, which
				// matches the test in readFromParcel.
				pParcel.writeByte((byte) (pObject.isClickable ? 1 : 0));
			}
		});
		// isRead mirrors isClickable: a boolean in JSON, one byte on the Parcel.
		pMap.put("isRead", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.screen.state.NotificationItemState>() {
			@Override
			public void copyField(ru.valvonex.models.screen.state.NotificationItemState pDestination, ru.valvonex.models.screen.state.NotificationItemState pSource) {
				pDestination.isRead = pSource.isRead;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.screen.state.NotificationItemState pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				pObject.isRead = ru.valvonex.mapping.JacksonJsoner.readBoolean(pParser);
			}

			@Override
			public void readFromParcel(ru.valvonex.models.screen.state.NotificationItemState pObject, Parcel pParcel) {
				// Same rule as isClickable: only the byte 1 gives true.
				pObject.isRead = pParcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(ru.valvonex.models.screen.state.NotificationItemState pObject, Parcel pParcel) {
				pParcel.writeByte((byte) (pObject.isRead ? 1 : 0));
			}
		});
		pMap.put("text", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.screen.state.NotificationItemState, java.lang.String>() {
			@Override
			public void copyField(ru.valvonex.models.screen.state.NotificationItemState pDestination, ru.valvonex.models.screen.state.NotificationItemState pSource) {
				pDestination.text = pSource.text;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.screen.state.NotificationItemState pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				java.lang.String $string = pParser.getValueAsString();
				pObject.text = $string;
				if (($string != null)) {
					pObject.text = $string.intern();
				}
			}

			@Override
			public void readFromParcel(ru.valvonex.models.screen.state.NotificationItemState pObject, Parcel pParcel) {
				java.lang.String $string = pParcel.readString();
				pObject.text = $string;
				if (($string != null)) {
					pObject.text = $string.intern();
				}
			}

			@Override
			public void writeToParcel(ru.valvonex.models.screen.state.NotificationItemState pObject, Parcel pParcel) {
				pParcel.writeString(pObject.text);
			}
		});
		pMap.put("title", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.screen.state.NotificationItemState, java.lang.String>() {
			@Override
			public void copyField(ru.valvonex.models.screen.state.NotificationItemState pDestination, ru.valvonex.models.screen.state.NotificationItemState pSource) {
				pDestination.title = pSource.title;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.screen.state.NotificationItemState pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				java.lang.String $string = pParser.getValueAsString();
				pObject.title = $string;
				if (($string != null)) {
					pObject.title = $string.intern();
				}
			}

			@Override
			public void readFromParcel(ru.valvonex.models.screen.state.NotificationItemState pObject, Parcel pParcel) {
				java.lang.String $string = pParcel.readString();
				pObject.title = $string;
				if (($string != null)) {
					pObject.title = $string.intern();
				}
			}

			@Override
			public void writeToParcel(ru.valvonex.models.screen.state.NotificationItemState pObject, Parcel pParcel) {
				pParcel.writeString(pObject.title);
			}
		});
		// uniqueId is an int. copyField copies the value, and JSON input goes through
		// JacksonJsoner.readInt.
		pMap.put("uniqueId", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.screen.state.NotificationItemState>() {
			@Override
			public void copyField(ru.valvonex.models.screen.state.NotificationItemState pDestination, ru.valvonex.models.screen.state.NotificationItemState pSource) {
				pDestination.uniqueId = pSource.uniqueId;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.screen.state.NotificationItemState pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				// Reads the current JSON token as an int; pNode is not used.
				pObject.uniqueId = ru.valvonex.mapping.JacksonJsoner.readInt(pParser);
			}

			@Override
			public void readFromParcel(ru.valvonex.models.screen.state.NotificationItemState pObject, Parcel pParcel) {
				// This readInt must stay paired with the writeInt in writeToParcel.
				pObject.uniqueId = pParcel.readInt();
			}

			@Override
			public void writeToParcel(ru.valvonex.models.screen.state.NotificationItemState pObject, Parcel pParcel) {
				// A plain int write with no null case, since the field is a primitive.
				pParcel.writeInt(pObject.uniqueId);
			}
		});
	}
}

/*
 * Registers, for each field of NotificationData, an accessor that copies the field from one
 * instance to another, parses it from a JSON value, and moves it to or from a Parcel. fill adds
 * seven entries to the caller's map, keyed by the Java field name, and each entry touches only its
 * own field. getObject and newArray build the blank instance and the array that these accessors
 * fill. Within an entry, readFromParcel has to use the same Parcel call as writeToParcel. String
 * fields are interned whenever a non-null value is read.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Parcel;

public final class NotificationDataObjectMap extends ru.valvonex.mapping.ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {
	@Override
	public <T> T getObject(java.lang.Class<T> pClass) {
		return (T) new ru.valvonex.models.NotificationData();
	}

	@Override
	public <T> T[] newArray(int pSize) {
		// Returns a NotificationData array with pSize null slots. A size of zero gives an empty
		// array, and a negative size throws NegativeArraySizeException.
		return (T[]) new ru.valvonex.models.NotificationData[pSize];
	}

	@Override
	public int getBaseCount() {
		// Returns the same fixed constant on every call. It is not computed from the entries added
		// in fill.
		return 1360824198;
	}

	@Override
	public void fill(Map pMap) {
		// Key id maps to the int field of the same name. copyField copies the value, so later
		// changes to one object do not reach the other.
		pMap.put("id", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.NotificationData>() {
			@Override
			public void copyField(ru.valvonex.models.NotificationData pDestination, ru.valvonex.models.NotificationData pSource) {
				pDestination.id = pSource.id;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.NotificationData pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				// The parser is expected to sit on this field's value; pNode is not used by this
				// entry.
				pObject.id = ru.valvonex.mapping.JacksonJsoner.readInt(pParser);
			}

			// This method reads from the parcel into the object, and writeToParcel below does the
			// writing. The read call must keep the same type as that write, int here.
			@Override
			public void readFromParcel(ru.valvonex.models.NotificationData pObject, Parcel pParcel) {
				pObject.id = pParcel.readInt();
			}

			@Override
			public void writeToParcel(ru.valvonex.models.NotificationData pObject, Parcel pParcel) {
				pParcel.writeInt(pObject.id);
			}
		});
		// mAttempt, mContentId and mContentType below follow the same int pattern as id, each on
		// its own field.
		pMap.put("mAttempt", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.NotificationData>() {
			@Override
			public void copyField(ru.valvonex.models.NotificationData pDestination, ru.valvonex.models.NotificationData pSource) {
				pDestination.mAttempt = pSource.mAttempt;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.NotificationData pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				pObject.mAttempt = ru.valvonex.mapping.JacksonJsoner.readInt(pParser);
			}

			@Override
			public void readFromParcel(ru.valvonex.models.NotificationData pObject, Parcel pParcel) {
				pObject.mAttempt = pParcel.readInt();
			}

			@Override
			public void writeToParcel(ru.valvonex.models.NotificationData pObject, Parcel pParcel) {
				pParcel.writeInt(pObject.mAttempt);
			}
		});
		pMap.put("mContentId", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.NotificationData>() {
			@Override
			public void copyField(ru.valvonex.models.NotificationData pDestination, ru.valvonex.models.NotificationData pSource) {
				pDestination.mContentId = pSource.mContentId;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.NotificationData pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				pObject.mContentId = ru.valvonex.mapping.JacksonJsoner.readInt(pParser);
			}

			@Override
			public void readFromParcel(ru.valvonex.models.NotificationData pObject, Parcel pParcel) {
				pObject.mContentId = pParcel.readInt();
			}

			@Override
			public void writeToParcel(ru.valvonex.models.NotificationData pObject, Parcel pParcel) {
				pParcel.writeInt(pObject.mContentId);
			}
		});
		pMap.put("mContentType", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.NotificationData>() {
			@Override
			public void copyField(ru.valvonex.models.NotificationData pDestination, ru.valvonex.models.NotificationData pSource) {
				pDestination.mContentType = pSource.mContentType;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.NotificationData pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				pObject.mContentType = ru.valvonex.mapping.JacksonJsoner.readInt(pParser);
			}

			@Override
			public void readFromParcel(ru.valvonex.models.NotificationData pObject, Parcel pParcel) {
				pObject.mContentType = pParcel.readInt();
			}

			@Override
			public void writeToParcel(ru.valvonex.models.NotificationData pObject, Parcel pParcel) {
				pParcel.writeInt(pObject.mContentType);
			}
		});
		// String field: copyField shares the reference, and both read paths store null as it is
		// but replace any non-null text with its interned instance.
		pMap.put("mDeliveryId", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.NotificationData, java.lang.String>() {
			@Override
			public void copyField(ru.valvonex.models.NotificationData pDestination, ru.valvonex.models.NotificationData pSource) {
				pDestination.mDeliveryId = pSource.mDeliveryId;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.NotificationData pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				// Jackson returns null here for a JSON null. Text such as "d1" is stored raw first
				// and then swapped for the interned copy, so equal values parsed twice share one
				// String instance.
				java.lang.String $string = pParser.getValueAsString();
				pObject.mDeliveryId = $string;
				if (($string != null)) {
					pObject.mDeliveryId = $string.intern();
				}
			}

			@Override
			public void readFromParcel(ru.valvonex.models.NotificationData pObject, Parcel pParcel) {
				java.lang.String $string = pParcel.readString();
				pObject.mDeliveryId = $string;
				if (($string != null)) {
					pObject.mDeliveryId = $string.intern();
				}
			}

			@Override
			public void writeToParcel(ru.valvonex.models.NotificationData pObject, Parcel pParcel) {
				// A null field is handed to writeString unchanged; the null check in
				// readFromParcel then keeps a null result as null.
				pParcel.writeString(pObject.mDeliveryId);
			}
		});
		// mGCampaign repeats the mDeliveryId pattern exactly, on its own field.
		pMap.put("mGCampaign", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.NotificationData, java.lang.String>() {
			@Override
			public void copyField(ru.valvonex.models.NotificationData pDestination, ru.valvonex.models.NotificationData pSource) {
				pDestination.mGCampaign = pSource.mGCampaign;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.NotificationData pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				java.lang.String $string = pParser.getValueAsString();
				pObject.mGCampaign = $string;
				if (($string != null)) {
					pObject.mGCampaign = $string.intern();
				}
			}

			@Override
			public void readFromParcel(ru.valvonex.models.NotificationData pObject, Parcel pParcel) {
				java.lang.String $string = pParcel.readString();
				pObject.mGCampaign = $string;
				if (($string != null)) {
					pObject.mGCampaign = $string.intern();
				}
			}

			@Override
			public void writeToParcel(ru.valvonex.models.NotificationData pObject, Parcel pParcel) {
				pParcel.writeString(pObject.mGCampaign);
			}
		});
		// mTimestamp is the only long field here. Both the JSON path and the Parcel path use long
		// reads and writes, so a value such as 1L << 40 is not narrowed to int by this entry.
		pMap.put("mTimestamp", new ru.valvonex.mapping.JacksonJsoner.FieldInfoLong<ru.valvonex.models.NotificationData>() {
			@Override
			public void copyField(ru.valvonex.models.NotificationData pDestination, ru.valvonex.models.NotificationData pSource) {
				pDestination.mTimestamp = pSource.mTimestamp;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.NotificationData pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				pObject.mTimestamp = ru.valvonex.mapping.JacksonJsoner.readLong(pParser);
			}

			@Override
			public void readFromParcel(ru.valvonex.models.NotificationData pObject, Parcel pParcel) {
				// Read as a long to pair with the writeLong in writeToParcel. An int read here
				// would not match what was written.
				pObject.mTimestamp = pParcel.readLong();
			}

			@Override
			public void writeToParcel(ru.valvonex.models.NotificationData pObject, Parcel pParcel) {
				pParcel.writeLong(pObject.mTimestamp);
			}
		});
	}
}

/*
 * Registers accessors for the thirteen fields of Notification, keyed by JSON names such as
 * delivery_type, while each accessor reads and writes a Java field such as deliveryType. fill adds
 * the entries, and getObject and newArray build the blank instance and the array they fill. Ints
 * and longs are copied by value, Strings are interned after reading, and read travels through the
 * Parcel as one byte. action and action_params differ: one is an enum resolved by name, the other
 * a nested ActionParams handled by helper calls for that class.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Parcel;

public final class NotificationObjectMap extends ru.valvonex.mapping.ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {
	@Override
	public <T> T getObject(java.lang.Class<T> pClass) {
		return (T) new ru.valvonex.models.notifications.Notification();
	}

	@Override
	public <T> T[] newArray(int pSize) {
		return (T[]) new ru.valvonex.models.notifications.Notification[pSize];
	}

	@Override
	public int getBaseCount() {
		return -1286475402;
	}

	@Override
	public void fill(Map pMap) {
		// action is an Action enum. copyField assigns the same constant, which is enough because
		// enum constants are shared single instances.
		pMap.put("action", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.notifications.Notification, ru.valvonex.models.Action>() {
			@Override
			public void copyField(ru.valvonex.models.notifications.Notification pDestination, ru.valvonex.models.notifications.Notification pSource) {
				pDestination.action = pSource.action;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.notifications.Notification pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				// The JSON text is passed to lookupEnumToken together with Action.class to pick
				// the matching constant. For a JSON null, getValueAsString yields null, and that
				// null is what lookupEnumToken receives.
				pObject.action = ru.valvonex.mapping.JacksonJsoner.lookupEnumToken(pParser.getValueAsString(), ru.valvonex.models.Action.class);
			}

			// This method reads from the parcel. Serializer.readEnum must stay paired with the
			// writeEnum in writeToParcel.
			@Override
			public void readFromParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				pObject.action = ru.valvonex.mapping.Serializer.readEnum(pParcel, ru.valvonex.models.Action.class);
			}

			@Override
			public void writeToParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				// The field value is passed to writeEnum as it is, null included, and the result
				// is read back by readEnum above.
				ru.valvonex.mapping.Serializer.writeEnum(pParcel, pObject.action);
			}
		});
		// Nested object field. This is the only entry whose value is itself a mapped model rather
		// than a primitive, a String or an enum.
		pMap.put("action_params", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.notifications.Notification, ru.valvonex.models.ActionParams>() {
			@Override
			public void copyField(ru.valvonex.models.notifications.Notification pDestination, ru.valvonex.models.notifications.Notification pSource) {
				// Unlike the other entries, copyField does not assign the source reference. It
				// stores the result of Copier.copyObject for the source's actionParams and
				// ActionParams.class.
				pDestination.actionParams = ru.valvonex.mapping.Copier.copyObject(pSource.actionParams, ru.valvonex.models.ActionParams.class);
			}

			@Override
			public void parseJsonField(ru.valvonex.models.notifications.Notification pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				// This is the only entry that passes pNode on. readObject receives the parser, the
				// node and ActionParams.class to build the nested value.
				pObject.actionParams = ru.valvonex.mapping.JacksonJsoner.readObject(pParser, pNode, ru.valvonex.models.ActionParams.class);
			}

			@Override
			public void readFromParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				// readObject and writeObject below both name ActionParams.class. If the class in
				// one call changed, it would no longer pair with the other.
				pObject.actionParams = ru.valvonex.mapping.Serializer.readObject(pParcel, ru.valvonex.models.ActionParams.class);
			}

			@Override
			public void writeToParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				ru.valvonex.mapping.Serializer.writeObject(pParcel, pObject.actionParams, ru.valvonex.models.ActionParams.class);
			}
		});
		// delivery_type is an int: copied by value, parsed with readInt, and sent through the
		// Parcel with readInt and writeInt.
		pMap.put("delivery_type", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.notifications.Notification>() {
			@Override
			public void copyField(ru.valvonex.models.notifications.Notification pDestination, ru.valvonex.models.notifications.Notification pSource) {
				pDestination.deliveryType = pSource.deliveryType;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.notifications.Notification pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				pObject.deliveryType = ru.valvonex.mapping.JacksonJsoner.readInt(pParser);
			}

			@Override
			public void readFromParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				pObject.deliveryType = pParcel.readInt();
			}

			@Override
			public void writeToParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				pParcel.writeInt(pObject.deliveryType);
			}
		});
		// Here id is a String, unlike the int id in NotificationData. It follows the same
		// intern-on-read pattern as the other String fields.
		pMap.put("id", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.notifications.Notification, java.lang.String>() {
			@Override
			public void copyField(ru.valvonex.models.notifications.Notification pDestination, ru.valvonex.models.notifications.Notification pSource) {
				pDestination.id = pSource.id;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.notifications.Notification pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				// A JSON null keeps id null. A non-null value is stored and then replaced by its
				// interned instance, so equal ids share one String.
				java.lang.String $string = pParser.getValueAsString();
				pObject.id = $string;
				if (($string != null)) {
					pObject.id = $string.intern();
				}
			}

			@Override
			public void readFromParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				// The null check keeps a null read as null rather than calling intern on it.
				java.lang.String $string = pParcel.readString();
				pObject.id = $string;
				if (($string != null)) {
					pObject.id = $string.intern();
				}
			}

			@Override
			public void writeToParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				pParcel.writeString(pObject.id);
			}
		});
		// img is another String field and uses the same intern-on-read steps as id.
		pMap.put("img", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.notifications.Notification, java.lang.String>() {
			@Override
			public void copyField(ru.valvonex.models.notifications.Notification pDestination, ru.valvonex.models.notifications.Notification pSource) {
				pDestination.img = pSource.img;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.notifications.Notification pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				java.lang.String $string = pParser.getValueAsString();
				pObject.img = $string;
				if (($string != null)) {
					pObject.img = $string.intern();
				}
			}

			@Override
			public void readFromParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				java.lang.String $string = pParcel.readString();
				pObject.img = $string;
				if (($string != null)) {
					pObject.img = $string.intern();
				}
			}

			@Override
			public void writeToParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				pParcel.writeString(pObject.img);
			}
		});
		// message_type and notify_id below are plain int fields, handled like delivery_type.
		pMap.put("message_type", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.notifications.Notification>() {
			@Override
			public void copyField(ru.valvonex.models.notifications.Notification pDestination, ru.valvonex.models.notifications.Notification pSource) {
				pDestination.messageType = pSource.messageType;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.notifications.Notification pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				pObject.messageType = ru.valvonex.mapping.JacksonJsoner.readInt(pParser);
			}

			@Override
			public void readFromParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				pObject.messageType = pParcel.readInt();
			}

			@Override
			public void writeToParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				pParcel.writeInt(pObject.messageType);
			}
		});
		pMap.put("notify_id", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.notifications.Notification>() {
			@Override
			public void copyField(ru.valvonex.models.notifications.Notification pDestination, ru.valvonex.models.notifications.Notification pSource) {
				pDestination.notifyId = pSource.notifyId;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.notifications.Notification pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				pObject.notifyId = ru.valvonex.mapping.JacksonJsoner.readInt(pParser);
			}

			@Override
			public void readFromParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				pObject.notifyId = pParcel.readInt();
			}

			@Override
			public void writeToParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				pParcel.writeInt(pObject.notifyId);
			}
		});
		// read is a boolean that travels through the Parcel as one byte.
		pMap.put("read", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.notifications.Notification>() {
			@Override
			public void copyField(ru.valvonex.models.notifications.Notification pDestination, ru.valvonex.models.notifications.Notification pSource) {
				pDestination.read = pSource.read;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.notifications.Notification pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				pObject.read = ru.valvonex.mapping.JacksonJsoner.readBoolean(pParser);
			}

			@Override
			public void readFromParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				// Only the byte 1 gives true; 0, or any other value, gives false.
				pObject.read = pParcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				// true is written as 1 and false as 0, which is the encoding that readFromParcel
				// tests for.
				pParcel.writeByte((byte) (pObject.read ? 1 : 0));
			}
		});
		// start_datetime is a long. The long reads and writes keep values beyond the int range,
		// such as 1L << 40, intact.
		pMap.put("start_datetime", new ru.valvonex.mapping.JacksonJsoner.FieldInfoLong<ru.valvonex.models.notifications.Notification>() {
			@Override
			public void copyField(ru.valvonex.models.notifications.Notification pDestination, ru.valvonex.models.notifications.Notification pSource) {
				pDestination.startDatetime = pSource.startDatetime;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.notifications.Notification pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				pObject.startDatetime = ru.valvonex.mapping.JacksonJsoner.readLong(pParser);
			}

			@Override
			public void readFromParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				pObject.startDatetime = pParcel.readLong();
			}

			@Override
			public void writeToParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				pParcel.writeLong(pObject.startDatetime);
			}
		});
		// text, title and url below are String fields with the same intern-on-read pattern as id.
		pMap.put("text", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.notifications.Notification, java.lang.String>() {
			@Override
			public void copyField(ru.valvonex.models.notifications.Notification pDestination, ru.valvonex.models.notifications.Notification pSource) {
				pDestination.text = pSource.text;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.notifications.Notification pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				java.lang.String $string = pParser.getValueAsString();
				pObject.text = $string;
				if (($string != null)) {
					pObject.text = $string.intern();
				}
			}

			@Override
			public void readFromParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				java.lang.String $string = pParcel.readString();
				pObject.text = $string;
				if (($string != null)) {
					pObject.text = $string.intern();
				}
			}

			@Override
			public void writeToParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				pParcel.writeString(pObject.text);
			}
		});
		pMap.put("title", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.notifications.Notification, java.lang.String>() {
			@Override
			public void copyField(ru.valvonex.models.notifications.Notification pDestination, ru.valvonex.models.notifications.Notification pSource) {
				pDestination.title = pSource.title;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.notifications.Notification pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				java.lang.String $string = pParser.getValueAsString();
				pObject.title = $string;
				if (($string != null)) {
					pObject.title = $string.intern();
				}
			}

			@Override
			public void readFromParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				java.lang.String $string = pParcel.readString();
				pObject.title = $string;
				if (($string != null)) {
					pObject.title = $string.intern();
				}
			}

			@Override
			public void writeToParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				pParcel.writeString(pObject.title);
			}
		});
		pMap.put("url", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.notifications.Notification, java.lang.String>() {
			@Override
			public void copyField(ru.valvonex.models.notifications.Notification pDestination, ru.valvonex.models.notifications.Notification pSource) {
				pDestination.url = pSource.url;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.notifications.Notification pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				java.lang.String $string = pParser.getValueAsString();
				pObject.url = $string;
				if (($string != null)) {
					pObject.url = $string.intern();
				}
			}

			@Override
			public void readFromParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				java.lang.String $string = pParcel.readString();
				pObject.url = $string;
				if (($string != null)) {
					pObject.url = $string.intern();
				}
			}

			@Override
			public void writeToParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				pParcel.writeString(pObject.url);
			}
		});
		// valid_until is a long, handled like start_datetime, with readLong and writeLong paired.
		pMap.put("valid_until", new ru.valvonex.mapping.JacksonJsoner.FieldInfoLong<ru.valvonex.models.notifications.Notification>() {
			@Override
			public void copyField(ru.valvonex.models.notifications.Notification pDestination, ru.valvonex.models.notifications.Notification pSource) {
				pDestination.validUntil = pSource.validUntil;
			}

			@Override
			public void parseJsonField(ru.valvonex.models.notifications.Notification pObject, JsonParser pParser, JsonNode pNode) throws IOException {
				// Reads the current JSON token as a long through JacksonJsoner; pNode is not used.
				pObject.validUntil = ru.valvonex.mapping.JacksonJsoner.readLong(pParser);
			}

			@Override
			public void readFromParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				pObject.validUntil = pParcel.readLong();
			}

			@Override
			public void writeToParcel(ru.valvonex.models.notifications.Notification pObject, Parcel pParcel) {
				pParcel.writeLong(pObject.validUntil);
			}
		});
	}
}

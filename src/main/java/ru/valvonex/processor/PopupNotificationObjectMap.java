/*
 * Maps each JSON key of a popup notification to a field of PopupNotification and supplies
 * factories for new instances and typed arrays. fill puts one handler per key into the map it is
 * given. Every handler offers the same four operations: copyField from one instance to another,
 * parseJsonField from a Jackson parser, and a matching readFromParcel and writeToParcel pair.
 * Nested objects and arrays are passed with their class to Copier, JacksonJsoner and Serializer.
 * Strings and primitives are handled inline in each handler.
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
import ru.valvonex.models.Action;
import ru.valvonex.models.ActionParams;
import ru.valvonex.models.Control;
import ru.valvonex.models.popupnotification.PopupNotification;
import ru.valvonex.models.popupnotification.PopupNotificationIcon;
import ru.valvonex.models.popupnotification.PopupNotificationPlace;
import ru.valvonex.models.popupnotification.VpkBackgroundImage;
import ru.valvonex.models.popupnotification.VpkBody;

public final class PopupNotificationObjectMap extends ObjectMap<String, IFieldInfo> {

	/**
	 * Returns a fixed constant; nothing in it is derived from the handlers that fill registers.
	 */
	@Override
	public int getBaseCount() {
		return -554049776;
	}

	/**
	 * The clazz argument is not consulted, so every call returns a new default-constructed
	 * PopupNotification. Because the cast is unchecked, a caller asking for an unrelated type gets
	 * a ClassCastException only where the result is used.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getObject(Class<T> clazz) {
		return (T) new PopupNotification();
	}

	/**
	 * Allocates a real PopupNotification[] of the given length with every slot null. A negative
	 * size throws NegativeArraySizeException.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T[] newArray(int size) {
		return (T[]) new PopupNotification[size];
	}

	/**
	 * Each entry is keyed by the name as it appears in the JSON input, such as "background_img",
	 * and that name need not match the Java field. A key already in the map is replaced by put.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void fill(Map map) {
		map.put("action", new JacksonJsoner.FieldInfo<PopupNotification, Action>() {

			@Override
			public void copyField(PopupNotification dst, PopupNotification src) {
				// Nested objects are passed to Copier.copyObject with their class instead of being
				// assigned directly, whereas String and primitive fields below are plain
				// assignments.
				dst.action = Copier.copyObject(src.action, Action.class);
			}

			@Override
			public void parseJsonField(PopupNotification object, JsonParser jp, JsonNode node) throws IOException {
				// JacksonJsoner.readObject builds the nested value from the parser and the node
				// handed in, with Action.class naming the type to create.
				object.action = JacksonJsoner.readObject(jp, node, Action.class);
			}

			@Override
			public void readFromParcel(PopupNotification object, Parcel out) {
				// This method fills the field from the parcel, and writeToParcel below writes it
				// out. Both pass Action.class, so what is read matches what was written.
				object.action = Serializer.readObject(out, Action.class);
			}

			@Override
			public void writeToParcel(PopupNotification object, Parcel out) {
				Serializer.writeObject(out, object.action, Action.class);
			}
		});
		// The key keeps the input's snake_case name while the field it fills is actionParams. The
		// same split between key and field name holds for every multi-word key below.
		map.put("action_params", new JacksonJsoner.FieldInfo<PopupNotification, ActionParams>() {

			@Override
			public void copyField(PopupNotification dst, PopupNotification src) {
				dst.actionParams = Copier.copyObject(src.actionParams, ActionParams.class);
			}

			@Override
			public void parseJsonField(PopupNotification object, JsonParser jp, JsonNode node) throws IOException {
				object.actionParams = JacksonJsoner.readObject(jp, node, ActionParams.class);
			}

			@Override
			public void readFromParcel(PopupNotification object, Parcel out) {
				object.actionParams = Serializer.readObject(out, ActionParams.class);
			}

			@Override
			public void writeToParcel(PopupNotification object, Parcel out) {
				Serializer.writeObject(out, object.actionParams, ActionParams.class);
			}
		});
		map.put("background_img", new JacksonJsoner.FieldInfo<PopupNotification, VpkBackgroundImage>() {

			@Override
			public void copyField(PopupNotification dst, PopupNotification src) {
				dst.backgroundImage = Copier.copyObject(src.backgroundImage, VpkBackgroundImage.class);
			}

			@Override
			public void parseJsonField(PopupNotification object, JsonParser jp, JsonNode node) throws IOException {
				object.backgroundImage = JacksonJsoner.readObject(jp, node, VpkBackgroundImage.class);
			}

			@Override
			public void readFromParcel(PopupNotification object, Parcel out) {
				object.backgroundImage = Serializer.readObject(out, VpkBackgroundImage.class);
			}

			@Override
			public void writeToParcel(PopupNotification object, Parcel out) {
				Serializer.writeObject(out, object.backgroundImage, VpkBackgroundImage.class);
			}
		});
		map.put("body", new JacksonJsoner.FieldInfo<PopupNotification, VpkBody>() {

			@Override
			public void copyField(PopupNotification dst, PopupNotification src) {
				dst.body = Copier.copyObject(src.body, VpkBody.class);
			}

			@Override
			public void parseJsonField(PopupNotification object, JsonParser jp, JsonNode node) throws IOException {
				object.body = JacksonJsoner.readObject(jp, node, VpkBody.class);
			}

			@Override
			public void readFromParcel(PopupNotification object, Parcel out) {
				object.body = Serializer.readObject(out, VpkBody.class);
			}

			@Override
			public void writeToParcel(PopupNotification object, Parcel out) {
				Serializer.writeObject(out, object.body, VpkBody.class);
			}
		});
		// For this array field, the copy, JSON and parcel paths all take the element class Control
		// rather than an array class.
		map.put("buttons", new JacksonJsoner.FieldInfo<PopupNotification, Control[]>() {

			@Override
			public void copyField(PopupNotification dst, PopupNotification src) {
				dst.buttons = Copier.copyArray(src.buttons, Control.class);
			}

			@Override
			public void parseJsonField(PopupNotification object, JsonParser jp, JsonNode node) throws IOException {
				// readCollection yields a collection that toArray turns into a Control[]. Passing
				// a zero-length array lets toArray allocate one of the right size, so an empty
				// JSON array gives an empty Control[].
				object.buttons = JacksonJsoner.readCollection(jp, node, Control.class).toArray(new Control[0]);
			}

			@Override
			public void readFromParcel(PopupNotification object, Parcel out) {
				// Serializer.readArray here pairs with Serializer.writeArray in writeToParcel
				// below, with the same element class on both sides.
				object.buttons = Serializer.readArray(out, Control.class);
			}

			@Override
			public void writeToParcel(PopupNotification object, Parcel out) {
				Serializer.writeArray(out, object.buttons, Control.class);
			}
		});
		// String fields follow one pattern: the copy shares the reference, and both the JSON and
		// the parcel read paths intern the value.
		map.put("campaign_id", new JacksonJsoner.FieldInfo<PopupNotification, String>() {

			@Override
			public void copyField(PopupNotification dst, PopupNotification src) {
				// Strings are immutable, so dst and src can share the same instance.
				dst.campaignId = src.campaignId;
			}

			@Override
			public void parseJsonField(PopupNotification object, JsonParser jp, JsonNode node) throws IOException {
				// getValueAsString can return null, for example for a JSON null. The raw value is
				// therefore stored first, and only a non-null value is replaced by its interned
				// copy, since calling intern on null would throw.
				String temp = jp.getValueAsString();
				object.campaignId = temp;
				if(temp != null) object.campaignId = temp.intern();
			}

			@Override
			public void readFromParcel(PopupNotification object, Parcel out) {
				// The parcel path repeats the same null guard, so a null read from the parcel
				// leaves campaignId null instead of throwing.
				String temp = out.readString();
				object.campaignId = temp;
				if(temp != null) object.campaignId = temp.intern();
			}

			@Override
			public void writeToParcel(PopupNotification object, Parcel out) {
				// Written with writeString so that readFromParcel above can read it back with
				// readString.
				out.writeString(object.campaignId);
			}
		});
		map.put("communication_type", new JacksonJsoner.FieldInfo<PopupNotification, String>() {

			@Override
			public void copyField(PopupNotification dst, PopupNotification src) {
				dst.communicationType = src.communicationType;
			}

			@Override
			public void parseJsonField(PopupNotification object, JsonParser jp, JsonNode node) throws IOException {
				String temp = jp.getValueAsString();
				object.communicationType = temp;
				if(temp != null) object.communicationType = temp.intern();
			}

			@Override
			public void readFromParcel(PopupNotification object, Parcel out) {
				String temp = out.readString();
				object.communicationType = temp;
				if(temp != null) object.communicationType = temp.intern();
			}

			@Override
			public void writeToParcel(PopupNotification object, Parcel out) {
				out.writeString(object.communicationType);
			}
		});
		// Primitive int fields use FieldInfoInt. Copying is a plain value assignment, and the
		// parcel side reads and writes a single int.
		map.put("delivery_type", new JacksonJsoner.FieldInfoInt<PopupNotification>() {

			@Override
			public void copyField(PopupNotification dst, PopupNotification src) {
				dst.deliveryType = src.deliveryType;
			}

			@Override
			public void parseJsonField(PopupNotification object, JsonParser jp, JsonNode node) throws IOException {
				// JacksonJsoner.readInt converts the current token into the int stored in
				// deliveryType.
				object.deliveryType = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(PopupNotification object, Parcel out) {
				object.deliveryType = out.readInt();
			}

			@Override
			public void writeToParcel(PopupNotification object, Parcel out) {
				out.writeInt(object.deliveryType);
			}
		});
		map.put("groot_identifier", new JacksonJsoner.FieldInfo<PopupNotification, String>() {

			@Override
			public void copyField(PopupNotification dst, PopupNotification src) {
				dst.grootIdentifier = src.grootIdentifier;
			}

			@Override
			public void parseJsonField(PopupNotification object, JsonParser jp, JsonNode node) throws IOException {
				String temp = jp.getValueAsString();
				object.grootIdentifier = temp;
				if(temp != null) object.grootIdentifier = temp.intern();
			}

			@Override
			public void readFromParcel(PopupNotification object, Parcel out) {
				String temp = out.readString();
				object.grootIdentifier = temp;
				if(temp != null) object.grootIdentifier = temp.intern();
			}

			@Override
			public void writeToParcel(PopupNotification object, Parcel out) {
				out.writeString(object.grootIdentifier);
			}
		});
		map.put("icon", new JacksonJsoner.FieldInfo<PopupNotification, PopupNotificationIcon>() {

			@Override
			public void copyField(PopupNotification dst, PopupNotification src) {
				dst.icon = Copier.copyObject(src.icon, PopupNotificationIcon.class);
			}

			@Override
			public void parseJsonField(PopupNotification object, JsonParser jp, JsonNode node) throws IOException {
				object.icon = JacksonJsoner.readObject(jp, node, PopupNotificationIcon.class);
			}

			@Override
			public void readFromParcel(PopupNotification object, Parcel out) {
				object.icon = Serializer.readObject(out, PopupNotificationIcon.class);
			}

			@Override
			public void writeToParcel(PopupNotification object, Parcel out) {
				Serializer.writeObject(out, object.icon, PopupNotificationIcon.class);
			}
		});
		// The JSON key "id" fills the field notificationId; this entry is the only link between
		// the two names.
		map.put("id", new JacksonJsoner.FieldInfo<PopupNotification, String>() {

			@Override
			public void copyField(PopupNotification dst, PopupNotification src) {
				dst.notificationId = src.notificationId;
			}

			@Override
			public void parseJsonField(PopupNotification object, JsonParser jp, JsonNode node) throws IOException {
				String temp = jp.getValueAsString();
				object.notificationId = temp;
				if(temp != null) object.notificationId = temp.intern();
			}

			@Override
			public void readFromParcel(PopupNotification object, Parcel out) {
				String temp = out.readString();
				object.notificationId = temp;
				if(temp != null) object.notificationId = temp.intern();
			}

			@Override
			public void writeToParcel(PopupNotification object, Parcel out) {
				out.writeString(object.notificationId);
			}
		});
		map.put("message_type", new JacksonJsoner.FieldInfoInt<PopupNotification>() {

			@Override
			public void copyField(PopupNotification dst, PopupNotification src) {
				dst.messageType = src.messageType;
			}

			@Override
			public void parseJsonField(PopupNotification object, JsonParser jp, JsonNode node) throws IOException {
				object.messageType = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(PopupNotification object, Parcel out) {
				object.messageType = out.readInt();
			}

			@Override
			public void writeToParcel(PopupNotification object, Parcel out) {
				out.writeInt(object.messageType);
			}
		});
		// notify_id is an int kept in notifyId, separate from the String notificationId filled by
		// "id" above.
		map.put("notify_id", new JacksonJsoner.FieldInfoInt<PopupNotification>() {

			@Override
			public void copyField(PopupNotification dst, PopupNotification src) {
				dst.notifyId = src.notifyId;
			}

			@Override
			public void parseJsonField(PopupNotification object, JsonParser jp, JsonNode node) throws IOException {
				object.notifyId = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(PopupNotification object, Parcel out) {
				object.notifyId = out.readInt();
			}

			@Override
			public void writeToParcel(PopupNotification object, Parcel out) {
				out.writeInt(object.notifyId);
			}
		});
		// This is an array of PopupNotificationPlace, the type whose own field
		// PopupNotificationPlaceObjectMap registers. Its copy, JSON and parcel paths mirror those
		// of buttons.
		map.put("places", new JacksonJsoner.FieldInfo<PopupNotification, PopupNotificationPlace[]>() {

			@Override
			public void copyField(PopupNotification dst, PopupNotification src) {
				dst.places = Copier.copyArray(src.places, PopupNotificationPlace.class);
			}

			@Override
			public void parseJsonField(PopupNotification object, JsonParser jp, JsonNode node) throws IOException {
				object.places = JacksonJsoner.readCollection(jp, node, PopupNotificationPlace.class).toArray(new PopupNotificationPlace[0]);
			}

			@Override
			public void readFromParcel(PopupNotification object, Parcel out) {
				object.places = Serializer.readArray(out, PopupNotificationPlace.class);
			}

			@Override
			public void writeToParcel(PopupNotification object, Parcel out) {
				Serializer.writeArray(out, object.places, PopupNotificationPlace.class);
			}
		});
		// Booleans use FieldInfoBoolean and go through the parcel as one byte.
		map.put("read", new JacksonJsoner.FieldInfoBoolean<PopupNotification>() {

			@Override
			public void copyField(PopupNotification dst, PopupNotification src) {
				dst.read = src.read;
			}

			@Override
			public void parseJsonField(PopupNotification object, JsonParser jp, JsonNode node) throws IOException {
				object.read = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(PopupNotification object, Parcel out) {
				// Only a byte equal to 1 gives true; 0 and any other value read as false.
				object.read = out.readByte() == 1;
			}

			@Override
			public void writeToParcel(PopupNotification object, Parcel out) {
				// Booleans travel as a single byte, 1 or 0, which matches the check in
				// readFromParcel above.
				out.writeByte((byte) (object.read ? 1 : 0));
			}
		});
		// Long fields use FieldInfoLong, with readLong on the JSON side and a single long in the
		// parcel.
		map.put("start_datetime", new JacksonJsoner.FieldInfoLong<PopupNotification>() {

			@Override
			public void copyField(PopupNotification dst, PopupNotification src) {
				dst.startDatetime = src.startDatetime;
			}

			@Override
			public void parseJsonField(PopupNotification object, JsonParser jp, JsonNode node) throws IOException {
				object.startDatetime = JacksonJsoner.readLong(jp);
			}

			@Override
			public void readFromParcel(PopupNotification object, Parcel out) {
				object.startDatetime = out.readLong();
			}

			@Override
			public void writeToParcel(PopupNotification object, Parcel out) {
				// writeLong pairs with readLong in readFromParcel, so this field takes exactly one
				// long in the parcel.
				out.writeLong(object.startDatetime);
			}
		});
		map.put("text", new JacksonJsoner.FieldInfo<PopupNotification, String>() {

			@Override
			public void copyField(PopupNotification dst, PopupNotification src) {
				dst.text = src.text;
			}

			@Override
			public void parseJsonField(PopupNotification object, JsonParser jp, JsonNode node) throws IOException {
				String temp = jp.getValueAsString();
				object.text = temp;
				if(temp != null) object.text = temp.intern();
			}

			@Override
			public void readFromParcel(PopupNotification object, Parcel out) {
				String temp = out.readString();
				object.text = temp;
				if(temp != null) object.text = temp.intern();
			}

			@Override
			public void writeToParcel(PopupNotification object, Parcel out) {
				out.writeString(object.text);
			}
		});
		map.put("title", new JacksonJsoner.FieldInfo<PopupNotification, String>() {

			@Override
			public void copyField(PopupNotification dst, PopupNotification src) {
				dst.title = src.title;
			}

			@Override
			public void parseJsonField(PopupNotification object, JsonParser jp, JsonNode node) throws IOException {
				String temp = jp.getValueAsString();
				object.title = temp;
				if(temp != null) object.title = temp.intern();
			}

			@Override
			public void readFromParcel(PopupNotification object, Parcel out) {
				String temp = out.readString();
				object.title = temp;
				if(temp != null) object.title = temp.intern();
			}

			@Override
			public void writeToParcel(PopupNotification object, Parcel out) {
				out.writeString(object.title);
			}
		});
		// valid_until gets the same long handling as start_datetime and is the last key that fill
		// adds.
		map.put("valid_until", new JacksonJsoner.FieldInfoLong<PopupNotification>() {

			@Override
			public void copyField(PopupNotification dst, PopupNotification src) {
				dst.validUntil = src.validUntil;
			}

			@Override
			public void parseJsonField(PopupNotification object, JsonParser jp, JsonNode node) throws IOException {
				object.validUntil = JacksonJsoner.readLong(jp);
			}

			@Override
			public void readFromParcel(PopupNotification object, Parcel out) {
				object.validUntil = out.readLong();
			}

			@Override
			public void writeToParcel(PopupNotification object, Parcel out) {
				out.writeLong(object.validUntil);
			}
		});
	}
}

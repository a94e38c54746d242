/*
 * Supplies the per-field handlers that let a caller move a NotificationTopicState between JSON, a
 * Parcel and another instance, keyed by JSON field name. fill puts eight handlers into the
 * caller's map, and each one bundles copyField, parseJsonField, readFromParcel and writeToParcel
 * for a single field. Ints and booleans are handled inline, and strings are interned after every
 * read. The two NotificationChannelState fields are handed to Copier, JacksonJsoner.readObject and
 * Serializer. newArray and getObject let the caller create the model, and arrays of it, without
 * naming the type.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.screen.state.NotificationTopicState;

/**
 * Covers the unchecked casts in newArray and getObject; "all" also silences every other warning in
 * the class, so compiler hints about type mistakes here will not show.
 */
@SuppressWarnings(value={"unchecked", "deprecation", "all"})
public final class NotificationTopicStateObjectMap extends ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {

	@Override
	public int getBaseCount() {
		// Returns a fixed constant; each of the map classes here returns a distinct value.
		return -289473956;
	}

	// The cast is unchecked: the array's runtime type is NotificationTopicState[] whatever Type
	// the caller names, so a request for another element type fails only where the result is used
	// as that type.
	@Override
	public <Type> Type[] newArray(int size) { return (Type[]) new NotificationTopicState[size]; }

	// Ignores clazz and returns a fresh NotificationTopicState built with the no-argument
	// constructor.
	@Override
	public <Type> Type getObject(Class<Type> clazz) { return (Type) new NotificationTopicState(); }

	// Only adds entries; running it again on the same map replaces the handler under each key,
	// because Map.put overwrites.
	@Override
	public void fill(Map map) {
		{
			map.put("description", new JacksonJsoner.FieldInfo<NotificationTopicState, java.lang.String>() {

				@Override
				public void copyField(NotificationTopicState to, NotificationTopicState from) {
					to.description = from.description;
				}

				@Override
				public void parseJsonField(NotificationTopicState object, JsonParser jp, JsonNode node) throws IOException {
					// getValueAsString yields null for a JSON null, and the check below lets that
					// null through unchanged.
					object.description = jp.getValueAsString();
 		            // Interning makes equal descriptions share one String instance, for example
 		            // when many parsed topics carry the same text.
 		            if (object.description != null) object.description = object.description.intern();
				}

				@Override
				public void readFromParcel(NotificationTopicState object, ru.valvonex.mapping.Parcel parcel) {
					// Interned here too, so strings from a Parcel and from JSON end up as the same
					// canonical instances.
					object.description = parcel.readString();
 		            if (object.description != null) object.description = object.description.intern();
				}

				@Override
				public void writeToParcel(NotificationTopicState object, ru.valvonex.mapping.Parcel parcel) {
					// Written without interning; the reading side interns again, so the round trip
					// returns an equal, canonical String.
					parcel.writeString(object.description);
				}
			});
		}
		{
			map.put("emailChannel", new JacksonJsoner.FieldInfo<NotificationTopicState, ru.valvonex.models.screen.state.NotificationChannelState>() {

				@Override
				public void copyField(NotificationTopicState to, NotificationTopicState from) {
					// Goes through Copier instead of sharing from.emailChannel. The string fields, by
					// contrast, share references, which is harmless for immutable strings.
					to.emailChannel = ru.valvonex.mapping.Copier.copyObject(from.emailChannel, ru.valvonex.models.screen.state.NotificationChannelState.class);
				}

				@Override
				public void parseJsonField(NotificationTopicState object, JsonParser jp, JsonNode node) throws IOException {
					// The nested channel object is parsed by JacksonJsoner.readObject from node
					// and the target class, not by a handler in this class.
					object.emailChannel = ru.valvonex.mapping.JacksonJsoner.readObject(jp, node, ru.valvonex.models.screen.state.NotificationChannelState.class);
				}

				@Override
				public void readFromParcel(NotificationTopicState object, ru.valvonex.mapping.Parcel parcel) {
					// Serializer.readObject and Serializer.writeObject below take the same class
					// argument and must stay paired for the channel to round-trip.
					object.emailChannel = ru.valvonex.mapping.Serializer.readObject(parcel, ru.valvonex.models.screen.state.NotificationChannelState.class);
				}

				@Override
				public void writeToParcel(NotificationTopicState object, ru.valvonex.mapping.Parcel parcel) {
					ru.valvonex.mapping.Serializer.writeObject(parcel, object.emailChannel, ru.valvonex.models.screen.state.NotificationChannelState.class);
				}
			});
		}
		{
			map.put("hasEmailChannel", new JacksonJsoner.FieldInfoBoolean<NotificationTopicState>() {

				@Override
				public void copyField(NotificationTopicState to, NotificationTopicState from) {
					to.hasEmailChannel = from.hasEmailChannel;
				}

				@Override
				public void parseJsonField(NotificationTopicState object, JsonParser jp, JsonNode node) throws IOException {
					object.hasEmailChannel = JacksonJsoner.readBoolean(jp);
				}

				@Override
				public void readFromParcel(NotificationTopicState object, ru.valvonex.mapping.Parcel parcel) {
					// Only the byte 1 counts as true; 0 gives false, and so would any other value
					// such as 2.
					object.hasEmailChannel = parcel.readByte() == 1;
				}

				@Override
				public void writeToParcel(NotificationTopicState object, ru.valvonex.mapping.Parcel parcel) {
					// Encodes true as 1 and false as 0, which the == 1 test in readFromParcel
					// turns back into the same boolean.
					parcel.writeByte(object.hasEmailChannel ? (byte)1 : (byte)0);
				}
			});
		}
		{
			map.put("hasSmsChannel", new JacksonJsoner.FieldInfoBoolean<NotificationTopicState>() {

				@Override
				public void copyField(NotificationTopicState to, NotificationTopicState from) {
					to.hasSmsChannel = from.hasSmsChannel;
				}

				@Override
				public void parseJsonField(NotificationTopicState object, JsonParser jp, JsonNode node) throws IOException {
					object.hasSmsChannel = JacksonJsoner.readBoolean(jp);
				}

				@Override
				public void readFromParcel(NotificationTopicState object, ru.valvonex.mapping.Parcel parcel) {
					object.hasSmsChannel = parcel.readByte() == 1;
				}

				@Override
				public void writeToParcel(NotificationTopicState object, ru.valvonex.mapping.Parcel parcel) {
					parcel.writeByte(object.hasSmsChannel ? (byte)1 : (byte)0);
				}
			});
		}
		{
			map.put("id", new JacksonJsoner.FieldInfoInt<NotificationTopicState>() {

				@Override
				public void copyField(NotificationTopicState to, NotificationTopicState from) {
					to.id = from.id;
				}

				@Override
				public void parseJsonField(NotificationTopicState object, JsonParser jp, JsonNode node) throws IOException {
					object.id = JacksonJsoner.readInt(jp);
				}

				@Override
				public void readFromParcel(NotificationTopicState object, ru.valvonex.mapping.Parcel parcel) {
					// readInt pairs with writeInt in writeToParcel; changing the type on one side
					// without the other breaks reading the value back.
					object.id = parcel.readInt();
				}

				@Override
				public void writeToParcel(NotificationTopicState object, ru.valvonex.mapping.Parcel parcel) {
					parcel.writeInt(object.id);
				}
			});
		}
		{
			map.put("smsChannel", new JacksonJsoner.FieldInfo<NotificationTopicState, ru.valvonex.models.screen.state.NotificationChannelState>() {

				@Override
				public void copyField(NotificationTopicState to, NotificationTopicState from) {
					// Handled exactly like emailChannel in all four operations; only the field
					// read and written differs.
					to.smsChannel = ru.valvonex.mapping.Copier.copyObject(from.smsChannel, ru.valvonex.models.screen.state.NotificationChannelState.class);
				}

				@Override
				public void parseJsonField(NotificationTopicState object, JsonParser jp, JsonNode node) throws IOException {
					object.smsChannel = ru.valvonex.mapping.JacksonJsoner.readObject(jp, node, ru.valvonex.models.screen.state.NotificationChannelState.class);
				}

				@Override
				public void readFromParcel(NotificationTopicState object, ru.valvonex.mapping.Parcel parcel) {
					object.smsChannel = ru.valvonex.mapping.Serializer.readObject(parcel, ru.valvonex.models.screen.state.NotificationChannelState.class);
				}

				@Override
				public void writeToParcel(NotificationTopicState object, ru.valvonex.mapping.Parcel parcel) {
					ru.valvonex.mapping.Serializer.writeObject(parcel, object.smsChannel, ru.valvonex.models.screen.state.NotificationChannelState.class);
				}
			});
		}
		{
			map.put("title", new JacksonJsoner.FieldInfo<NotificationTopicState, java.lang.String>() {

				@Override
				public void copyField(NotificationTopicState to, NotificationTopicState from) {
					to.title = from.title;
				}

				@Override
				public void parseJsonField(NotificationTopicState object, JsonParser jp, JsonNode node) throws IOException {
					object.title = jp.getValueAsString();
 		            // Same null-safe interning as description.
 		            if (object.title != null) object.title = object.title.intern();
				}

				@Override
				public void readFromParcel(NotificationTopicState object, ru.valvonex.mapping.Parcel parcel) {
					object.title = parcel.readString();
 		            if (object.title != null) object.title = object.title.intern();
				}

				@Override
				public void writeToParcel(NotificationTopicState object, ru.valvonex.mapping.Parcel parcel) {
					parcel.writeString(object.title);
				}
			});
		}
		{
			// weight uses the same int handling as id: readInt for JSON, readInt and writeInt for
			// the Parcel, and plain assignment for copies.
			map.put("weight", new JacksonJsoner.FieldInfoInt<NotificationTopicState>() {

				@Override
				public void copyField(NotificationTopicState to, NotificationTopicState from) {
					to.weight = from.weight;
				}

				@Override
				public void parseJsonField(NotificationTopicState object, JsonParser jp, JsonNode node) throws IOException {
					object.weight = JacksonJsoner.readInt(jp);
				}

				@Override
				public void readFromParcel(NotificationTopicState object, ru.valvonex.mapping.Parcel parcel) {
					object.weight = parcel.readInt();
				}

				@Override
				public void writeToParcel(NotificationTopicState object, ru.valvonex.mapping.Parcel parcel) {
					parcel.writeInt(object.weight);
				}
			});
		}
	}
}

/*
 * Registers five field handlers for NotificationsControlChannelData under its JSON keys, so a
 * caller can copy the object, fill it from JSON, or read and write it through a Parcel one field
 * at a time. The two ints, id and weight, use int read and write calls. The three strings, state,
 * title and type, are interned after each read and shared by reference on copy. newArray and
 * getObject give the caller typed storage for the model without naming the class.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.notificationscontrol.NotificationsControlChannelData;

@SuppressWarnings(value={"unchecked", "deprecation", "all"})
public final class NotificationsControlChannelDataObjectMap extends ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {

	@Override
	public int getBaseCount() {
		// Returns a fixed constant, distinct from the values the other map classes here return.
		return -934438895;
	}

	// The cast is unchecked: the runtime array type is always NotificationsControlChannelData[].
	@Override
	public <Type> Type[] newArray(int size) { return (Type[]) new NotificationsControlChannelData[size]; }

	// clazz is not consulted; every call yields a new instance from the no-argument constructor.
	@Override
	public <Type> Type getObject(Class<Type> clazz) { return (Type) new NotificationsControlChannelData(); }

	// Inserts one handler per key with put; keys already in the map are overwritten, not merged.
	@Override
	public void fill(Map map) {
		{
			map.put("id", new JacksonJsoner.FieldInfoInt<NotificationsControlChannelData>() {

				@Override
				public void copyField(NotificationsControlChannelData to, NotificationsControlChannelData from) {
					to.id = from.id;
				}

				@Override
				public void parseJsonField(NotificationsControlChannelData object, JsonParser jp, JsonNode node) throws IOException {
					object.id = JacksonJsoner.readInt(jp);
				}

				@Override
				public void readFromParcel(NotificationsControlChannelData object, ru.valvonex.mapping.Parcel parcel) {
					object.id = parcel.readInt();
				}

				@Override
				public void writeToParcel(NotificationsControlChannelData object, ru.valvonex.mapping.Parcel parcel) {
					// Written with writeInt to match readInt in readFromParcel, so the two must
					// change together.
					parcel.writeInt(object.id);
				}
			});
		}
		{
			map.put("state", new JacksonJsoner.FieldInfo<NotificationsControlChannelData, java.lang.String>() {

				@Override
				public void copyField(NotificationsControlChannelData to, NotificationsControlChannelData from) {
					// The copy shares the String reference, which is enough because String is
					// immutable.
					to.state = from.state;
				}

				@Override
				public void parseJsonField(NotificationsControlChannelData object, JsonParser jp, JsonNode node) throws IOException {
					// A JSON null comes back from getValueAsString as null and stays null after
					// the guarded intern.
					object.state = jp.getValueAsString();
 		            // Interning lets a repeated state value, for example the same state on many
 		            // channels, share one String instance.
 		            if (object.state != null) object.state = object.state.intern();
				}

				@Override
				public void readFromParcel(NotificationsControlChannelData object, ru.valvonex.mapping.Parcel parcel) {
					object.state = parcel.readString();
 		            // Parcel strings are interned the same way, so either source produces
 		            // canonical instances.
 		            if (object.state != null) object.state = object.state.intern();
				}

				@Override
				public void writeToParcel(NotificationsControlChannelData object, ru.valvonex.mapping.Parcel parcel) {
					// Sent without interning; readFromParcel restores an equal, interned String.
					parcel.writeString(object.state);
				}
			});
		}
		{
			map.put("title", new JacksonJsoner.FieldInfo<NotificationsControlChannelData, java.lang.String>() {

				@Override
				public void copyField(NotificationsControlChannelData to, NotificationsControlChannelData from) {
					to.title = from.title;
				}

				@Override
				public void parseJsonField(NotificationsControlChannelData object, JsonParser jp, JsonNode node) throws IOException {
					object.title = jp.getValueAsString();
 		            if (object.title != null) object.title = object.title.intern();
				}

				@Override
				public void readFromParcel(NotificationsControlChannelData object, ru.valvonex.mapping.Parcel parcel) {
					object.title = parcel.readString();
 		            if (object.title != null) object.title = object.title.intern();
				}

				@Override
				public void writeToParcel(NotificationsControlChannelData object, ru.valvonex.mapping.Parcel parcel) {
					parcel.writeString(object.title);
				}
			});
		}
		{
			map.put("type", new JacksonJsoner.FieldInfo<NotificationsControlChannelData, java.lang.String>() {

				@Override
				public void copyField(NotificationsControlChannelData to, NotificationsControlChannelData from) {
					to.type = from.type;
				}

				@Override
				public void parseJsonField(NotificationsControlChannelData object, JsonParser jp, JsonNode node) throws IOException {
					// type gets the same null-safe interning as state and title.
					object.type = jp.getValueAsString();
 		            if (object.type != null) object.type = object.type.intern();
				}

				@Override
				public void readFromParcel(NotificationsControlChannelData object, ru.valvonex.mapping.Parcel parcel) {
					object.type = parcel.readString();
 		            if (object.type != null) object.type = object.type.intern();
				}

				@Override
				public void writeToParcel(NotificationsControlChannelData object, ru.valvonex.mapping.Parcel parcel) {
					parcel.writeString(object.type);
				}
			});
		}
		{
			// weight follows the same int path as id in all four operations.
			map.put("weight", new JacksonJsoner.FieldInfoInt<NotificationsControlChannelData>() {

				@Override
				public void copyField(NotificationsControlChannelData to, NotificationsControlChannelData from) {
					to.weight = from.weight;
				}

				@Override
				public void parseJsonField(NotificationsControlChannelData object, JsonParser jp, JsonNode node) throws IOException {
					object.weight = JacksonJsoner.readInt(jp);
				}

				@Override
				public void readFromParcel(NotificationsControlChannelData object, ru.valvonex.mapping.Parcel parcel) {
					object.weight = parcel.readInt();
				}

				@Override
				public void writeToParcel(NotificationsControlChannelData object, ru.valvonex.mapping.Parcel parcel) {
					parcel.writeInt(object.weight);
				}
			});
		}
	}
}

/*
 * Holds the handlers that move NotificationsState field by field: fill registers three booleans
 * and one array under their JSON keys, each with a copy, a JSON parse, and a Parcel read and
 * write. The booleans travel through a Parcel as a single byte, 1 for true and 0 for false. The
 * states array of NotificationItemState goes through Copier, JacksonJsoner.readCollection and
 * Serializer's array calls. newArray and getObject supply the model, and arrays of it, to the
 * caller.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.screen.state.NotificationsState;

@SuppressWarnings(value={"unchecked", "deprecation", "all"})
public final class NotificationsStateObjectMap extends ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {

	@Override
	public int getBaseCount() {
		// Returns a fixed constant, distinct from those of the other map classes.
		return -141121755;
	}

	// The cast is unchecked: the array created is always NotificationsState[].
	@Override
	public <Type> Type[] newArray(int size) { return (Type[]) new NotificationsState[size]; }

	// clazz plays no part; every call builds a new NotificationsState.
	@Override
	public <Type> Type getObject(Class<Type> clazz) { return (Type) new NotificationsState(); }

	// Puts four handlers; existing entries under the same keys are replaced.
	@Override
	public void fill(Map map) {
		{
			map.put("canScroll", new JacksonJsoner.FieldInfoBoolean<NotificationsState>() {

				@Override
				public void copyField(NotificationsState to, NotificationsState from) {
					// A boolean is a value, so plain assignment fully copies the flag.
					to.canScroll = from.canScroll;
				}

				@Override
				public void parseJsonField(NotificationsState object, JsonParser jp, JsonNode node) throws IOException {
					// JSON key "canScroll" lands in field canScroll.
					object.canScroll = JacksonJsoner.readBoolean(jp);
				}

				@Override
				public void readFromParcel(NotificationsState object, ru.valvonex.mapping.Parcel parcel) {
					// Reads true only for byte 1; 0, or any other byte such as 2, reads as false.
					object.canScroll = parcel.readByte() == 1;
				}

				@Override
				public void writeToParcel(NotificationsState object, ru.valvonex.mapping.Parcel parcel) {
					// Writes 1 or 0 so that the == 1 test in readFromParcel restores the flag.
					parcel.writeByte(object.canScroll ? (byte)1 : (byte)0);
				}
			});
		}
		{
			map.put("isEmpty", new JacksonJsoner.FieldInfoBoolean<NotificationsState>() {

				@Override
				public void copyField(NotificationsState to, NotificationsState from) {
					to.isEmpty = from.isEmpty;
				}

				@Override
				public void parseJsonField(NotificationsState object, JsonParser jp, JsonNode node) throws IOException {
					object.isEmpty = JacksonJsoner.readBoolean(jp);
				}

				@Override
				public void readFromParcel(NotificationsState object, ru.valvonex.mapping.Parcel parcel) {
					// Same byte encoding as canScroll: only 1 means true.
					object.isEmpty = parcel.readByte() == 1;
				}

				@Override
				public void writeToParcel(NotificationsState object, ru.valvonex.mapping.Parcel parcel) {
					parcel.writeByte(object.isEmpty ? (byte)1 : (byte)0);
				}
			});
		}
		{
			map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<NotificationsState>() {

				@Override
				public void copyField(NotificationsState to, NotificationsState from) {
					to.isLoading = from.isLoading;
				}

				@Override
				public void parseJsonField(NotificationsState object, JsonParser jp, JsonNode node) throws IOException {
					// JSON key "isLoading" lands in field isLoading.
					object.isLoading = JacksonJsoner.readBoolean(jp);
				}

				@Override
				public void readFromParcel(NotificationsState object, ru.valvonex.mapping.Parcel parcel) {
					// Same one-byte encoding as the other flags.
					object.isLoading = parcel.readByte() == 1;
				}

				@Override
				public void writeToParcel(NotificationsState object, ru.valvonex.mapping.Parcel parcel) {
					parcel.writeByte(object.isLoading ? (byte)1 : (byte)0);
				}
			});
		}
		{
			map.put("states", new JacksonJsoner.FieldInfo<NotificationsState, ru.valvonex.models.screen.state.NotificationItemState[]>() {

				@Override
				public void copyField(NotificationsState to, NotificationsState from) {
					// Copier copies the NotificationItemState array instead of sharing from.states.
					to.states = ru.valvonex.mapping.Copier.copyArray(from.states, ru.valvonex.models.screen.state.NotificationItemState.class);
				}

				@Override
				public void parseJsonField(NotificationsState object, JsonParser jp, JsonNode node) throws IOException {
					// toArray on an empty array allocates a new array of the collection's size, so
					// four parsed items give a states array of length four.
					object.states = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, node, ru.valvonex.models.screen.state.NotificationItemState.class).toArray(new ru.valvonex.models.screen.state.NotificationItemState[0]);
				}

				@Override
				public void readFromParcel(NotificationsState object, ru.valvonex.mapping.Parcel parcel) {
					// readArray here must match writeArray below in element class for states to
					// round-trip.
					object.states = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.screen.state.NotificationItemState.class);
				}

				@Override
				public void writeToParcel(NotificationsState object, ru.valvonex.mapping.Parcel parcel) {
					ru.valvonex.mapping.Serializer.writeArray(parcel, object.states, ru.valvonex.models.screen.state.NotificationItemState.class);
				}
			});
		}
	}
}

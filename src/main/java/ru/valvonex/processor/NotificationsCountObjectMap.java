/*
 * Gives a caller what it needs to handle NotificationsCount: a factory for instances and arrays,
 * and, through fill, one handler per counter. Each handler copies the value, reads it from JSON
 * with JacksonJsoner.readInt, and moves it through a Parcel with readInt and writeInt.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.notifications.NotificationsCount;

/**
 * Handlers for the two counters of NotificationsCount: "total" in total and "unread" in unread.
 */
@SuppressWarnings(value={"unchecked", "deprecation", "all"})
public final class NotificationsCountObjectMap extends ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {

	@Override
	public int getBaseCount() {
		// Returns a fixed per-class constant, different from the one each other map here returns.
		return -1183758944;
	}

	// The cast is unchecked; the array is NotificationsCount[] for every Type.
	@Override
	public <Type> Type[] newArray(int size) { return (Type[]) new NotificationsCount[size]; }

	// Returns a new NotificationsCount regardless of clazz.
	@Override
	public <Type> Type getObject(Class<Type> clazz) { return (Type) new NotificationsCount(); }

	// Adds both handlers with put, replacing any entries already stored under those keys.
	@Override
	public void fill(Map map) {
		{
			map.put("total", new JacksonJsoner.FieldInfoInt<NotificationsCount>() {

				@Override
				public void copyField(NotificationsCount to, NotificationsCount from) {
					to.total = from.total;
				}

				@Override
				public void parseJsonField(NotificationsCount object, JsonParser jp, JsonNode node) throws IOException {
					object.total = JacksonJsoner.readInt(jp);
				}

				@Override
				public void readFromParcel(NotificationsCount object, ru.valvonex.mapping.Parcel parcel) {
					// readInt here and writeInt in writeToParcel must change together, for total
					// as for unread.
					object.total = parcel.readInt();
				}

				@Override
				public void writeToParcel(NotificationsCount object, ru.valvonex.mapping.Parcel parcel) {
					parcel.writeInt(object.total);
				}
			});
		}
		{
			map.put("unread", new JacksonJsoner.FieldInfoInt<NotificationsCount>() {

				@Override
				public void copyField(NotificationsCount to, NotificationsCount from) {
					to.unread = from.unread;
				}

				@Override
				public void parseJsonField(NotificationsCount object, JsonParser jp, JsonNode node) throws IOException {
					object.unread = JacksonJsoner.readInt(jp);
				}

				@Override
				public void readFromParcel(NotificationsCount object, ru.valvonex.mapping.Parcel parcel) {
					object.unread = parcel.readInt();
				}

				@Override
				public void writeToParcel(NotificationsCount object, ru.valvonex.mapping.Parcel parcel) {
					parcel.writeInt(object.unread);
				}
			});
		}
	}
}

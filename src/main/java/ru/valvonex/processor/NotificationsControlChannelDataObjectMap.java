package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.notificationscontrol.NotificationsControlChannelData;

/**
 * Field handlers for NotificationsControlChannelData, keyed by JSON name. Every handler's parcel
 * read must mirror its parcel write.
 */
@SuppressWarnings(value={"unchecked", "deprecation", "all"})
public final class NotificationsControlChannelDataObjectMap extends ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {

	@Override
	public int getBaseCount() {
		// A fixed per-type constant. Nothing in this class derives it from the fields.
		return -934438895;
	}

	// The array's runtime type is NotificationsControlChannelData[], so casting it to an unrelated
	// Type fails at the caller.
	@Override
	public <Type> Type[] newArray(int size) { return (Type[]) new NotificationsControlChannelData[size]; }

	// The requested class is ignored, and a new empty instance is always returned.
	@Override
	public <Type> Type getObject(Class<Type> clazz) { return (Type) new NotificationsControlChannelData(); }

	@Override
	public void fill(Map map) {
		{
			map.put("id", new JacksonJsoner.FieldInfoInt<NotificationsControlChannelData>() {

				@Override
				public void copyField(NotificationsControlChannelData to, NotificationsControlChannelData from) {
					to.b = from.b;
				}

				@Override
				public void parseJsonField(NotificationsControlChannelData object, JsonParser jp, JsonNode node) throws IOException {
					object.b = JacksonJsoner.readInt(jp);
				}

				@Override
				public void readFromParcel(NotificationsControlChannelData object, ru.valvonex.mapping.Parcel parcel) {
					object.b = parcel.readInt();
				}

				@Override
				public void writeToParcel(NotificationsControlChannelData object, ru.valvonex.mapping.Parcel parcel) {
					parcel.writeInt(object.b);
				}
			});
		}
		{
			map.put("state", new JacksonJsoner.FieldInfo<NotificationsControlChannelData, java.lang.String>() {

				@Override
				public void copyField(NotificationsControlChannelData to, NotificationsControlChannelData from) {
					to.e = from.e;
				}

				@Override
				public void parseJsonField(NotificationsControlChannelData object, JsonParser jp, JsonNode node) throws IOException {
					// Yields null for JSON null or for a non-scalar value.
					object.e = jp.getValueAsString();
 		            // The guard keeps a null state from reaching intern(), which would throw.
 		            // Equal state strings end up sharing one instance.
 		            if (object.e != null) object.e = object.e.intern();
				}

				@Override
				public void readFromParcel(NotificationsControlChannelData object, ru.valvonex.mapping.Parcel parcel) {
					object.e = parcel.readString();
 		            // Interns on the parcel path as well, so a parceled object matches one parsed
 		            // from JSON.
 		            if (object.e != null) object.e = object.e.intern();
				}

				@Override
				public void writeToParcel(NotificationsControlChannelData object, ru.valvonex.mapping.Parcel parcel) {
					// Pairs with readString in readFromParcel, and null must survive the round
					// trip.
					parcel.writeString(object.e);
				}
			});
		}
		{
			map.put("title", new JacksonJsoner.FieldInfo<NotificationsControlChannelData, java.lang.String>() {

				@Override
				public void copyField(NotificationsControlChannelData to, NotificationsControlChannelData from) {
					to.c = from.c;
				}

				@Override
				public void parseJsonField(NotificationsControlChannelData object, JsonParser jp, JsonNode node) throws IOException {
					object.c = jp.getValueAsString();
 		            if (object.c != null) object.c = object.c.intern();
				}

				@Override
				public void readFromParcel(NotificationsControlChannelData object, ru.valvonex.mapping.Parcel parcel) {
					object.c = parcel.readString();
 		            if (object.c != null) object.c = object.c.intern();
				}

				@Override
				public void writeToParcel(NotificationsControlChannelData object, ru.valvonex.mapping.Parcel parcel) {
					parcel.writeString(object.c);
				}
			});
		}
		{
			map.put("type", new JacksonJsoner.FieldInfo<NotificationsControlChannelData, java.lang.String>() {

				@Override
				public void copyField(NotificationsControlChannelData to, NotificationsControlChannelData from) {
					to.d = from.d;
				}

				@Override
				public void parseJsonField(NotificationsControlChannelData object, JsonParser jp, JsonNode node) throws IOException {
					object.d = jp.getValueAsString();
 		            if (object.d != null) object.d = object.d.intern();
				}

				@Override
				public void readFromParcel(NotificationsControlChannelData object, ru.valvonex.mapping.Parcel parcel) {
					object.d = parcel.readString();
 		            if (object.d != null) object.d = object.d.intern();
				}

				@Override
				public void writeToParcel(NotificationsControlChannelData object, ru.valvonex.mapping.Parcel parcel) {
					parcel.writeString(object.d);
				}
			});
		}
		{
			map.put("weight", new JacksonJsoner.FieldInfoInt<NotificationsControlChannelData>() {

				@Override
				public void copyField(NotificationsControlChannelData to, NotificationsControlChannelData from) {
					// Strings and ints are copied by value or shared reference, with no Copier
					// call needed.
					to.f = from.f;
				}

				@Override
				public void parseJsonField(NotificationsControlChannelData object, JsonParser jp, JsonNode node) throws IOException {
					object.f = JacksonJsoner.readInt(jp);
				}

				@Override
				public void readFromParcel(NotificationsControlChannelData object, ru.valvonex.mapping.Parcel parcel) {
					object.f = parcel.readInt();
				}

				@Override
				public void writeToParcel(NotificationsControlChannelData object, ru.valvonex.mapping.Parcel parcel) {
					parcel.writeInt(object.f);
				}
			});
		}
	}
}

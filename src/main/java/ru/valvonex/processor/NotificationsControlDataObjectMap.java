/*
 * Provides the field handlers for NotificationsControlData: fill maps each of five JSON keys to an
 * object that copies, parses or parcels that one field. The scalar fields follow the usual
 * pattern, with ints going through int calls and strings interned after every read. children holds
 * nested NotificationsControlChannelData entries; they are parsed as a JSON collection and then
 * turned into an array, and they are read and written through Serializer's array calls. Copying
 * children goes through Copier, while strings and ints are assigned directly.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.notificationscontrol.NotificationsControlData;

@SuppressWarnings(value={"unchecked", "deprecation", "all"})
public final class NotificationsControlDataObjectMap extends ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {

	@Override
	public int getBaseCount() {
		// Returns a fixed constant; no other member of this class reads it.
		return -1183581944;
	}

	// Always allocates NotificationsControlData[] of the given size, and the cast to Type[] is
	// unchecked.
	@Override
	public <Type> Type[] newArray(int size) { return (Type[]) new NotificationsControlData[size]; }

	// Ignores clazz; each call returns a new NotificationsControlData.
	@Override
	public <Type> Type getObject(Class<Type> clazz) { return (Type) new NotificationsControlData(); }

	// Uses put only, so a second call replaces the five handlers under the same keys.
	@Override
	public void fill(Map map) {
		{
			map.put("children", new JacksonJsoner.FieldInfo<NotificationsControlData, ru.valvonex.models.notificationscontrol.NotificationsControlChannelData[]>() {

				@Override
				public void copyField(NotificationsControlData to, NotificationsControlData from) {
					// Copier handles the array of NotificationsControlChannelData instead of
					// sharing from.children between two objects.
					to.children = ru.valvonex.mapping.Copier.copyArray(from.children, ru.valvonex.models.notificationscontrol.NotificationsControlChannelData.class);
				}

				@Override
				public void parseJsonField(NotificationsControlData object, JsonParser jp, JsonNode node) throws IOException {
					// readCollection gathers the elements into a collection, and toArray with an
					// empty array allocates one of the exact size, so three JSON elements give an
					// array of length three.
					object.children = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, node, ru.valvonex.models.notificationscontrol.NotificationsControlChannelData.class).toArray(new ru.valvonex.models.notificationscontrol.NotificationsControlChannelData[0]);
				}

				@Override
				public void readFromParcel(NotificationsControlData object, ru.valvonex.mapping.Parcel parcel) {
					// readArray and writeArray below take the same element class and must stay
					// paired for children to survive the round trip.
					object.children = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.notificationscontrol.NotificationsControlChannelData.class);
				}

				@Override
				public void writeToParcel(NotificationsControlData object, ru.valvonex.mapping.Parcel parcel) {
					ru.valvonex.mapping.Serializer.writeArray(parcel, object.children, ru.valvonex.models.notificationscontrol.NotificationsControlChannelData.class);
				}
			});
		}
		{
			map.put("description", new JacksonJsoner.FieldInfo<NotificationsControlData, java.lang.String>() {

				@Override
				public void copyField(NotificationsControlData to, NotificationsControlData from) {
					// A plain reference copy; Strings cannot change, so the two objects cannot
					// affect each other through it.
					to.description = from.description;
				}

				@Override
				public void parseJsonField(NotificationsControlData object, JsonParser jp, JsonNode node) throws IOException {
					object.description = jp.getValueAsString();
 		            // Interned only when non-null, so a JSON null leaves description null.
 		            if (object.description != null) object.description = object.description.intern();
				}

				@Override
				public void readFromParcel(NotificationsControlData object, ru.valvonex.mapping.Parcel parcel) {
					object.description = parcel.readString();
 		            // Interned on Parcel reads too, which gives the same canonical strings as JSON
 		            // parsing.
 		            if (object.description != null) object.description = object.description.intern();
				}

				@Override
				public void writeToParcel(NotificationsControlData object, ru.valvonex.mapping.Parcel parcel) {
					parcel.writeString(object.description);
				}
			});
		}
		{
			map.put("id", new JacksonJsoner.FieldInfoInt<NotificationsControlData>() {

				@Override
				public void copyField(NotificationsControlData to, NotificationsControlData from) {
					to.id = from.id;
				}

				@Override
				public void parseJsonField(NotificationsControlData object, JsonParser jp, JsonNode node) throws IOException {
					object.id = JacksonJsoner.readInt(jp);
				}

				@Override
				public void readFromParcel(NotificationsControlData object, ru.valvonex.mapping.Parcel parcel) {
					// Must stay paired with writeInt in writeToParcel.
					object.id = parcel.readInt();
				}

				@Override
				public void writeToParcel(NotificationsControlData object, ru.valvonex.mapping.Parcel parcel) {
					parcel.writeInt(object.id);
				}
			});
		}
		{
			map.put("title", new JacksonJsoner.FieldInfo<NotificationsControlData, java.lang.String>() {

				@Override
				public void copyField(NotificationsControlData to, NotificationsControlData from) {
					to.title = from.title;
				}

				@Override
				public void parseJsonField(NotificationsControlData object, JsonParser jp, JsonNode node) throws IOException {
					object.title = jp.getValueAsString();
 		            // Same null-safe interning as description.
 		            if (object.title != null) object.title = object.title.intern();
				}

				@Override
				public void readFromParcel(NotificationsControlData object, ru.valvonex.mapping.Parcel parcel) {
					object.title = parcel.readString();
 		            if (object.title != null) object.title = object.title.intern();
				}

				@Override
				public void writeToParcel(NotificationsControlData object, ru.valvonex.mapping.Parcel parcel) {
					parcel.writeString(object.title);
				}
			});
		}
		{
			map.put("weight", new JacksonJsoner.FieldInfoInt<NotificationsControlData>() {

				@Override
				public void copyField(NotificationsControlData to, NotificationsControlData from) {
					to.weight = from.weight;
				}

				@Override
				public void parseJsonField(NotificationsControlData object, JsonParser jp, JsonNode node) throws IOException {
					// JSON key "weight" lands in field weight.
					object.weight = JacksonJsoner.readInt(jp);
				}

				@Override
				public void readFromParcel(NotificationsControlData object, ru.valvonex.mapping.Parcel parcel) {
					// readInt here and writeInt below keep weight as a full int on both sides.
					object.weight = parcel.readInt();
				}

				@Override
				public void writeToParcel(NotificationsControlData object, ru.valvonex.mapping.Parcel parcel) {
					parcel.writeInt(object.weight);
				}
			});
		}
	}
}

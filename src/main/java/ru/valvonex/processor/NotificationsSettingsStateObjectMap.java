/*
 * Maps the single JSON key topics of NotificationsSettingsState to a handler that copies, parses
 * and parcels the array of NotificationTopicState entries. Copier, JacksonJsoner and Serializer
 * each process the elements as NotificationTopicState. newArray and getObject supply instances of
 * the settings model itself, and arrays of it.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.screen.state.NotificationsSettingsState;

@SuppressWarnings(value={"unchecked", "deprecation", "all"})
public final class NotificationsSettingsStateObjectMap extends ObjectMap<java.lang.String,ru.valvonex.mapping.IFieldInfo> {
	@Override
	public int getBaseCount() {
		// Returns a fixed constant, distinct from the other map classes' values.
		return 2060090439;
	}

	// The cast to Type[] is unchecked; the runtime type is NotificationsSettingsState[].
	@Override
	public <Type> Type[] newArray(int size) { return (Type[]) new NotificationsSettingsState[size]; }

	// clazz is ignored; a new NotificationsSettingsState is returned each time.
	@Override
	public <Type> Type getObject(Class<Type> clazz) { return (Type) new NotificationsSettingsState(); }

	@Override
	public void fill(Map map) {
		{
			map.put("topics",new JacksonJsoner.FieldInfo<ru.valvonex.models.screen.state.NotificationsSettingsState, ru.valvonex.models.screen.state.NotificationTopicState[]>() {

				@Override
				public void copyField(ru.valvonex.models.screen.state.NotificationsSettingsState to, ru.valvonex.models.screen.state.NotificationsSettingsState from) {
					// Copier copies the topics array rather than aliasing from.topics.
					to.topics=ru.valvonex.mapping.Copier.copyArray(from.topics,ru.valvonex.models.screen.state.NotificationTopicState.class);
				}

				@Override
				public void parseJsonField(ru.valvonex.models.screen.state.NotificationsSettingsState object,JsonParser jp,JsonNode node) throws IOException {
					// toArray with a zero-length array yields a new array sized to the collection,
					// so two topics give an array of length two.
					object.topics=ru.valvonex.mapping.JacksonJsoner.readCollection(jp,node,ru.valvonex.models.screen.state.NotificationTopicState.class).toArray(new ru.valvonex.models.screen.state.NotificationTopicState[0]);
				}

				@Override
				public void readFromParcel(ru.valvonex.models.screen.state.NotificationsSettingsState object,ru.valvonex.mapping.Parcel parcel) {
					// readArray must use the same element class as writeArray below, or topics
					// will not read back.
					object.topics= ru.valvonex.mapping.Serializer.readArray(parcel,ru.valvonex.models.screen.state.NotificationTopicState.class);
				}

				@Override
				public void writeToParcel(ru.valvonex.models.screen.state.NotificationsSettingsState object,ru.valvonex.mapping.Parcel parcel) {
					ru.valvonex.mapping.Serializer.writeArray(parcel,object.topics,ru.valvonex.models.screen.state.NotificationTopicState.class);
				}
			});
		}
	}
}

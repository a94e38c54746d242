/*
 * Registers five handlers for NotificationChannelState: two int keys, id and weight, and three
 * string keys, state, title and type. Each handler copies, parses, and reads and writes exactly
 * one Parcel slot, and string values are interned when they are not null. Several keys fill
 * differently named fields: state fills hint, type fills description, and weight fills importance.
 * getObject and newArray supply blank instances and arrays, and fill loads the caller's map, which
 * drives the order in which fields are visited.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.screen.state.NotificationChannelState;

final
public class NotificationChannelStateObjectMap extends ObjectMap<String, IFieldInfo> {
	   
	@Override
	public <T> T getObject(Class<T> clz) {
		// Ignores clz and always returns a new NotificationChannelState; the cast is unchecked.
		return (T)new NotificationChannelState();
	}
	
	@Override
	public <T> T[] newArray(int size) {
		// Every slot in the new array starts as null; a negative size throws
		// NegativeArraySizeException.
		return (T[])new NotificationChannelState[size];
	}
	@Override
	public int getBaseCount() {
		// Returns a fixed constant that this class never reads.
		return -934438895;
	}
	
	@Override
	public void fill(Map<String, IFieldInfo> map) {
		// The key id fills the int field id, the only key here whose field has the same name apart
		// from title.
		map.put("id", new JacksonJsoner.FieldInfoInt<NotificationChannelState>() {
			   
			@Override
			public void copyField(NotificationChannelState dst, NotificationChannelState src) {
				dst.id = src.id;
			}

			@Override
			public void parseJsonField(NotificationChannelState object, JsonParser parser, JsonNode node)throws IOException {
				object.id = JacksonJsoner.readInt(parser);
			}

			@Override
			public void readFromParcel(NotificationChannelState object, Parcel parcel) {
				// Reads exactly one int to match writeInt below; any extra read or write shifts
				// every later field in the Parcel.
				object.id = parcel.readInt();
			}

			@Override
			public void writeToParcel(NotificationChannelState object, Parcel parcel) {
				parcel.writeInt(object.id);
			}
		});
		// The key state fills hint, so a state string from JSON lands in that field.
		map.put("state", new JacksonJsoner.FieldInfo<NotificationChannelState, String>() {
			   
			@Override
			public void copyField(NotificationChannelState dst, NotificationChannelState src) {
				// Shares the immutable String reference rather than copying characters.
				dst.hint = src.hint;
			}

			@Override
			public void parseJsonField(NotificationChannelState object, JsonParser parser, JsonNode node)throws IOException {
			    object.hint = parser.getValueAsString();
				// intern() makes equal strings share one instance; the null check is needed
				// because a JSON null, object or array leaves hint null, and calling intern on
				// null would throw.
				if(object.hint != null) object.hint = object.hint.intern();
			}

			@Override
			public void readFromParcel(NotificationChannelState object, Parcel parcel) {
				// Must consume exactly the one string that writeToParcel below writes.
				object.hint = parcel.readString();
				if(object.hint != null) object.hint = object.hint.intern();
			}

			@Override
			public void writeToParcel(NotificationChannelState object, Parcel parcel) {
				parcel.writeString(object.hint);
			}
		});
		// The key title fills the field title, with the same string handling as the handler above.
		map.put("title", new JacksonJsoner.FieldInfo<NotificationChannelState, String>() {
			   
			@Override
			public void copyField(NotificationChannelState dst, NotificationChannelState src) {
				dst.title = src.title;
			}

			@Override
			public void parseJsonField(NotificationChannelState object, JsonParser parser, JsonNode node)throws IOException {
			    object.title = parser.getValueAsString();
				if(object.title != null) object.title = object.title.intern();
			}

			@Override
			public void readFromParcel(NotificationChannelState object, Parcel parcel) {
				object.title = parcel.readString();
				if(object.title != null) object.title = object.title.intern();
			}

			@Override
			public void writeToParcel(NotificationChannelState object, Parcel parcel) {
				parcel.writeString(object.title);
			}
		});
		// The key type fills description.
		map.put("type", new JacksonJsoner.FieldInfo<NotificationChannelState, String>() {
			   
			@Override
			public void copyField(NotificationChannelState dst, NotificationChannelState src) {
				// Shares the immutable String reference between src and dst.
				dst.description = src.description;
			}

			@Override
			public void parseJsonField(NotificationChannelState object, JsonParser parser, JsonNode node)throws IOException {
			    object.description = parser.getValueAsString();
				if(object.description != null) object.description = object.description.intern();
			}

			@Override
			public void readFromParcel(NotificationChannelState object, Parcel parcel) {
				object.description = parcel.readString();
				if(object.description != null) object.description = object.description.intern();
			}

			@Override
			public void writeToParcel(NotificationChannelState object, Parcel parcel) {
				parcel.writeString(object.description);
			}
		});
		// The key weight fills importance as a plain int.
		map.put("weight", new JacksonJsoner.FieldInfoInt<NotificationChannelState>() {
			   
			@Override
			public void copyField(NotificationChannelState dst, NotificationChannelState src) {
				dst.importance = src.importance;
			}

			@Override
			public void parseJsonField(NotificationChannelState object, JsonParser parser, JsonNode node)throws IOException {
				// The parsed number goes straight into importance with no range check in this
				// handler.
				object.importance = JacksonJsoner.readInt(parser);
			}

			@Override
			public void readFromParcel(NotificationChannelState object, Parcel parcel) {
				// Reads the one int that writeToParcel below writes. Changing either side to
				// another type breaks the pairing.
				object.importance = parcel.readInt();
			}

			@Override
			public void writeToParcel(NotificationChannelState object, Parcel parcel) {
				parcel.writeInt(object.importance);
			}
		});
	}
}

/*
 * Registers two handlers for Nomination: the JSON key id fills the int nominationId, and title
 * fills the string title. Each handler copies, parses, and reads and writes its own Parcel slot,
 * and the title is interned when it is not null. getObject and newArray give blank instances and
 * arrays for the caller to fill.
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
import ru.valvonex.models.content.Nomination;

final
public class NominationObjectMap extends ObjectMap<String, IFieldInfo> {
	   
	@Override
	public <T> T getObject(Class<T> clz) {
		// Ignores clz and always returns a new Nomination through an unchecked cast.
		return (T)new Nomination();
	}
	
	@Override
	public <T> T[] newArray(int size) {
		return (T[])new Nomination[size];
	}
	@Override
	public int getBaseCount() {
		// Returns a fixed constant that this class never reads.
		return -1513615276;
	}
	
	@Override
	public void fill(Map<String, IFieldInfo> map) {
		// The key id fills nominationId as a plain int; no interning or null check applies to a
		// primitive.
		map.put("id", new JacksonJsoner.FieldInfoInt<Nomination>() {
			   
			@Override
			public void copyField(Nomination dst, Nomination src) {
				dst.nominationId = src.nominationId;
			}

			@Override
			public void parseJsonField(Nomination object, JsonParser parser, JsonNode node)throws IOException {
				object.nominationId = JacksonJsoner.readInt(parser);
			}

			@Override
			public void readFromParcel(Nomination object, Parcel parcel) {
				// Reads one int to match the single writeInt below; changing either side shifts
				// every field that follows in the Parcel.
				object.nominationId = parcel.readInt();
			}

			@Override
			public void writeToParcel(Nomination object, Parcel parcel) {
				parcel.writeInt(object.nominationId);
			}
		});
		map.put("title", new JacksonJsoner.FieldInfo<Nomination, String>() {
			   
			@Override
			public void copyField(Nomination dst, Nomination src) {
				dst.title = src.title;
			}

			@Override
			public void parseJsonField(Nomination object, JsonParser parser, JsonNode node)throws IOException {
			    object.title = parser.getValueAsString();
				// A JSON null, object or array gives null here, and the check keeps intern from
				// being called on null.
				if(object.title != null) object.title = object.title.intern();
			}

			@Override
			public void readFromParcel(Nomination object, Parcel parcel) {
				// Must consume exactly the one string that writeToParcel below writes.
				object.title = parcel.readString();
				if(object.title != null) object.title = object.title.intern();
			}

			@Override
			public void writeToParcel(Nomination object, Parcel parcel) {
				parcel.writeString(object.title);
			}
		});
	}
}

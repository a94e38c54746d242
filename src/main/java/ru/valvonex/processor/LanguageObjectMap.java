/*
 * Registers two field handlers for Language, id as an int and name as an interned string, each
 * able to copy its field, fill it from a Jackson parser and read or write it on a Parcel;
 * getObject and newArray give blank Language objects and Language arrays.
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
import ru.valvonex.models.content.Language;

public final class LanguageObjectMap extends ObjectMap<String, IFieldInfo>
{
	/**
	 * clazz is ignored; the result is always a new Language, cast unchecked to T.
	 */
	@Override public <T> T getObject(Class<T> clazz) { return (T) new Language(); }
	@Override public <T> T[] newArray(int size) { return (T[]) new Language[size]; }
	@Override public int getBaseCount() { return -1513615276; }
	@Override
	public void fill(Map map)
	{
		map.put("id", new JacksonJsoner.FieldInfoInt<Language>()
		{
			@Override public void copyField(Language to, Language from) { to.id = from.id; }
			@Override public void parseJsonField(Language objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.id = JacksonJsoner.readInt(jp); }
			// id travels as a single int on the parcel, matching writeInt below.
			@Override public void readFromParcel(Language objectForFilling, Parcel p) { objectForFilling.id = p.readInt(); }
			@Override public void writeToParcel(Language objectForFilling, Parcel p) { p.writeInt(objectForFilling.id); }
		});
		
		map.put("name", new JacksonJsoner.FieldInfo<Language, String>()
		{
			@Override public void copyField(Language to, Language from) { to.name = from.name; }
			@Override public void parseJsonField(Language objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.name = jp.getValueAsString();
// Interned only when non-null, since intern on null would throw.
if(objectForFilling.name != null) objectForFilling.name = objectForFilling.name.intern(); }
			@Override public void readFromParcel(Language objectForFilling, Parcel p) { objectForFilling.name = p.readString();
if(objectForFilling.name != null) objectForFilling.name = objectForFilling.name.intern(); }
			@Override public void writeToParcel(Language objectForFilling, Parcel p) { p.writeString(objectForFilling.name); }
		});
		
	}
}

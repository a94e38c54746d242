/*
 * Registers field handlers for Lang: fill maps each of four JSON keys to an object that copies the
 * field between two Lang instances, sets it from a Jackson parser, and reads or writes it on a
 * Parcel. getObject and newArray supply blank Lang objects and arrays for those handlers to fill.
 * The three string fields are interned after each read when non-null, and the one int field
 * travels as a plain int.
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
import ru.valvonex.models.content.Lang;

public final class LangObjectMap extends ObjectMap<String, IFieldInfo>
{
	/**
	 * Ignores clazz and always builds a Lang, so the unchecked cast holds only when T is Lang or a
	 * supertype.
	 */
	@Override public <T> T getObject(Class<T> clazz) { return (T) new Lang(); }
	/**
	 * The array's runtime type is always Lang[], whatever T the caller names.
	 */
	@Override public <T> T[] newArray(int size) { return (T[]) new Lang[size]; }
	@Override public int getBaseCount() { return 1185334046; }
	@Override
	public void fill(Map map)
	{
		// The JSON key id fills the field langId, so the key and the field name differ and this
		// handler is the only link between them.
		map.put("id", new JacksonJsoner.FieldInfoInt<Lang>()
		{
			@Override public void copyField(Lang to, Lang from) { to.langId = from.langId; }
			@Override public void parseJsonField(Lang objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.langId = JacksonJsoner.readInt(jp); }
			// Reads the int from the parcel and pairs with writeInt in writeToParcel below.
			@Override public void readFromParcel(Lang objectForFilling, Parcel p) { objectForFilling.langId = p.readInt(); }
			@Override public void writeToParcel(Lang objectForFilling, Parcel p) { p.writeInt(objectForFilling.langId); }
		});
		
		map.put("name", new JacksonJsoner.FieldInfo<Lang, String>()
		{
			@Override public void copyField(Lang to, Lang from) { to.name = from.name; }
			@Override public void parseJsonField(Lang objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.name = jp.getValueAsString();
// Null check guards intern; non-null names are interned so equal names share one instance.
if(objectForFilling.name != null) objectForFilling.name = objectForFilling.name.intern(); }
			@Override public void readFromParcel(Lang objectForFilling, Parcel p) { objectForFilling.name = p.readString();
if(objectForFilling.name != null) objectForFilling.name = objectForFilling.name.intern(); }
			@Override public void writeToParcel(Lang objectForFilling, Parcel p) { p.writeString(objectForFilling.name); }
		});
		
		// The key is all lower case, selfname, while the field is selfName; the key is stored
		// exactly as written.
		map.put("selfname", new JacksonJsoner.FieldInfo<Lang, String>()
		{
			@Override public void copyField(Lang to, Lang from) { to.selfName = from.selfName; }
			@Override public void parseJsonField(Lang objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.selfName = jp.getValueAsString();
if(objectForFilling.selfName != null) objectForFilling.selfName = objectForFilling.selfName.intern(); }
			@Override public void readFromParcel(Lang objectForFilling, Parcel p) { objectForFilling.selfName = p.readString();
if(objectForFilling.selfName != null) objectForFilling.selfName = objectForFilling.selfName.intern(); }
			@Override public void writeToParcel(Lang objectForFilling, Parcel p) { p.writeString(objectForFilling.selfName); }
		});
		
		// title follows the same string pattern: reference copy, interned reads, one writeString
		// on the parcel.
		map.put("title", new JacksonJsoner.FieldInfo<Lang, String>()
		{
			@Override public void copyField(Lang to, Lang from) { to.title = from.title; }
			@Override public void parseJsonField(Lang objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.title = jp.getValueAsString();
if(objectForFilling.title != null) objectForFilling.title = objectForFilling.title.intern(); }
			@Override public void readFromParcel(Lang objectForFilling, Parcel p) { objectForFilling.title = p.readString();
if(objectForFilling.title != null) objectForFilling.title = objectForFilling.title.intern(); }
			@Override public void writeToParcel(Lang objectForFilling, Parcel p) { p.writeString(objectForFilling.title); }
		});
		
	}
}

/*
 * Registers handlers for the two LastWatchedVideo fields, watch_date and watch_percent, each
 * copying its field, filling it from a Jackson parser and reading or writing it on a Parcel;
 * getObject and newArray give blank instances and arrays for that work.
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
import ru.valvonex.models.content.LastWatchedVideo;

public final class LastWatchedVideoObjectMap extends ObjectMap<String, IFieldInfo>
{
	/**
	 * Always returns a new LastWatchedVideo whatever clazz is passed.
	 */
	@Override public <T> T getObject(Class<T> clazz) { return (T) new LastWatchedVideo(); }
	@Override public <T> T[] newArray(int size) { return (T[]) new LastWatchedVideo[size]; }
	@Override public int getBaseCount() { return -1598190742; }
	@Override
	public void fill(Map map)
	{
		// The date stays a string: getValueAsString keeps a textual date as given and turns a
		// number into its text, and nothing here parses or checks the format.
		map.put("watch_date", new JacksonJsoner.FieldInfo<LastWatchedVideo, String>()
		{
			@Override public void copyField(LastWatchedVideo to, LastWatchedVideo from) { to.watchDate = from.watchDate; }
			@Override public void parseJsonField(LastWatchedVideo objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.watchDate = jp.getValueAsString();
if(objectForFilling.watchDate != null) objectForFilling.watchDate = objectForFilling.watchDate.intern(); }
			@Override public void readFromParcel(LastWatchedVideo objectForFilling, Parcel p) { objectForFilling.watchDate = p.readString();
// Non-null dates are interned, so many videos watched on the same date share one String.
if(objectForFilling.watchDate != null) objectForFilling.watchDate = objectForFilling.watchDate.intern(); }
			@Override public void writeToParcel(LastWatchedVideo objectForFilling, Parcel p) { p.writeString(objectForFilling.watchDate); }
		});
		
		map.put("watch_percent", new JacksonJsoner.FieldInfoInt<LastWatchedVideo>()
		{
			@Override public void copyField(LastWatchedVideo to, LastWatchedVideo from) { to.watchPercent = from.watchPercent; }
			// The value is stored as read by readInt, with no range applied here.
			@Override public void parseJsonField(LastWatchedVideo objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.watchPercent = JacksonJsoner.readInt(jp); }
			// Pairs with writeInt in writeToParcel below.
			@Override public void readFromParcel(LastWatchedVideo objectForFilling, Parcel p) { objectForFilling.watchPercent = p.readInt(); }
			@Override public void writeToParcel(LastWatchedVideo objectForFilling, Parcel p) { p.writeInt(objectForFilling.watchPercent); }
		});
		
	}
}

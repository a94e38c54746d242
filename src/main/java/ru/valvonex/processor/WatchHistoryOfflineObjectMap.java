/*
 * Sets up the field handlers that create, copy, parse and carry through a Parcel the three fields
 * of WatchHistoryOffline. Unlike the other watch-history maps, the id uses the key content_id and
 * is stored as a long, watch_time is a long, and watch_date is kept as a String. fill registers
 * one handler per key, and each handler pairs a JSON read with a Parcel read and write of the same
 * type. getObject and newArray supply the instances the handlers fill.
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
import ru.valvonex.models.WatchHistoryOffline;

public final class WatchHistoryOfflineObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public <T> T getObject(Class<T> type) {
		// The class argument is ignored; each call builds a new WatchHistoryOffline.
		return (T) new WatchHistoryOffline();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new WatchHistoryOffline[size];
	}

	@Override
	public void fill(Map map) {
		// content_id is read and written as a long both in JSON and in the Parcel.
		map.put("content_id", new JacksonJsoner.FieldInfoLong<WatchHistoryOffline>() {
			@Override
			public void copyField(WatchHistoryOffline to, WatchHistoryOffline from) {
				to.contentId = from.contentId;
			}

			@Override
			public void parseJsonField(WatchHistoryOffline object, JsonParser jp, JsonNode node) throws IOException {
				object.contentId = JacksonJsoner.readLong(jp);
			}

			@Override
			public void readFromParcel(WatchHistoryOffline object, Parcel in) {
				object.contentId = in.readLong();
			}

			@Override
			public void writeToParcel(WatchHistoryOffline object, Parcel out) {
				out.writeLong(object.contentId);
			}
		});
		// watch_date is text here, not a number, so copying it just shares the immutable String
		// reference.
		map.put("watch_date", new JacksonJsoner.FieldInfo<WatchHistoryOffline, String>() {
			@Override
			public void copyField(WatchHistoryOffline to, WatchHistoryOffline from) {
				to.watchDate = from.watchDate;
			}

			@Override
			public void parseJsonField(WatchHistoryOffline object, JsonParser jp, JsonNode node) throws IOException {
				// getValueAsString gives null for a JSON null, and that null is stored as is;
				// non-null text is interned so that equal dates share one String instance.
				final String value = jp.getValueAsString();
				object.watchDate = value;
				if (value != null) {
					object.watchDate = value.intern();
				}
			}

			@Override
			public void readFromParcel(WatchHistoryOffline object, Parcel in) {
				// The Parcel path follows the JSON one: a null string stays null, and anything
				// else is interned.
				final String value = in.readString();
				object.watchDate = value;
				if (value != null) {
					object.watchDate = value.intern();
				}
			}

			@Override
			public void writeToParcel(WatchHistoryOffline object, Parcel out) {
				out.writeString(object.watchDate);
			}
		});
		// watch_time is a long, so readLong and writeLong must stay paired.
		map.put("watch_time", new JacksonJsoner.FieldInfoLong<WatchHistoryOffline>() {
			@Override
			public void copyField(WatchHistoryOffline to, WatchHistoryOffline from) {
				to.watchTime = from.watchTime;
			}

			@Override
			public void parseJsonField(WatchHistoryOffline object, JsonParser jp, JsonNode node) throws IOException {
				object.watchTime = JacksonJsoner.readLong(jp);
			}

			@Override
			public void readFromParcel(WatchHistoryOffline object, Parcel in) {
				object.watchTime = in.readLong();
			}

			@Override
			public void writeToParcel(WatchHistoryOffline object, Parcel out) {
				out.writeLong(object.watchTime);
			}
		});
	}

	/**
	 * Returns a fixed constant that this class never reads.
	 */
	@Override
	public int getBaseCount() {
		return -769658147;
	}
}

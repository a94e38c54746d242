/*
 * Describes how to create, copy, parse from JSON and move through a Parcel the three fields of
 * WatchHistoryData. fill puts one handler per JSON key into the map it is given. Each handler
 * joins four steps for one field: a copy, a JSON read, and a Parcel read and write. getObject and
 * newArray supply the empty instances and arrays that those handlers then fill.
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
import ru.valvonex.models.content.WatchHistoryData;

public final class WatchHistoryDataObjectMap extends ObjectMap<String, IFieldInfo> {
	/**
	 * The requested class is ignored: every call returns a new WatchHistoryData, cast unchecked to
	 * T.
	 */
	@Override
	public <T> T getObject(Class<T> type) {
		return (T) new WatchHistoryData();
	}

	/**
	 * Returns an array with size slots, all of them null until filled.
	 */
	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new WatchHistoryData[size];
	}

	@Override
	public void fill(Map map) {
		// The JSON key "id" fills the contentId field, so here the key and the field name differ.
		map.put("id", new JacksonJsoner.FieldInfoInt<WatchHistoryData>() {
			@Override
			public void copyField(WatchHistoryData to, WatchHistoryData from) {
				to.contentId = from.contentId;
			}

			@Override
			public void parseJsonField(WatchHistoryData object, JsonParser jp, JsonNode node) throws IOException {
				object.contentId = JacksonJsoner.readInt(jp);
			}

			// readInt must stay paired with writeInt below; changing the type on one side only
			// would throw off every value read after it from the Parcel.
			@Override
			public void readFromParcel(WatchHistoryData object, Parcel in) {
				object.contentId = in.readInt();
			}

			@Override
			public void writeToParcel(WatchHistoryData object, Parcel out) {
				out.writeInt(object.contentId);
			}
		});
		// watch_date is handled as a long on both the JSON side and the Parcel side.
		map.put("watch_date", new JacksonJsoner.FieldInfoLong<WatchHistoryData>() {
			@Override
			public void copyField(WatchHistoryData to, WatchHistoryData from) {
				to.watchDate = from.watchDate;
			}

			@Override
			public void parseJsonField(WatchHistoryData object, JsonParser jp, JsonNode node) throws IOException {
				object.watchDate = JacksonJsoner.readLong(jp);
			}

			@Override
			public void readFromParcel(WatchHistoryData object, Parcel in) {
				object.watchDate = in.readLong();
			}

			@Override
			public void writeToParcel(WatchHistoryData object, Parcel out) {
				out.writeLong(object.watchDate);
			}
		});
		// watch_time is an int here, so a JSON value outside int range cannot be held.
		map.put("watch_time", new JacksonJsoner.FieldInfoInt<WatchHistoryData>() {
			@Override
			public void copyField(WatchHistoryData to, WatchHistoryData from) {
				to.watchTime = from.watchTime;
			}

			@Override
			public void parseJsonField(WatchHistoryData object, JsonParser jp, JsonNode node) throws IOException {
				object.watchTime = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(WatchHistoryData object, Parcel in) {
				object.watchTime = in.readInt();
			}

			@Override
			public void writeToParcel(WatchHistoryData object, Parcel out) {
				out.writeInt(object.watchTime);
			}
		});
	}

	/**
	 * Returns a fixed constant; no method in this class reads it.
	 */
	@Override
	public int getBaseCount() {
		return 240704804;
	}
}

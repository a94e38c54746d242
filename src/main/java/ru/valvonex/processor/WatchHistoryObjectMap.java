/*
 * Defines the handlers that create, copy, parse from JSON and carry through a Parcel the five
 * fields of WatchHistory. fill puts one handler per JSON key into the given map. Each handler
 * handles a single field: copyField assigns it from one instance to another, parseJsonField reads
 * it from the parser's current value, and readFromParcel and writeToParcel move it in and out of a
 * Parcel with matching primitive calls. getObject and newArray hand out the blank objects and
 * arrays that the handlers fill.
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
import ru.valvonex.models.WatchHistory;

public final class WatchHistoryObjectMap extends ObjectMap<String, IFieldInfo> {
	/**
	 * Whatever class is passed, this returns a new WatchHistory, cast unchecked to T.
	 */
	@Override
	public <T> T getObject(Class<T> type) {
		return (T) new WatchHistory();
	}

	/**
	 * The new array has size slots, each starting as null.
	 */
	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new WatchHistory[size];
	}

	@Override
	public void fill(Map map) {
		// duration is an int on every path: JSON, Parcel and copy.
		map.put("duration", new JacksonJsoner.FieldInfoInt<WatchHistory>() {
			@Override
			public void copyField(WatchHistory to, WatchHistory from) {
				to.duration = from.duration;
			}

			@Override
			public void parseJsonField(WatchHistory object, JsonParser jp, JsonNode node) throws IOException {
				object.duration = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(WatchHistory object, Parcel in) {
				object.duration = in.readInt();
			}

			@Override
			public void writeToParcel(WatchHistory object, Parcel out) {
				out.writeInt(object.duration);
			}
		});
		// Here the key "id" fills a field that is also named id, whereas WatchHistoryData maps the
		// same key to contentId.
		map.put("id", new JacksonJsoner.FieldInfoInt<WatchHistory>() {
			@Override
			public void copyField(WatchHistory to, WatchHistory from) {
				to.id = from.id;
			}

			@Override
			public void parseJsonField(WatchHistory object, JsonParser jp, JsonNode node) throws IOException {
				object.id = JacksonJsoner.readInt(jp);
			}

			// The Parcel read uses the same int type as the write below; if only one side changes,
			// later fields are read from the wrong position.
			@Override
			public void readFromParcel(WatchHistory object, Parcel in) {
				object.id = in.readInt();
			}

			@Override
			public void writeToParcel(WatchHistory object, Parcel out) {
				out.writeInt(object.id);
			}
		});
		// watch_date is a long in this class, while WatchHistoryOffline reads the same key as a
		// String.
		map.put("watch_date", new JacksonJsoner.FieldInfoLong<WatchHistory>() {
			@Override
			public void copyField(WatchHistory to, WatchHistory from) {
				to.watchDate = from.watchDate;
			}

			@Override
			public void parseJsonField(WatchHistory object, JsonParser jp, JsonNode node) throws IOException {
				object.watchDate = JacksonJsoner.readLong(jp);
			}

			@Override
			public void readFromParcel(WatchHistory object, Parcel in) {
				object.watchDate = in.readLong();
			}

			@Override
			public void writeToParcel(WatchHistory object, Parcel out) {
				out.writeLong(object.watchDate);
			}
		});
		// watch_duration is a separate int from duration, and each has its own JSON key.
		map.put("watch_duration", new JacksonJsoner.FieldInfoInt<WatchHistory>() {
			@Override
			public void copyField(WatchHistory to, WatchHistory from) {
				to.watchDuration = from.watchDuration;
			}

			@Override
			public void parseJsonField(WatchHistory object, JsonParser jp, JsonNode node) throws IOException {
				object.watchDuration = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(WatchHistory object, Parcel in) {
				object.watchDuration = in.readInt();
			}

			@Override
			public void writeToParcel(WatchHistory object, Parcel out) {
				out.writeInt(object.watchDuration);
			}
		});
		// watch_time is an int here but a long in WatchHistoryOffline, so the same JSON key is
		// parsed differently depending on the target class.
		map.put("watch_time", new JacksonJsoner.FieldInfoInt<WatchHistory>() {
			@Override
			public void copyField(WatchHistory to, WatchHistory from) {
				to.watchTime = from.watchTime;
			}

			@Override
			public void parseJsonField(WatchHistory object, JsonParser jp, JsonNode node) throws IOException {
				object.watchTime = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(WatchHistory object, Parcel in) {
				object.watchTime = in.readInt();
			}

			@Override
			public void writeToParcel(WatchHistory object, Parcel out) {
				out.writeInt(object.watchTime);
			}
		});
	}

	/**
	 * Returns a fixed constant that nothing in this class uses.
	 */
	@Override
	public int getBaseCount() {
		return 281738428;
	}
}

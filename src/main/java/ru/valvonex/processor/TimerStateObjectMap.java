/*
 * Supplies TimerState instances and arrays and registers handlers for two fields: the JSON key
 * "isTimerSet" fills the boolean running and "time" fills the int seconds. Each handler copies,
 * parses from JSON, and reads or writes its field through a Parcel.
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
import ru.valvonex.models.screen.state.TimerState;

public final class TimerStateObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public <T> T getObject(Class<T> aClass) {
		return (T) new TimerState();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new TimerState[size];
	}

	@Override
	public int getBaseCount() {
		return -613360953;
	}

	@Override
	public void fill(Map<String, IFieldInfo> map) {
		map.put("isTimerSet", new JacksonJsoner.FieldInfoBoolean<TimerState>() {
			@Override
			public void copyField(TimerState to, TimerState from) {
				to.running = from.running;
			}

			@Override
			public void parseJsonField(TimerState object, JsonParser jp, JsonNode node) throws IOException {
				object.running = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(TimerState object, Parcel parcel) {
				// The boolean travels as one byte, and only the value 1 reads as true, so any
				// other byte, such as 0 or 2, reads as false.
				object.running = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(TimerState object, Parcel parcel) {
				// Writes 1 for true and 0 for false, the two values the read above tells apart.
				parcel.writeByte((byte) (object.running ? 1 : 0));
			}
		});
		map.put("time", new JacksonJsoner.FieldInfoInt<TimerState>() {
			@Override
			public void copyField(TimerState to, TimerState from) {
				to.seconds = from.seconds;
			}

			@Override
			public void parseJsonField(TimerState object, JsonParser jp, JsonNode node) throws IOException {
				// JacksonJsoner.readInt supplies the int for the key "time", and it is stored
				// unchanged in seconds.
				object.seconds = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(TimerState object, Parcel parcel) {
				object.seconds = parcel.readInt();
			}

			@Override
			public void writeToParcel(TimerState object, Parcel parcel) {
				parcel.writeInt(object.seconds);
			}
		});
	}
}

/*
 * Maps the single boolean of TvPlayerModeState, isFullscreen, for copying, for JSON parsing
 * through JacksonJsoner.readBoolean and for Parcel transport as one byte.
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
import ru.valvonex.models.screen.state.TvPlayerModeState;

public final class TvPlayerModeStateObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public int getBaseCount() {
		return 64711720;
	}

	/**
	 * Ignores its argument and returns a new TvPlayerModeState on each call.
	 */
	@Override
	public <T> T getObject(Class<T> type) {
		return (T) new TvPlayerModeState();
	}

	@Override
	public <T> T[] newArray(int count) {
		return (T[]) new TvPlayerModeState[count];
	}

	@Override
	public void fill(Map map) {
		map.put("isFullscreen", new JacksonJsoner.FieldInfoBoolean<TvPlayerModeState>() {
			@Override
			public void copyField(TvPlayerModeState destination, TvPlayerModeState source) {
				destination.isFullscreen = source.isFullscreen;
			}
			@Override
			public void parseJsonField(TvPlayerModeState object, JsonParser jp, JsonNode node) throws IOException {
				object.isFullscreen = JacksonJsoner.readBoolean(jp);
			}
			@Override
			public void readFromParcel(TvPlayerModeState object, Parcel in) {
				// Only the byte 1 means true; 0 or any other value, say 5, gives false.
				object.isFullscreen = in.readByte() == 1;
			}
			@Override
			public void writeToParcel(TvPlayerModeState object, Parcel out) {
				// Writes 1 for true and 0 for false, the exact values that readFromParcel above
				// tests for.
				out.writeByte((byte) (object.isFullscreen ? 1 : 0));
			}
		});

	}
}

/*
 * Handles RateAppState's single int field, rate, for copying, JSON parsing and parcel transfer as
 * one int. getObject and newArray supply the empty instance and typed array.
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
import ru.valvonex.models.screen.state.RateAppState;

public final class RateAppStateObjectMap extends ObjectMap<String, IFieldInfo> {
	/**
	 * Ignores clazz; the unchecked cast means a type mismatch shows up in the caller.
	 */
	@Override
	public <T> T getObject(Class<T> clazz) {
		return (T)new RateAppState();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[])new RateAppState[size];
	}

	@Override
	public void fill(Map<String, IFieldInfo> proxy) {
		proxy.put("rate", new JacksonJsoner.FieldInfoInt<RateAppState>() {
			@Override
			public void copyField(RateAppState to, RateAppState from) {
				// Copies the int value directly, so no state is shared between the two objects.
				to.rate = from.rate;
			}

			@Override
			public void parseJsonField(RateAppState object, JsonParser jp, JsonNode ignored) throws IOException {
				object.rate = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(RateAppState object, Parcel parcel) {
				// Reads the int that writeToParcel writes; both sides must keep the same type.
				object.rate = parcel.readInt();
			}

			@Override
			public void writeToParcel(RateAppState object, Parcel parcel) {
				// Writes one int, which readFromParcel reads back with readInt.
				parcel.writeInt(object.rate);
			}
		});
	}

	/**
	 * Fixed constant with no input.
	 */
	@Override
	public int getBaseCount() {
		return 104431;
	}
}

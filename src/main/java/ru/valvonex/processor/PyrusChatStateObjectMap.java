/*
 * Registers PyrusChatState's single field handler, isVisible, covering copy, JSON parse and a
 * one-byte parcel form. getObject and newArray supply the new instance and typed array.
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
import ru.valvonex.models.screen.state.PyrusChatState;

public final class PyrusChatStateObjectMap extends ObjectMap<String, IFieldInfo> {
	/**
	 * Ignores clazz; the unchecked cast means a mismatched T fails in the caller.
	 */
	@Override
	public <T> T getObject(Class<T> clazz) {
		return (T)new PyrusChatState();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[])new PyrusChatState[size];
	}

	@Override
	public void fill(Map<String, IFieldInfo> proxy) {
		proxy.put("isVisible", new JacksonJsoner.FieldInfoBoolean<PyrusChatState>() {
			@Override
			public void copyField(PyrusChatState to, PyrusChatState from) {
				to.isVisible = from.isVisible;
			}

			@Override
			public void parseJsonField(PyrusChatState object, JsonParser jp, JsonNode ignored) throws IOException {
				object.isVisible = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(PyrusChatState object, Parcel parcel) {
				// Any byte other than 1, including a corrupted value, reads as false.
				object.isVisible = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(PyrusChatState object, Parcel parcel) {
				// Encodes true as 1 and false as 0, which the == 1 test on the read side depends
				// on.
				parcel.writeByte(object.isVisible ? (byte)1 : (byte)0);
			}
		});
	}

	/**
	 * Fixed constant with no input.
	 */
	@Override
	public int getBaseCount() {
		return 64711720;
	}
}

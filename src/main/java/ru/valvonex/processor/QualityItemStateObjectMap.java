/*
 * Maps QualityItemState's five fields by JSON key for copying, JSON parsing and parcel transfer.
 * The booleans isEnabled, isSelected and showSubscribeButton each take one byte in the parcel, 1
 * for true and 0 for false. subtitle and title are strings; after a JSON or parcel read, any
 * non-null string is interned so that equal texts share one instance. Each parcel read must
 * consume what its write emitted, or later fields read from the wrong position.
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
import ru.valvonex.models.screen.state.QualityItemState;

public final class QualityItemStateObjectMap extends ObjectMap<String, IFieldInfo> {
	/**
	 * Ignores clazz and returns a new QualityItemState; the unchecked cast defers any type
	 * mismatch to the caller.
	 */
	@Override
	public <T> T getObject(Class<T> clazz) {
		return (T)new QualityItemState();
	}

	/**
	 * New array of the given length, all elements null.
	 */
	@Override
	public <T> T[] newArray(int size) {
		return (T[])new QualityItemState[size];
	}

	@Override
	public void fill(Map<String, IFieldInfo> proxy) {
		proxy.put("isEnabled", new JacksonJsoner.FieldInfoBoolean<QualityItemState>() {
			@Override
			public void copyField(QualityItemState to, QualityItemState from) {
				to.isEnabled = from.isEnabled;
			}

			@Override
			public void parseJsonField(QualityItemState object, JsonParser jp, JsonNode ignored) throws IOException {
				object.isEnabled = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(QualityItemState object, Parcel parcel) {
				// Must read one byte, matching the single byte written by writeToParcel. Any
				// value other than 1 reads as false.
				object.isEnabled = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(QualityItemState object, Parcel parcel) {
				// Writes 1 or 0; readFromParcel's == 1 test relies on true always being 1.
				parcel.writeByte(object.isEnabled ? (byte)1 : (byte)0);
			}
		});
		// Same one-byte boolean pattern as isEnabled.
		proxy.put("isSelected", new JacksonJsoner.FieldInfoBoolean<QualityItemState>() {
			@Override
			public void copyField(QualityItemState to, QualityItemState from) {
				to.isSelected = from.isSelected;
			}

			@Override
			public void parseJsonField(QualityItemState object, JsonParser jp, JsonNode ignored) throws IOException {
				object.isSelected = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(QualityItemState object, Parcel parcel) {
				object.isSelected = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(QualityItemState object, Parcel parcel) {
				parcel.writeByte(object.isSelected ? (byte)1 : (byte)0);
			}
		});
		// Same one-byte boolean pattern, for showSubscribeButton.
		proxy.put("showSubscribeButton", new JacksonJsoner.FieldInfoBoolean<QualityItemState>() {
			@Override
			public void copyField(QualityItemState to, QualityItemState from) {
				to.showSubscribeButton = from.showSubscribeButton;
			}

			@Override
			public void parseJsonField(QualityItemState object, JsonParser jp, JsonNode ignored) throws IOException {
				object.showSubscribeButton = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(QualityItemState object, Parcel parcel) {
				object.showSubscribeButton = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(QualityItemState object, Parcel parcel) {
				parcel.writeByte(object.showSubscribeButton ? (byte)1 : (byte)0);
			}
		});
		proxy.put("subtitle", new JacksonJsoner.FieldInfo<QualityItemState, String>() {
			@Override
			public void copyField(QualityItemState to, QualityItemState from) {
				// Copies the reference. String is immutable, so the two objects cannot change each
				// other's subtitle through it.
				to.subtitle = from.subtitle;
			}

			@Override
			public void parseJsonField(QualityItemState object, JsonParser jp, JsonNode ignored) throws IOException {
				// getValueAsString returns null for a JSON null. The field is assigned before the
				// check, so a null is stored as is and never passed to intern.
				final String str = jp.getValueAsString();
				object.subtitle = str;
				if (str != null) {
					// intern returns one pooled instance for equal text; for example, two items
					// whose subtitle is "HD" end up holding the same String object.
					object.subtitle = str.intern();
				}
			}

			@Override
			public void readFromParcel(QualityItemState object, Parcel parcel) {
				final String str = parcel.readString();
				object.subtitle = str;
				// Same null guard as the JSON path, applied to the string read back from the
				// parcel.
				if (str != null) {
					object.subtitle = str.intern();
				}
			}

			@Override
			public void writeToParcel(QualityItemState object, Parcel parcel) {
				// Null is written as is, and readFromParcel restores it as null.
				parcel.writeString(object.subtitle);
			}
		});
		// Same string handling as subtitle: reference copy, null kept, non-null interned.
		proxy.put("title", new JacksonJsoner.FieldInfo<QualityItemState, String>() {
			@Override
			public void copyField(QualityItemState to, QualityItemState from) {
				to.title = from.title;
			}

			@Override
			public void parseJsonField(QualityItemState object, JsonParser jp, JsonNode ignored) throws IOException {
				final String str = jp.getValueAsString();
				object.title = str;
				if (str != null) {
					object.title = str.intern();
				}
			}

			@Override
			public void readFromParcel(QualityItemState object, Parcel parcel) {
				final String str = parcel.readString();
				object.title = str;
				if (str != null) {
					object.title = str.intern();
				}
			}

			@Override
			public void writeToParcel(QualityItemState object, Parcel parcel) {
				parcel.writeString(object.title);
			}
		});
	}

	/**
	 * Returns a fixed constant with no input.
	 */
	@Override
	public int getBaseCount() {
		return -920982542;
	}
}

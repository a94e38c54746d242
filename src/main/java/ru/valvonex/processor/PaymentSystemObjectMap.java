/*
 * Supplies PaymentSystem instances and arrays to the mapping layer, and fill registers three field
 * handlers, for "key", "method" and "title", in the map it is given. Every field is a String. Each
 * handler copies its field from another instance, parses it from JSON, or moves it through a
 * Parcel, interning non-null values so equal strings share one instance.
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
import ru.valvonex.models.PaymentSystem;

public final class PaymentSystemObjectMap extends ObjectMap<String, IFieldInfo> {
	/**
	 * Always returns a new PaymentSystem whatever class is passed. An incompatible request fails
	 * only at the caller, because the cast is unchecked.
	 */
	@Override
	public <T> T getObject(Class<T> clazz) { return (T) new PaymentSystem(); }
	@Override
	public <T> T[] newArray(int length) { return (T[]) new PaymentSystem[length]; }

	/**
	 * Puts three handlers into the raw map, overwriting any existing entries under the same keys.
	 */
	@Override
	public void fill(Map fieldInfos) {
		(fieldInfos).put("key", new JacksonJsoner.FieldInfo<PaymentSystem, String>() {
			// Copies newObject's key into object by reference.
			@Override public void copyField(PaymentSystem object, PaymentSystem newObject) { object.key = newObject.key; }
			@Override public void parseJsonField(PaymentSystem object, JsonParser jp, JsonNode node) throws IOException { object.key = jp.getValueAsString(); if (object.key != null) object.key = object.key.intern(); }
			// This reads the field back from the parcel. The write below
			// produces what it consumes.
			@Override public void readFromParcel(PaymentSystem object, Parcel parcel) { object.key = parcel.readString(); if (object.key != null) object.key = object.key.intern(); }
			// The null check exists only on the reading side, where it guards intern. A null key
			// is passed to writeString as it is.
			@Override public void writeToParcel(PaymentSystem object, Parcel parcel) { parcel.writeString(object.key); }
		});
		(fieldInfos).put("method", new JacksonJsoner.FieldInfo<PaymentSystem, String>() {
			@Override public void copyField(PaymentSystem object, PaymentSystem newObject) { object.method = newObject.method; }
			@Override public void parseJsonField(PaymentSystem object, JsonParser jp, JsonNode node) throws IOException { object.method = jp.getValueAsString(); if (object.method != null) object.method = object.method.intern(); }
			@Override public void readFromParcel(PaymentSystem object, Parcel parcel) { object.method = parcel.readString(); if (object.method != null) object.method = object.method.intern(); }
			@Override public void writeToParcel(PaymentSystem object, Parcel parcel) { parcel.writeString(object.method); }
		});
		(fieldInfos).put("title", new JacksonJsoner.FieldInfo<PaymentSystem, String>() {
			@Override public void copyField(PaymentSystem object, PaymentSystem newObject) { object.title = newObject.title; }
			@Override public void parseJsonField(PaymentSystem object, JsonParser jp, JsonNode node) throws IOException { object.title = jp.getValueAsString(); if (object.title != null) object.title = object.title.intern(); }
			@Override public void readFromParcel(PaymentSystem object, Parcel parcel) { object.title = parcel.readString(); if (object.title != null) object.title = object.title.intern(); }
			@Override public void writeToParcel(PaymentSystem object, Parcel parcel) { parcel.writeString(object.title); }
		});
	}

	/**
	 * Returns a hardcoded constant that is independent of instance state.
	 */
	@Override
	public int getBaseCount() {
		return -245865169;
	}
}

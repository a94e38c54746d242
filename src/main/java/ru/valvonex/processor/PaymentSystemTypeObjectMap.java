/*
 * Gives the mapping layer new PaymentSystemType objects and arrays, and fill registers handlers
 * for the three string fields "logo_dark", "logo_light" and "title". Each handler can copy its
 * field from another instance, read it from a Jackson parser, or round-trip it through a Parcel.
 * Non-null strings are interned after both parsing and unparceling.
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
import ru.valvonex.models.PaymentSystemType;

public final class PaymentSystemTypeObjectMap extends ObjectMap<String, IFieldInfo> {
	/**
	 * The clazz argument is unused. The result is always a new PaymentSystemType, cast to T
	 * without a check.
	 */
	@Override
	public <T> T getObject(Class<T> clazz) { return (T) new PaymentSystemType(); }
	/**
	 * Returns an array sized exactly to length, with all slots null.
	 */
	@Override
	public <T> T[] newArray(int length) { return (T[]) new PaymentSystemType[length]; }

	/**
	 * Maps snake_case JSON keys to camelCase fields, so "logo_dark" fills logoDark. The lookup
	 * string is the map key, not the field name.
	 */
	@Override
	public void fill(Map fieldInfos) {
		(fieldInfos).put("logo_dark", new JacksonJsoner.FieldInfo<PaymentSystemType, String>() {
			@Override public void copyField(PaymentSystemType object, PaymentSystemType newObject) { object.logoDark = newObject.logoDark; }
			// A JSON null leaves logoDark null, and the null check stops intern from throwing.
			@Override public void parseJsonField(PaymentSystemType object, JsonParser jp, JsonNode node) throws IOException { object.logoDark = jp.getValueAsString(); if (object.logoDark != null) object.logoDark = object.logoDark.intern(); }
			// This restores logoDark from the parcel. The string is interned
			// like the parsed value.
			@Override public void readFromParcel(PaymentSystemType object, Parcel parcel) { object.logoDark = parcel.readString(); if (object.logoDark != null) object.logoDark = object.logoDark.intern(); }
			// This writes logoDark into the parcel for the restore above to
			// read.
			@Override public void writeToParcel(PaymentSystemType object, Parcel parcel) { parcel.writeString(object.logoDark); }
		});
		(fieldInfos).put("logo_light", new JacksonJsoner.FieldInfo<PaymentSystemType, String>() {
			@Override public void copyField(PaymentSystemType object, PaymentSystemType newObject) { object.logoLight = newObject.logoLight; }
			// logo_light uses the same parse, intern and parcel steps as logo_dark.
			@Override public void parseJsonField(PaymentSystemType object, JsonParser jp, JsonNode node) throws IOException { object.logoLight = jp.getValueAsString(); if (object.logoLight != null) object.logoLight = object.logoLight.intern(); }
			@Override public void readFromParcel(PaymentSystemType object, Parcel parcel) { object.logoLight = parcel.readString(); if (object.logoLight != null) object.logoLight = object.logoLight.intern(); }
			@Override public void writeToParcel(PaymentSystemType object, Parcel parcel) { parcel.writeString(object.logoLight); }
		});
		(fieldInfos).put("title", new JacksonJsoner.FieldInfo<PaymentSystemType, String>() {
			@Override public void copyField(PaymentSystemType object, PaymentSystemType newObject) { object.title = newObject.title; }
			@Override public void parseJsonField(PaymentSystemType object, JsonParser jp, JsonNode node) throws IOException { object.title = jp.getValueAsString(); if (object.title != null) object.title = object.title.intern(); }
			@Override public void readFromParcel(PaymentSystemType object, Parcel parcel) { object.title = parcel.readString(); if (object.title != null) object.title = object.title.intern(); }
			@Override public void writeToParcel(PaymentSystemType object, Parcel parcel) { parcel.writeString(object.title); }
		});
	}

	/**
	 * Returns a hardcoded constant that is unrelated to any field.
	 */
	@Override
	public int getBaseCount() {
		return -245865169;
	}
}

/*
 * Supplies the mapping layer with what it needs to build and fill PaymentSystemAccount objects: a
 * factory for single instances and arrays, and a set of per-key handlers that fill adds to the map
 * it is given. Each handler binds one JSON key, such as "bank_key" or "ps_key", to one field. It
 * does four jobs for that field: copying it from another instance, parsing it from a Jackson
 * stream, and reading or writing it through a Parcel. String fields are interned after parsing or
 * unparceling, long and boolean fields stay primitive, and the payment system key goes through
 * enum helpers.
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
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.billing.PaymentSystemAccount;
import ru.valvonex.models.billing.PsKey;

public final class PaymentSystemAccountObjectMap extends ObjectMap<String, IFieldInfo> {
	/**
	 * Ignores clazz and always returns a new PaymentSystemAccount. Because the cast is unchecked,
	 * a caller that asks for an unrelated type fails with a ClassCastException only where it uses
	 * the result.
	 */
	@Override
	public <T> T getObject(Class<T> clazz) { return (T) new PaymentSystemAccount(); }
	/**
	 * Builds a PaymentSystemAccount array of the given length with every slot null. A negative
	 * length throws NegativeArraySizeException.
	 */
	@Override
	public <T> T[] newArray(int length) { return (T[]) new PaymentSystemAccount[length]; }

	/**
	 * Adds nine entries to the raw map passed in, one per JSON key. Map.put replaces any key
	 * already present, so calling fill twice on one map still leaves the same nine keys.
	 */
	@Override
	public void fill(Map fieldInfos) {
		(fieldInfos).put("bank_key", new JacksonJsoner.FieldInfo<PaymentSystemAccount, String>() {
			// copyField moves the value from newObject into object, not the other way round.
			// Strings are shared by reference, which is harmless because they are immutable.
			@Override public void copyField(PaymentSystemAccount object, PaymentSystemAccount newObject) { object.bankKey = newObject.bankKey; }
			// getValueAsString yields null for a JSON null, and the null check keeps intern from
			// throwing. Interning makes equal bank keys across many accounts share a single String
			// instance.
			@Override public void parseJsonField(PaymentSystemAccount object, JsonParser jp, JsonNode node) throws IOException { object.bankKey = jp.getValueAsString(); if (object.bankKey != null) object.bankKey = object.bankKey.intern(); }
			// This restores the field from the parcel. It must read exactly what
			// writeToParcel wrote for this field.
			@Override public void readFromParcel(PaymentSystemAccount object, Parcel parcel) { object.bankKey = parcel.readString(); if (object.bankKey != null) object.bankKey = object.bankKey.intern(); }
			// This writes the field into the parcel, as the counterpart of the
			// restore above.
			@Override public void writeToParcel(PaymentSystemAccount object, Parcel parcel) { parcel.writeString(object.bankKey); }
		});
		(fieldInfos).put("expires", new JacksonJsoner.FieldInfoLong<PaymentSystemAccount>() {
			@Override public void copyField(PaymentSystemAccount object, PaymentSystemAccount newObject) { object.expires = newObject.expires; }
			// Parsed through the shared readLong helper rather than a plain getter, and kept in
			// the parcel as a full eight-byte long.
			@Override public void parseJsonField(PaymentSystemAccount object, JsonParser jp, JsonNode node) throws IOException { object.expires = JacksonJsoner.readLong(jp); }
			@Override public void readFromParcel(PaymentSystemAccount object, Parcel parcel) { object.expires = parcel.readLong(); }
			@Override public void writeToParcel(PaymentSystemAccount object, Parcel parcel) { parcel.writeLong(object.expires); }
		});
		(fieldInfos).put("expiring", new JacksonJsoner.FieldInfoBoolean<PaymentSystemAccount>() {
			@Override public void copyField(PaymentSystemAccount object, PaymentSystemAccount newObject) { object.expiring = newObject.expiring; }
			@Override public void parseJsonField(PaymentSystemAccount object, JsonParser jp, JsonNode node) throws IOException { object.expiring = JacksonJsoner.readBoolean(jp); }
			// The flag travels as one byte, 1 for true and 0 for false. On reading, only 1 maps
			// back to true, so any other byte, for example 2, restores false.
			@Override public void readFromParcel(PaymentSystemAccount object, Parcel parcel) { object.expiring = parcel.readByte() == 1; }
			@Override public void writeToParcel(PaymentSystemAccount object, Parcel parcel) { parcel.writeByte((byte) (object.expiring ? 1 : 0)); }
		});
		(fieldInfos).put("id", new JacksonJsoner.FieldInfoLong<PaymentSystemAccount>() {
			@Override public void copyField(PaymentSystemAccount object, PaymentSystemAccount newObject) { object.id = newObject.id; }
			// id follows the same long pattern as expires, so its write and read keep eight bytes
			// in step.
			@Override public void parseJsonField(PaymentSystemAccount object, JsonParser jp, JsonNode node) throws IOException { object.id = JacksonJsoner.readLong(jp); }
			@Override public void readFromParcel(PaymentSystemAccount object, Parcel parcel) { object.id = parcel.readLong(); }
			@Override public void writeToParcel(PaymentSystemAccount object, Parcel parcel) { parcel.writeLong(object.id); }
		});
		(fieldInfos).put("last_successful_payment_time", new JacksonJsoner.FieldInfo<PaymentSystemAccount, String>() {
			@Override public void copyField(PaymentSystemAccount object, PaymentSystemAccount newObject) { object.lastSuccessfulPaymentTime = newObject.lastSuccessfulPaymentTime; }
			// The time is kept as the raw interned string from JSON and is never parsed into a
			// date type, so its format is whatever the JSON carries.
			@Override public void parseJsonField(PaymentSystemAccount object, JsonParser jp, JsonNode node) throws IOException { object.lastSuccessfulPaymentTime = jp.getValueAsString(); if (object.lastSuccessfulPaymentTime != null) object.lastSuccessfulPaymentTime = object.lastSuccessfulPaymentTime.intern(); }
			@Override public void readFromParcel(PaymentSystemAccount object, Parcel parcel) { object.lastSuccessfulPaymentTime = parcel.readString(); if (object.lastSuccessfulPaymentTime != null) object.lastSuccessfulPaymentTime = object.lastSuccessfulPaymentTime.intern(); }
			@Override public void writeToParcel(PaymentSystemAccount object, Parcel parcel) { parcel.writeString(object.lastSuccessfulPaymentTime); }
		});
		(fieldInfos).put("ps_key", new JacksonJsoner.FieldInfo<PaymentSystemAccount, PsKey>() {
			@Override public void copyField(PaymentSystemAccount object, PaymentSystemAccount newObject) { object.psKey = newObject.psKey; }
			// lookupEnumToken turns the JSON string for ps_key into a PsKey constant. A JSON null
			// reaches it as a null string.
			@Override public void parseJsonField(PaymentSystemAccount object, JsonParser jp, JsonNode node) throws IOException { object.psKey = JacksonJsoner.<PsKey>lookupEnumToken(jp.getValueAsString(), PsKey.class); }
			// Reading and writing go through Serializer's enum helpers as a pair, so a change to
			// one must be matched in the other.
			@Override public void readFromParcel(PaymentSystemAccount object, Parcel parcel) { object.psKey = Serializer.<PsKey>readEnum(parcel, PsKey.class); }
			@Override public void writeToParcel(PaymentSystemAccount object, Parcel parcel) { Serializer.writeEnum(parcel, object.psKey); }
		});
		(fieldInfos).put("ps_title", new JacksonJsoner.FieldInfo<PaymentSystemAccount, String>() {
			@Override public void copyField(PaymentSystemAccount object, PaymentSystemAccount newObject) { object.psTitle = newObject.psTitle; }
			@Override public void parseJsonField(PaymentSystemAccount object, JsonParser jp, JsonNode node) throws IOException { object.psTitle = jp.getValueAsString(); if (object.psTitle != null) object.psTitle = object.psTitle.intern(); }
			@Override public void readFromParcel(PaymentSystemAccount object, Parcel parcel) { object.psTitle = parcel.readString(); if (object.psTitle != null) object.psTitle = object.psTitle.intern(); }
			@Override public void writeToParcel(PaymentSystemAccount object, Parcel parcel) { parcel.writeString(object.psTitle); }
		});
		(fieldInfos).put("ps_type", new JacksonJsoner.FieldInfo<PaymentSystemAccount, String>() {
			@Override public void copyField(PaymentSystemAccount object, PaymentSystemAccount newObject) { object.psType = newObject.psType; }
			@Override public void parseJsonField(PaymentSystemAccount object, JsonParser jp, JsonNode node) throws IOException { object.psType = jp.getValueAsString(); if (object.psType != null) object.psType = object.psType.intern(); }
			@Override public void readFromParcel(PaymentSystemAccount object, Parcel parcel) { object.psType = parcel.readString(); if (object.psType != null) object.psType = object.psType.intern(); }
			@Override public void writeToParcel(PaymentSystemAccount object, Parcel parcel) { parcel.writeString(object.psType); }
		});
		(fieldInfos).put("title", new JacksonJsoner.FieldInfo<PaymentSystemAccount, String>() {
			@Override public void copyField(PaymentSystemAccount object, PaymentSystemAccount newObject) { object.title = newObject.title; }
			@Override public void parseJsonField(PaymentSystemAccount object, JsonParser jp, JsonNode node) throws IOException { object.title = jp.getValueAsString(); if (object.title != null) object.title = object.title.intern(); }
			@Override public void readFromParcel(PaymentSystemAccount object, Parcel parcel) { object.title = parcel.readString(); if (object.title != null) object.title = object.title.intern(); }
			@Override public void writeToParcel(PaymentSystemAccount object, Parcel parcel) { parcel.writeString(object.title); }
		});
	}

	/**
	 * Returns a fixed constant that does not depend on any field or on instance state.
	 */
	@Override
	public int getBaseCount() {
		return -753070903;
	}
}

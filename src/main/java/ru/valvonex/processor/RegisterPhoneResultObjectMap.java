/*
 * Supplies the handlers that copy, JSON-parse and parcel the three fields of RegisterPhoneResult.
 * The ints callsLeft and smsLeft sit under the keys calls_left and sms_left, and the boolean sits
 * under success. Each int takes one readInt or writeInt, and the boolean travels as a single byte.
 * getObject ignores its argument and returns a new RegisterPhoneResult, and newArray returns a
 * typed array of null slots.
 */
package ru.valvonex.processor;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.models.phone.RegisterPhoneResult;

//noinspection all
public final class RegisterPhoneResultObjectMap extends ru.valvonex.mapping.ObjectMap<String,ru.valvonex.mapping.IFieldInfo> {
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getObject(Class<T> ignored) {
		return (T) new RegisterPhoneResult();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public <T> T[] newArray(int count) {
		return (T[]) new RegisterPhoneResult[count];
	}
	
	@Override
	public void fill(Map<String,ru.valvonex.mapping.IFieldInfo> map) {
		// The key uses an underscore while the field is callsLeft, so lookups must use calls_left.
		map.put("calls_left", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<RegisterPhoneResult>() {
			@Override
			public void copyField(RegisterPhoneResult to, RegisterPhoneResult from) {
				to.callsLeft = from.callsLeft;
			}

			@Override
			public void parseJsonField(RegisterPhoneResult to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				// JacksonJsoner.readInt converts the current token to an int. The node argument is
				// not used.
				to.callsLeft = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(RegisterPhoneResult object, ru.valvonex.mapping.Parcel parcel) {
				object.callsLeft = parcel.readInt();
			}

			@Override
			public void writeToParcel(RegisterPhoneResult object, ru.valvonex.mapping.Parcel parcel) {
				parcel.writeInt(object.callsLeft);
			}

		});
		// Same int pattern as calls_left, with sms_left mapped to smsLeft.
		map.put("sms_left", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<RegisterPhoneResult>() {
			@Override
			public void copyField(RegisterPhoneResult to, RegisterPhoneResult from) {
				to.smsLeft = from.smsLeft;
			}

			@Override
			public void parseJsonField(RegisterPhoneResult to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				to.smsLeft = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(RegisterPhoneResult object, ru.valvonex.mapping.Parcel parcel) {
				object.smsLeft = parcel.readInt();
			}

			@Override
			public void writeToParcel(RegisterPhoneResult object, ru.valvonex.mapping.Parcel parcel) {
				parcel.writeInt(object.smsLeft);
			}

		});
		// success is written as byte 1 or 0, and reading compares with 1, so a stored byte of 5
		// comes back as false.
		map.put("success", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<RegisterPhoneResult>() {
			@Override
			public void copyField(RegisterPhoneResult to, RegisterPhoneResult from) {
				to.success = from.success;
			}

			@Override
			public void parseJsonField(RegisterPhoneResult to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				to.success = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(RegisterPhoneResult object, ru.valvonex.mapping.Parcel parcel) {
				object.success = (parcel.readByte() == 1);
			}

			@Override
			public void writeToParcel(RegisterPhoneResult object, ru.valvonex.mapping.Parcel parcel) {
				parcel.writeByte((byte) (object.success ? 1 : 0));
			}

		});
		
	}
	
	/**
	 * Returns a fixed int independent of any field.
	 */
	@Override
	public int getBaseCount() {
		return -1759604088;
	}
}

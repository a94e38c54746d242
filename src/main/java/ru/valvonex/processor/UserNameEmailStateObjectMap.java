/*
 * Creates UserNameEmailState instances and registers two string field descriptors, "email" and
 * "name", each bound to the field of the same name. Each descriptor copies the field from the
 * second object into the first, reads it from JSON or a Parcel, and writes it to a Parcel.
 * Non-null strings are interned after every read. Because fill calls map.put, an existing entry
 * for either key in the caller's map is replaced.
 */
package ru.valvonex.processor;

public final class UserNameEmailStateObjectMap extends ru.valvonex.mapping.ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {
	/**
	 * The clazz argument is never consulted, so the result is always a new UserNameEmailState
	 * whatever type is asked for.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T>T getObject(final Class<T> clazz) {
		final ru.valvonex.models.screen.state.UserNameEmailState obj = new ru.valvonex.models.screen.state.UserNameEmailState();
		return (T) obj;
	}

	/**
	 * The length is passed straight to the array constructor, so a negative value throws
	 * NegativeArraySizeException.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T>T[] newArray(final int length) {
		return (T[])new ru.valvonex.models.screen.state.UserNameEmailState[length];
	}

	@Override
	public void fill(final java.util.Map<java.lang.String, ru.valvonex.mapping.IFieldInfo> map) {
		map.put("email", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.screen.state.UserNameEmailState, java.lang.String>() {
			@Override
			public void copyField(final ru.valvonex.models.screen.state.UserNameEmailState obj1, final ru.valvonex.models.screen.state.UserNameEmailState obj2) {
				obj1.email = obj2.email;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.screen.state.UserNameEmailState obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				// For a JSON null the field stays null. For a string such as "a@b", the interned
				// copy is stored, so equal emails read many times share one object.
				final java.lang.String str = jp.getValueAsString();
				obj.email = str;
				if (str != null) obj.email = str.intern();
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.screen.state.UserNameEmailState obj, final ru.valvonex.mapping.Parcel parcel) {
				// readString and writeString form the pair for this field. Changing the type on
				// one side only would stop a written parcel from reading back the same value.
				final java.lang.String str = parcel.readString();
				obj.email = str;
				if (str != null) obj.email = str.intern();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.screen.state.UserNameEmailState obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(obj.email);
			}
		});
		// "name" follows the same steps as "email", including interning after a non-null read.
		map.put("name", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.screen.state.UserNameEmailState, java.lang.String>() {
			@Override
			public void copyField(final ru.valvonex.models.screen.state.UserNameEmailState obj1, final ru.valvonex.models.screen.state.UserNameEmailState obj2) {
				obj1.name = obj2.name;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.screen.state.UserNameEmailState obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				final java.lang.String str = jp.getValueAsString();
				obj.name = str;
				// The null check comes before intern because calling intern on a null reference
				// would throw NullPointerException.
				if (str != null) obj.name = str.intern();
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.screen.state.UserNameEmailState obj, final ru.valvonex.mapping.Parcel parcel) {
				final java.lang.String str = parcel.readString();
				obj.name = str;
				if (str != null) obj.name = str.intern();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.screen.state.UserNameEmailState obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(obj.name);
			}
		});
	}
	/**
	 * Returns a fixed constant identical to the one in UserIdsStateObjectMap.
	 */
	@Override
	public int getBaseCount() {
		return -95092022;
	}
}

/*
 * Creates UserValidateInfo instances and registers two string field descriptors: "action" fills
 * action and "what" fills target. Each descriptor copies its field from the second object into the
 * first, reads it from JSON or a Parcel, and writes it with writeString. A non-null string read
 * from either source is interned, and a null value is stored as null.
 */
package ru.valvonex.processor;

public final class UserValidateInfoObjectMap extends ru.valvonex.mapping.ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {
	/**
	 * The clazz argument is ignored, and each call returns a new UserValidateInfo.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T>T getObject(final Class<T> clazz) {
		final ru.valvonex.models.user.UserValidateInfo obj = new ru.valvonex.models.user.UserValidateInfo();
		return (T) obj;
	}

	/**
	 * The length goes straight to the array constructor, so zero gives an empty array and a
	 * negative value throws NegativeArraySizeException.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T>T[] newArray(final int length) {
		return (T[])new ru.valvonex.models.user.UserValidateInfo[length];
	}

	@Override
	public void fill(final java.util.Map<java.lang.String, ru.valvonex.mapping.IFieldInfo> map) {
		map.put("action", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.user.UserValidateInfo, java.lang.String>() {
			@Override
			public void copyField(final ru.valvonex.models.user.UserValidateInfo obj1, final ru.valvonex.models.user.UserValidateInfo obj2) {
				obj1.action = obj2.action;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.UserValidateInfo obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				// When the token is a JSON null, getValueAsString gives null, so action stays null
				// and intern is not called.
				final java.lang.String str = jp.getValueAsString();
				obj.action = str;
				if (str != null) obj.action = str.intern();
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.UserValidateInfo obj, final ru.valvonex.mapping.Parcel parcel) {
				// Mirrors the JSON path: a null string in the parcel stays null, and anything else
				// is interned before it is stored.
				final java.lang.String str = parcel.readString();
				obj.action = str;
				if (str != null) obj.action = str.intern();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.UserValidateInfo obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(obj.action);
			}
		});
		// The JSON key "what" reads and writes the target field; the name differs on purpose in
		// every path.
		map.put("what", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.user.UserValidateInfo, java.lang.String>() {
			@Override
			public void copyField(final ru.valvonex.models.user.UserValidateInfo obj1, final ru.valvonex.models.user.UserValidateInfo obj2) {
				// Copies only the reference from obj2 to obj1, which is enough for an immutable
				// String.
				obj1.target = obj2.target;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.UserValidateInfo obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				final java.lang.String str = jp.getValueAsString();
				obj.target = str;
				if (str != null) obj.target = str.intern();
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.UserValidateInfo obj, final ru.valvonex.mapping.Parcel parcel) {
				final java.lang.String str = parcel.readString();
				obj.target = str;
				if (str != null) obj.target = str.intern();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.UserValidateInfo obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(obj.target);
			}
		});
	}
	/**
	 * Returns the same fixed constant as UserIdsStateObjectMap and UserNameEmailStateObjectMap.
	 */
	@Override
	public int getBaseCount() {
		return -95092022;
	}
}

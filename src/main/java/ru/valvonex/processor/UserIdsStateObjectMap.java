/*
 * Creates UserIdsState instances and registers two string field descriptors: "iviId" fills userId
 * and "verimatrixId" fills profileId. Each descriptor copies its field from the second object into
 * the first, reads it from JSON or a Parcel, and writes it back to a Parcel with the matching
 * readString and writeString pair. Strings that are read and not null are interned, so equal
 * values share one instance. Swapping the two field assignments between entries would load each
 * key into the other field.
 */
package ru.valvonex.processor;

public final class UserIdsStateObjectMap extends ru.valvonex.mapping.ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {
	/**
	 * The clazz argument is ignored, and each call builds a new empty UserIdsState.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T>T getObject(final Class<T> clazz) {
		final ru.valvonex.models.screen.state.UserIdsState obj = new ru.valvonex.models.screen.state.UserIdsState();
		return (T) obj;
	}

	/**
	 * The unchecked cast means a caller whose T is not a supertype of UserIdsState only fails when
	 * it stores into or reads from the array.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T>T[] newArray(final int length) {
		return (T[])new ru.valvonex.models.screen.state.UserIdsState[length];
	}

	@Override
	public void fill(final java.util.Map<java.lang.String, ru.valvonex.mapping.IFieldInfo> map) {
		map.put("iviId", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.screen.state.UserIdsState, java.lang.String>() {
			// Copies only the reference from obj2 into obj1. Both objects then hold the same
			// String, which cannot change because String is immutable.
			@Override
			public void copyField(final ru.valvonex.models.screen.state.UserIdsState obj1, final ru.valvonex.models.screen.state.UserIdsState obj2) {
				obj1.userId = obj2.userId;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.screen.state.UserIdsState obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				// A JSON null gives null here, so userId stays null. Interning is skipped because
				// intern cannot be called on null.
				final java.lang.String str = jp.getValueAsString();
				obj.userId = str;
				if (str != null) obj.userId = str.intern();
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.screen.state.UserIdsState obj, final ru.valvonex.mapping.Parcel parcel) {
				// Mirrors the JSON path: a null string in the parcel leaves userId null, and a
				// non-null one is interned.
				final java.lang.String str = parcel.readString();
				obj.userId = str;
				if (str != null) obj.userId = str.intern();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.screen.state.UserIdsState obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(obj.userId);
			}
		});
		// Same shape as the "iviId" entry, but the key "verimatrixId" reads and writes profileId
		// instead of userId.
		map.put("verimatrixId", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.screen.state.UserIdsState, java.lang.String>() {
			@Override
			public void copyField(final ru.valvonex.models.screen.state.UserIdsState obj1, final ru.valvonex.models.screen.state.UserIdsState obj2) {
				obj1.profileId = obj2.profileId;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.screen.state.UserIdsState obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				final java.lang.String str = jp.getValueAsString();
				obj.profileId = str;
				if (str != null) obj.profileId = str.intern();
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.screen.state.UserIdsState obj, final ru.valvonex.mapping.Parcel parcel) {
				final java.lang.String str = parcel.readString();
				obj.profileId = str;
				if (str != null) obj.profileId = str.intern();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.screen.state.UserIdsState obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(obj.profileId);
			}
		});
	}
	/**
	 * Returns the same fixed constant as UserNameEmailStateObjectMap and
	 * UserValidateInfoObjectMap.
	 */
	@Override
	public int getBaseCount() {
		return -95092022;
	}
}

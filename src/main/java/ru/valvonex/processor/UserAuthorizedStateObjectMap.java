/*
 * Creates UserAuthorizedState instances for the mapping layer and registers one field descriptor
 * under the JSON key "isUserAuthorized". The descriptor moves the authorized flag from object to
 * object, from JSON, and to and from a Parcel. getObject and newArray give the caller empty
 * instances and typed arrays, and fill adds the descriptor to the map the caller passes in.
 */
package ru.valvonex.processor;

public final class UserAuthorizedStateObjectMap extends ru.valvonex.mapping.ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {
	/**
	 * The clazz argument is never read, so every call returns a new UserAuthorizedState. If the
	 * caller's T is an unrelated type, the failure shows up as a ClassCastException where the
	 * result is assigned.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T>T getObject(final Class<T> clazz) {
		final ru.valvonex.models.screen.state.UserAuthorizedState obj = new ru.valvonex.models.screen.state.UserAuthorizedState();
		return (T) obj;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T>T[] newArray(final int length) {
		return (T[])new ru.valvonex.models.screen.state.UserAuthorizedState[length];
	}

	@Override
	public void fill(final java.util.Map<java.lang.String, ru.valvonex.mapping.IFieldInfo> map) {
		map.put("isUserAuthorized", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.screen.state.UserAuthorizedState>() {
			@Override
			public void copyField(final ru.valvonex.models.screen.state.UserAuthorizedState obj1, final ru.valvonex.models.screen.state.UserAuthorizedState obj2) {
				obj1.authorized = obj2.authorized;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.screen.state.UserAuthorizedState obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				obj.authorized = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.screen.state.UserAuthorizedState obj, final ru.valvonex.mapping.Parcel parcel) {
				// Only a byte equal to 1 reads as true, and 0 or any other byte reads as false.
				// This matches writeToParcel, which writes 1 or 0.
				obj.authorized = parcel.readByte() == 1;
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.screen.state.UserAuthorizedState obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeByte(obj.authorized ? (byte)1 : 0);
			}
		});
	}
	/**
	 * Returns a fixed constant with no computation. UserIdsStateObjectMap returns a different
	 * constant.
	 */
	@Override
	public int getBaseCount() {
		return 64711720;
	}
}

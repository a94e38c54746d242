/*
 * Creates User instances and registers one field descriptor per JSON key; fill adds them all to
 * the caller's map. Each descriptor does four things: copyField copies its field from the second
 * User into the first, parseJsonField reads it from the current Jackson token, and readFromParcel
 * and writeToParcel move it through a Parcel with the call pair that matches its type. Strings,
 * floats, ints, longs and booleans are handled inline. Profiles, payment credentials and
 * properties go through Copier, JacksonJsoner and Serializer with the element class passed in.
 */
package ru.valvonex.processor;

public final class UserObjectMap extends ru.valvonex.mapping.ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {
	/**
	 * The clazz argument is not used; every call returns a new empty User.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T>T getObject(final Class<T> clazz) {
		final ru.valvonex.models.user.User obj = new ru.valvonex.models.user.User();
		return (T) obj;
	}

	/**
	 * The array is created as User[], so the unchecked cast only holds when T is User or one of
	 * its supertypes.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T>T[] newArray(final int length) {
		return (T[])new ru.valvonex.models.user.User[length];
	}

	/**
	 * Uses put for every key, so a key already present in the map is overwritten rather than
	 * duplicated. Several keys differ from the field they fill: "appsflyerId" fills extraData,
	 * "id" fills userId, "mActiveProfileId" fills profileId, and "mProfiles" fills profiles.
	 */
	@Override
	public void fill(final java.util.Map<java.lang.String, ru.valvonex.mapping.IFieldInfo> map) {
		// The JSON key "appsflyerId" is stored in the extraData field, in the copy, JSON and
		// parcel paths alike.
		map.put("appsflyerId", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.user.User, java.lang.String>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				// Copies only the reference. Sharing is harmless for String fields because the
				// value cannot be changed in place.
				obj1.extraData = obj2.extraData;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				// A JSON null leaves the field null. Any non-null string is interned, so repeated
				// values from many User objects share one instance.
				final java.lang.String str = jp.getValueAsString();
				obj.extraData = str;
				if (str != null) obj.extraData = str.intern();
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				final java.lang.String str = parcel.readString();
				obj.extraData = str;
				if (str != null) obj.extraData = str.intern();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(obj.extraData);
			}
		});
		// avatar is a plain string field handled the same way as the other string keys: reference
		// copy, intern after a non-null read, and writeString on output.
		map.put("avatar", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.user.User, java.lang.String>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				obj1.avatar = obj2.avatar;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				final java.lang.String str = jp.getValueAsString();
				obj.avatar = str;
				if (str != null) obj.avatar = str.intern();
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				final java.lang.String str = parcel.readString();
				obj.avatar = str;
				if (str != null) obj.avatar = str.intern();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(obj.avatar);
			}
		});
		// "basic" fills basicBalance through the float descriptor type. Float precision applies,
		// so a value such as 0.1 is kept only to float accuracy.
		map.put("basic", new ru.valvonex.mapping.JacksonJsoner.FieldInfoFloat<ru.valvonex.models.user.User>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				obj1.basicBalance = obj2.basicBalance;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				// JacksonJsoner.readFloat converts the current token. Its handling of null or
				// non-numeric tokens is decided there, not here.
				obj.basicBalance = ru.valvonex.mapping.JacksonJsoner.readFloat(jp);
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				// readFloat must stay paired with writeFloat below; a mismatch would break the
				// round trip for this field and for any field read after it.
				obj.basicBalance = parcel.readFloat();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeFloat(obj.basicBalance);
			}
		});
		// "basic_currency" is a string paired with basicBalance in the JSON but stored
		// independently. Nothing here checks that the two are consistent.
		map.put("basic_currency", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.user.User, java.lang.String>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				obj1.basicCurrency = obj2.basicCurrency;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				final java.lang.String str = jp.getValueAsString();
				obj.basicCurrency = str;
				if (str != null) obj.basicCurrency = str.intern();
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				final java.lang.String str = parcel.readString();
				obj.basicCurrency = str;
				if (str != null) obj.basicCurrency = str.intern();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(obj.basicCurrency);
			}
		});
		// birthday is kept as a raw string, with no date parsing or validation on any of the three
		// paths.
		map.put("birthday", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.user.User, java.lang.String>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				obj1.birthday = obj2.birthday;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				final java.lang.String str = jp.getValueAsString();
				obj.birthday = str;
				if (str != null) obj.birthday = str.intern();
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				final java.lang.String str = parcel.readString();
				obj.birthday = str;
				if (str != null) obj.birthday = str.intern();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(obj.birthday);
			}
		});
		// bonus uses the same float handling as basicBalance: readFloat from JSON, and writeFloat
		// and readFloat for the parcel.
		map.put("bonus", new ru.valvonex.mapping.JacksonJsoner.FieldInfoFloat<ru.valvonex.models.user.User>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				obj1.bonus = obj2.bonus;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				obj.bonus = ru.valvonex.mapping.JacksonJsoner.readFloat(jp);
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				obj.bonus = parcel.readFloat();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeFloat(obj.bonus);
			}
		});
		// confirmed is stored as an int rather than a boolean, so any integer from JSON is kept as
		// is and is written with writeInt.
		map.put("confirmed", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.user.User>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				obj1.confirmed = obj2.confirmed;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				obj.confirmed = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				obj.confirmed = parcel.readInt();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeInt(obj.confirmed);
			}
		});
		// User.email follows the same string steps as UserNameEmailState.email, but it is a
		// separate field on a separate class.
		map.put("email", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.user.User, java.lang.String>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				obj1.email = obj2.email;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				final java.lang.String str = jp.getValueAsString();
				obj.email = str;
				if (str != null) obj.email = str.intern();
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				final java.lang.String str = parcel.readString();
				obj.email = str;
				if (str != null) obj.email = str.intern();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(obj.email);
			}
		});
		// "email_real" fills the int field emailReal. Like confirmed, it keeps the full integer
		// value instead of a flag.
		map.put("email_real", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.user.User>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				obj1.emailReal = obj2.emailReal;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				obj.emailReal = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				obj.emailReal = parcel.readInt();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeInt(obj.emailReal);
			}
		});
		// "first_created" is read as a long, so numeric values beyond the int range, for example
		// 1700000000000, fit without overflow.
		map.put("first_created", new ru.valvonex.mapping.JacksonJsoner.FieldInfoLong<ru.valvonex.models.user.User>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				obj1.firstCreated = obj2.firstCreated;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				obj.firstCreated = ru.valvonex.mapping.JacksonJsoner.readLong(jp);
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				obj.firstCreated = parcel.readLong();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeLong(obj.firstCreated);
			}
		});
		// The key "firstname" maps to the firstName field; only the capitalisation differs.
		map.put("firstname", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.user.User, java.lang.String>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				obj1.firstName = obj2.firstName;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				final java.lang.String str = jp.getValueAsString();
				obj.firstName = str;
				if (str != null) obj.firstName = str.intern();
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				final java.lang.String str = parcel.readString();
				obj.firstName = str;
				if (str != null) obj.firstName = str.intern();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(obj.firstName);
			}
		});
		// gender is an int. Whatever number the JSON carries is stored, and no range check is made
		// here.
		map.put("gender", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.user.User>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				obj1.gender = obj2.gender;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				obj.gender = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				obj.gender = parcel.readInt();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeInt(obj.gender);
			}
		});
		// The key "id" fills userId as a long, unlike UserIdsState, where userId is a String.
		map.put("id", new ru.valvonex.mapping.JacksonJsoner.FieldInfoLong<ru.valvonex.models.user.User>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				obj1.userId = obj2.userId;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				obj.userId = ru.valvonex.mapping.JacksonJsoner.readLong(jp);
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				obj.userId = parcel.readLong();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeLong(obj.userId);
			}
		});
		// "is_debug" fills debug. As with the other booleans, only a parcel byte of 1 reads back
		// as true.
		map.put("is_debug", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.user.User>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				obj1.debug = obj2.debug;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				obj.debug = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				// writeToParcel emits 1 for true and 0 for false, so a value written by this class
				// reads back unchanged.
				obj.debug = parcel.readByte() == 1;
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeByte(obj.debug ? (byte)1 : 0);
			}
		});
		// "is_personalizable" fills personalizable, using the same boolean-to-byte encoding as
		// is_debug and subscribed.
		map.put("is_personalizable", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.user.User>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				obj1.personalizable = obj2.personalizable;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				obj.personalizable = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				obj.personalizable = parcel.readByte() == 1;
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeByte(obj.personalizable ? (byte)1 : 0);
			}
		});
		// The key "lastname" maps to lastName and is handled like firstName.
		map.put("lastname", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.user.User, java.lang.String>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				obj1.lastName = obj2.lastName;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				final java.lang.String str = jp.getValueAsString();
				obj.lastName = str;
				if (str != null) obj.lastName = str.intern();
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				final java.lang.String str = parcel.readString();
				obj.lastName = str;
				if (str != null) obj.lastName = str.intern();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(obj.lastName);
			}
		});
		// "mActiveProfileId" fills profileId as a long, using the same readLong and writeLong pair
		// as userId and masterUid.
		map.put("mActiveProfileId", new ru.valvonex.mapping.JacksonJsoner.FieldInfoLong<ru.valvonex.models.user.User>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				obj1.profileId = obj2.profileId;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				obj.profileId = ru.valvonex.mapping.JacksonJsoner.readLong(jp);
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				obj.profileId = parcel.readLong();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeLong(obj.profileId);
			}
		});
		// This entry is the only array-typed field. All of its paths pass Profile.class, so
		// element creation is left to the mapping helpers for that class.
		map.put("mProfiles", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.user.User, ru.valvonex.models.profile.Profile[]>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				// Goes through Copier.copyArray instead of assigning obj2.profiles directly, so
				// obj1 does not take over obj2's array reference.
				obj1.profiles = ru.valvonex.mapping.Copier.copyArray(obj2.profiles, ru.valvonex.models.profile.Profile.class);
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				// The collection read from JSON is turned into an array with a zero-length
				// Profile[] seed, which toArray replaces with an array of the right size. For
				// example, three profiles give a Profile[3].
				obj.profiles = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, node, ru.valvonex.models.profile.Profile.class).toArray(new ru.valvonex.models.profile.Profile[0]);
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				// Serializer.readArray and writeArray form the parcel pair for profiles. Both
				// receive Profile.class, so they must agree on the element type.
				obj.profiles = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.profile.Profile.class);
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				ru.valvonex.mapping.Serializer.writeArray(parcel, obj.profiles, ru.valvonex.models.profile.Profile.class);
			}
		});
		// master_uid is a long handled like id and first_created.
		map.put("master_uid", new ru.valvonex.mapping.JacksonJsoner.FieldInfoLong<ru.valvonex.models.user.User>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				obj1.masterUid = obj2.masterUid;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				obj.masterUid = ru.valvonex.mapping.JacksonJsoner.readLong(jp);
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				obj.masterUid = parcel.readLong();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeLong(obj.masterUid);
			}
		});
		// msisdn is a plain string field with interning on each non-null read.
		map.put("msisdn", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.user.User, java.lang.String>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				obj1.msisdn = obj2.msisdn;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				final java.lang.String str = jp.getValueAsString();
				obj.msisdn = str;
				if (str != null) obj.msisdn = str.intern();
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				final java.lang.String str = parcel.readString();
				obj.msisdn = str;
				if (str != null) obj.msisdn = str.intern();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(obj.msisdn);
			}
		});
		// payment_credentials holds a nested PaymentCredentials object. The object is handled by
		// the Copier, JacksonJsoner and Serializer helpers, not field by field here.
		map.put("payment_credentials", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.user.User, ru.valvonex.models.user.PaymentCredentials>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				// Copier.copyObject is used instead of a reference assignment, so obj1 is not
				// handed obj2's PaymentCredentials reference directly.
				obj1.paymentCredentials = ru.valvonex.mapping.Copier.copyObject(obj2.paymentCredentials, ru.valvonex.models.user.PaymentCredentials.class);
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				// Unlike the scalar entries, this read passes the JsonNode along with the parser,
				// because the nested object is read by the shared readObject helper.
				obj.paymentCredentials = ru.valvonex.mapping.JacksonJsoner.readObject(jp, node, ru.valvonex.models.user.PaymentCredentials.class);
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				obj.paymentCredentials = ru.valvonex.mapping.Serializer.readObject(parcel, ru.valvonex.models.user.PaymentCredentials.class);
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				ru.valvonex.mapping.Serializer.writeObject(parcel, obj.paymentCredentials, ru.valvonex.models.user.PaymentCredentials.class);
			}
		});
		// properties follows the same nested-object pattern as payment_credentials, with
		// Properties.class passed to each helper.
		map.put("properties", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.user.User, ru.valvonex.models.user.Properties>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				obj1.properties = ru.valvonex.mapping.Copier.copyObject(obj2.properties, ru.valvonex.models.user.Properties.class);
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				obj.properties = ru.valvonex.mapping.JacksonJsoner.readObject(jp, node, ru.valvonex.models.user.Properties.class);
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				obj.properties = ru.valvonex.mapping.Serializer.readObject(parcel, ru.valvonex.models.user.Properties.class);
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				ru.valvonex.mapping.Serializer.writeObject(parcel, obj.properties, ru.valvonex.models.user.Properties.class);
			}
		});
		// session is a string field. Interning means that repeated reads of the same session value
		// reuse one String instance.
		map.put("session", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.user.User, java.lang.String>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				obj1.session = obj2.session;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				final java.lang.String str = jp.getValueAsString();
				obj.session = str;
				if (str != null) obj.session = str.intern();
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				final java.lang.String str = parcel.readString();
				obj.session = str;
				if (str != null) obj.session = str.intern();
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(obj.session);
			}
		});
		// "subscribed" is the last boolean. It is written as byte 1 or 0, and only 1 reads back as
		// true.
		map.put("subscribed", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.user.User>() {
			@Override
			public void copyField(final ru.valvonex.models.user.User obj1, final ru.valvonex.models.user.User obj2) {
				obj1.subscribed = obj2.subscribed;
			}
			@Override
			public void parseJsonField(final ru.valvonex.models.user.User obj, final com.fasterxml.jackson.core.JsonParser jp, final com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
				obj.subscribed = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
			}
			@Override
			public void readFromParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				obj.subscribed = parcel.readByte() == 1;
			}
			@Override
			public void writeToParcel(final ru.valvonex.models.user.User obj, final ru.valvonex.mapping.Parcel parcel) {
				parcel.writeByte(obj.subscribed ? (byte)1 : 0);
			}
		});
	}
	/**
	 * Returns a fixed constant that differs from the constants in the state maps.
	 */
	@Override
	public int getBaseCount() {
		return -1614249130;
	}
}

/*
 * Registers, under string keys, handlers that move single fields of a
 * SubscriptionsManagementSubscriptionState between JSON input, a Parcel and another instance of
 * the same class. fill puts one anonymous handler per key. Each handler's four methods (copy, JSON
 * parse, Parcel read, Parcel write) all touch the same target field, so a key means one field on
 * every path. getObject and newArray hand out blank instances and arrays for those handlers to
 * populate. A key and the field it fills often differ in name: "backgroundImage" fills description
 * and "subscriptionId" fills daysLeft, so read the handler body, not the key, to find the target
 * field.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.landing.subscriptions.SubscriptionBadge;
import ru.valvonex.models.screen.state.SubscriptionsManagementSubscriptionState;

/**
 * The map's values are IFieldInfo handlers looked up by String keys, as the ObjectMap type
 * parameters declare; fill below supplies twelve of them.
 */
public final class SubscriptionsManagementSubscriptionStateObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public <T> T getObject(final Class<T> clazz) {
		// The clazz argument is ignored, and each call returns a fresh, default-initialised
		// instance. Because of the unchecked cast, a caller that asks for a different T only fails
		// when it uses the result.
		return (T) new SubscriptionsManagementSubscriptionState();
	}

	@Override
	public <T> T[] newArray(final int length) {
		// Elements start as null. A negative length throws NegativeArraySizeException, as any Java
		// array creation does.
		return (T[]) new SubscriptionsManagementSubscriptionState[length];
	}

	@Override
	public void fill(final Map map) {
		// Every method of this handler reads or writes description, not a field called
		// backgroundImage. copyField copies only the reference, which is enough because Java
		// strings are immutable.
		map.put("backgroundImage", new JacksonJsoner.FieldInfo<SubscriptionsManagementSubscriptionState, String>() {
			@Override
			public void copyField(final SubscriptionsManagementSubscriptionState to, final SubscriptionsManagementSubscriptionState from) {
				to.description = from.description;
			}

			@Override
			public void parseJsonField(final SubscriptionsManagementSubscriptionState to, final JsonParser jp, final JsonNode node) throws IOException {
				// getValueAsString gives null for a JSON null or a non-scalar token, so
				// description may end up null. Only a non-null value is interned, so equal texts
				// parsed many times share one String instance.
				String value = jp.getValueAsString();
				to.description = value;
				if (value != null) to.description = value.intern();
			}

			@Override
			public void readFromParcel(final SubscriptionsManagementSubscriptionState to, final Parcel in) {
				// The null guard keeps intern from being called on a null string, which would
				// throw NullPointerException.
				String s = in.readString();
				to.description = s;
				if (s != null) to.description = s.intern();
			}

			@Override
			public void writeToParcel(final SubscriptionsManagementSubscriptionState from, final Parcel dest) {
				// This is paired with readString in readFromParcel, and both sides must change
				// together.
				dest.writeString(from.description);
			}
		});
		// copyField passes the element class to Copier.copyArray, and the JSON and Parcel paths
		// pass SubscriptionBadge.class as well, so each helper is told which element type to
		// build.
		map.put("badges", new JacksonJsoner.FieldInfo<SubscriptionsManagementSubscriptionState, SubscriptionBadge[]>() {
			@Override
			public void copyField(final SubscriptionsManagementSubscriptionState to, final SubscriptionsManagementSubscriptionState from) {
				to.badges = Copier.copyArray(from.badges, SubscriptionBadge.class);
			}

			@Override
			public void parseJsonField(final SubscriptionsManagementSubscriptionState to, final JsonParser jp, final JsonNode node) throws IOException {
				// toArray(new SubscriptionBadge[0]) allocates a correctly sized
				// SubscriptionBadge[] from the parsed collection, so an empty collection becomes a
				// zero-length array.
				to.badges = JacksonJsoner.readCollection(jp, node, SubscriptionBadge.class).toArray(new SubscriptionBadge[0]);
			}

			@Override
			public void readFromParcel(final SubscriptionsManagementSubscriptionState to, final Parcel in) {
				to.badges = Serializer.readArray(in, SubscriptionBadge.class);
			}

			@Override
			public void writeToParcel(final SubscriptionsManagementSubscriptionState from, final Parcel dest) {
				// writeArray and readArray take the same element class, so changing the element
				// type means changing both calls together.
				Serializer.writeArray(dest, from.badges, SubscriptionBadge.class);
			}
		});
		// The key "ctaCaption" stores into price. It is handled like the other string keys: a
		// reference copy, a null-guarded intern on both read paths, and writeString on output.
		map.put("ctaCaption", new JacksonJsoner.FieldInfo<SubscriptionsManagementSubscriptionState, String>() {
			@Override
			public void copyField(final SubscriptionsManagementSubscriptionState to, final SubscriptionsManagementSubscriptionState from) {
				to.price = from.price;
			}

			@Override
			public void parseJsonField(final SubscriptionsManagementSubscriptionState to, final JsonParser jp, final JsonNode node) throws IOException {
				String value = jp.getValueAsString();
				to.price = value;
				if (value != null) to.price = value.intern();
			}

			@Override
			public void readFromParcel(final SubscriptionsManagementSubscriptionState to, final Parcel in) {
				String s = in.readString();
				to.price = s;
				if (s != null) to.price = s.intern();
			}

			@Override
			public void writeToParcel(final SubscriptionsManagementSubscriptionState from, final Parcel dest) {
				dest.writeString(from.price);
			}
		});
		// The key "description" fills renewalDate, while the description field itself is fed by
		// the "backgroundImage" handler.
		map.put("description", new JacksonJsoner.FieldInfo<SubscriptionsManagementSubscriptionState, String>() {
			@Override
			public void copyField(final SubscriptionsManagementSubscriptionState to, final SubscriptionsManagementSubscriptionState from) {
				to.renewalDate = from.renewalDate;
			}

			@Override
			public void parseJsonField(final SubscriptionsManagementSubscriptionState to, final JsonParser jp, final JsonNode node) throws IOException {
				String value = jp.getValueAsString();
				to.renewalDate = value;
				if (value != null) to.renewalDate = value.intern();
			}

			@Override
			public void readFromParcel(final SubscriptionsManagementSubscriptionState to, final Parcel in) {
				String s = in.readString();
				to.renewalDate = s;
				if (s != null) to.renewalDate = s.intern();
			}

			@Override
			public void writeToParcel(final SubscriptionsManagementSubscriptionState from, final Parcel dest) {
				dest.writeString(from.renewalDate);
			}
		});
		// Booleans travel as one byte: true is written as 1 and false as 0. On reading, only the
		// byte 1 counts as true, so a byte of 2 reads back as false. This key sets isTrial.
		map.put("hasProblem", new JacksonJsoner.FieldInfoBoolean<SubscriptionsManagementSubscriptionState>() {
			@Override
			public void copyField(final SubscriptionsManagementSubscriptionState to, final SubscriptionsManagementSubscriptionState from) {
				to.isTrial = from.isTrial;
			}

			@Override
			public void parseJsonField(final SubscriptionsManagementSubscriptionState to, final JsonParser jp, final JsonNode node) throws IOException {
				to.isTrial = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void writeToParcel(final SubscriptionsManagementSubscriptionState from, final Parcel dest) {
				dest.writeByte((byte) (from.isTrial ? 1 : 0));
			}

			@Override
			public void readFromParcel(final SubscriptionsManagementSubscriptionState to, final Parcel in) {
				to.isTrial = (in.readByte() == 1);
			}
		});
		// The key "id" fills subscriptionId, copied by value as an int and sent through the
		// matching writeInt/readInt pair.
		map.put("id", new JacksonJsoner.FieldInfoInt<SubscriptionsManagementSubscriptionState>() {
			@Override
			public void copyField(final SubscriptionsManagementSubscriptionState to, final SubscriptionsManagementSubscriptionState from) {
				to.subscriptionId = from.subscriptionId;
			}

			@Override
			public void parseJsonField(final SubscriptionsManagementSubscriptionState to, final JsonParser jp, final JsonNode node) throws IOException {
				to.subscriptionId = JacksonJsoner.readInt(jp);
			}

			@Override
			public void writeToParcel(final SubscriptionsManagementSubscriptionState from, final Parcel dest) {
				dest.writeInt(from.subscriptionId);
			}

			@Override
			public void readFromParcel(final SubscriptionsManagementSubscriptionState to, final Parcel in) {
				to.subscriptionId = in.readInt();
			}
		});
		// The key sets isCancellable, with the same one-byte boolean encoding as hasProblem.
		map.put("isActiveSubscription", new JacksonJsoner.FieldInfoBoolean<SubscriptionsManagementSubscriptionState>() {
			@Override
			public void copyField(final SubscriptionsManagementSubscriptionState to, final SubscriptionsManagementSubscriptionState from) {
				to.isCancellable = from.isCancellable;
			}

			@Override
			public void parseJsonField(final SubscriptionsManagementSubscriptionState to, final JsonParser jp, final JsonNode node) throws IOException {
				to.isCancellable = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void writeToParcel(final SubscriptionsManagementSubscriptionState from, final Parcel dest) {
				dest.writeByte((byte) (from.isCancellable ? 1 : 0));
			}

			@Override
			public void readFromParcel(final SubscriptionsManagementSubscriptionState to, final Parcel in) {
				to.isCancellable = (in.readByte() == 1);
			}
		});
		// The key "isAvailable" sets isAutoRenew.
		map.put("isAvailable", new JacksonJsoner.FieldInfoBoolean<SubscriptionsManagementSubscriptionState>() {
			@Override
			public void copyField(final SubscriptionsManagementSubscriptionState to, final SubscriptionsManagementSubscriptionState from) {
				to.isAutoRenew = from.isAutoRenew;
			}

			@Override
			public void parseJsonField(final SubscriptionsManagementSubscriptionState to, final JsonParser jp, final JsonNode node) throws IOException {
				to.isAutoRenew = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void writeToParcel(final SubscriptionsManagementSubscriptionState from, final Parcel dest) {
				dest.writeByte((byte) (from.isAutoRenew ? 1 : 0));
			}

			@Override
			public void readFromParcel(final SubscriptionsManagementSubscriptionState to, final Parcel in) {
				to.isAutoRenew = (in.readByte() == 1);
			}
		});
		// The key "isBundle" sets isPaused.
		map.put("isBundle", new JacksonJsoner.FieldInfoBoolean<SubscriptionsManagementSubscriptionState>() {
			@Override
			public void copyField(final SubscriptionsManagementSubscriptionState to, final SubscriptionsManagementSubscriptionState from) {
				to.isPaused = from.isPaused;
			}

			@Override
			public void parseJsonField(final SubscriptionsManagementSubscriptionState to, final JsonParser jp, final JsonNode node) throws IOException {
				to.isPaused = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void writeToParcel(final SubscriptionsManagementSubscriptionState from, final Parcel dest) {
				dest.writeByte((byte) (from.isPaused ? 1 : 0));
			}

			@Override
			public void readFromParcel(final SubscriptionsManagementSubscriptionState to, final Parcel in) {
				to.isPaused = (in.readByte() == 1);
			}
		});
		// The key "isDefaultSubscription" sets isActive.
		map.put("isDefaultSubscription", new JacksonJsoner.FieldInfoBoolean<SubscriptionsManagementSubscriptionState>() {
			@Override
			public void copyField(final SubscriptionsManagementSubscriptionState to, final SubscriptionsManagementSubscriptionState from) {
				to.isActive = from.isActive;
			}

			@Override
			public void parseJsonField(final SubscriptionsManagementSubscriptionState to, final JsonParser jp, final JsonNode node) throws IOException {
				to.isActive = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void writeToParcel(final SubscriptionsManagementSubscriptionState from, final Parcel dest) {
				dest.writeByte((byte) (from.isActive ? 1 : 0));
			}

			@Override
			public void readFromParcel(final SubscriptionsManagementSubscriptionState to, final Parcel in) {
				to.isActive = (in.readByte() == 1);
			}
		});
		// The key "subscriptionId" fills daysLeft as an int, while the subscriptionId field
		// belongs to the "id" key above. Swapping either key sends JSON data into a different
		// field.
		map.put("subscriptionId", new JacksonJsoner.FieldInfoInt<SubscriptionsManagementSubscriptionState>() {
			@Override
			public void copyField(final SubscriptionsManagementSubscriptionState to, final SubscriptionsManagementSubscriptionState from) {
				to.daysLeft = from.daysLeft;
			}

			@Override
			public void parseJsonField(final SubscriptionsManagementSubscriptionState to, final JsonParser jp, final JsonNode node) throws IOException {
				to.daysLeft = JacksonJsoner.readInt(jp);
			}

			@Override
			public void writeToParcel(final SubscriptionsManagementSubscriptionState from, final Parcel dest) {
				dest.writeInt(from.daysLeft);
			}

			@Override
			public void readFromParcel(final SubscriptionsManagementSubscriptionState to, final Parcel in) {
				to.daysLeft = in.readInt();
			}
		});
		// This is the only string key whose name matches its field, and it is handled the same way
		// as the other strings.
		map.put("title", new JacksonJsoner.FieldInfo<SubscriptionsManagementSubscriptionState, String>() {
			@Override
			public void copyField(final SubscriptionsManagementSubscriptionState to, final SubscriptionsManagementSubscriptionState from) {
				to.title = from.title;
			}

			@Override
			public void parseJsonField(final SubscriptionsManagementSubscriptionState to, final JsonParser jp, final JsonNode node) throws IOException {
				String value = jp.getValueAsString();
				to.title = value;
				if (value != null) to.title = value.intern();
			}

			@Override
			public void readFromParcel(final SubscriptionsManagementSubscriptionState to, final Parcel in) {
				String s = in.readString();
				to.title = s;
				if (s != null) to.title = s.intern();
			}

			@Override
			public void writeToParcel(final SubscriptionsManagementSubscriptionState from, final Parcel dest) {
				dest.writeString(from.title);
			}
		});
	}

	@Override
	public int getBaseCount() {
		// Returns the same fixed int constant on every call.
		return 1099585910;
	}
}

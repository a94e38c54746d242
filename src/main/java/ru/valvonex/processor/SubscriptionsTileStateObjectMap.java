/*
 * Registers string-keyed handlers that move single fields of a SubscriptionsTileState between
 * JSON, a Parcel and another instance. fill installs nine handlers, each with copy, JSON-parse,
 * Parcel-read and Parcel-write methods bound to one field, while getObject and newArray supply
 * blank instances and arrays for them. Only String and boolean fields appear here. Strings are
 * interned after reading when non-null, and booleans travel as a single byte. Keys and fields
 * differ in name, for example "caption" fills buttonText and "isVisible" fills isClickable, so the
 * handler body, not the key, shows the target.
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
import ru.valvonex.models.screen.state.SubscriptionsTileState;

public final class SubscriptionsTileStateObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public <T> T getObject(final Class<T> clazz) {
		// The clazz argument is ignored, and each call builds a new SubscriptionsTileState. The
		// unchecked cast means a caller asking for another T only fails when it uses the result.
		return (T) new SubscriptionsTileState();
	}

	@Override
	public <T> T[] newArray(final int length) {
		// Elements start as null. A negative length throws NegativeArraySizeException.
		return (T[]) new SubscriptionsTileState[length];
	}

	@Override
	public void fill(final Map map) {
		// The key "caption" reads and writes buttonText. copyField shares the reference, which is
		// sufficient for an immutable String.
		map.put("caption", new JacksonJsoner.FieldInfo<SubscriptionsTileState, String>() {
			@Override
			public void copyField(final SubscriptionsTileState to, final SubscriptionsTileState from) {
				to.buttonText = from.buttonText;
			}

			@Override
			public void parseJsonField(final SubscriptionsTileState to, final JsonParser jp, final JsonNode node) throws IOException {
				// getValueAsString gives null for a JSON null or a non-scalar token, so buttonText
				// may become null. Only non-null text is interned, so repeated equal values share
				// one instance.
				String value = jp.getValueAsString();
				to.buttonText = value;
				if (value != null) to.buttonText = value.intern();
			}

			@Override
			public void readFromParcel(final SubscriptionsTileState to, final Parcel in) {
				// The guard keeps intern from being called on null, which would throw
				// NullPointerException.
				String s = in.readString();
				to.buttonText = s;
				if (s != null) to.buttonText = s.intern();
			}

			@Override
			public void writeToParcel(final SubscriptionsTileState from, final Parcel dest) {
				// This is paired with readString in readFromParcel, and both sides must change
				// together.
				dest.writeString(from.buttonText);
			}
		});
		// The key "hasActiveSubscription" sets isVisible. True is written as byte 1 and false as
		// 0, and on reading only 1 counts as true, so a byte of 2 reads back as false.
		map.put("hasActiveSubscription", new JacksonJsoner.FieldInfoBoolean<SubscriptionsTileState>() {
			@Override
			public void copyField(final SubscriptionsTileState to, final SubscriptionsTileState from) {
				to.isVisible = from.isVisible;
			}

			@Override
			public void parseJsonField(final SubscriptionsTileState to, final JsonParser jp, final JsonNode node) throws IOException {
				to.isVisible = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void writeToParcel(final SubscriptionsTileState from, final Parcel dest) {
				dest.writeByte((byte) (from.isVisible ? 1 : 0));
			}

			@Override
			public void readFromParcel(final SubscriptionsTileState to, final Parcel in) {
				to.isVisible = (in.readByte() == 1);
			}
		});
		// The key sets isEnabled, with the same one-byte boolean encoding.
		map.put("hasProblemWithSubscriptionShort", new JacksonJsoner.FieldInfoBoolean<SubscriptionsTileState>() {
			@Override
			public void copyField(final SubscriptionsTileState to, final SubscriptionsTileState from) {
				to.isEnabled = from.isEnabled;
			}

			@Override
			public void parseJsonField(final SubscriptionsTileState to, final JsonParser jp, final JsonNode node) throws IOException {
				to.isEnabled = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void writeToParcel(final SubscriptionsTileState from, final Parcel dest) {
				dest.writeByte((byte) (from.isEnabled ? 1 : 0));
			}

			@Override
			public void readFromParcel(final SubscriptionsTileState to, final Parcel in) {
				to.isEnabled = (in.readByte() == 1);
			}
		});
		// The key "isAbSubscriptionMotivation" sets isPromo.
		map.put("isAbSubscriptionMotivation", new JacksonJsoner.FieldInfoBoolean<SubscriptionsTileState>() {
			@Override
			public void copyField(final SubscriptionsTileState to, final SubscriptionsTileState from) {
				to.isPromo = from.isPromo;
			}

			@Override
			public void parseJsonField(final SubscriptionsTileState to, final JsonParser jp, final JsonNode node) throws IOException {
				to.isPromo = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void writeToParcel(final SubscriptionsTileState from, final Parcel dest) {
				dest.writeByte((byte) (from.isPromo ? 1 : 0));
			}

			@Override
			public void readFromParcel(final SubscriptionsTileState to, final Parcel in) {
				to.isPromo = (in.readByte() == 1);
			}
		});
		// The key "isLoading" sets isNew.
		map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<SubscriptionsTileState>() {
			@Override
			public void copyField(final SubscriptionsTileState to, final SubscriptionsTileState from) {
				to.isNew = from.isNew;
			}

			@Override
			public void parseJsonField(final SubscriptionsTileState to, final JsonParser jp, final JsonNode node) throws IOException {
				to.isNew = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void writeToParcel(final SubscriptionsTileState from, final Parcel dest) {
				dest.writeByte((byte) (from.isNew ? 1 : 0));
			}

			@Override
			public void readFromParcel(final SubscriptionsTileState to, final Parcel in) {
				to.isNew = (in.readByte() == 1);
			}
		});
		// The key "isOldAbGroup" sets isSelected.
		map.put("isOldAbGroup", new JacksonJsoner.FieldInfoBoolean<SubscriptionsTileState>() {
			@Override
			public void copyField(final SubscriptionsTileState to, final SubscriptionsTileState from) {
				to.isSelected = from.isSelected;
			}

			@Override
			public void parseJsonField(final SubscriptionsTileState to, final JsonParser jp, final JsonNode node) throws IOException {
				to.isSelected = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void writeToParcel(final SubscriptionsTileState from, final Parcel dest) {
				dest.writeByte((byte) (from.isSelected ? 1 : 0));
			}

			@Override
			public void readFromParcel(final SubscriptionsTileState to, final Parcel in) {
				to.isSelected = (in.readByte() == 1);
			}
		});
		// The key "isVisible" sets isClickable, while the isVisible field is filled through
		// "hasActiveSubscription". Moving a key changes which field its JSON value lands in.
		map.put("isVisible", new JacksonJsoner.FieldInfoBoolean<SubscriptionsTileState>() {
			@Override
			public void copyField(final SubscriptionsTileState to, final SubscriptionsTileState from) {
				to.isClickable = from.isClickable;
			}

			@Override
			public void parseJsonField(final SubscriptionsTileState to, final JsonParser jp, final JsonNode node) throws IOException {
				to.isClickable = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void writeToParcel(final SubscriptionsTileState from, final Parcel dest) {
				dest.writeByte((byte) (from.isClickable ? 1 : 0));
			}

			@Override
			public void readFromParcel(final SubscriptionsTileState to, final Parcel in) {
				to.isClickable = (in.readByte() == 1);
			}
		});
		// The key "status" fills subtitle. It is handled like the other strings: a reference copy
		// and a null-guarded intern on both read paths.
		map.put("status", new JacksonJsoner.FieldInfo<SubscriptionsTileState, String>() {
			@Override
			public void copyField(final SubscriptionsTileState to, final SubscriptionsTileState from) {
				to.subtitle = from.subtitle;
			}

			@Override
			public void parseJsonField(final SubscriptionsTileState to, final JsonParser jp, final JsonNode node) throws IOException {
				String value = jp.getValueAsString();
				to.subtitle = value;
				if (value != null) to.subtitle = value.intern();
			}

			@Override
			public void readFromParcel(final SubscriptionsTileState to, final Parcel in) {
				String s = in.readString();
				to.subtitle = s;
				if (s != null) to.subtitle = s.intern();
			}

			@Override
			public void writeToParcel(final SubscriptionsTileState from, final Parcel dest) {
				dest.writeString(from.subtitle);
			}
		});
		// This is the only key here whose name matches its field.
		map.put("title", new JacksonJsoner.FieldInfo<SubscriptionsTileState, String>() {
			@Override
			public void copyField(final SubscriptionsTileState to, final SubscriptionsTileState from) {
				to.title = from.title;
			}

			@Override
			public void parseJsonField(final SubscriptionsTileState to, final JsonParser jp, final JsonNode node) throws IOException {
				String value = jp.getValueAsString();
				to.title = value;
				if (value != null) to.title = value.intern();
			}

			@Override
			public void readFromParcel(final SubscriptionsTileState to, final Parcel in) {
				String s = in.readString();
				to.title = s;
				if (s != null) to.title = s.intern();
			}

			@Override
			public void writeToParcel(final SubscriptionsTileState from, final Parcel dest) {
				dest.writeString(from.title);
			}
		});
	}

	@Override
	public int getBaseCount() {
		// Returns the same fixed int constant on every call.
		return 363814895;
	}
}

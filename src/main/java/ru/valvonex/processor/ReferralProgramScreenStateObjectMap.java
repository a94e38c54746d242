/*
 * Supplies the per-field handlers that copy a ReferralProgramScreenState, parse it from JSON and
 * move it through a Parcel. getObject and newArray create blank instances and arrays, and fill
 * registers one anonymous handler per field under a string key, each touching only its own field.
 * Ten of the thirteen fields are plain Strings, interned whenever a non-null value comes in. The
 * other three are android.text.Spanned values handed to the shared Copier, JacksonJsoner and
 * Serializer helpers together with Spanned.class. The handlers declare no fields and work only on
 * their arguments, so one registered set serves every object of this type.
 */
package ru.valvonex.processor;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.models.screen.state.ReferralProgramScreenState;

//noinspection all
public final class ReferralProgramScreenStateObjectMap extends ru.valvonex.mapping.ObjectMap<String,ru.valvonex.mapping.IFieldInfo> {
	/**
	 * Ignores the Class argument and always builds a new default-constructed
	 * ReferralProgramScreenState. The cast is unchecked, so a caller asking for an unrelated T
	 * only fails where the result is used as that type.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getObject(Class<T> ignored) {
		return (T) new ReferralProgramScreenState();
	}
	
	/**
	 * Creates an array of count null slots whose runtime type is ReferralProgramScreenState[]. A
	 * negative count throws NegativeArraySizeException. A caller whose T is not a supertype of
	 * ReferralProgramScreenState gets a ClassCastException once it assigns the array to its own
	 * array type.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T[] newArray(int count) {
		return (T[]) new ReferralProgramScreenState[count];
	}
	
	/**
	 * Adds handlers with put, so a key already present is replaced rather than duplicated, and
	 * entries the caller stored under other keys stay untouched. In this class every key is
	 * spelled exactly like the Java field it fills.
	 */
	@Override
	public void fill(Map<String,ru.valvonex.mapping.IFieldInfo> map) {
		// Handler for the String field activatedCount. All four operations act on that one field
		// and leave every other field of to or object as it was.
		map.put("activatedCount", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ReferralProgramScreenState, String>() {
			// Assigns the reference instead of copying the text. Strings are immutable, so later
			// reassigning the field on one object cannot change the other.
			@Override
			public void copyField(ReferralProgramScreenState to, ReferralProgramScreenState from) {
				to.activatedCount = from.activatedCount;
			}

			@Override
			public void parseJsonField(ReferralProgramScreenState to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				// getValueAsString returns the text of any scalar token. A JSON number 12 arrives
				// as "12", while a JSON null, object or array gives null and leaves the field
				// null.
				to.activatedCount = jp.getValueAsString();
				// The null check is needed because calling intern on null would throw
				// NullPointerException. A non-null value is swapped for the pooled canonical copy,
				// so equal texts parsed many times share one instance.
				if (to.activatedCount != null) {
					to.activatedCount = to.activatedCount.intern();
				}
			}

			// This method reads from the parcel. It must consume exactly the one
			// string that writeToParcel writes, or every later read from the same parcel is
			// shifted.
			@Override
			public void readFromParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				object.activatedCount = parcel.readString();
				if (object.activatedCount != null) {
					object.activatedCount = (object.activatedCount).intern();
				}
			}

			// This method writes the field into the parcel. A null is passed on
			// unchanged, and the guarded read above keeps it null.
			@Override
			public void writeToParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(object.activatedCount);
			}

		});
		// activatedDescription and the other String handlers below follow the activatedCount
		// pattern: reference copy, getValueAsString plus intern, and one writeString matched by
		// one readString.
		map.put("activatedDescription", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ReferralProgramScreenState, String>() {
			@Override
			public void copyField(ReferralProgramScreenState to, ReferralProgramScreenState from) {
				to.activatedDescription = from.activatedDescription;
			}

			@Override
			public void parseJsonField(ReferralProgramScreenState to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				// The same conversion holds here: a JSON false is stored as the text "false", and
				// a nested object leaves the field null instead of failing.
				to.activatedDescription = jp.getValueAsString();
				if (to.activatedDescription != null) {
					to.activatedDescription = to.activatedDescription.intern();
				}
			}

			@Override
			public void readFromParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				object.activatedDescription = parcel.readString();
				if (object.activatedDescription != null) {
					object.activatedDescription = (object.activatedDescription).intern();
				}
			}

			@Override
			public void writeToParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(object.activatedDescription);
			}

		});
		// Registered under code. If fill runs twice on one map, put overwrites the earlier entry
		// instead of adding a second one.
		map.put("code", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ReferralProgramScreenState, String>() {
			@Override
			public void copyField(ReferralProgramScreenState to, ReferralProgramScreenState from) {
				to.code = from.code;
			}

			@Override
			public void parseJsonField(ReferralProgramScreenState to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				to.code = jp.getValueAsString();
				if (to.code != null) {
					to.code = to.code.intern();
				}
			}

			@Override
			public void readFromParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				object.code = parcel.readString();
				if (object.code != null) {
					object.code = (object.code).intern();
				}
			}

			@Override
			public void writeToParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(object.code);
			}

		});
		map.put("codeDescription", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ReferralProgramScreenState, String>() {
			@Override
			public void copyField(ReferralProgramScreenState to, ReferralProgramScreenState from) {
				to.codeDescription = from.codeDescription;
			}

			@Override
			public void parseJsonField(ReferralProgramScreenState to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				to.codeDescription = jp.getValueAsString();
				if (to.codeDescription != null) {
					to.codeDescription = to.codeDescription.intern();
				}
			}

			@Override
			public void readFromParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				object.codeDescription = parcel.readString();
				if (object.codeDescription != null) {
					object.codeDescription = (object.codeDescription).intern();
				}
			}

			@Override
			public void writeToParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(object.codeDescription);
			}

		});
		map.put("copyButtonTitle", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ReferralProgramScreenState, String>() {
			@Override
			public void copyField(ReferralProgramScreenState to, ReferralProgramScreenState from) {
				to.copyButtonTitle = from.copyButtonTitle;
			}

			@Override
			public void parseJsonField(ReferralProgramScreenState to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				to.copyButtonTitle = jp.getValueAsString();
				if (to.copyButtonTitle != null) {
					to.copyButtonTitle = to.copyButtonTitle.intern();
				}
			}

			@Override
			public void readFromParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				object.copyButtonTitle = parcel.readString();
				if (object.copyButtonTitle != null) {
					object.copyButtonTitle = (object.copyButtonTitle).intern();
				}
			}

			@Override
			public void writeToParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(object.copyButtonTitle);
			}

		});
		// friendGiftsDescription is a Spanned, so no handler step interns it. Each step delegates
		// to a helper given Spanned.class, and the parcel read and write must name the same class
		// to stay in step.
		map.put("friendGiftsDescription", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ReferralProgramScreenState, android.text.Spanned>() {
			@Override
			public void copyField(ReferralProgramScreenState to, ReferralProgramScreenState from) {
				// Goes through Copier.copyObject instead of the plain assignment that the String
				// fields use.
				to.friendGiftsDescription = ru.valvonex.mapping.Copier.copyObject(from.friendGiftsDescription, android.text.Spanned.class);
			}

			@Override
			public void parseJsonField(ReferralProgramScreenState to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				// Unlike the String handlers, this one passes node on to JacksonJsoner.readObject.
				// The String handlers never read node.
				to.friendGiftsDescription = ru.valvonex.mapping.JacksonJsoner.readObject(jp, node, android.text.Spanned.class);
			}

			@Override
			public void readFromParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				// Paired with the Serializer.write in writeToParcel, and both pass Spanned.class.
				object.friendGiftsDescription = ru.valvonex.mapping.Serializer.read(parcel, android.text.Spanned.class);
			}

			@Override
			public void writeToParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				// The field is passed even when it is null. How a null is encoded is left to
				// Serializer.write.
				ru.valvonex.mapping.Serializer.write(parcel, object.friendGiftsDescription, android.text.Spanned.class);
			}

		});
		map.put("giftsTitle", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ReferralProgramScreenState, String>() {
			@Override
			public void copyField(ReferralProgramScreenState to, ReferralProgramScreenState from) {
				to.giftsTitle = from.giftsTitle;
			}

			@Override
			public void parseJsonField(ReferralProgramScreenState to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				to.giftsTitle = jp.getValueAsString();
				if (to.giftsTitle != null) {
					to.giftsTitle = to.giftsTitle.intern();
				}
			}

			@Override
			public void readFromParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				object.giftsTitle = parcel.readString();
				if (object.giftsTitle != null) {
					object.giftsTitle = (object.giftsTitle).intern();
				}
			}

			@Override
			public void writeToParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(object.giftsTitle);
			}

		});
		map.put("paidCount", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ReferralProgramScreenState, String>() {
			@Override
			public void copyField(ReferralProgramScreenState to, ReferralProgramScreenState from) {
				to.paidCount = from.paidCount;
			}

			@Override
			public void parseJsonField(ReferralProgramScreenState to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				// paidCount is stored as text, so a count sent as the JSON number 3 is kept as the
				// string "3", not converted to an int.
				to.paidCount = jp.getValueAsString();
				if (to.paidCount != null) {
					to.paidCount = to.paidCount.intern();
				}
			}

			@Override
			public void readFromParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				object.paidCount = parcel.readString();
				if (object.paidCount != null) {
					object.paidCount = (object.paidCount).intern();
				}
			}

			@Override
			public void writeToParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(object.paidCount);
			}

		});
		map.put("paidDescription", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ReferralProgramScreenState, String>() {
			@Override
			public void copyField(ReferralProgramScreenState to, ReferralProgramScreenState from) {
				to.paidDescription = from.paidDescription;
			}

			@Override
			public void parseJsonField(ReferralProgramScreenState to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				to.paidDescription = jp.getValueAsString();
				if (to.paidDescription != null) {
					to.paidDescription = to.paidDescription.intern();
				}
			}

			@Override
			public void readFromParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				object.paidDescription = parcel.readString();
				if (object.paidDescription != null) {
					object.paidDescription = (object.paidDescription).intern();
				}
			}

			@Override
			public void writeToParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(object.paidDescription);
			}

		});
		map.put("shareButtonTitle", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ReferralProgramScreenState, String>() {
			@Override
			public void copyField(ReferralProgramScreenState to, ReferralProgramScreenState from) {
				to.shareButtonTitle = from.shareButtonTitle;
			}

			@Override
			public void parseJsonField(ReferralProgramScreenState to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				to.shareButtonTitle = jp.getValueAsString();
				if (to.shareButtonTitle != null) {
					to.shareButtonTitle = to.shareButtonTitle.intern();
				}
			}

			@Override
			public void readFromParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				object.shareButtonTitle = parcel.readString();
				if (object.shareButtonTitle != null) {
					object.shareButtonTitle = (object.shareButtonTitle).intern();
				}
			}

			@Override
			public void writeToParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(object.shareButtonTitle);
			}

		});
		// Same Spanned handling as friendGiftsDescription: Copier for copies,
		// JacksonJsoner.readObject for JSON, Serializer for the parcel.
		map.put("termsDescription", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ReferralProgramScreenState, android.text.Spanned>() {
			@Override
			public void copyField(ReferralProgramScreenState to, ReferralProgramScreenState from) {
				to.termsDescription = ru.valvonex.mapping.Copier.copyObject(from.termsDescription, android.text.Spanned.class);
			}

			@Override
			public void parseJsonField(ReferralProgramScreenState to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				to.termsDescription = ru.valvonex.mapping.JacksonJsoner.readObject(jp, node, android.text.Spanned.class);
			}

			@Override
			public void readFromParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				object.termsDescription = ru.valvonex.mapping.Serializer.read(parcel, android.text.Spanned.class);
			}

			@Override
			public void writeToParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				ru.valvonex.mapping.Serializer.write(parcel, object.termsDescription, android.text.Spanned.class);
			}

		});
		// Last String handler. Like the others, it leaves termsTitle null when the JSON value or
		// the parcel string is null.
		map.put("termsTitle", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ReferralProgramScreenState, String>() {
			@Override
			public void copyField(ReferralProgramScreenState to, ReferralProgramScreenState from) {
				to.termsTitle = from.termsTitle;
			}

			@Override
			public void parseJsonField(ReferralProgramScreenState to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				to.termsTitle = jp.getValueAsString();
				if (to.termsTitle != null) {
					to.termsTitle = to.termsTitle.intern();
				}
			}

			@Override
			public void readFromParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				object.termsTitle = parcel.readString();
				if (object.termsTitle != null) {
					object.termsTitle = (object.termsTitle).intern();
				}
			}

			@Override
			public void writeToParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(object.termsTitle);
			}

		});
		// Third Spanned handler. It must keep using Spanned.class in both parcel methods, or its
		// read no longer matches its write.
		map.put("yourGiftsDescription", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ReferralProgramScreenState, android.text.Spanned>() {
			@Override
			public void copyField(ReferralProgramScreenState to, ReferralProgramScreenState from) {
				to.yourGiftsDescription = ru.valvonex.mapping.Copier.copyObject(from.yourGiftsDescription, android.text.Spanned.class);
			}

			@Override
			public void parseJsonField(ReferralProgramScreenState to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				to.yourGiftsDescription = ru.valvonex.mapping.JacksonJsoner.readObject(jp, node, android.text.Spanned.class);
			}

			@Override
			public void readFromParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				object.yourGiftsDescription = ru.valvonex.mapping.Serializer.read(parcel, android.text.Spanned.class);
			}

			@Override
			public void writeToParcel(ReferralProgramScreenState object, ru.valvonex.mapping.Parcel parcel) {
				ru.valvonex.mapping.Serializer.write(parcel, object.yourGiftsDescription, android.text.Spanned.class);
			}

		});
		
	}
	
	/**
	 * Returns a fixed int that reads no field, argument or map entry.
	 */
	@Override
	public int getBaseCount() {
		return -1930208203;
	}
}

/*
 * Registers field handlers for PurchaseOptionsState: two String button titles and six boolean
 * flags. Each handler copies its field between instances, parses it from JSON, and reads or writes
 * it on a Parcel. Strings are interned after every read. Booleans are stored in the parcel as a
 * single byte holding 1 or 0. getObject and newArray supply empty PurchaseOptionsState instances
 * and arrays for the caller to fill.
 */
package ru.valvonex.processor;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.screen.state.PurchaseOptionsState;

/**
 * The class is stateless; the caller's map owns the eight handlers once fill has run.
 */
public final class PurchaseOptionsStateObjectMap extends ObjectMap<String, IFieldInfo> {

	/**
	 * Returns a fixed constant that differs from the ones returned by the other maps in this
	 * package.
	 */
	@Override
	public int getBaseCount() {
		return 1937341834;
	}

	/**
	 * Registers eight entries, keyed by the exact field names of PurchaseOptionsState.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void fill(Map map) {
		map.put("hdButtonTitle", new JacksonJsoner.FieldInfo<PurchaseOptionsState, String>() {
			@Override
			public void copyField(PurchaseOptionsState __dst, PurchaseOptionsState __src) {
				__dst.hdButtonTitle = __src.hdButtonTitle;
			}

			@Override
			public void parseJsonField(PurchaseOptionsState __this, com.fasterxml.jackson.core.JsonParser _parser, com.fasterxml.jackson.databind.JsonNode _node) throws IOException {
				// A JSON null, object or array yields null here. Any other scalar is turned into
				// its text, so a number 5 becomes "5".
				__this.hdButtonTitle = _parser.getValueAsString();
				if (__this.hdButtonTitle != null) {
					// Interning only non-null values avoids a NullPointerException from calling
					// intern on null.
					__this.hdButtonTitle = __this.hdButtonTitle.intern();
				}
			}

			@Override
			public void readFromParcel(PurchaseOptionsState parcelable, Parcel parcel) {
				// readString can give back null for a null that was written, and the check below
				// then leaves the field null.
				parcelable.hdButtonTitle = parcel.readString();
				if (parcelable.hdButtonTitle != null) {
					parcelable.hdButtonTitle = parcelable.hdButtonTitle.intern();
				}
			}

			@Override
			public void writeToParcel(PurchaseOptionsState parcelable, Parcel parcel) {
				parcel.writeString(parcelable.hdButtonTitle);
			}
		});
		// FieldInfoBoolean entries store the flag as one byte in the parcel instead of passing
		// through Serializer.
		map.put("isEnabled", new JacksonJsoner.FieldInfoBoolean<PurchaseOptionsState>() {
			@Override
			public void copyField(PurchaseOptionsState __dst, PurchaseOptionsState __src) {
				__dst.isEnabled = __src.isEnabled;
			}

			@Override
			public void parseJsonField(PurchaseOptionsState __this, com.fasterxml.jackson.core.JsonParser _parser, com.fasterxml.jackson.databind.JsonNode _node) throws IOException {
				// The flag comes straight from the parser; the _node argument is not used.
				__this.isEnabled = JacksonJsoner.readBoolean(_parser);
			}

			@Override
			public void readFromParcel(PurchaseOptionsState parcelable, Parcel parcel) {
				// Only byte 1 reads as true. A 0, or any other value such as 2, reads as false.
				parcelable.isEnabled = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(PurchaseOptionsState parcelable, Parcel parcel) {
				// Writing exactly 1 or 0 lets the comparison with 1 on the read side give back the
				// same flag for both values.
				parcel.writeByte(parcelable.isEnabled ? (byte)1 : (byte)0);
			}
		});
		map.put("isHdButtonVisible", new JacksonJsoner.FieldInfoBoolean<PurchaseOptionsState>() {
			@Override
			public void copyField(PurchaseOptionsState __dst, PurchaseOptionsState __src) {
				// Booleans copy by value, so later changes to either instance do not affect the
				// other.
				__dst.isHdButtonVisible = __src.isHdButtonVisible;
			}

			@Override
			public void parseJsonField(PurchaseOptionsState __this, com.fasterxml.jackson.core.JsonParser _parser, com.fasterxml.jackson.databind.JsonNode _node) throws IOException {
				__this.isHdButtonVisible = JacksonJsoner.readBoolean(_parser);
			}

			@Override
			public void readFromParcel(PurchaseOptionsState parcelable, Parcel parcel) {
				parcelable.isHdButtonVisible = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(PurchaseOptionsState parcelable, Parcel parcel) {
				parcel.writeByte(parcelable.isHdButtonVisible ? (byte)1 : (byte)0);
			}
		});
		map.put("isLoaded", new JacksonJsoner.FieldInfoBoolean<PurchaseOptionsState>() {
			@Override
			public void copyField(PurchaseOptionsState __dst, PurchaseOptionsState __src) {
				__dst.isLoaded = __src.isLoaded;
			}

			@Override
			public void parseJsonField(PurchaseOptionsState __this, com.fasterxml.jackson.core.JsonParser _parser, com.fasterxml.jackson.databind.JsonNode _node) throws IOException {
				__this.isLoaded = JacksonJsoner.readBoolean(_parser);
			}

			@Override
			public void readFromParcel(PurchaseOptionsState parcelable, Parcel parcel) {
				// The byte is read at the current parcel position, so it must be written by the
				// matching writeByte at the same place in the sequence.
				parcelable.isLoaded = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(PurchaseOptionsState parcelable, Parcel parcel) {
				parcel.writeByte(parcelable.isLoaded ? (byte)1 : (byte)0);
			}
		});
		map.put("isProductOptionsValid", new JacksonJsoner.FieldInfoBoolean<PurchaseOptionsState>() {
			@Override
			public void copyField(PurchaseOptionsState __dst, PurchaseOptionsState __src) {
				__dst.isProductOptionsValid = __src.isProductOptionsValid;
			}

			@Override
			public void parseJsonField(PurchaseOptionsState __this, com.fasterxml.jackson.core.JsonParser _parser, com.fasterxml.jackson.databind.JsonNode _node) throws IOException {
				__this.isProductOptionsValid = JacksonJsoner.readBoolean(_parser);
			}

			@Override
			public void readFromParcel(PurchaseOptionsState parcelable, Parcel parcel) {
				// The same 1-means-true rule as the other flags applies here: a stored 0 gives
				// false.
				parcelable.isProductOptionsValid = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(PurchaseOptionsState parcelable, Parcel parcel) {
				parcel.writeByte(parcelable.isProductOptionsValid ? (byte)1 : (byte)0);
			}
		});
		map.put("isSdButtonVisible", new JacksonJsoner.FieldInfoBoolean<PurchaseOptionsState>() {
			@Override
			public void copyField(PurchaseOptionsState __dst, PurchaseOptionsState __src) {
				__dst.isSdButtonVisible = __src.isSdButtonVisible;
			}

			@Override
			public void parseJsonField(PurchaseOptionsState __this, com.fasterxml.jackson.core.JsonParser _parser, com.fasterxml.jackson.databind.JsonNode _node) throws IOException {
				__this.isSdButtonVisible = JacksonJsoner.readBoolean(_parser);
			}

			@Override
			public void readFromParcel(PurchaseOptionsState parcelable, Parcel parcel) {
				// Like isHdButtonVisible, this visibility flag is one byte on the parcel, so the
				// two buttons' flags take two bytes in total.
				parcelable.isSdButtonVisible = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(PurchaseOptionsState parcelable, Parcel parcel) {
				parcel.writeByte(parcelable.isSdButtonVisible ? (byte)1 : (byte)0);
			}
		});
		map.put("isUnBought", new JacksonJsoner.FieldInfoBoolean<PurchaseOptionsState>() {
			@Override
			public void copyField(PurchaseOptionsState __dst, PurchaseOptionsState __src) {
				__dst.isUnBought = __src.isUnBought;
			}

			@Override
			public void parseJsonField(PurchaseOptionsState __this, com.fasterxml.jackson.core.JsonParser _parser, com.fasterxml.jackson.databind.JsonNode _node) throws IOException {
				// readBoolean consumes the current token for this key; the _node argument is
				// ignored as in the other flags.
				__this.isUnBought = JacksonJsoner.readBoolean(_parser);
			}

			@Override
			public void readFromParcel(PurchaseOptionsState parcelable, Parcel parcel) {
				parcelable.isUnBought = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(PurchaseOptionsState parcelable, Parcel parcel) {
				parcel.writeByte(parcelable.isUnBought ? (byte)1 : (byte)0);
			}
		});
		// Handled the same way as hdButtonTitle: shared by reference on copy, interned after both
		// JSON and parcel reads.
		map.put("sdButtonTitle", new JacksonJsoner.FieldInfo<PurchaseOptionsState, String>() {
			@Override
			public void copyField(PurchaseOptionsState __dst, PurchaseOptionsState __src) {
				__dst.sdButtonTitle = __src.sdButtonTitle;
			}

			@Override
			public void parseJsonField(PurchaseOptionsState __this, com.fasterxml.jackson.core.JsonParser _parser, com.fasterxml.jackson.databind.JsonNode _node) throws IOException {
				__this.sdButtonTitle = _parser.getValueAsString();
				if (__this.sdButtonTitle != null) {
					// The null guard keeps intern from being called on a missing or non-scalar
					// JSON value.
					__this.sdButtonTitle = __this.sdButtonTitle.intern();
				}
			}

			@Override
			public void readFromParcel(PurchaseOptionsState parcelable, Parcel parcel) {
				parcelable.sdButtonTitle = parcel.readString();
				if (parcelable.sdButtonTitle != null) {
					// Interning here matches the JSON path, so a title gives back the same
					// canonical instance whichever way it was loaded.
					parcelable.sdButtonTitle = parcelable.sdButtonTitle.intern();
				}
			}

			@Override
			public void writeToParcel(PurchaseOptionsState parcelable, Parcel parcel) {
				// writeString is paired with readString in readFromParcel. A null title is passed
				// straight to the parcel.
				parcel.writeString(parcelable.sdButtonTitle);
			}
		});
	}

	/**
	 * Always returns a new PurchaseOptionsState whatever clazz is, so the cast is valid only for
	 * that type or its supertypes.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getObject(Class<T> clazz) {
		return (T) new PurchaseOptionsState();
	}

	/**
	 * Returns an array of nulls of the requested length; newArray(0) gives an empty array.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new PurchaseOptionsState[size];
	}
}

/*
 * Maps the seven JSON keys of a VerimatrixChallenge to handlers that copy a field between two
 * instances, write it to and read it back from a Parcel, and parse it from JSON. The entries mix
 * four value kinds: int for count and size, String for seed, sign and verimatrix_id, long for
 * valid_thru and boolean for xored. Each kind uses one matching call pair on both parcel sides.
 * getObject and newArray hand out fresh VerimatrixChallenge objects and arrays.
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
import ru.valvonex.models.user.VerimatrixChallenge;

public final class VerimatrixChallengeObjectMap extends ObjectMap<String, IFieldInfo>  {

	@Override
	public void fill(Map fields) {
		fields.put("count",
				new JacksonJsoner.FieldInfoInt<VerimatrixChallenge>() {

					@Override
					public void copyField(VerimatrixChallenge to, VerimatrixChallenge from) {
						to.count = from.count;
					}

					@Override
					public void readFromParcel(VerimatrixChallenge to, Parcel out) {
						// This is the read side, and writeToParcel
						// writes. Each pair uses the same primitive width so the fields after it
						// stay aligned.
						to.count = out.readInt();
					}

					@Override
					public void writeToParcel(VerimatrixChallenge from, Parcel in) {
						in.writeInt(from.count);
					}

					@Override
					public void parseJsonField(VerimatrixChallenge to, JsonParser jp, JsonNode node) throws IOException {
						// Parses with JacksonJsoner.readInt; no handler in this class uses the
						// node argument.
						to.count = JacksonJsoner.readInt(jp);
					}
				});
		fields.put("seed",
				new JacksonJsoner.FieldInfo<VerimatrixChallenge, String>() {

					@Override
					public void copyField(VerimatrixChallenge to, VerimatrixChallenge from) {
						to.seed = from.seed;
					}

					@Override
					public void readFromParcel(VerimatrixChallenge to, Parcel out) {
						String value = out.readString();
						to.seed = value;
						// The null check avoids a NullPointerException from intern; non-null seeds
						// become the pooled instance, so two challenges with equal seeds share one
						// String.
						if (value != null) {
							to.seed = value.intern();
						}
					}

					@Override
					public void writeToParcel(VerimatrixChallenge from, Parcel in) {
						in.writeString(from.seed);
					}

					@Override
					public void parseJsonField(VerimatrixChallenge to, JsonParser jp, JsonNode node) throws IOException {
						// getValueAsString gives null for a JSON null, stored without interning,
						// and the text of any other scalar, so a seed sent as 42 is stored as
						// "42".
						String value = jp.getValueAsString();
						to.seed = value;
						if (value != null) {
							to.seed = value.intern();
						}
					}
				});
		fields.put("sign",
				new JacksonJsoner.FieldInfo<VerimatrixChallenge, String>() {

					@Override
					public void copyField(VerimatrixChallenge to, VerimatrixChallenge from) {
						to.sign = from.sign;
					}

					@Override
					public void readFromParcel(VerimatrixChallenge to, Parcel out) {
						String value = out.readString();
						to.sign = value;
						// sign follows the same read, null check and intern steps as seed.
						if (value != null) {
							to.sign = value.intern();
						}
					}

					@Override
					public void writeToParcel(VerimatrixChallenge from, Parcel in) {
						in.writeString(from.sign);
					}

					@Override
					public void parseJsonField(VerimatrixChallenge to, JsonParser jp, JsonNode node) throws IOException {
						String value = jp.getValueAsString();
						to.sign = value;
						if (value != null) {
							to.sign = value.intern();
						}
					}
				});
		fields.put("size",
				new JacksonJsoner.FieldInfoInt<VerimatrixChallenge>() {

					@Override
					public void copyField(VerimatrixChallenge to, VerimatrixChallenge from) {
						to.size = from.size;
					}

					@Override
					public void readFromParcel(VerimatrixChallenge to, Parcel out) {
						to.size = out.readInt();
					}

					@Override
					public void writeToParcel(VerimatrixChallenge from, Parcel in) {
						in.writeInt(from.size);
					}

					@Override
					public void parseJsonField(VerimatrixChallenge to, JsonParser jp, JsonNode node) throws IOException {
						to.size = JacksonJsoner.readInt(jp);
					}
				});
		// valid_thru is the only long entry: readLong pairs with writeLong, and JSON goes through
		// JacksonJsoner.readLong into the long field validThru.
		fields.put("valid_thru",
				new JacksonJsoner.FieldInfoLong<VerimatrixChallenge>() {

					@Override
					public void copyField(VerimatrixChallenge to, VerimatrixChallenge from) {
						to.validThru = from.validThru;
					}

					@Override
					public void readFromParcel(VerimatrixChallenge to, Parcel out) {
						to.validThru = out.readLong();
					}

					@Override
					public void writeToParcel(VerimatrixChallenge from, Parcel in) {
						in.writeLong(from.validThru);
					}

					@Override
					public void parseJsonField(VerimatrixChallenge to, JsonParser jp, JsonNode node) throws IOException {
						to.validThru = JacksonJsoner.readLong(jp);
					}
				});
		fields.put("verimatrix_id",
				new JacksonJsoner.FieldInfo<VerimatrixChallenge, String>() {

					@Override
					public void copyField(VerimatrixChallenge to, VerimatrixChallenge from) {
						to.verimatrixId = from.verimatrixId;
					}

					@Override
					public void readFromParcel(VerimatrixChallenge to, Parcel out) {
						String value = out.readString();
						to.verimatrixId = value;
						if (value != null) {
							to.verimatrixId = value.intern();
						}
					}

					@Override
					public void writeToParcel(VerimatrixChallenge from, Parcel in) {
						in.writeString(from.verimatrixId);
					}

					@Override
					public void parseJsonField(VerimatrixChallenge to, JsonParser jp, JsonNode node) throws IOException {
						String value = jp.getValueAsString();
						to.verimatrixId = value;
						if (value != null) {
							to.verimatrixId = value.intern();
						}
					}
				});
		fields.put("xored",
				new JacksonJsoner.FieldInfoBoolean<VerimatrixChallenge>() {

					@Override
					public void copyField(VerimatrixChallenge to, VerimatrixChallenge from) {
						to.xored = from.xored;
					}

					@Override
					public void readFromParcel(VerimatrixChallenge to, Parcel out) {
						// Only byte 1 reads as true: true writes 1 and reads back true, false
						// writes 0, and any other byte also reads as false.
						to.xored = out.readByte() == 1;
					}

					@Override
					public void writeToParcel(VerimatrixChallenge from, Parcel in) {
						in.writeByte((byte) (from.xored ? 1 : 0));
					}

					@Override
					public void parseJsonField(VerimatrixChallenge to, JsonParser jp, JsonNode node) throws IOException {
						to.xored = JacksonJsoner.readBoolean(jp);
					}
				});
	}

	/**
	 * Returns the same fixed constant on every call; nothing here derives it.
	 */
	@Override
	public int getBaseCount() {
		return 1609308113;
	}

	/**
	 * Ignores its Class argument and always builds a VerimatrixChallenge; a mismatched T shows up
	 * as ClassCastException where the caller uses the result.
	 */
	@SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType"})
	@Override
	public <T> T getObject(Class<T> baseFieldsMap) {
		return (T) new VerimatrixChallenge();
	}

	/**
	 * An array of len null slots typed VerimatrixChallenge; a negative len throws
	 * NegativeArraySizeException.
	 */
	@SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType"})
	@Override
	public <T> T[] newArray(int len) {
		return (T[]) new VerimatrixChallenge[len];
	}
}

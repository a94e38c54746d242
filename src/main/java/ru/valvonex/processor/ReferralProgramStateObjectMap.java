/*
 * Supplies the per-field handlers used to copy a ReferralProgramState, parse it from JSON and
 * write it to or read it from a Parcel. fill registers three handlers. Two cover String fields
 * that are interned whenever non-null, and one covers the nested ReferralProgramStats, which is
 * handed to Copier, JacksonJsoner and Serializer together with its class. Keys are not always the
 * Java field names: cert_url fills certUrl.
 */
package ru.valvonex.processor;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.models.referralprogram.ReferralProgramState;

//noinspection all
public final class ReferralProgramStateObjectMap extends ru.valvonex.mapping.ObjectMap<String,ru.valvonex.mapping.IFieldInfo> {
	/**
	 * Ignores its Class argument and always returns a new ReferralProgramState, cast unchecked to
	 * the caller's T.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getObject(Class<T> ignored) {
		return (T) new ReferralProgramState();
	}
	
	/**
	 * Returns count null slots typed as ReferralProgramState[]. A negative count throws
	 * NegativeArraySizeException.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T[] newArray(int count) {
		return (T[]) new ReferralProgramState[count];
	}
	
	@Override
	public void fill(Map<String,ru.valvonex.mapping.IFieldInfo> map) {
		// The key cert_url differs from the field certUrl, so a lookup must use the key as spelled
		// here.
		map.put("cert_url", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ReferralProgramState, String>() {
			@Override
			public void copyField(ReferralProgramState to, ReferralProgramState from) {
				to.certUrl = from.certUrl;
			}

			@Override
			public void parseJsonField(ReferralProgramState to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				// A JSON null, object or array makes getValueAsString return null. The guard then
				// skips intern and leaves certUrl null.
				to.certUrl = jp.getValueAsString();
				if (to.certUrl != null) {
					to.certUrl = to.certUrl.intern();
				}
			}

			@Override
			public void readFromParcel(ReferralProgramState object, ru.valvonex.mapping.Parcel parcel) {
				object.certUrl = parcel.readString();
				if (object.certUrl != null) {
					object.certUrl = (object.certUrl).intern();
				}
			}

			@Override
			public void writeToParcel(ReferralProgramState object, ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(object.certUrl);
			}

		});
		map.put("code", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ReferralProgramState, String>() {
			@Override
			public void copyField(ReferralProgramState to, ReferralProgramState from) {
				to.code = from.code;
			}

			@Override
			public void parseJsonField(ReferralProgramState to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				to.code = jp.getValueAsString();
				if (to.code != null) {
					to.code = to.code.intern();
				}
			}

			@Override
			public void readFromParcel(ReferralProgramState object, ru.valvonex.mapping.Parcel parcel) {
				object.code = parcel.readString();
				if (object.code != null) {
					object.code = (object.code).intern();
				}
			}

			@Override
			public void writeToParcel(ReferralProgramState object, ru.valvonex.mapping.Parcel parcel) {
				parcel.writeString(object.code);
			}

		});
		// stats holds a nested ReferralProgramStats. Its copy is made by Copier.copyObject with
		// that class rather than by direct assignment.
		map.put("stats", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ReferralProgramState, ru.valvonex.models.referralprogram.ReferralProgramStats>() {
			@Override
			public void copyField(ReferralProgramState to, ReferralProgramState from) {
				to.stats = ru.valvonex.mapping.Copier.copyObject(from.stats, ru.valvonex.models.referralprogram.ReferralProgramStats.class);
			}

			@Override
			public void parseJsonField(ReferralProgramState to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				// Passes node on to readObject along with the target class, whereas the String
				// handlers ignore node.
				to.stats = ru.valvonex.mapping.JacksonJsoner.readObject(jp, node, ru.valvonex.models.referralprogram.ReferralProgramStats.class);
			}

			// Reads from the parcel. It must stay paired with the
			// Serializer.write below.
			@Override
			public void readFromParcel(ReferralProgramState object, ru.valvonex.mapping.Parcel parcel) {
				object.stats = ru.valvonex.mapping.Serializer.read(parcel, ru.valvonex.models.referralprogram.ReferralProgramStats.class);
			}

			@Override
			public void writeToParcel(ReferralProgramState object, ru.valvonex.mapping.Parcel parcel) {
				ru.valvonex.mapping.Serializer.write(parcel, object.stats, ru.valvonex.models.referralprogram.ReferralProgramStats.class);
			}

		});
		
	}
	
	/**
	 * Returns a fixed int that depends on no field or argument.
	 */
	@Override
	public int getBaseCount() {
		return 124095920;
	}
}

/*
 * Supplies the handlers that copy, JSON-parse and parcel the two int counters of
 * ReferralProgramStats, registered under activated and payed. Each handler works on one primitive
 * field, so there is no null to guard and no interning.
 */
package ru.valvonex.processor;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.models.referralprogram.ReferralProgramStats;

//noinspection all
public final class ReferralProgramStatsObjectMap extends ru.valvonex.mapping.ObjectMap<String,ru.valvonex.mapping.IFieldInfo> {
	/**
	 * Always returns a fresh ReferralProgramStats, whatever Class is passed in.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getObject(Class<T> ignored) {
		return (T) new ReferralProgramStats();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public <T> T[] newArray(int count) {
		return (T[]) new ReferralProgramStats[count];
	}
	
	@Override
	public void fill(Map<String,ru.valvonex.mapping.IFieldInfo> map) {
		// Int handler: JacksonJsoner.readInt does the JSON conversion, node is unused, and the
		// parcel form is exactly one writeInt matched by one readInt.
		map.put("activated", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ReferralProgramStats>() {
			@Override
			public void copyField(ReferralProgramStats to, ReferralProgramStats from) {
				to.activated = from.activated;
			}

			@Override
			public void parseJsonField(ReferralProgramStats to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				to.activated = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(ReferralProgramStats object, ru.valvonex.mapping.Parcel parcel) {
				object.activated = parcel.readInt();
			}

			@Override
			public void writeToParcel(ReferralProgramStats object, ru.valvonex.mapping.Parcel parcel) {
				parcel.writeInt(object.activated);
			}

		});
		// Same pattern for payed. Here the key and the field share the spelling payed.
		map.put("payed", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ReferralProgramStats>() {
			@Override
			public void copyField(ReferralProgramStats to, ReferralProgramStats from) {
				to.payed = from.payed;
			}

			@Override
			public void parseJsonField(ReferralProgramStats to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				to.payed = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(ReferralProgramStats object, ru.valvonex.mapping.Parcel parcel) {
				object.payed = parcel.readInt();
			}

			@Override
			public void writeToParcel(ReferralProgramStats object, ru.valvonex.mapping.Parcel parcel) {
				parcel.writeInt(object.payed);
			}

		});
		
	}
	
	/**
	 * Fixed constant, independent of any object or of the map fill builds.
	 */
	@Override
	public int getBaseCount() {
		return -1183758944;
	}
}

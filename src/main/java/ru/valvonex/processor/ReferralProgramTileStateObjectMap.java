/*
 * Registers a single handler, under isVisible, that copies, JSON-parses and parcels the boolean
 * isVisible of ReferralProgramTileState, while getObject and newArray create instances and arrays
 * of that type.
 */
package ru.valvonex.processor;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.models.screen.state.ReferralProgramTileState;

//noinspection all
public final class ReferralProgramTileStateObjectMap extends ru.valvonex.mapping.ObjectMap<String,ru.valvonex.mapping.IFieldInfo> {
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getObject(Class<T> ignored) {
		return (T) new ReferralProgramTileState();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public <T> T[] newArray(int count) {
		return (T[]) new ReferralProgramTileState[count];
	}
	
	@Override
	public void fill(Map<String,ru.valvonex.mapping.IFieldInfo> map) {
		map.put("isVisible", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ReferralProgramTileState>() {
			@Override
			public void copyField(ReferralProgramTileState to, ReferralProgramTileState from) {
				to.isVisible = from.isVisible;
			}

			@Override
			public void parseJsonField(ReferralProgramTileState to, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
				to.isVisible = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(ReferralProgramTileState object, ru.valvonex.mapping.Parcel parcel) {
				// Any byte other than 1 reads as false, so a stored 0 and a stored 2 both give
				// false.
				object.isVisible = (parcel.readByte() == 1);
			}

			@Override
			public void writeToParcel(ReferralProgramTileState object, ru.valvonex.mapping.Parcel parcel) {
				// Encodes true as 1 and false as 0 in one byte, the form readFromParcel compares
				// against.
				parcel.writeByte((byte) (object.isVisible ? 1 : 0));
			}

		});
		
	}
	
	@Override
	public int getBaseCount() {
		return 64711720;
	}
}

/*
 * Registers a single handler for the token key of VerimatrixToken, which copies, parcels and
 * parses that String field; getObject and newArray create VerimatrixToken objects and arrays.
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
import ru.valvonex.models.user.VerimatrixToken;

public final class VerimatrixTokenObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public void fill(Map fields) {
		fields.put("token",
				new JacksonJsoner.FieldInfo<VerimatrixToken, String>() {

					@Override
					public void copyField(VerimatrixToken to, VerimatrixToken from) {
						// A direct reference copy is enough because String is immutable.
						to.token = from.token;
					}

					@Override
					public void readFromParcel(VerimatrixToken to, Parcel out) {
						String value = out.readString();
						to.token = value;
						// Null tokens skip intern, which would otherwise throw
						// NullPointerException.
						if (value != null) {
							to.token = value.intern();
						}
					}

					@Override
					public void writeToParcel(VerimatrixToken from, Parcel in) {
						in.writeString(from.token);
					}

					@Override
					public void parseJsonField(VerimatrixToken to, JsonParser jp, JsonNode node) throws IOException {
						String value = jp.getValueAsString();
						to.token = value;
						if (value != null) {
							to.token = value.intern();
						}
					}
				});
	}

	@Override
	public int getBaseCount() {
		// A fixed constant returned unchanged; nothing in this class computes it.
		return 1195259493;
	}

	@SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType"})
	@Override
	public <T> T getObject(Class<T> baseFieldsMap) {
		return (T) new VerimatrixToken();
	}

	@SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType"})
	@Override
	public <T> T[] newArray(int len) {
		// Slots start null; a negative len throws NegativeArraySizeException.
		return (T[]) new VerimatrixToken[len];
	}
}

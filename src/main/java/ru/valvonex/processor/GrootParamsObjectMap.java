/*
 * Maps GrootParams to and from JSON and a Parcel, and copies it between instances. fill registers
 * two string handlers whose JSON keys use underscores while the fields do not: ui_id sets uiId and
 * ui_type sets uiType. Both read the raw value, keep null as null and intern any other string.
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
import ru.valvonex.models.GrootParams;

public final class GrootParamsObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	final public <T> T getObject(final Class<T> clazz) {
		// Returns a new GrootParams regardless of clazz.
		return (T) new GrootParams();
	}

	@Override
	final public <T> T[] newArray(final int size) {
		return (T[]) new GrootParams[size];
	}

	@Override
	final public void fill(final Map map) {
		// The key must match the JSON property name ui_id exactly; the Java field it sets is uiId.
		map.put("ui_id", new JacksonJsoner.FieldInfo<GrootParams, String>() {

			@Override
			final public void copyField(final GrootParams roort,
					final GrootParams source) {
				roort.uiId = source.uiId;
			}

			@Override
			final public void parseJsonField(final GrootParams roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				// For "ui_id": "main" the field ends as the interned "main"; for "ui_id": null it
				// stays null.
				final String savedRet = jp.getValueAsString();
				roort.uiId = savedRet;
				if (savedRet != null) {
					roort.uiId = savedRet.intern();
				}
			}

			@Override
			final public void readFromParcel(final GrootParams roort, final Parcel parcel) {
				final String savedRet = parcel.readString();
				roort.uiId = savedRet;
				if (savedRet != null) {
					roort.uiId = savedRet.intern();
				}
			}

			@Override
			final public void writeToParcel(final GrootParams roort, final Parcel parcel) {
				parcel.writeString(roort.uiId);
			}
		});
		map.put("ui_type", new JacksonJsoner.FieldInfo<GrootParams, String>() {

			@Override
			final public void copyField(final GrootParams roort,
					final GrootParams source) {
				roort.uiType = source.uiType;
			}

			@Override
			final public void parseJsonField(final GrootParams roort, final JsonParser jp, final JsonNode _parent)
					throws IOException {
				final String savedRet = jp.getValueAsString();
				roort.uiType = savedRet;
				if (savedRet != null) {
					roort.uiType = savedRet.intern();
				}
			}

			@Override
			final public void readFromParcel(final GrootParams roort, final Parcel parcel) {
				// The parcel path handles null the same way: a null from readString is stored
				// unchanged.
				final String savedRet = parcel.readString();
				roort.uiType = savedRet;
				if (savedRet != null) {
					roort.uiType = savedRet.intern();
				}
			}

			@Override
			final public void writeToParcel(final GrootParams roort, final Parcel parcel) {
				parcel.writeString(roort.uiType);
			}
		});
	}

	@Override
	public int getBaseCount() {
		// A fixed constant; GenreItemStateObjectMap returns the same value.
		return -95092022;
	}
}

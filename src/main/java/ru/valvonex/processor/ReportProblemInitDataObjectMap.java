/*
 * Describes how a ReportProblemInitData is created, copied, filled from JSON and moved to and from
 * a Parcel. fill registers one handler per JSON key, and each handler's four methods touch only
 * the field tied to that key. The JSON key "categoryId" drives the int field problemType, and the
 * key "categoryTitle" drives the String field comment.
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
import ru.valvonex.models.screen.initdata.ReportProblemInitData;

public final class ReportProblemInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getObject(final Class<T> outClazz) {
		// outClazz is ignored, so every call returns a new ReportProblemInitData. The unchecked
		// cast fails only where the caller's T cannot hold that type.
		return (T) new ReportProblemInitData();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] newArray(final int size) {
		// Gives an array of nulls of the requested length; a negative size throws
		// NegativeArraySizeException.
		return (T[]) new ReportProblemInitData[size];
	}

	@Override
	public void fill(final Map map) {
		// The map key is the JSON name, and it is not the field name: "categoryId" reads and
		// writes problemType. Changing the key changes which JSON property fills the field.
		map.put("categoryId", new JacksonJsoner.FieldInfoInt<ReportProblemInitData>() {
			@Override
			public void copyField(final ReportProblemInitData outObject, final ReportProblemInitData inObject) {
				outObject.problemType = inObject.problemType;
			}

			@Override
			public void parseJsonField(final ReportProblemInitData outObject, final JsonParser jp, final JsonNode objNode) throws
					IOException {
				outObject.problemType = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(final ReportProblemInitData object, final Parcel out) {
				// This reads the int from the parcel into the object. The
				// matching write is in writeToParcel.
				object.problemType = out.readInt();
			}

			@Override
			public void writeToParcel(final ReportProblemInitData object, final Parcel in) {
				in.writeInt(object.problemType);
			}
		});
		map.put("categoryTitle", new JacksonJsoner.FieldInfo<ReportProblemInitData, String>() {
			@Override
			public void copyField(final ReportProblemInitData outObject, final ReportProblemInitData inObject) {
				outObject.comment = inObject.comment;
			}

			@Override
			public void parseJsonField(final ReportProblemInitData outObject, final JsonParser jp, final JsonNode objNode) throws
					IOException {
				// getValueAsString returns null for JSON null and for object or array tokens. Only
				// a non-null result is interned, so equal titles parsed many times end up sharing
				// one String instance.
				outObject.comment = jp.getValueAsString();
				if (outObject.comment != null) {
					outObject.comment = outObject.comment.intern();
				}
			}

			@Override
			public void readFromParcel(final ReportProblemInitData object, final Parcel out) {
				// readString may give null, which stays null. Non-null text is interned just as on
				// the JSON path, so both routes yield the same kind of value.
				object.comment = out.readString();
				if (object.comment != null) {
					object.comment = object.comment.intern();
				}
			}

			@Override
			public void writeToParcel(final ReportProblemInitData object, final Parcel in) {
				in.writeString(object.comment);
			}
		});
	}

	@Override
	public int getBaseCount() {
		return -1513615276;
	}
}

/*
 * Describes how a ReportProblemResultState is created, copied, filled from JSON and moved through
 * a Parcel, with one handler per JSON key. Several keys differ from the fields they drive:
 * "isTryAgainButtonVisible" sets isRetryable, "isVisible" sets isSuccess, "resultIcon" sets
 * errorCode and "resultTitle" sets message. Booleans go into the parcel as a single byte and
 * strings are interned after reading. The nested supportInfo is passed to Copier, JacksonJsoner
 * and Serializer together with SupportInfo.class.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.SupportInfo;
import ru.valvonex.models.screen.state.ReportProblemResultState;

public final class ReportProblemResultStateObjectMap extends ObjectMap<String, IFieldInfo> {

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getObject(final Class<T> outClazz) {
		// outClazz is not consulted; the result is always a new ReportProblemResultState behind an
		// unchecked cast.
		return (T) new ReportProblemResultState();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] newArray(final int size) {
		// The array holds nulls; a negative size throws NegativeArraySizeException.
		return (T[]) new ReportProblemResultState[size];
	}

	@Override
	public void fill(final Map map) {
		// The JSON key "isTryAgainButtonVisible" fills the field isRetryable, so the key and the
		// field name must not be assumed to match.
		map.put("isTryAgainButtonVisible", new JacksonJsoner.FieldInfoBoolean<ReportProblemResultState>() {
			@Override
			public void copyField(final ReportProblemResultState outObject, final ReportProblemResultState inObject) {
				outObject.isRetryable = inObject.isRetryable;
			}

			@Override
			public void parseJsonField(final ReportProblemResultState outObject, final JsonParser jp, final JsonNode objNode) throws
					IOException {
				outObject.isRetryable = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(final ReportProblemResultState object, final Parcel out) {
				// Only byte 1 reads as true; 0 or any other byte, such as 2, reads as false.
				// writeToParcel emits only 0 or 1, so a round trip returns the same value.
				object.isRetryable = (out.readByte() == 1);
			}

			@Override
			public void writeToParcel(final ReportProblemResultState object, final Parcel in) {
				in.writeByte((object.isRetryable ? (byte) 1 : (byte) 0));
			}
		});
		// The key "isVisible" drives isSuccess. It is stored the same way as the flag above, as
		// one byte holding 0 or 1.
		map.put("isVisible", new JacksonJsoner.FieldInfoBoolean<ReportProblemResultState>() {
			@Override
			public void copyField(final ReportProblemResultState outObject, final ReportProblemResultState inObject) {
				outObject.isSuccess = inObject.isSuccess;
			}

			@Override
			public void parseJsonField(final ReportProblemResultState outObject, final JsonParser jp, final JsonNode objNode) throws
					IOException {
				outObject.isSuccess = JacksonJsoner.readBoolean(jp);
			}

			@Override
			public void readFromParcel(final ReportProblemResultState object, final Parcel out) {
				object.isSuccess = (out.readByte() == 1);
			}

			@Override
			public void writeToParcel(final ReportProblemResultState object, final Parcel in) {
				in.writeByte((object.isSuccess ? (byte) 1 : (byte) 0));
			}
		});
		// The key "resultIcon" fills the int field errorCode. It travels as a plain int in the
		// parcel and is copied by value.
		map.put("resultIcon", new JacksonJsoner.FieldInfoInt<ReportProblemResultState>() {
			@Override
			public void copyField(final ReportProblemResultState outObject, final ReportProblemResultState inObject) {
				outObject.errorCode = inObject.errorCode;
			}

			@Override
			public void parseJsonField(final ReportProblemResultState outObject, final JsonParser jp, final JsonNode objNode) throws
					IOException {
				outObject.errorCode = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(final ReportProblemResultState object, final Parcel out) {
				object.errorCode = out.readInt();
			}

			@Override
			public void writeToParcel(final ReportProblemResultState object, final Parcel in) {
				in.writeInt(object.errorCode);
			}
		});
		map.put("resultTitle", new JacksonJsoner.FieldInfo<ReportProblemResultState, String>() {
			@Override
			public void copyField(final ReportProblemResultState outObject, final ReportProblemResultState inObject) {
				outObject.message = inObject.message;
			}

			@Override
			public void parseJsonField(final ReportProblemResultState outObject, final JsonParser jp, final JsonNode objNode) throws
					IOException {
				// getValueAsString gives null for JSON null and for non-scalar tokens. Interning
				// is skipped for null so that it cannot throw NullPointerException.
				outObject.message = jp.getValueAsString();
				if (outObject.message != null) {
					outObject.message = outObject.message.intern();
				}
			}

			@Override
			public void readFromParcel(final ReportProblemResultState object, final Parcel out) {
				// readString can return null; interning is applied only to a non-null value, which
				// matches the JSON branch above.
				object.message = out.readString();
				if (object.message != null) {
					object.message = object.message.intern();
				}
			}

			@Override
			public void writeToParcel(final ReportProblemResultState object, final Parcel in) {
				in.writeString(object.message);
			}
		});
		map.put("supportInfo", new JacksonJsoner.FieldInfo<ReportProblemResultState, SupportInfo>() {
			@Override
			public void copyField(final ReportProblemResultState outObject, final ReportProblemResultState inObject) {
				// Unlike the plain assignments used for the other fields, this value comes from
				// Copier.copyObject, which is given the SupportInfo class so it knows the type to
				// produce.
				outObject.supportInfo = Copier.copyObject(inObject.supportInfo, SupportInfo.class);
			}

			@Override
			public void parseJsonField(final ReportProblemResultState outObject, final JsonParser jp, final JsonNode objNode) throws
					IOException {
				// Both the streaming parser and objNode go to JacksonJsoner.readObject, along with
				// the target class SupportInfo.
				outObject.supportInfo = JacksonJsoner.readObject(jp, objNode, SupportInfo.class);
			}

			@Override
			public void readFromParcel(final ReportProblemResultState object, final Parcel out) {
				// Serializer.readObject is given the same SupportInfo.class that writeToParcel
				// passes to Serializer.writeObject. Changing one side alone would break the
				// pairing.
				object.supportInfo = Serializer.readObject(out, SupportInfo.class);
			}

			@Override
			public void writeToParcel(final ReportProblemResultState object, final Parcel in) {
				Serializer.writeObject(in, object.supportInfo, SupportInfo.class);
			}
		});
	}

	@Override
	public int getBaseCount() {
		return 128900866;
	}
}

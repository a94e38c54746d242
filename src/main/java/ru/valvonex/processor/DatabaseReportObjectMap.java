/*
 * Builds DatabaseReport objects and typed arrays for the mapping layer and registers the handler
 * for its single int field. That handler is used for copying, JSON parsing and Parcel transfer.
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
import ru.valvonex.models.report.DatabaseReport;

public final class DatabaseReportObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public <T> T getObject(Class<T> objectType) {
		// objectType is not consulted; every call returns a new, default-constructed
		// DatabaseReport.
		return (T) new DatabaseReport();
	}

	@Override
	public <T> T[] newArray(int size) {
		// The array's runtime type is DatabaseReport[], so treating it as an array of an unrelated
		// element type fails with a ClassCastException.
		return (T[]) new DatabaseReport[size];
	}

	@Override
	public void fill(Map fields) {
		// The key "id" is bound to reportId, and all four methods touch only that field, with a
		// single int as the Parcel form.
		fields.put("id", new JacksonJsoner.FieldInfoInt<DatabaseReport>() {
			@Override
			public void copyField(DatabaseReport _to, DatabaseReport _from) {
				_to.reportId = _from.reportId;
			}
			@Override
			public void parseJsonField(DatabaseReport _object, JsonParser _jp, JsonNode _jnode) throws IOException {
				_object.reportId = JacksonJsoner.readInt(_jp);
			}
			@Override
			public void readFromParcel(DatabaseReport _object, Parcel _parcel) {
				_object.reportId = _parcel.readInt();
			}
			@Override
			public void writeToParcel(DatabaseReport _object, Parcel _parcel) {
				_parcel.writeInt(_object.reportId);
			}
		});
	}

	@Override
	public int getBaseCount() {
		return 104431;
	}
}

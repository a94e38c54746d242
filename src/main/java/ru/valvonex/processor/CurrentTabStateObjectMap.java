/*
 * Lets the mapping layer create CurrentTabState objects and arrays without reflection. It also
 * registers one int field handler that copies the value, parses it from JSON and moves it through
 * a Parcel.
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
import ru.valvonex.models.screen.state.CurrentTabState;

public final class CurrentTabStateObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public <T> T getObject(Class<T> objectType) {
		// The requested class is ignored, so any argument yields a new CurrentTabState; a caller
		// expecting another type gets a ClassCastException when it uses the result.
		return (T) new CurrentTabState();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new CurrentTabState[size];
	}

	@Override
	public void fill(Map fields) {
		// The JSON key "currentTab" is stored in index, and the Parcel carries it as a single int.
		fields.put("currentTab", new JacksonJsoner.FieldInfoInt<CurrentTabState>() {
			@Override
			public void copyField(CurrentTabState _to, CurrentTabState _from) {
				_to.index = _from.index;
			}
			@Override
			public void parseJsonField(CurrentTabState _object, JsonParser _jp, JsonNode _jnode) throws IOException {
				_object.index = JacksonJsoner.readInt(_jp);
			}
			@Override
			public void readFromParcel(CurrentTabState _object, Parcel _parcel) {
				_object.index = _parcel.readInt();
			}
			@Override
			public void writeToParcel(CurrentTabState _object, Parcel _parcel) {
				_parcel.writeInt(_object.index);
			}
		});
	}

	@Override
	public int getBaseCount() {
		return 104431;
	}
}

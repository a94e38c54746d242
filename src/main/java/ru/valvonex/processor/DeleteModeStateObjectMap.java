/*
 * Provides the factory methods for DeleteModeState and one boolean handler under the JSON key
 * "isEnabled", stored in deleteMode. The Parcel form of the flag is a single byte.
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
import ru.valvonex.models.screen.state.DeleteModeState;

public final class DeleteModeStateObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public <T> T getObject(Class<T> objectType) {
		return (T) new DeleteModeState();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new DeleteModeState[size];
	}

	@Override
	public void fill(Map fields) {
		fields.put("isEnabled", new JacksonJsoner.FieldInfoBoolean<DeleteModeState>() {
			@Override
			public void copyField(DeleteModeState _to, DeleteModeState _from) {
				_to.deleteMode = _from.deleteMode;
			}
			@Override
			public void parseJsonField(DeleteModeState _object, JsonParser _jp, JsonNode _jnode) throws IOException {
				// JacksonJsoner.readBoolean supplies the parsed value; the parser is expected to
				// be positioned on this key's value token.
				_object.deleteMode = JacksonJsoner.readBoolean(_jp);
			}
			@Override
			public void readFromParcel(DeleteModeState _object, Parcel _parcel) {
				// Compares against 1, so only the byte the writer emits for true restores true,
				// and any other byte gives false.
				_object.deleteMode = _parcel.readByte() == 1;
			}
			@Override
			public void writeToParcel(DeleteModeState _object, Parcel _parcel) {
				_parcel.writeByte((byte)(_object.deleteMode ? 1 : 0));
			}
		});
	}

	@Override
	public int getBaseCount() {
		return 64711720;
	}
}

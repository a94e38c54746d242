/*
 * Provides the factory methods for DeleteCardState and registers one boolean handler under the
 * JSON key "isSuccess", which stores the value in isConfirmed. In a Parcel the flag travels as one
 * byte.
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
import ru.valvonex.models.screen.state.DeleteCardState;

public final class DeleteCardStateObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public <T> T getObject(Class<T> objectType) {
		return (T) new DeleteCardState();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new DeleteCardState[size];
	}

	@Override
	public void fill(Map fields) {
		fields.put("isSuccess", new JacksonJsoner.FieldInfoBoolean<DeleteCardState>() {
			@Override
			public void copyField(DeleteCardState _to, DeleteCardState _from) {
				_to.isConfirmed = _from.isConfirmed;
			}
			@Override
			public void parseJsonField(DeleteCardState _object, JsonParser _jp, JsonNode _jnode) throws IOException {
				_object.isConfirmed = JacksonJsoner.readBoolean(_jp);
			}
			@Override
			public void readFromParcel(DeleteCardState _object, Parcel _parcel) {
				// Only a byte equal to 1 reads back as true; 0 or any other value, e.g. 2, gives
				// false.
				_object.isConfirmed = _parcel.readByte() == 1;
			}
			@Override
			public void writeToParcel(DeleteCardState _object, Parcel _parcel) {
				// Writes 1 for true and 0 for false, the pair that readFromParcel above expects.
				_parcel.writeByte((byte)(_object.isConfirmed ? 1 : 0));
			}
		});
	}

	@Override
	public int getBaseCount() {
		return 64711720;
	}
}

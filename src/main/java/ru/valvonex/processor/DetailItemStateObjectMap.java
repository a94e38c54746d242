/*
 * Maps DetailItemState through three handlers of different kinds. The int index is under "icon",
 * the String title under "text", and the long timestamp under "uniqueId". Each handler copies,
 * parses from JSON and reads or writes its own Parcel form: an int, a string or a long.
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
import ru.valvonex.models.screen.state.DetailItemState;

public final class DetailItemStateObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public <T> T getObject(Class<T> objectType) {
		return (T) new DetailItemState();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new DetailItemState[size];
	}

	@Override
	public void fill(Map fields) {
		// "icon" is stored in the int field index, read with readInt from JSON and as a Parcel
		// int.
		fields.put("icon", new JacksonJsoner.FieldInfoInt<DetailItemState>() {
			@Override
			public void copyField(DetailItemState _to, DetailItemState _from) {
				_to.index = _from.index;
			}
			@Override
			public void parseJsonField(DetailItemState _object, JsonParser _jp, JsonNode _jnode) throws IOException {
				_object.index = JacksonJsoner.readInt(_jp);
			}
			@Override
			public void readFromParcel(DetailItemState _object, Parcel _parcel) {
				_object.index = _parcel.readInt();
			}
			@Override
			public void writeToParcel(DetailItemState _object, Parcel _parcel) {
				_parcel.writeInt(_object.index);
			}
		});
		// "text" fills title; the string is copied by reference and interned after parsing or
		// unparcelling.
		fields.put("text", new JacksonJsoner.FieldInfo<DetailItemState, String>() {
			@Override
			public void copyField(DetailItemState _to, DetailItemState _from) {
				_to.title = _from.title;
			}
			@Override
			public void parseJsonField(DetailItemState _object, JsonParser _jp, JsonNode _jnode) throws IOException {
				_object.title = _jp.getValueAsString();
				// intern runs only on a non-null value, since a JSON null makes getValueAsString
				// return null.
				if (_object.title != null) _object.title = _object.title.intern();
			}
			@Override
			public void readFromParcel(DetailItemState _object, Parcel _parcel) {
				_object.title = _parcel.readString();
				if (_object.title != null) _object.title = _object.title.intern();
			}
			@Override
			public void writeToParcel(DetailItemState _object, Parcel _parcel) {
				_parcel.writeString(_object.title);
			}
		});
		// "uniqueId" is kept in timestamp as a long, so values beyond the int range, e.g.
		// 5000000000, survive JSON parsing and the Parcel round trip.
		fields.put("uniqueId", new JacksonJsoner.FieldInfoLong<DetailItemState>() {
			@Override
			public void copyField(DetailItemState _to, DetailItemState _from) {
				_to.timestamp = _from.timestamp;
			}
			@Override
			public void parseJsonField(DetailItemState _object, JsonParser _jp, JsonNode _jnode) throws IOException {
				_object.timestamp = JacksonJsoner.readLong(_jp);
			}
			@Override
			public void readFromParcel(DetailItemState _object, Parcel _parcel) {
				_object.timestamp = _parcel.readLong();
			}
			@Override
			public void writeToParcel(DetailItemState _object, Parcel _parcel) {
				_parcel.writeLong(_object.timestamp);
			}
		});
	}

	@Override
	public int getBaseCount() {
		// Returns a fixed constant that does not depend on the fields registered above.
		return 1746046160;
	}
}

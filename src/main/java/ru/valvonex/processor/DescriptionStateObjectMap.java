/*
 * Maps DescriptionState through two string handlers, one for text and one for title, each keyed by
 * a JSON name. Both handlers intern non-null strings after JSON parsing or Parcel reading, and
 * both copy the reference directly.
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
import ru.valvonex.models.screen.state.DescriptionState;

public final class DescriptionStateObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public <T> T getObject(Class<T> objectType) {
		return (T) new DescriptionState();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new DescriptionState[size];
	}

	@Override
	public void fill(Map fields) {
		// "categoryTitle" is stored in text rather than title; the pairing of keys and fields
		// exists only in these put calls.
		fields.put("categoryTitle", new JacksonJsoner.FieldInfo<DescriptionState, String>() {
			@Override
			public void copyField(DescriptionState _to, DescriptionState _from) {
				_to.text = _from.text;
			}
			@Override
			public void parseJsonField(DescriptionState _object, JsonParser _jp, JsonNode _jnode) throws IOException {
				_object.text = _jp.getValueAsString();
				// The null guard is needed because getValueAsString returns null for a JSON null,
				// and intern on null would throw.
				if (_object.text != null) _object.text = _object.text.intern();
			}
			@Override
			public void readFromParcel(DescriptionState _object, Parcel _parcel) {
				_object.text = _parcel.readString();
				if (_object.text != null) _object.text = _object.text.intern();
			}
			@Override
			public void writeToParcel(DescriptionState _object, Parcel _parcel) {
				_parcel.writeString(_object.text);
			}
		});
		// "description" lands in title; swapping the two keys would exchange what text and title
		// hold after parsing.
		fields.put("description", new JacksonJsoner.FieldInfo<DescriptionState, String>() {
			@Override
			public void copyField(DescriptionState _to, DescriptionState _from) {
				_to.title = _from.title;
			}
			@Override
			public void parseJsonField(DescriptionState _object, JsonParser _jp, JsonNode _jnode) throws IOException {
				_object.title = _jp.getValueAsString();
				// Interning makes equal parsed titles share one String instance, so repeated
				// values cost memory only once.
				if (_object.title != null) _object.title = _object.title.intern();
			}
			@Override
			public void readFromParcel(DescriptionState _object, Parcel _parcel) {
				_object.title = _parcel.readString();
				if (_object.title != null) _object.title = _object.title.intern();
			}
			@Override
			public void writeToParcel(DescriptionState _object, Parcel _parcel) {
				_parcel.writeString(_object.title);
			}
		});
	}

	@Override
	public int getBaseCount() {
		return -95092022;
	}
}

/*
 * Registers parse, copy and parcel handlers for the three String fields of
 * TabularLandingWarningState: color, icon and text. Each is keyed by a JSON name equal to its
 * field name. Every handler takes the value as text, interns it when non-null, and parcels it as
 * one string, so each key's read and write stay paired.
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
import ru.valvonex.models.screen.state.TabularLandingWarningState;

/**
 * Declares no fields of its own; all state sits in the TabularLandingWarningState passed to each
 * handler.
 */
public final class TabularLandingWarningStateObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public <T> T getObject(Class<T> _clazz) {
		// _clazz is not consulted; each call builds a new TabularLandingWarningState through an
		// unchecked cast to T.
		return (T)new TabularLandingWarningState();
	}

	@Override
	public <T> T[] newArray(int _size) {
		return (T[])new TabularLandingWarningState[_size];
	}

	@Override
	public int getBaseCount() {
		return -245865169;
	}

	@Override
	public void fill(Map _map) {
		// The string key is what the JSON must contain, and the field assigned in the handler body
		// is chosen separately. Renaming either side therefore needs only that side edited.
		_map.put("color", new JacksonJsoner.FieldInfo<TabularLandingWarningState, String>() {
			@Override
			public void copyField(TabularLandingWarningState _object, TabularLandingWarningState _objectCopy) {
				// The target is _object and the source is _objectCopy; the String reference is
				// shared, which is enough for an immutable value.
				_object.color = _objectCopy.color;
			}

			@Override
			public void parseJsonField(TabularLandingWarningState _object, JsonParser _jp, JsonNode _parentNode) throws IOException {
				// getValueAsString turns numbers into their text, so {"color": 12} is stored as
				// "12", and JSON null becomes null.
				String temp_color = _jp.getValueAsString();
				_object.color = temp_color;
				// Interning lets equal values across many parsed objects share one instance. The
				// guard avoids calling intern on null.
				if (_object.color != null) _object.color = _object.color.intern();
			}

			// Reads from the parcel. It must take exactly the one string that
			// writeToParcel writes for this key.
			@Override
			public void readFromParcel(TabularLandingWarningState _object, Parcel _parcel) {
				String temp_color = _parcel.readString();
				_object.color = temp_color;
				if (_object.color != null) _object.color = _object.color.intern();
			}

			// Writes to the parcel; null is written as is.
			@Override
			public void writeToParcel(TabularLandingWarningState _object, Parcel _parcel) {
				_parcel.writeString(_object.color);
			}
		});
		_map.put("icon", new JacksonJsoner.FieldInfo<TabularLandingWarningState, String>() {
			@Override
			public void copyField(TabularLandingWarningState _object, TabularLandingWarningState _objectCopy) {
				_object.icon = _objectCopy.icon;
			}

			@Override
			public void parseJsonField(TabularLandingWarningState _object, JsonParser _jp, JsonNode _parentNode) throws IOException {
				String temp_icon = _jp.getValueAsString();
				_object.icon = temp_icon;
				if (_object.icon != null) _object.icon = _object.icon.intern();
			}

			@Override
			public void readFromParcel(TabularLandingWarningState _object, Parcel _parcel) {
				String temp_icon = _parcel.readString();
				_object.icon = temp_icon;
				if (_object.icon != null) _object.icon = _object.icon.intern();
			}

			@Override
			public void writeToParcel(TabularLandingWarningState _object, Parcel _parcel) {
				_parcel.writeString(_object.icon);
			}
		});
		// Same layout as color and icon: parcelled as one string and interned on both the JSON and
		// the parcel read paths.
		_map.put("text", new JacksonJsoner.FieldInfo<TabularLandingWarningState, String>() {
			@Override
			public void copyField(TabularLandingWarningState _object, TabularLandingWarningState _objectCopy) {
				_object.text = _objectCopy.text;
			}

			@Override
			public void parseJsonField(TabularLandingWarningState _object, JsonParser _jp, JsonNode _parentNode) throws IOException {
				String temp_text = _jp.getValueAsString();
				_object.text = temp_text;
				if (_object.text != null) _object.text = _object.text.intern();
			}

			@Override
			public void readFromParcel(TabularLandingWarningState _object, Parcel _parcel) {
				String temp_text = _parcel.readString();
				_object.text = temp_text;
				if (_object.text != null) _object.text = _object.text.intern();
			}

			@Override
			public void writeToParcel(TabularLandingWarningState _object, Parcel _parcel) {
				_parcel.writeString(_object.text);
			}
		});
	}
}

/*
 * Maps DeleteAccountPopupScreenState to three string fields, each keyed by a JSON name. Each
 * handler copies its field by reference, parses it from the current JSON token, and reads or
 * writes it as a Parcel string. Strings that come from JSON or a Parcel are interned, so repeated
 * equal texts share one instance, and nulls stay null. fill only puts entries into the map it is
 * given, so a map that already holds these keys has its earlier handlers replaced.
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
import ru.valvonex.models.screen.state.DeleteAccountPopupScreenState;

public final class DeleteAccountPopupScreenStateObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public <T> T getObject(Class<T> objectType) {
		return (T) new DeleteAccountPopupScreenState();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new DeleteAccountPopupScreenState[size];
	}

	@Override
	public void fill(Map fields) {
		// The JSON key "supportEmail" is stored in buttonText; these put calls are the only place
		// where JSON names are paired with Java fields, so renaming either side means editing this
		// entry.
		fields.put("supportEmail", new JacksonJsoner.FieldInfo<DeleteAccountPopupScreenState, String>() {
			@Override
			public void copyField(DeleteAccountPopupScreenState _to, DeleteAccountPopupScreenState _from) {
				_to.buttonText = _from.buttonText;
			}
			@Override
			public void parseJsonField(DeleteAccountPopupScreenState _object, JsonParser _jp, JsonNode _jnode) throws IOException {
				// getValueAsString returns null for a JSON null. intern runs only on a non-null
				// result, because calling it on null would throw a NullPointerException.
				_object.buttonText = _jp.getValueAsString();
				if (_object.buttonText != null) _object.buttonText = _object.buttonText.intern();
			}
			@Override
			public void readFromParcel(DeleteAccountPopupScreenState _object, Parcel _parcel) {
				_object.buttonText = _parcel.readString();
				if (_object.buttonText != null) _object.buttonText = _object.buttonText.intern();
			}
			@Override
			public void writeToParcel(DeleteAccountPopupScreenState _object, Parcel _parcel) {
				_parcel.writeString(_object.buttonText);
			}
		});
		// "userEmailAndPhone" fills message; copyField shares the String instance, which is
		// harmless because strings are immutable.
		fields.put("userEmailAndPhone", new JacksonJsoner.FieldInfo<DeleteAccountPopupScreenState, String>() {
			@Override
			public void copyField(DeleteAccountPopupScreenState _to, DeleteAccountPopupScreenState _from) {
				_to.message = _from.message;
			}
			@Override
			public void parseJsonField(DeleteAccountPopupScreenState _object, JsonParser _jp, JsonNode _jnode) throws IOException {
				_object.message = _jp.getValueAsString();
				if (_object.message != null) _object.message = _object.message.intern();
			}
			@Override
			public void readFromParcel(DeleteAccountPopupScreenState _object, Parcel _parcel) {
				_object.message = _parcel.readString();
				if (_object.message != null) _object.message = _object.message.intern();
			}
			@Override
			public void writeToParcel(DeleteAccountPopupScreenState _object, Parcel _parcel) {
				_parcel.writeString(_object.message);
			}
		});
		// "userId" is read as text into title, so a numeric JSON value arrives in its textual
		// form, e.g. 42 becomes "42".
		fields.put("userId", new JacksonJsoner.FieldInfo<DeleteAccountPopupScreenState, String>() {
			@Override
			public void copyField(DeleteAccountPopupScreenState _to, DeleteAccountPopupScreenState _from) {
				_to.title = _from.title;
			}
			@Override
			public void parseJsonField(DeleteAccountPopupScreenState _object, JsonParser _jp, JsonNode _jnode) throws IOException {
				_object.title = _jp.getValueAsString();
				if (_object.title != null) _object.title = _object.title.intern();
			}
			@Override
			public void readFromParcel(DeleteAccountPopupScreenState _object, Parcel _parcel) {
				_object.title = _parcel.readString();
				if (_object.title != null) _object.title = _object.title.intern();
			}
			@Override
			public void writeToParcel(DeleteAccountPopupScreenState _object, Parcel _parcel) {
				_parcel.writeString(_object.title);
			}
		});
	}

	@Override
	public int getBaseCount() {
		// Returns a fixed constant that does not depend on the fields registered above.
		return -245865169;
	}
}

/*
 * Lets the caller create, copy, parse and parcel a TestScreenInitData, whose one registered field
 * is mContent of type Content. Each operation hands the work to Copier, JacksonJsoner or
 * Serializer together with Content.class. That class literal has to stay the same in all four
 * places.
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
import ru.valvonex.models.content.Content;
import ru.valvonex.models.screen.initdata.TestScreenInitData;

public final class TestScreenInitDataObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public <T> T getObject(Class<T> _clazz) {
		// _clazz is not used; each call returns a new TestScreenInitData through an unchecked
		// cast.
		return (T)new TestScreenInitData();
	}

	@Override
	public <T> T[] newArray(int _size) {
		return (T[])new TestScreenInitData[_size];
	}

	@Override
	public int getBaseCount() {
		return 90544189;
	}

	@Override
	public void fill(Map _map) {
		// The key matches the field name exactly, including case, so the JSON must spell it
		// mContent.
		_map.put("mContent", new JacksonJsoner.FieldInfo<TestScreenInitData, Content>() {
			@Override
			public void copyField(TestScreenInitData _object, TestScreenInitData _objectCopy) {
				// The result of copyObject replaces _object.mContent, with _objectCopy as the
				// source.
				_object.mContent = Copier.copyObject(_objectCopy.mContent, Content.class);
			}

			@Override
			public void parseJsonField(TestScreenInitData _object, JsonParser _jp, JsonNode _parentNode) throws IOException {
				_object.mContent = JacksonJsoner.readObject(_jp, _parentNode, Content.class);
			}

			// Reads from the parcel. Content.class must match the class passed in
			// writeToParcel.
			@Override
			public void readFromParcel(TestScreenInitData _object, Parcel _parcel) {
				_object.mContent = Serializer.readObject(_parcel, Content.class);
			}

			@Override
			public void writeToParcel(TestScreenInitData _object, Parcel _parcel) {
				Serializer.writeObject(_parcel, _object.mContent, Content.class);
			}
		});
	}
}

/*
 * Sets out how each of AbTest's three string fields is copied, parsed from JSON and moved through
 * a Parcel, keyed by JSON name. fill puts one handler per field into the caller's map, and
 * getObject and newArray supply the blank instances and arrays those handlers fill.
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
import ru.valvonex.models.AbTest;

public final class AbTestObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getObject(Class<T> clazz) {
		return (T) new AbTest();
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T[] newArray(int size) {
		// All slots start null. Because of the unchecked cast, the caller's T must be AbTest or a
		// supertype, or the assignment at the call site throws ClassCastException.
		return (T[]) new AbTest[size];
	}

	@Override
	public int getBaseCount() {
		return -245865169;
	}
	
	@Override
	public void fill(Map<String, IFieldInfo> map) {
	{
		// The handler for groupCode is registered under the snake_case key group_code, not the
		// field name. copyField makes dst share src's String reference.
		final IFieldInfo fieldInfo = new JacksonJsoner.FieldInfo<AbTest, String>() {
			@Override
			public void copyField(AbTest dst, AbTest src) {
				dst.groupCode = src.groupCode;
			}
			@Override
			public void parseJsonField(AbTest object, JsonParser parser, JsonNode value) throws IOException {
				// getValueAsString gives the text of a string or other scalar token, but null for
				// a JSON null, object or array, so the field can end up null.
				final java.lang.String valueInternal = parser.getValueAsString();
				object.groupCode = valueInternal;
				// Only non-null values are interned, since intern cannot be called on null. Equal
				// codes from many payloads then share one String instance.
				if (object.groupCode != null) object.groupCode = object.groupCode.intern();
			}
			@Override
			public void readFromParcel(AbTest object, Parcel parcel) {
				final java.lang.String valueInternal = parcel.readString();
				object.groupCode = valueInternal;
				if (object.groupCode != null) object.groupCode = object.groupCode.intern();
			}
			@Override
			public void writeToParcel(AbTest object, Parcel parcel) {
				parcel.writeString(object.groupCode);
			}
		};
		// The same pattern repeats for testCode under test_code and for value under value.
		map.put("group_code", fieldInfo);
	}
	{
		final IFieldInfo fieldInfo = new JacksonJsoner.FieldInfo<AbTest, String>() {
			@Override
			public void copyField(AbTest dst, AbTest src) {
				dst.testCode = src.testCode;
			}
			@Override
			public void parseJsonField(AbTest object, JsonParser parser, JsonNode value) throws IOException {
				final java.lang.String valueInternal = parser.getValueAsString();
				object.testCode = valueInternal;
				if (object.testCode != null) object.testCode = object.testCode.intern();
			}
			@Override
			public void readFromParcel(AbTest object, Parcel parcel) {
				final java.lang.String valueInternal = parcel.readString();
				object.testCode = valueInternal;
				if (object.testCode != null) object.testCode = object.testCode.intern();
			}
			@Override
			public void writeToParcel(AbTest object, Parcel parcel) {
				parcel.writeString(object.testCode);
			}
		};
		map.put("test_code", fieldInfo);
	}
	{
		final IFieldInfo fieldInfo = new JacksonJsoner.FieldInfo<AbTest, String>() {
			@Override
			public void copyField(AbTest dst, AbTest src) {
				dst.value = src.value;
			}
			@Override
			public void parseJsonField(AbTest object, JsonParser parser, JsonNode value) throws IOException {
				final java.lang.String valueInternal = parser.getValueAsString();
				object.value = valueInternal;
				if (object.value != null) object.value = object.value.intern();
			}
			@Override
			public void readFromParcel(AbTest object, Parcel parcel) {
				final java.lang.String valueInternal = parcel.readString();
				object.value = valueInternal;
				if (object.value != null) object.value = object.value.intern();
			}
			@Override
			public void writeToParcel(AbTest object, Parcel parcel) {
				parcel.writeString(object.value);
			}
		};
		map.put("value", fieldInfo);
	}
	}
}

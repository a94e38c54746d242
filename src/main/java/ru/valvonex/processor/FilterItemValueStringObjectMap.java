/*
 * Registers how the two fields of FilterItemValueString, an int count and a String value, are
 * copied, parsed from JSON and written to and read from a Parcel. fill puts one handler under each
 * JSON key, and each handler implements all four operations for its own field. Each readFromParcel
 * must consume exactly what the matching writeToParcel produced. getObject and newArray supply
 * blank instances and typed arrays of the model.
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
import ru.valvonex.models.filter.item.FilterItemValueString;

public final class FilterItemValueStringObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public void fill(Map map) {
		// The int variant of the field handler is used here, and JSON numbers are read through
		// JacksonJsoner.readInt rather than taken from the node argument.
		map.put("count", new JacksonJsoner.FieldInfoInt<FilterItemValueString>() {
			@Override
			public void copyField(FilterItemValueString dest, FilterItemValueString obj) {
				dest.count = obj.count;
			}
			@Override
			public void parseJsonField(FilterItemValueString obj, JsonParser jp, JsonNode node) throws IOException {
				obj.count = JacksonJsoner.readInt(jp);
			}
			// This reads count from the parcel and must take exactly the one int
			// that writeToParcel writes.
			@Override
			public void readFromParcel(FilterItemValueString obj, Parcel out) {
				obj.count = out.readInt();
			}
			@Override
			public void writeToParcel(FilterItemValueString obj, Parcel in) {
				in.writeInt(obj.count);
			}
		});
		map.put("value", new JacksonJsoner.FieldInfo<FilterItemValueString, String>() {
			@Override
			public void copyField(FilterItemValueString dest, FilterItemValueString obj) {
				dest.value = obj.value;
			}
			@Override
			public void parseJsonField(FilterItemValueString obj, JsonParser jp, JsonNode node) throws IOException {
				// A JSON null gives a null string, which the check below leaves as null. Any other
				// text is interned, so equal values share one String instance.
				final String value = jp.getValueAsString();
				obj.value = value;
				if(obj.value != null) {
					obj.value=obj.value.intern();
				}
			}
			@Override
			public void readFromParcel(FilterItemValueString obj, Parcel out) {
				obj.value = out.readString();
				if(obj.value != null) {
					obj.value=obj.value.intern();
				}
			}
			@Override
			public void writeToParcel(FilterItemValueString obj, Parcel in) {
				in.writeString(obj.value);
			}
		});
	}

	@Override
	public <T> T getObject(Class<T> listType) {
		// The listType argument is not consulted, and a new, empty FilterItemValueString is
		// returned whatever class is passed.
		return (T) new FilterItemValueString();
	}
	@Override
	public <T> T[] newArray(int size) {
		// The cast is unchecked, so the caller's T must be FilterItemValueString or a supertype of
		// it.
		return (T[]) new FilterItemValueString[size];
	}
	@Override
	public int getBaseCount() {
		return -1513615276;
	}
}

/*
 * Maps FilterListScreenInitData's single enum field, type, to its JSON key and Parcel form. fill
 * registers that one handler. getObject and newArray create the model and arrays of it.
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
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.filter.FilterType;
import ru.valvonex.models.screen.initdata.FilterListScreenInitData;

public final class FilterListScreenInitDataObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public void fill(Map map) {
		// The field is the FilterType enum rather than a string, so JSON text must be resolved to
		// a constant.
		map.put("type", new JacksonJsoner.FieldInfo<FilterListScreenInitData, FilterType>() {
			@Override
			public void copyField(FilterListScreenInitData dest, FilterListScreenInitData obj) {
				dest.type = obj.type;
			}
			@Override
			public void parseJsonField(FilterListScreenInitData obj, JsonParser jp, JsonNode node) throws IOException {
				// The raw JSON text is taken with getValueAsString and passed to lookupEnumToken
				// with FilterType.class, which turns it into a constant of that enum.
				obj.type = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), FilterType.class);
			}
			@Override
			public void readFromParcel(FilterListScreenInitData obj, Parcel out) {
				// Reads the enum written by writeToParcel below. Both sides go through Serializer
				// with the same class, so the encodings match.
				obj.type = Serializer.readEnum(out, FilterType.class);
			}
			@Override
			public void writeToParcel(FilterListScreenInitData obj, Parcel in) {
				Serializer.writeEnum(in, obj.type);
			}
		});
	}

	@Override
	public <T> T getObject(Class<T> listType) {
		// The class argument is ignored, and a new FilterListScreenInitData is always returned.
		return (T) new FilterListScreenInitData();
	}
	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new FilterListScreenInitData[size];
	}
	@Override
	public int getBaseCount() {
		return 1968801089;
	}
}

/*
 * Describes the FilterLanguage model field by field: an int id and two strings, name and title.
 * fill stores one handler per JSON key. Each handler copies its field between instances, parses it
 * from a Jackson parser, and writes it to or reads it from a Parcel. The Parcel read and write for
 * a key must match in type. getObject and newArray give new instances and arrays for whatever code
 * looks this map up.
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
import ru.valvonex.models.filter.FilterLanguage;

public final class FilterLanguageObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public void fill(Map map) {
		// The JSON key matches the field name, and readInt reads the value from the parser's
		// current token.
		map.put("id", new JacksonJsoner.FieldInfoInt<FilterLanguage>() {
			@Override
			public void copyField(FilterLanguage dest, FilterLanguage obj) {
				dest.id = obj.id;
			}
			@Override
			public void parseJsonField(FilterLanguage obj, JsonParser jp, JsonNode node) throws IOException {
				obj.id = JacksonJsoner.readInt(jp);
			}
			// Reads id as a single int, mirroring writeInt in writeToParcel; the two sides must
			// stay in step.
			@Override
			public void readFromParcel(FilterLanguage obj, Parcel out) {
				obj.id = out.readInt();
			}
			@Override
			public void writeToParcel(FilterLanguage obj, Parcel in) {
				in.writeInt(obj.id);
			}
		});
		map.put("name", new JacksonJsoner.FieldInfo<FilterLanguage, String>() {
			@Override
			public void copyField(FilterLanguage dest, FilterLanguage obj) {
				dest.name = obj.name;
			}
			@Override
			public void parseJsonField(FilterLanguage obj, JsonParser jp, JsonNode node) throws IOException {
				// A JSON null stores null and skips intern. A text value is interned, so identical
				// names across many parsed languages share one object.
				final String value = jp.getValueAsString();
				obj.name = value;
				if(obj.name != null) {
					obj.name=obj.name.intern();
				}
			}
			@Override
			public void readFromParcel(FilterLanguage obj, Parcel out) {
				// A null string written by writeToParcel reads back as null and skips intern.
				obj.name = out.readString();
				if(obj.name != null) {
					obj.name=obj.name.intern();
				}
			}
			@Override
			public void writeToParcel(FilterLanguage obj, Parcel in) {
				in.writeString(obj.name);
			}
		});
		// title follows the same null-tolerant, interned string handling as name, both in JSON and
		// in the Parcel.
		map.put("title", new JacksonJsoner.FieldInfo<FilterLanguage, String>() {
			@Override
			public void copyField(FilterLanguage dest, FilterLanguage obj) {
				dest.title = obj.title;
			}
			@Override
			public void parseJsonField(FilterLanguage obj, JsonParser jp, JsonNode node) throws IOException {
				final String value = jp.getValueAsString();
				obj.title = value;
				if(obj.title != null) {
					obj.title=obj.title.intern();
				}
			}
			@Override
			public void readFromParcel(FilterLanguage obj, Parcel out) {
				obj.title = out.readString();
				if(obj.title != null) {
					obj.title=obj.title.intern();
				}
			}
			@Override
			public void writeToParcel(FilterLanguage obj, Parcel in) {
				in.writeString(obj.title);
			}
		});
	}

	@Override
	public <T> T getObject(Class<T> listType) {
		// Ignores listType and always builds a blank FilterLanguage for the fields to be filled
		// into.
		return (T) new FilterLanguage();
	}
	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new FilterLanguage[size];
	}
	@Override
	public int getBaseCount() {
		// Returns a fixed constant that does not depend on the handlers registered in fill.
		return 1923292857;
	}
}

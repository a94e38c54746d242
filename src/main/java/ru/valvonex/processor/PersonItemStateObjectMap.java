/*
 * Supplies PersonItemState objects and arrays, and fill registers handlers for four string fields
 * keyed "imageUrl", "role", "secondaryTitle" and "title". Here the map keys match the Java field
 * names exactly, unlike the snake_case keys of the payment maps. Each handler copies a field from
 * another instance, parses it from a Jackson stream, or writes and reads it through a Parcel.
 * Every non-null string is interned on both the parse path and the unparcel path.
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
import ru.valvonex.models.screen.state.PersonItemState;

public final class PersonItemStateObjectMap extends ObjectMap<String, IFieldInfo> {
	/**
	 * Returns a new PersonItemState regardless of clazz, through an unchecked cast.
	 */
	@Override
	public <T> T getObject(Class<T> clazz) { return (T) new PersonItemState(); }
	/**
	 * Creates a PersonItemState array with length slots, all null.
	 */
	@Override
	public <T> T[] newArray(int length) { return (T[]) new PersonItemState[length]; }

	/**
	 * Adds four entries to the raw map, overwriting any earlier entry under the same key.
	 */
	@Override
	public void fill(Map fieldInfos) {
		(fieldInfos).put("imageUrl", new JacksonJsoner.FieldInfo<PersonItemState, String>() {
			@Override public void copyField(PersonItemState object, PersonItemState newObject) { object.imageUrl = newObject.imageUrl; }
			// getValueAsString returns null for a JSON null, and the guard skips intern in that
			// case.
			@Override public void parseJsonField(PersonItemState object, JsonParser jp, JsonNode node) throws IOException { object.imageUrl = jp.getValueAsString(); if (object.imageUrl != null) object.imageUrl = object.imageUrl.intern(); }
			// This restores imageUrl from the parcel, interned the same way as
			// after parsing.
			@Override public void readFromParcel(PersonItemState object, Parcel parcel) { object.imageUrl = parcel.readString(); if (object.imageUrl != null) object.imageUrl = object.imageUrl.intern(); }
			// This writes imageUrl into the parcel for the restore above.
			@Override public void writeToParcel(PersonItemState object, Parcel parcel) { parcel.writeString(object.imageUrl); }
		});
		(fieldInfos).put("role", new JacksonJsoner.FieldInfo<PersonItemState, String>() {
			@Override public void copyField(PersonItemState object, PersonItemState newObject) { object.role = newObject.role; }
			// role is stored as plain text, and nothing here limits it to a fixed set of values.
			@Override public void parseJsonField(PersonItemState object, JsonParser jp, JsonNode node) throws IOException { object.role = jp.getValueAsString(); if (object.role != null) object.role = object.role.intern(); }
			@Override public void readFromParcel(PersonItemState object, Parcel parcel) { object.role = parcel.readString(); if (object.role != null) object.role = object.role.intern(); }
			@Override public void writeToParcel(PersonItemState object, Parcel parcel) { parcel.writeString(object.role); }
		});
		(fieldInfos).put("secondaryTitle", new JacksonJsoner.FieldInfo<PersonItemState, String>() {
			@Override public void copyField(PersonItemState object, PersonItemState newObject) { object.secondaryTitle = newObject.secondaryTitle; }
			// secondaryTitle follows the same parse, intern and parcel steps as the other strings.
			@Override public void parseJsonField(PersonItemState object, JsonParser jp, JsonNode node) throws IOException { object.secondaryTitle = jp.getValueAsString(); if (object.secondaryTitle != null) object.secondaryTitle = object.secondaryTitle.intern(); }
			@Override public void readFromParcel(PersonItemState object, Parcel parcel) { object.secondaryTitle = parcel.readString(); if (object.secondaryTitle != null) object.secondaryTitle = object.secondaryTitle.intern(); }
			@Override public void writeToParcel(PersonItemState object, Parcel parcel) { parcel.writeString(object.secondaryTitle); }
		});
		(fieldInfos).put("title", new JacksonJsoner.FieldInfo<PersonItemState, String>() {
			@Override public void copyField(PersonItemState object, PersonItemState newObject) { object.title = newObject.title; }
			@Override public void parseJsonField(PersonItemState object, JsonParser jp, JsonNode node) throws IOException { object.title = jp.getValueAsString(); if (object.title != null) object.title = object.title.intern(); }
			@Override public void readFromParcel(PersonItemState object, Parcel parcel) { object.title = parcel.readString(); if (object.title != null) object.title = object.title.intern(); }
			@Override public void writeToParcel(PersonItemState object, Parcel parcel) { parcel.writeString(object.title); }
		});
	}

	/**
	 * Returns a hardcoded constant that is independent of the fields registered in fill.
	 */
	@Override
	public int getBaseCount() {
		return 1549557140;
	}
}

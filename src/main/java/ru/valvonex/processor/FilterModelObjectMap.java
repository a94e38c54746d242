/*
 * Describes the FilterModel fields for copying, JSON parsing and Parcel transfer. It covers five
 * arrays of CheckableFilterItemState, one nested FilterLanguage and an int category. fill
 * registers one handler per JSON key. Every array key follows the same pattern: Copier.copyArray
 * for copies, readCollection converted to an array for JSON, and Serializer.readArray and
 * writeArray for the Parcel, always with the element class. The nested language uses the object
 * counterparts of those helpers instead. getObject and newArray supply blank models and arrays.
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
import ru.valvonex.models.filter.FilterLanguage;
import ru.valvonex.models.screen.FilterModel;
import ru.valvonex.models.screen.state.CheckableFilterItemState;

public final class FilterModelObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public void fill(Map map) {
		// The array handlers differ only in the key and the field they touch, so a new array field
		// can copy this block with both names changed.
		map.put("additionalFilters", new JacksonJsoner.FieldInfo<FilterModel, CheckableFilterItemState[]>() {
			@Override
			public void copyField(FilterModel dest, FilterModel obj) {
				// copyField does not assign obj's array reference directly. It stores whatever
				// Copier.copyArray returns for the element class.
				dest.additionalFilters = Copier.copyArray(obj.additionalFilters, CheckableFilterItemState.class);
			}
			@Override
			public void parseJsonField(FilterModel obj, JsonParser jp, JsonNode node) throws IOException {
				// readCollection returns a collection, and toArray with a zero-length array makes
				// it allocate a CheckableFilterItemState array of the right size. For example,
				// three JSON elements give an array of length 3.
				obj.additionalFilters = JacksonJsoner.readCollection(jp, node, CheckableFilterItemState.class).toArray(new CheckableFilterItemState[0]);
			}
			@Override
			public void readFromParcel(FilterModel obj, Parcel out) {
				// Reads the array that writeToParcel wrote with the same element class. Changing
				// the class on one side only breaks the round trip.
				obj.additionalFilters = Serializer.readArray(out, CheckableFilterItemState.class);
			}
			@Override
			public void writeToParcel(FilterModel obj, Parcel in) {
				// The element class passed here must match the one given to readArray in
				// readFromParcel, or the read side decodes a different type.
				Serializer.writeArray(in, obj.additionalFilters, CheckableFilterItemState.class);
			}
		});
		map.put("countriesFilters", new JacksonJsoner.FieldInfo<FilterModel, CheckableFilterItemState[]>() {
			@Override
			public void copyField(FilterModel dest, FilterModel obj) {
				dest.countriesFilters = Copier.copyArray(obj.countriesFilters, CheckableFilterItemState.class);
			}
			@Override
			public void parseJsonField(FilterModel obj, JsonParser jp, JsonNode node) throws IOException {
				obj.countriesFilters = JacksonJsoner.readCollection(jp, node, CheckableFilterItemState.class).toArray(new CheckableFilterItemState[0]);
			}
			@Override
			public void readFromParcel(FilterModel obj, Parcel out) {
				obj.countriesFilters = Serializer.readArray(out, CheckableFilterItemState.class);
			}
			@Override
			public void writeToParcel(FilterModel obj, Parcel in) {
				Serializer.writeArray(in, obj.countriesFilters, CheckableFilterItemState.class);
			}
		});
		map.put("genresFilters", new JacksonJsoner.FieldInfo<FilterModel, CheckableFilterItemState[]>() {
			@Override
			public void copyField(FilterModel dest, FilterModel obj) {
				dest.genresFilters = Copier.copyArray(obj.genresFilters, CheckableFilterItemState.class);
			}
			@Override
			public void parseJsonField(FilterModel obj, JsonParser jp, JsonNode node) throws IOException {
				obj.genresFilters = JacksonJsoner.readCollection(jp, node, CheckableFilterItemState.class).toArray(new CheckableFilterItemState[0]);
			}
			@Override
			public void readFromParcel(FilterModel obj, Parcel out) {
				obj.genresFilters = Serializer.readArray(out, CheckableFilterItemState.class);
			}
			@Override
			public void writeToParcel(FilterModel obj, Parcel in) {
				Serializer.writeArray(in, obj.genresFilters, CheckableFilterItemState.class);
			}
		});
		// localLanguage is one nested object, so the object forms of the Copier, JacksonJsoner and
		// Serializer helpers are used instead of the array forms.
		map.put("localLanguage", new JacksonJsoner.FieldInfo<FilterModel, FilterLanguage>() {
			@Override
			public void copyField(FilterModel dest, FilterModel obj) {
				dest.localLanguage = Copier.copyObject(obj.localLanguage, FilterLanguage.class);
			}
			@Override
			public void parseJsonField(FilterModel obj, JsonParser jp, JsonNode node) throws IOException {
				// readObject receives both the parser and the current node, together with
				// FilterLanguage.class to say what to build.
				obj.localLanguage = JacksonJsoner.readObject(jp, node, FilterLanguage.class);
			}
			@Override
			public void readFromParcel(FilterModel obj, Parcel out) {
				obj.localLanguage = Serializer.readObject(out, FilterLanguage.class);
			}
			@Override
			public void writeToParcel(FilterModel obj, Parcel in) {
				// Writes the nested language with its class. readFromParcel above reads it back
				// with the same class.
				Serializer.writeObject(in, obj.localLanguage, FilterLanguage.class);
			}
		});
		map.put("sortFilters", new JacksonJsoner.FieldInfo<FilterModel, CheckableFilterItemState[]>() {
			@Override
			public void copyField(FilterModel dest, FilterModel obj) {
				dest.sortFilters = Copier.copyArray(obj.sortFilters, CheckableFilterItemState.class);
			}
			@Override
			public void parseJsonField(FilterModel obj, JsonParser jp, JsonNode node) throws IOException {
				obj.sortFilters = JacksonJsoner.readCollection(jp, node, CheckableFilterItemState.class).toArray(new CheckableFilterItemState[0]);
			}
			@Override
			public void readFromParcel(FilterModel obj, Parcel out) {
				obj.sortFilters = Serializer.readArray(out, CheckableFilterItemState.class);
			}
			@Override
			public void writeToParcel(FilterModel obj, Parcel in) {
				Serializer.writeArray(in, obj.sortFilters, CheckableFilterItemState.class);
			}
		});
		map.put("yearsFilters", new JacksonJsoner.FieldInfo<FilterModel, CheckableFilterItemState[]>() {
			@Override
			public void copyField(FilterModel dest, FilterModel obj) {
				dest.yearsFilters = Copier.copyArray(obj.yearsFilters, CheckableFilterItemState.class);
			}
			@Override
			public void parseJsonField(FilterModel obj, JsonParser jp, JsonNode node) throws IOException {
				obj.yearsFilters = JacksonJsoner.readCollection(jp, node, CheckableFilterItemState.class).toArray(new CheckableFilterItemState[0]);
			}
			@Override
			public void readFromParcel(FilterModel obj, Parcel out) {
				obj.yearsFilters = Serializer.readArray(out, CheckableFilterItemState.class);
			}
			@Override
			public void writeToParcel(FilterModel obj, Parcel in) {
				Serializer.writeArray(in, obj.yearsFilters, CheckableFilterItemState.class);
			}
		});
		// Stored in the int field category, with readInt for JSON and a single int in the Parcel.
		map.put("\u0441ategory", new JacksonJsoner.FieldInfoInt<FilterModel>() {
			@Override
			public void copyField(FilterModel dest, FilterModel obj) {
				dest.category = obj.category;
			}
			@Override
			public void parseJsonField(FilterModel obj, JsonParser jp, JsonNode node) throws IOException {
				obj.category = JacksonJsoner.readInt(jp);
			}
			@Override
			public void readFromParcel(FilterModel obj, Parcel out) {
				// Reads category as one int, paired with writeInt in writeToParcel.
				obj.category = out.readInt();
			}
			@Override
			public void writeToParcel(FilterModel obj, Parcel in) {
				in.writeInt(obj.category);
			}
		});
	}

	@Override
	public <T> T getObject(Class<T> listType) {
		// The listType argument is not consulted, and a new, empty FilterModel is returned for
		// parsing or copying into.
		return (T) new FilterModel();
	}
	@Override
	public <T> T[] newArray(int size) {
		// The unchecked cast requires the caller's T to be FilterModel or a supertype of it.
		return (T[]) new FilterModel[size];
	}
	@Override
	public int getBaseCount() {
		return -851518098;
	}
}

/*
 * Registers handlers for the five keys of Team: coach, country, home_sport_place, id and name. The
 * nested Person, Country and Place objects are copied, parsed and parcelled through Copier,
 * JacksonJsoner and Serializer, with their class passed explicitly. The int id is handled as a
 * primitive, and name is taken as text and interned. For every key the parcel reader must mirror
 * its writer, since values are read back in the order they were written.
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
import ru.valvonex.models.broadcast.Place;
import ru.valvonex.models.broadcast.Team;
import ru.valvonex.models.content.Country;
import ru.valvonex.models.content.Person;

public final class TeamObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public <T> T getObject(Class<T> _clazz) {
		return (T)new Team();
	}

	@Override
	public <T> T[] newArray(int _size) {
		return (T[])new Team[_size];
	}

	@Override
	public int getBaseCount() {
		return 1917494154;
	}

	@Override
	public void fill(Map _map) {
		// Each object field uses one class literal across all four of its handlers. Changing the
		// field's type means updating copyObject, readObject and both Serializer calls together.
		_map.put("coach", new JacksonJsoner.FieldInfo<Team, Person>() {
			@Override
			public void copyField(Team _object, Team _objectCopy) {
				// The copy target is _object and the source is _objectCopy. Unlike the String and
				// int fields, the coach goes through Copier.copyObject instead of a plain
				// assignment.
				_object.coach = Copier.copyObject(_objectCopy.coach, Person.class);
			}

			@Override
			public void parseJsonField(Team _object, JsonParser _jp, JsonNode _parentNode) throws IOException {
				// _parentNode is handed on to JacksonJsoner.readObject together with the parser;
				// this handler does not inspect it itself.
				_object.coach = JacksonJsoner.readObject(_jp, _parentNode, Person.class);
			}

			// Reads the coach back from the parcel, and must mirror the
			// writeObject call in writeToParcel.
			@Override
			public void readFromParcel(Team _object, Parcel _parcel) {
				_object.coach = Serializer.readObject(_parcel, Person.class);
			}

			@Override
			public void writeToParcel(Team _object, Parcel _parcel) {
				Serializer.writeObject(_parcel, _object.coach, Person.class);
			}
		});
		_map.put("country", new JacksonJsoner.FieldInfo<Team, Country>() {
			@Override
			public void copyField(Team _object, Team _objectCopy) {
				_object.country = Copier.copyObject(_objectCopy.country, Country.class);
			}

			@Override
			public void parseJsonField(Team _object, JsonParser _jp, JsonNode _parentNode) throws IOException {
				_object.country = JacksonJsoner.readObject(_jp, _parentNode, Country.class);
			}

			@Override
			public void readFromParcel(Team _object, Parcel _parcel) {
				_object.country = Serializer.readObject(_parcel, Country.class);
			}

			@Override
			public void writeToParcel(Team _object, Parcel _parcel) {
				Serializer.writeObject(_parcel, _object.country, Country.class);
			}
		});
		// The JSON key is home_sport_place while the field is homeSportPlace. Input must use the
		// underscored key, and renaming the field leaves the key unchanged.
		_map.put("home_sport_place", new JacksonJsoner.FieldInfo<Team, Place>() {
			@Override
			public void copyField(Team _object, Team _objectCopy) {
				_object.homeSportPlace = Copier.copyObject(_objectCopy.homeSportPlace, Place.class);
			}

			@Override
			public void parseJsonField(Team _object, JsonParser _jp, JsonNode _parentNode) throws IOException {
				_object.homeSportPlace = JacksonJsoner.readObject(_jp, _parentNode, Place.class);
			}

			@Override
			public void readFromParcel(Team _object, Parcel _parcel) {
				_object.homeSportPlace = Serializer.readObject(_parcel, Place.class);
			}

			@Override
			public void writeToParcel(Team _object, Parcel _parcel) {
				Serializer.writeObject(_parcel, _object.homeSportPlace, Place.class);
			}
		});
		_map.put("id", new JacksonJsoner.FieldInfoInt<Team>() {
			@Override
			public void copyField(Team _object, Team _objectCopy) {
				_object.id = _objectCopy.id;
			}

			@Override
			public void parseJsonField(Team _object, JsonParser _jp, JsonNode _parentNode) throws IOException {
				// id is stored exactly as readInt returns it; zero and negative values are not
				// treated specially here.
				final int temp_id = JacksonJsoner.readInt(_jp);
				_object.id = temp_id;
			}

			@Override
			public void readFromParcel(Team _object, Parcel _parcel) {
				final int temp_id = _parcel.readInt();
				_object.id = temp_id;
			}

			@Override
			public void writeToParcel(Team _object, Parcel _parcel) {
				_parcel.writeInt(_object.id);
			}
		});
		// name is the only String field in Team, so it alone gets the intern step.
		_map.put("name", new JacksonJsoner.FieldInfo<Team, String>() {
			@Override
			public void copyField(Team _object, Team _objectCopy) {
				_object.name = _objectCopy.name;
			}

			@Override
			public void parseJsonField(Team _object, JsonParser _jp, JsonNode _parentNode) throws IOException {
				String temp_name = _jp.getValueAsString();
				_object.name = temp_name;
				// A JSON null leaves name null and skips intern, while a scalar such as 42 is
				// stored as its text "42".
				if (_object.name != null) _object.name = _object.name.intern();
			}

			@Override
			public void readFromParcel(Team _object, Parcel _parcel) {
				String temp_name = _parcel.readString();
				_object.name = temp_name;
				if (_object.name != null) _object.name = _object.name.intern();
			}

			@Override
			public void writeToParcel(Team _object, Parcel _parcel) {
				_parcel.writeString(_object.name);
			}
		});
	}
}

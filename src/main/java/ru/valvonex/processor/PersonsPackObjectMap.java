/*
 * Provides handlers for the three keys of PersonsPack: "id" (stored in packId), "persons" and
 * "title". Each handler copies its field, parses it from JSON, and reads or writes it on a Parcel.
 * The persons array holds Person objects, the type that PersonObjectMap builds, and getObject and
 * newArray create PersonsPack objects and arrays.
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
import ru.valvonex.models.content.Person;
import ru.valvonex.models.content.PersonsPack;

public final class PersonsPackObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        // Returns a new PersonsPack; clazz is ignored.
        return (T) new PersonsPack();
    }

    @Override
    public <T> T[] newArray(int i) {
        return (T[]) new PersonsPack[i];
    }

    @Override
    public int getBaseCount() {
        // Fixed constant; this class never reads it.
        return -2000373689;
    }

    @Override
    public void fill(Map _objectMap) {
        // "id" is stored in packId, not in a field named id; as an int it has no null state.
        _objectMap.put("id", new JacksonJsoner.FieldInfoInt<PersonsPack>() {
            @Override
            public void copyField(PersonsPack dst, PersonsPack src) {
                dst.packId = src.packId;
            }

            @Override
            public void parseJsonField(PersonsPack object, JsonParser jp, JsonNode node) throws IOException {
                object.packId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PersonsPack object, Parcel in) {
                object.packId = in.readInt();
            }

            @Override
            public void writeToParcel(PersonsPack object, Parcel out) {
                out.writeInt(object.packId);
            }
        });
        _objectMap.put("persons", new JacksonJsoner.FieldInfo<PersonsPack, Person[]>() {
            @Override
            public void copyField(PersonsPack dst, PersonsPack src) {
                // copyField runs the array through Copier.copyArray with Person.class rather than
                // assigning src.persons.
                dst.persons = Copier.copyArray(src.persons, Person.class);
            }

            @Override
            public void parseJsonField(PersonsPack object, JsonParser jp, JsonNode node) throws IOException {
                // Each JSON element becomes a Person; toArray(new Person[0]) sizes the typed
                // result to the collection, so five parsed persons give a Person[5].
                object.persons = JacksonJsoner.readCollection(jp, node, Person.class).toArray(new Person[0]);
            }

            @Override
            public void readFromParcel(PersonsPack object, Parcel in) {
                // readArray and writeArray both name Person.class, so the Parcel form of the array
                // stays symmetric.
                object.persons = Serializer.readArray(in, Person.class);
            }

            @Override
            public void writeToParcel(PersonsPack object, Parcel out) {
                Serializer.writeArray(out, object.persons, Person.class);
            }
        });
        _objectMap.put("title", new JacksonJsoner.FieldInfo<PersonsPack, String>() {
            @Override
            public void copyField(PersonsPack dst, PersonsPack src) {
                dst.title = src.title;
            }

            @Override
            public void parseJsonField(PersonsPack object, JsonParser jp, JsonNode node) throws IOException {
                // A JSON null title stays null; a non-null title is interned.
                final String title = jp.getValueAsString();
                object.title = title;
                if (title != null) {
                    object.title = title.intern();
                }
            }

            @Override
            public void readFromParcel(PersonsPack object, Parcel in) {
                final String title = in.readString();
                object.title = title;
                if (title != null) {
                    object.title = title.intern();
                }
            }

            @Override
            public void writeToParcel(PersonsPack object, Parcel out) {
                out.writeString(object.title);
            }
        });
    }
}

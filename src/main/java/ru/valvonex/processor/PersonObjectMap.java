/*
 * Registers, for each JSON key of a Person, a handler that copies the field between two instances,
 * parses it from a Jackson stream, and reads or writes it on a Parcel. getObject and newArray
 * create Person instances and arrays behind generic signatures, and fill builds the key-to-handler
 * table. String fields are interned after every read, while ints, nested objects and arrays go
 * through the JacksonJsoner, Copier and Serializer helpers. Within each handler, readFromParcel
 * reads the same kind of value that writeToParcel writes.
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
import ru.valvonex.models.content.PersonImages;
import ru.valvonex.models.content.PersonType;

/**
 * Stateless: the class has no fields, so every instance yields the same kinds of objects and the
 * same handler table.
 */
public final class PersonObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Ignores clazz and always returns a new Person; the cast to T is unchecked, so a caller
     * expecting another type only fails where it uses the result.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new Person();
    }

    /**
     * Builds a Person array of length i whose slots are all null; a negative i throws
     * NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int i) {
        return (T[]) new Person[i];
    }

    /**
     * Returns a fixed constant; each of these maps returns its own distinct value, and nothing in
     * this class reads it.
     */
    @Override
    public int getBaseCount() {
        return 1767949526;
    }

    /**
     * Adds one handler per JSON key to the raw map passed in. Keys follow the JSON names rather
     * than the Java field names, so "eng_title" fills engTitle and "id" fills personId. Because
     * Map.put replaces, reusing a key would keep only the last handler.
     */
    @Override
    public void fill(Map _objectMap) {
        // copyField shares the String reference, which is harmless because String is immutable;
        // the same holds for every String entry below.
        _objectMap.put("bio", new JacksonJsoner.FieldInfo<Person, String>() {
            @Override
            public void copyField(Person dst, Person src) {
                dst.bio = src.bio;
            }

            @Override
            public void parseJsonField(Person object, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString yields null for a JSON null, and the field is assigned before
                // the check so a null clears any earlier value; a non-null value such as "Actor"
                // is then replaced by its interned instance, so equal strings read from many
                // records share one object.
                final String bio = jp.getValueAsString();
                object.bio = bio;
                if (bio != null) {
                    object.bio = bio.intern();
                }
            }

            @Override
            public void readFromParcel(Person object, Parcel in) {
                // Mirrors the JSON path for the Parcel; if this read and the writeString in
                // writeToParcel used different value types, a Parcel written by this handler could
                // not be read back by it.
                final String bio = in.readString();
                object.bio = bio;
                if (bio != null) {
                    object.bio = bio.intern();
                }
            }

            @Override
            public void writeToParcel(Person object, Parcel out) {
                out.writeString(object.bio);
            }
        });
        _objectMap.put("eng_title", new JacksonJsoner.FieldInfo<Person, String>() {
            @Override
            public void copyField(Person dst, Person src) {
                dst.engTitle = src.engTitle;
            }

            @Override
            public void parseJsonField(Person object, JsonParser jp, JsonNode node) throws IOException {
                final String engTitle = jp.getValueAsString();
                object.engTitle = engTitle;
                if (engTitle != null) {
                    object.engTitle = engTitle.intern();
                }
            }

            @Override
            public void readFromParcel(Person object, Parcel in) {
                final String engTitle = in.readString();
                object.engTitle = engTitle;
                if (engTitle != null) {
                    object.engTitle = engTitle.intern();
                }
            }

            @Override
            public void writeToParcel(Person object, Parcel out) {
                out.writeString(object.engTitle);
            }
        });
        _objectMap.put("firstName", new JacksonJsoner.FieldInfo<Person, String>() {
            @Override
            public void copyField(Person dst, Person src) {
                dst.firstName = src.firstName;
            }

            @Override
            public void parseJsonField(Person object, JsonParser jp, JsonNode node) throws IOException {
                final String firstName = jp.getValueAsString();
                object.firstName = firstName;
                if (firstName != null) {
                    object.firstName = firstName.intern();
                }
            }

            @Override
            public void readFromParcel(Person object, Parcel in) {
                final String firstName = in.readString();
                object.firstName = firstName;
                if (firstName != null) {
                    object.firstName = firstName.intern();
                }
            }

            @Override
            public void writeToParcel(Person object, Parcel out) {
                out.writeString(object.firstName);
            }
        });
        // "id" fills personId; FieldInfoInt and JacksonJsoner.readInt handle a primitive int, so
        // the field can never be null.
        _objectMap.put("id", new JacksonJsoner.FieldInfoInt<Person>() {
            @Override
            public void copyField(Person dst, Person src) {
                dst.personId = src.personId;
            }

            @Override
            public void parseJsonField(Person object, JsonParser jp, JsonNode node) throws IOException {
                object.personId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Person object, Parcel in) {
                object.personId = in.readInt();
            }

            @Override
            public void writeToParcel(Person object, Parcel out) {
                out.writeInt(object.personId);
            }
        });
        // Unlike the String entries, copyField assigns the result of Copier.copyObject instead of
        // assigning src.images directly.
        _objectMap.put("images", new JacksonJsoner.FieldInfo<Person, PersonImages>() {
            @Override
            public void copyField(Person dst, Person src) {
                dst.images = Copier.copyObject(src.images, PersonImages.class);
            }

            @Override
            public void parseJsonField(Person object, JsonParser jp, JsonNode node) throws IOException {
                // Nested object: readObject receives both the parser and the node, together with
                // the target class PersonImages.
                object.images = JacksonJsoner.readObject(jp, node, PersonImages.class);
            }

            @Override
            public void readFromParcel(Person object, Parcel in) {
                // Serializer.readObject and writeObject take the same PersonImages.class, keeping
                // the Parcel form symmetric.
                object.images = Serializer.readObject(in, PersonImages.class);
            }

            @Override
            public void writeToParcel(Person object, Parcel out) {
                Serializer.writeObject(out, object.images, PersonImages.class);
            }
        });
        _objectMap.put("lastName", new JacksonJsoner.FieldInfo<Person, String>() {
            @Override
            public void copyField(Person dst, Person src) {
                dst.lastName = src.lastName;
            }

            @Override
            public void parseJsonField(Person object, JsonParser jp, JsonNode node) throws IOException {
                final String lastName = jp.getValueAsString();
                object.lastName = lastName;
                if (lastName != null) {
                    object.lastName = lastName.intern();
                }
            }

            @Override
            public void readFromParcel(Person object, Parcel in) {
                final String lastName = in.readString();
                object.lastName = lastName;
                if (lastName != null) {
                    object.lastName = lastName.intern();
                }
            }

            @Override
            public void writeToParcel(Person object, Parcel out) {
                out.writeString(object.lastName);
            }
        });
        _objectMap.put("name", new JacksonJsoner.FieldInfo<Person, String>() {
            @Override
            public void copyField(Person dst, Person src) {
                dst.name = src.name;
            }

            @Override
            public void parseJsonField(Person object, JsonParser jp, JsonNode node) throws IOException {
                final String name = jp.getValueAsString();
                object.name = name;
                if (name != null) {
                    object.name = name.intern();
                }
            }

            @Override
            public void readFromParcel(Person object, Parcel in) {
                final String name = in.readString();
                object.name = name;
                if (name != null) {
                    object.name = name.intern();
                }
            }

            @Override
            public void writeToParcel(Person object, Parcel out) {
                out.writeString(object.name);
            }
        });
        // "person_types" fills personTypes, an array of PersonType, the type that
        // PersonTypeObjectMap builds.
        _objectMap.put("person_types", new JacksonJsoner.FieldInfo<Person, PersonType[]>() {
            @Override
            public void copyField(Person dst, Person src) {
                dst.personTypes = Copier.copyArray(src.personTypes, PersonType.class);
            }

            @Override
            public void parseJsonField(Person object, JsonParser jp, JsonNode node) throws IOException {
                // readCollection returns a collection that is converted with toArray(new
                // PersonType[0]); the zero-length argument only fixes the element type, so three
                // parsed entries give a PersonType[3] and none give an empty array.
                object.personTypes = JacksonJsoner.readCollection(jp, node, PersonType.class).toArray(new PersonType[0]);
            }

            @Override
            public void readFromParcel(Person object, Parcel in) {
                object.personTypes = Serializer.readArray(in, PersonType.class);
            }

            @Override
            public void writeToParcel(Person object, Parcel out) {
                Serializer.writeArray(out, object.personTypes, PersonType.class);
            }
        });
        // "video_count" is parsed from its own key; nothing here derives it from the length of
        // videos.
        _objectMap.put("video_count", new JacksonJsoner.FieldInfoInt<Person>() {
            @Override
            public void copyField(Person dst, Person src) {
                dst.videoCount = src.videoCount;
            }

            @Override
            public void parseJsonField(Person object, JsonParser jp, JsonNode node) throws IOException {
                object.videoCount = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Person object, Parcel in) {
                object.videoCount = in.readInt();
            }

            @Override
            public void writeToParcel(Person object, Parcel out) {
                out.writeInt(object.videoCount);
            }
        });
        // copyField passes String.class to Copier.copyArray, the same helper used for the
        // PersonType array.
        _objectMap.put("videos", new JacksonJsoner.FieldInfo<Person, String[]>() {
            @Override
            public void copyField(Person dst, Person src) {
                dst.videos = Copier.copyArray(src.videos, String.class);
            }

            @Override
            public void parseJsonField(Person object, JsonParser jp, JsonNode node) throws IOException {
                object.videos = JacksonJsoner.readCollection(jp, node, String.class).toArray(new String[0]);
            }

            @Override
            public void readFromParcel(Person object, Parcel in) {
                // String arrays use Serializer's dedicated readStringArray and writeStringArray
                // pair instead of readArray with a class argument, which the object arrays use.
                object.videos = Serializer.readStringArray(in);
            }

            @Override
            public void writeToParcel(Person object, Parcel out) {
                Serializer.writeStringArray(out, object.videos);
            }
        });
    }
}

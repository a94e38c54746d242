/*
 * Registers, for the TvCategory model, one handler per JSON key. Each handler can copy its field
 * between two instances, set it from the current Jackson token, and write it to or read it from a
 * Parcel. fill puts the handlers into the map it is given, while getObject and newArray give the
 * mapping layer fresh instances and arrays of the model. String fields are interned after each
 * parse and each parcel read, and int fields pass through unchanged.
 */
package ru.valvonex.processor;

public final class TvCategoryObjectMap extends ru.valvonex.mapping.ObjectMap<String, ru.valvonex.mapping.IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Returns one fixed constant on every call; nothing in this class reads it.
        return 307456170;
    }

    @Override
    public <T> T getObject(java.lang.Class<T> clazz) {
        // clazz is ignored: a new TvCategory is built on each call and cast unchecked to T, so a
        // caller that asks for some other type gets a ClassCastException where it uses the result.
        return (T) new ru.valvonex.models.tv.TvCategory();
    }

    @Override
    public <T> T[] newArray(int size) {
        // All slots of the new array are null; size 0 gives an empty array, and a negative size
        // throws NegativeArraySizeException.
        return (T[]) new ru.valvonex.models.tv.TvCategory[size];
    }

    /**
     * fields is a raw Map, so the compiler checks neither the keys nor the handler types put into
     * it.
     */
    @Override
    public void fill(java.util.Map fields) {

        // The key "hru" maps to field slug. Calling put again with the same key replaces the
        // earlier entry.
        fields.put("hru", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.tv.TvCategory, String>() {
            @Override
            public void copyField(ru.valvonex.models.tv.TvCategory out, ru.valvonex.models.tv.TvCategory in) {
                // Strings are immutable, so sharing the reference is enough to give the copy the
                // same value.
                out.slug = in.slug;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.tv.TvCategory object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                // getValueAsString returns null for a JSON null; the check below keeps intern from
                // being called on it.
                java.lang.String value = jp.getValueAsString();
                    object.slug = value;
                if (object.slug != null) {
                    // intern swaps the parsed string for the JVM's pooled copy, so equal slugs
                    // across many categories share one object.
                    object.slug = object.slug.intern();
                }
            }

            @Override
            public void readFromParcel(ru.valvonex.models.tv.TvCategory object, ru.valvonex.mapping.Parcel out) {
                 // Restores slug from the parcel and re-interns it. The read type must match what
                 // writeToParcel writes: a string for a string.
                 object.slug = out.readString();
                if (object.slug != null) {
                    object.slug = object.slug.intern();
                }
            }
            @Override
            public void writeToParcel(ru.valvonex.models.tv.TvCategory object, ru.valvonex.mapping.Parcel in) {
                in.writeString(object.slug);
            }
        });
        // categoryId is a primitive int, so this handler has no null case and no interning, unlike
        // the string handlers.
        fields.put("id", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.tv.TvCategory>() {
            @Override
            public void copyField(ru.valvonex.models.tv.TvCategory out, ru.valvonex.models.tv.TvCategory in) {
                out.categoryId = in.categoryId;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.tv.TvCategory object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                    // Conversion of the token to an int is left to JacksonJsoner.readInt; the
                    // result is stored as returned.
                    object.categoryId = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ru.valvonex.models.tv.TvCategory object, ru.valvonex.mapping.Parcel out) {
                 object.categoryId = out.readInt();
            }
            @Override
            public void writeToParcel(ru.valvonex.models.tv.TvCategory object, ru.valvonex.mapping.Parcel in) {
                in.writeInt(object.categoryId);
            }
        });
        // priority follows the same int pattern as id: it is copied by value, read from JSON with
        // readInt, and carried through the parcel with writeInt and readInt.
        fields.put("priority", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.tv.TvCategory>() {
            @Override
            public void copyField(ru.valvonex.models.tv.TvCategory out, ru.valvonex.models.tv.TvCategory in) {
                out.priority = in.priority;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.tv.TvCategory object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                    object.priority = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ru.valvonex.models.tv.TvCategory object, ru.valvonex.mapping.Parcel out) {
                 object.priority = out.readInt();
            }
            @Override
            public void writeToParcel(ru.valvonex.models.tv.TvCategory object, ru.valvonex.mapping.Parcel in) {
                in.writeInt(object.priority);
            }
        });
        // title mirrors the hru handler: a String field with null-checked interning after both the
        // JSON parse and the parcel read.
        fields.put("title", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.tv.TvCategory, String>() {
            @Override
            public void copyField(ru.valvonex.models.tv.TvCategory out, ru.valvonex.models.tv.TvCategory in) {
                out.title = in.title;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.tv.TvCategory object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                java.lang.String value = jp.getValueAsString();
                    object.title = value;
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void readFromParcel(ru.valvonex.models.tv.TvCategory object, ru.valvonex.mapping.Parcel out) {
                 object.title = out.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }
            @Override
            public void writeToParcel(ru.valvonex.models.tv.TvCategory object, ru.valvonex.mapping.Parcel in) {
                // writeString pairs with the readString in readFromParcel above, and both sides
                // must stay string-typed.
                in.writeString(object.title);
            }
        });
    }
}

/*
 * Binds the four fields of PhoneCode to JSON keys and to a parcel stream. fill registers one
 * handler per field in a map the caller supplies. getObject and newArray give the caller fresh
 * PhoneCode instances and arrays, and each handler then copies, parses or serialises one field of
 * such an instance. Each string field is interned after every read, so repeated values share one
 * instance; int fields pass through as plain ints.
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
import ru.valvonex.models.PhoneCode;

public final class PhoneCodeObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * The type argument is ignored: whatever class is passed, a new PhoneCode comes back. Because
     * of the unchecked cast, a mismatched T fails only where the caller assigns the result.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> type) {
        return (T) new PhoneCode();
    }

    /**
     * Allocates a PhoneCode array and casts it to T[]. A size of 0 gives an empty array, and a
     * negative size throws NegativeArraySizeException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(final int size) {
        return (T[]) new PhoneCode[size];
    }

    /**
     * Each put keys a handler by its JSON field name. Map.put replaces any entry already under
     * that key, so calling fill twice on one map still leaves four entries.
     */
    @Override
    public void fill(final Map map) {
        map.put("code", new JacksonJsoner.FieldInfo<PhoneCode, String>() {
            // Strings are immutable, so the target can safely share the source's reference.
            @Override
            public void copyField(final PhoneCode to, final PhoneCode from) {
                to.code = from.code;
            }

            @Override
            public void parseJsonField(final PhoneCode object, final JsonParser jp, JsonNode node) throws IOException {
                // Jackson's getValueAsString returns null for a JSON null and the text form for a
                // number or boolean, so "code": 7 is stored as "7".
                object.code = jp.getValueAsString();
                // The null check is needed because calling intern on null would throw
                // NullPointerException.
                if (object.code != null) object.code = object.code.intern();
            }

            @Override
            public void readFromParcel(final PhoneCode object, final Parcel parcel) {
                // This reads the field back from the parcel. It must read the
                // same type, in the same order, that writeToParcel writes.
                object.code = parcel.readString();
                // Interning here as well as on the JSON path means a value read from a parcel is
                // the same instance as an equal one parsed from JSON.
                if (object.code != null) object.code = object.code.intern();
            }

            @Override
            public void writeToParcel(final PhoneCode object, final Parcel parcel) {
                // This writes the field into the parcel. readFromParcel is the
                // matching read.
                parcel.writeString(object.code);
            }
        });
        map.put("phone_code", new JacksonJsoner.FieldInfoInt<PhoneCode>() {
            @Override
            public void copyField(final PhoneCode to, final PhoneCode from) {
                to.phoneCode = from.phoneCode;
            }

            @Override
            public void parseJsonField(final PhoneCode object, final JsonParser jp, JsonNode node) throws IOException {
                // Ints travel as a plain 4-byte parcel int. The read in readFromParcel has to stay
                // readInt.
                object.phoneCode = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(final PhoneCode object, final Parcel parcel) {
                object.phoneCode = parcel.readInt();
            }

            @Override
            public void writeToParcel(final PhoneCode object, final Parcel parcel) {
                parcel.writeInt(object.phoneCode);
            }
        });
        // priority is handled like phone_code: JSON goes through JacksonJsoner.readInt, and the
        // parcel carries one int.
        map.put("priority", new JacksonJsoner.FieldInfoInt<PhoneCode>() {
            @Override
            public void copyField(final PhoneCode to, final PhoneCode from) {
                to.priority = from.priority;
            }

            @Override
            public void parseJsonField(final PhoneCode object, final JsonParser jp, JsonNode node) throws IOException {
                object.priority = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(final PhoneCode object, final Parcel parcel) {
                object.priority = parcel.readInt();
            }

            @Override
            public void writeToParcel(final PhoneCode object, final Parcel parcel) {
                parcel.writeInt(object.priority);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<PhoneCode, String>() {
            @Override
            public void copyField(final PhoneCode to, final PhoneCode from) {
                to.title = from.title;
            }

            @Override
            public void parseJsonField(final PhoneCode object, final JsonParser jp, JsonNode node) throws IOException {
                object.title = jp.getValueAsString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void readFromParcel(final PhoneCode object, final Parcel parcel) {
                object.title = parcel.readString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void writeToParcel(final PhoneCode object, final Parcel parcel) {
                parcel.writeString(object.title);
            }
        });
    }

    /**
     * Returns a fixed constant; nothing in this class reads it.
     */
    @Override
    public int getBaseCount() {
        return 307456170;
    }
}

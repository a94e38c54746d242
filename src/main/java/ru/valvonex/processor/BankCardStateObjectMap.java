/*
 * Binds BankCardState's JSON keys and parcel layout to its fields through a table of per-field
 * handlers. fill puts one handler per key into the caller's map. Each handler can parse that key's
 * JSON value into a field, read or write the field in a Parcel, or copy it from another instance.
 * getObject and newArray supply the empty instances and arrays that the mapping code then fills.
 * Strings are interned after reading, each of the two booleans travels as one 1/0 byte, and the
 * card id travels as a long.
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
import ru.valvonex.models.screen.state.BankCardState;

public final class BankCardStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returns a hard-coded constant; it is not a count of the seven handlers that fill registers.
     */
    @Override
    public int getBaseCount() {
        return -1164075312;
    }

    /**
     * The class argument is ignored. Each call builds a new BankCardState from its no-arg
     * constructor and casts it to T unchecked, so a caller expecting another type gets a
     * ClassCastException only where the result is used as that type.
     */
    @Override
    public <T> T getObject(Class<T> modelClazz) {
        return (T) new BankCardState();
    }

    /**
     * Registers seven handlers, one per JSON key, in the given raw map. Map.put replaces any
     * handler already under the same key, so calling fill twice on one map still leaves one
     * handler per key.
     */
    @Override
    public void fill(Map map) {
        // The key "bank" fills the number field. Every key in this map names a field other than
        // its own, so match JSON to fields by the put key, not by the field name.
        map.put("bank", new JacksonJsoner.FieldInfo<BankCardState, java.lang.String>() {
            @Override
            public void parseJsonField(BankCardState bankCardState, JsonParser jp, JsonNode node)
                    throws IOException {
                java.lang.String v = jp.getValueAsString();
                bankCardState.number = v;
                // intern() would throw on null, so it runs only when there is a value. A JSON null
                // leaves number null, while a text value such as "abc" is swapped for the pooled
                // String equal to it, so repeated values share one instance.
                if (v != null) {
                    bankCardState.number = v.intern();
                }
            }

            // This reads a string from the parcel into the object. It reads the
            // value that writeToParcel below writes, so the two must stay paired.
            @Override
            public void readFromParcel(BankCardState bankCardState, Parcel parcel) {
                final java.lang.String v = parcel.readString();
                bankCardState.number = v;
                if (v != null) {
                    bankCardState.number = v.intern();
                }
            }

            // Copies the reference only; Strings are immutable, so both states can share it, and a
            // null in src becomes null here.
            @Override
            public void copyField(BankCardState bankCardState, BankCardState src) {
                bankCardState.number = src.number;
            }

            // This writes the field into the parcel. It may write null, which
            // the reading side accepts.
            @Override
            public void writeToParcel(BankCardState bankCardState, Parcel parcel) {
                parcel.writeString(bankCardState.number);
            }
        });
        // The key "cardNumber" fills holder, with the same null-guarded interning on the JSON and
        // parcel paths as the "bank" entry.
        map.put("cardNumber", new JacksonJsoner.FieldInfo<BankCardState, java.lang.String>() {
            @Override
            public void parseJsonField(BankCardState bankCardState, JsonParser jp, JsonNode node)
                    throws IOException {
                java.lang.String v = jp.getValueAsString();
                bankCardState.holder = v;
                if (v != null) {
                    bankCardState.holder = v.intern();
                }
            }

            @Override
            public void readFromParcel(BankCardState bankCardState, Parcel parcel) {
                final java.lang.String v = parcel.readString();
                bankCardState.holder = v;
                if (v != null) {
                    bankCardState.holder = v.intern();
                }
            }

            @Override
            public void copyField(BankCardState bankCardState, BankCardState src) {
                bankCardState.holder = src.holder;
            }

            @Override
            public void writeToParcel(BankCardState bankCardState, Parcel parcel) {
                parcel.writeString(bankCardState.holder);
            }
        });
        // The key "cardSystem" fills type, kept as the raw string.
        map.put("cardSystem", new JacksonJsoner.FieldInfo<BankCardState, java.lang.String>() {
            @Override
            public void parseJsonField(BankCardState bankCardState, JsonParser jp, JsonNode node)
                    throws IOException {
                java.lang.String v = jp.getValueAsString();
                bankCardState.type = v;
                if (v != null) {
                    bankCardState.type = v.intern();
                }
            }

            @Override
            public void readFromParcel(BankCardState bankCardState, Parcel parcel) {
                final java.lang.String v = parcel.readString();
                bankCardState.type = v;
                if (v != null) {
                    bankCardState.type = v.intern();
                }
            }

            @Override
            public void copyField(BankCardState bankCardState, BankCardState src) {
                bankCardState.type = src.type;
            }

            @Override
            public void writeToParcel(BankCardState bankCardState, Parcel parcel) {
                parcel.writeString(bankCardState.type);
            }
        });
        // Boolean entry: JacksonJsoner.readBoolean decodes the JSON value, and the parcel carries
        // one byte for the flag.
        map.put("expired", new JacksonJsoner.FieldInfoBoolean<BankCardState>() {
            @Override
            public void parseJsonField(BankCardState bankCardState, JsonParser jp, JsonNode node)
                    throws IOException {
                final boolean v = JacksonJsoner.readBoolean(jp);
                bankCardState.isExpired = v;
            }

            @Override
            public void readFromParcel(BankCardState bankCardState, Parcel parcel) {
                // The compare gives true only for byte 1, so the 0 that writeToParcel writes for
                // false, or any other byte, reads back as false.
                bankCardState.isExpired = (parcel.readByte() == 1);
            }

            @Override
            public void copyField(BankCardState bankCardState, BankCardState src) {
                bankCardState.isExpired = src.isExpired;
            }

            @Override
            public void writeToParcel(BankCardState bankCardState, Parcel parcel) {
                parcel.writeByte(bankCardState.isExpired ? (byte) 1 : (byte) 0);
            }
        });
        // The key "expiring" fills isDefault, a field separate from isExpired above, so the two
        // flags round-trip independently.
        map.put("expiring", new JacksonJsoner.FieldInfoBoolean<BankCardState>() {
            @Override
            public void parseJsonField(BankCardState bankCardState, JsonParser jp, JsonNode node)
                    throws IOException {
                final boolean v = JacksonJsoner.readBoolean(jp);
                bankCardState.isDefault = v;
            }

            @Override
            public void readFromParcel(BankCardState bankCardState, Parcel parcel) {
                bankCardState.isDefault = (parcel.readByte() == 1);
            }

            @Override
            public void copyField(BankCardState bankCardState, BankCardState src) {
                bankCardState.isDefault = src.isDefault;
            }

            @Override
            public void writeToParcel(BankCardState bankCardState, Parcel parcel) {
                parcel.writeByte(bankCardState.isDefault ? (byte) 1 : (byte) 0);
            }
        });
        // The key "expiryDate" fills expiry as an interned string, stored as received rather than
        // parsed into a date.
        map.put("expiryDate", new JacksonJsoner.FieldInfo<BankCardState, java.lang.String>() {
            @Override
            public void parseJsonField(BankCardState bankCardState, JsonParser jp, JsonNode node)
                    throws IOException {
                java.lang.String v = jp.getValueAsString();
                bankCardState.expiry = v;
                if (v != null) {
                    bankCardState.expiry = v.intern();
                }
            }

            @Override
            public void readFromParcel(BankCardState bankCardState, Parcel parcel) {
                final java.lang.String v = parcel.readString();
                bankCardState.expiry = v;
                if (v != null) {
                    bankCardState.expiry = v.intern();
                }
            }

            @Override
            public void copyField(BankCardState bankCardState, BankCardState src) {
                bankCardState.expiry = src.expiry;
            }

            @Override
            public void writeToParcel(BankCardState bankCardState, Parcel parcel) {
                parcel.writeString(bankCardState.expiry);
            }
        });
        // The key "id" fills cardId as a long in both formats: JacksonJsoner.readLong for JSON,
        // and writeLong and readLong in the parcel.
        map.put("id", new JacksonJsoner.FieldInfoLong<BankCardState>() {
            @Override
            public void parseJsonField(BankCardState bankCardState, JsonParser jp, JsonNode node)
                    throws IOException {
                final long v = JacksonJsoner.readLong(jp);
                bankCardState.cardId = v;
            }

            @Override
            public void readFromParcel(BankCardState bankCardState, Parcel parcel) {
                // The parcel calls take no key, so this readLong must stay matched in type to the
                // writeLong below, or the value comes back wrong.
                bankCardState.cardId = parcel.readLong();
            }

            @Override
            public void copyField(BankCardState bankCardState, BankCardState src) {
                bankCardState.cardId = src.cardId;
            }

            @Override
            public void writeToParcel(BankCardState bankCardState, Parcel parcel) {
                parcel.writeLong(bankCardState.cardId);
            }
        });
    }

    /**
     * Allocates a BankCardState array of the given length with every slot null. A size of 0 gives
     * an empty array, a negative size throws NegativeArraySizeException, and the cast to T[] is
     * unchecked.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new BankCardState[size];
    }
}

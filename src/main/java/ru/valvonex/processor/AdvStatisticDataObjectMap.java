/*
 * Connects the JSON keys of an AdvStatisticData record to per-field handlers. A generic mapper can
 * build instances through getObject and newArray. It then copies, parses from JSON, or moves
 * through a Parcel one field at a time by looking the key up in the map that fill populates. Seven
 * boolean flags and two int counters are registered, and each handler reads or writes exactly one
 * field of AdvStatisticData. Booleans go through the Parcel as a single byte and ints as one int,
 * and each field's reader uses the same call width as its writer.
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
import ru.valvonex.models.adv.AdvStatisticData;

public final class AdvStatisticDataObjectMap extends ObjectMap<String,IFieldInfo> {

    /**
     * Always returns a new AdvStatisticData whatever objectClass names; because the cast is
     * unchecked, a caller asking for another class only gets a ClassCastException where it uses
     * the result as that type.
     */
    @Override
    public <T> T getObject(Class<T> objectClass) {
        return (T) new AdvStatisticData();
    }

    /**
     * Gives an AdvStatisticData array of the requested length with every slot null; a negative
     * length throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int length) {
        return (T[]) new AdvStatisticData[length];
    }

    /**
     * Each put stores a handler under its exact JSON key, so incoming JSON must use these
     * capitalised spellings, such as Is25PercentSent, even though the Java fields are camel case.
     * A second fill on the same map replaces each entry rather than adding duplicates, since
     * Map.put keeps one value per key.
     */
    @Override
    public void fill(Map map) {
        map.put("Is100PercentSent", new JacksonJsoner.FieldInfoBoolean<AdvStatisticData>() {

            // A plain primitive assignment, so later changes to source do not reach
            // destinationObject.
            @Override
            public void copyField(AdvStatisticData destinationObject, AdvStatisticData source) {
                destinationObject.is100PercentSent = source.is100PercentSent;
            }

            @Override
            public void parseJsonField(AdvStatisticData object, JsonParser jp, JsonNode node) throws IOException {
                // Reads the value at the parser's current token through JacksonJsoner.readBoolean;
                // the node argument is not used by any handler registered in this map.
                object.is100PercentSent = JacksonJsoner.readBoolean(jp);
            }

            // This reads the flag back from the Parcel. Only byte 1 gives true;
            // 0 and any other value, such as 2, give false.
            @Override
            public void readFromParcel(AdvStatisticData object, Parcel out) {
                object.is100PercentSent = out.readByte() == 1;
            }

            // This writes the flag as one byte: 1 for true, 0 for false. That is
            // the form the reader above expects.
            @Override
            public void writeToParcel(AdvStatisticData object, Parcel in) {
                in.writeByte(object.is100PercentSent ? (byte) 1 : 0);
            }
        });
        map.put("Is25PercentSent", new JacksonJsoner.FieldInfoBoolean<AdvStatisticData>() {

            @Override
            public void copyField(AdvStatisticData destinationObject, AdvStatisticData source) {
                destinationObject.is25PercentSent = source.is25PercentSent;
            }

            @Override
            public void parseJsonField(AdvStatisticData object, JsonParser jp, JsonNode node) throws IOException {
                object.is25PercentSent = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(AdvStatisticData object, Parcel out) {
                // Decodes with the same rule as Is100PercentSent: only a byte of exactly 1 becomes
                // true, so a Parcel holding 2 at this position reads back false.
                object.is25PercentSent = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(AdvStatisticData object, Parcel in) {
                in.writeByte(object.is25PercentSent ? (byte) 1 : 0);
            }
        });
        map.put("Is50PercentSent", new JacksonJsoner.FieldInfoBoolean<AdvStatisticData>() {

            @Override
            public void copyField(AdvStatisticData destinationObject, AdvStatisticData source) {
                destinationObject.is50PercentSent = source.is50PercentSent;
            }

            @Override
            public void parseJsonField(AdvStatisticData object, JsonParser jp, JsonNode node) throws IOException {
                object.is50PercentSent = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(AdvStatisticData object, Parcel out) {
                object.is50PercentSent = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(AdvStatisticData object, Parcel in) {
                // True is written as 1 and false as 0, so a round trip of true gives 1 and then
                // true again, and false gives 0 and then false again.
                in.writeByte(object.is50PercentSent ? (byte) 1 : 0);
            }
        });
        map.put("Is75PercentSent", new JacksonJsoner.FieldInfoBoolean<AdvStatisticData>() {

            @Override
            public void copyField(AdvStatisticData destinationObject, AdvStatisticData source) {
                destinationObject.is75PercentSent = source.is75PercentSent;
            }

            @Override
            public void parseJsonField(AdvStatisticData object, JsonParser jp, JsonNode node) throws IOException {
                object.is75PercentSent = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(AdvStatisticData object, Parcel out) {
                object.is75PercentSent = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(AdvStatisticData object, Parcel in) {
                in.writeByte(object.is75PercentSent ? (byte) 1 : 0);
            }
        });
        // IsAdvWatchedSent, IsFinishSent and IsStartSent repeat the pattern of the percentage
        // flags: direct copy, a JSON boolean, and one byte in the Parcel.
        map.put("IsAdvWatchedSent", new JacksonJsoner.FieldInfoBoolean<AdvStatisticData>() {

            @Override
            public void copyField(AdvStatisticData destinationObject, AdvStatisticData source) {
                destinationObject.isAdvWatchedSent = source.isAdvWatchedSent;
            }

            @Override
            public void parseJsonField(AdvStatisticData object, JsonParser jp, JsonNode node) throws IOException {
                object.isAdvWatchedSent = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(AdvStatisticData object, Parcel out) {
                object.isAdvWatchedSent = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(AdvStatisticData object, Parcel in) {
                in.writeByte(object.isAdvWatchedSent ? (byte) 1 : 0);
            }
        });
        map.put("IsFinishSent", new JacksonJsoner.FieldInfoBoolean<AdvStatisticData>() {

            @Override
            public void copyField(AdvStatisticData destinationObject, AdvStatisticData source) {
                destinationObject.isFinishSent = source.isFinishSent;
            }

            @Override
            public void parseJsonField(AdvStatisticData object, JsonParser jp, JsonNode node) throws IOException {
                object.isFinishSent = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(AdvStatisticData object, Parcel out) {
                object.isFinishSent = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(AdvStatisticData object, Parcel in) {
                // The conditional yields a byte of 1 or 0 for writeByte, matching the readByte()
                // == 1 test in readFromParcel above.
                in.writeByte(object.isFinishSent ? (byte) 1 : 0);
            }
        });
        map.put("IsStartSent", new JacksonJsoner.FieldInfoBoolean<AdvStatisticData>() {

            @Override
            public void copyField(AdvStatisticData destinationObject, AdvStatisticData source) {
                destinationObject.isStartSent = source.isStartSent;
            }

            @Override
            public void parseJsonField(AdvStatisticData object, JsonParser jp, JsonNode node) throws IOException {
                object.isStartSent = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(AdvStatisticData object, Parcel out) {
                object.isStartSent = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(AdvStatisticData object, Parcel in) {
                in.writeByte(object.isStartSent ? (byte) 1 : 0);
            }
        });
        // The two counters, LastSec and SecCount, use FieldInfoInt instead of FieldInfoBoolean and
        // carry a full int each way, so a value such as 30 written by writeInt comes back as 30
        // from readInt.
        map.put("LastSec", new JacksonJsoner.FieldInfoInt<AdvStatisticData>() {

            @Override
            public void copyField(AdvStatisticData destinationObject, AdvStatisticData source) {
                destinationObject.lastSec = source.lastSec;
            }

            @Override
            public void parseJsonField(AdvStatisticData object, JsonParser jp, JsonNode node) throws IOException {
                object.lastSec = JacksonJsoner.readInt(jp);
            }

            // Reads the int back from the Parcel. The matching writer is writeToParcel below.
            @Override
            public void readFromParcel(AdvStatisticData object, Parcel out) {
                object.lastSec = out.readInt();
            }

            @Override
            public void writeToParcel(AdvStatisticData object, Parcel in) {
                in.writeInt(object.lastSec);
            }
        });
        map.put("SecCount", new JacksonJsoner.FieldInfoInt<AdvStatisticData>() {

            @Override
            public void copyField(AdvStatisticData destinationObject, AdvStatisticData source) {
                destinationObject.secCount = source.secCount;
            }

            @Override
            public void parseJsonField(AdvStatisticData object, JsonParser jp, JsonNode node) throws IOException {
                object.secCount = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(AdvStatisticData object, Parcel out) {
                // Must stay readInt as long as writeToParcel below uses writeInt, or the value
                // read back would not match the one written.
                object.secCount = out.readInt();
            }

            @Override
            public void writeToParcel(AdvStatisticData object, Parcel in) {
                in.writeInt(object.secCount);
            }
        });
    }

    /**
     * Returns a constant written into the class; nothing in fill feeds into it, so adding or
     * removing a field entry leaves it unchanged.
     */
    @Override
    public int getBaseCount() {
        return 1032768200;
    }
}

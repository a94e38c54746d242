/*
 * Registers handlers for the five int settings of AdvTimeoutParams under their snake_case JSON
 * keys. A generic mapper can create instances and arrays here, then copy, parse or parcel each
 * setting by key. Every handler is a FieldInfoInt that touches only its own field. It reads JSON
 * through JacksonJsoner.readInt and carries the value through a Parcel as one int.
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
import ru.valvonex.models.adv.AdvTimeoutParams;

public final class AdvTimeoutParamsObjectMap extends ObjectMap<String,IFieldInfo> {

    /**
     * objectClass is not consulted: a new AdvTimeoutParams is returned every time, cast without a
     * check to whatever T the caller expects.
     */
    @Override
    public <T> T getObject(Class<T> objectClass) {
        return (T) new AdvTimeoutParams();
    }

    /**
     * Returns an AdvTimeoutParams array of the given length with all slots null; a negative length
     * throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int length) {
        return (T[]) new AdvTimeoutParams[length];
    }

    /**
     * The JSON keys are snake_case, for example adv_request_wait_time, while the Java fields are
     * camel case such as advRequestWaitTime. Renaming a Java field therefore needs a matching edit
     * in the handler bodies, and changing a key string changes which JSON property is read.
     */
    @Override
    public void fill(Map map) {
        map.put("adv_request_wait_time", new JacksonJsoner.FieldInfoInt<AdvTimeoutParams>() {

            // Copies the int by value, so the two objects share no state for this setting.
            @Override
            public void copyField(AdvTimeoutParams destinationObject, AdvTimeoutParams source) {
                destinationObject.advRequestWaitTime = source.advRequestWaitTime;
            }

            @Override
            public void parseJsonField(AdvTimeoutParams object, JsonParser jp, JsonNode node) throws IOException {
                // Only jp is used; the node argument is ignored by every handler in this map.
                object.advRequestWaitTime = JacksonJsoner.readInt(jp);
            }

            // This reads the value from the Parcel into the object. The matching
            // write is in writeToParcel, and both sides must stay an int.
            @Override
            public void readFromParcel(AdvTimeoutParams object, Parcel out) {
                object.advRequestWaitTime = out.readInt();
            }

            @Override
            public void writeToParcel(AdvTimeoutParams object, Parcel in) {
                in.writeInt(object.advRequestWaitTime);
            }
        });
        map.put("adv_show_wait_time", new JacksonJsoner.FieldInfoInt<AdvTimeoutParams>() {

            @Override
            public void copyField(AdvTimeoutParams destinationObject, AdvTimeoutParams source) {
                destinationObject.advShowWaitTime = source.advShowWaitTime;
            }

            @Override
            public void parseJsonField(AdvTimeoutParams object, JsonParser jp, JsonNode node) throws IOException {
                object.advShowWaitTime = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(AdvTimeoutParams object, Parcel out) {
                // Same int-for-int pairing as the other settings: writeInt of 5000 in
                // writeToParcel is read back here as 5000.
                object.advShowWaitTime = out.readInt();
            }

            @Override
            public void writeToParcel(AdvTimeoutParams object, Parcel in) {
                in.writeInt(object.advShowWaitTime);
            }
        });
        map.put("adv_wait_time", new JacksonJsoner.FieldInfoInt<AdvTimeoutParams>() {

            @Override
            public void copyField(AdvTimeoutParams destinationObject, AdvTimeoutParams source) {
                destinationObject.advWaitTime = source.advWaitTime;
            }

            @Override
            public void parseJsonField(AdvTimeoutParams object, JsonParser jp, JsonNode node) throws IOException {
                object.advWaitTime = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(AdvTimeoutParams object, Parcel out) {
                object.advWaitTime = out.readInt();
            }

            @Override
            public void writeToParcel(AdvTimeoutParams object, Parcel in) {
                in.writeInt(object.advWaitTime);
            }
        });
        // number_of_attempts is stored as a plain int with no range check here, so zero or
        // negative counts from JSON or from a Parcel pass through unchanged.
        map.put("number_of_attempts", new JacksonJsoner.FieldInfoInt<AdvTimeoutParams>() {

            @Override
            public void copyField(AdvTimeoutParams destinationObject, AdvTimeoutParams source) {
                destinationObject.numberOfAttempts = source.numberOfAttempts;
            }

            @Override
            public void parseJsonField(AdvTimeoutParams object, JsonParser jp, JsonNode node) throws IOException {
                object.numberOfAttempts = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(AdvTimeoutParams object, Parcel out) {
                object.numberOfAttempts = out.readInt();
            }

            @Override
            public void writeToParcel(AdvTimeoutParams object, Parcel in) {
                in.writeInt(object.numberOfAttempts);
            }
        });
        map.put("player_next_adv_request_delay", new JacksonJsoner.FieldInfoInt<AdvTimeoutParams>() {

            @Override
            public void copyField(AdvTimeoutParams destinationObject, AdvTimeoutParams source) {
                destinationObject.playerNextAdvRequestDelay = source.playerNextAdvRequestDelay;
            }

            @Override
            public void parseJsonField(AdvTimeoutParams object, JsonParser jp, JsonNode node) throws IOException {
                object.playerNextAdvRequestDelay = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(AdvTimeoutParams object, Parcel out) {
                // Paired with writeInt in writeToParcel below; changing either side alone breaks
                // the round trip for this field.
                object.playerNextAdvRequestDelay = out.readInt();
            }

            @Override
            public void writeToParcel(AdvTimeoutParams object, Parcel in) {
                in.writeInt(object.playerNextAdvRequestDelay);
            }
        });
    }

    /**
     * A constant baked into the class, not computed from the registered keys, so editing fill does
     * not change it.
     */
    @Override
    public int getBaseCount() {
        return -206963537;
    }
}

/*
 * Provides PasswordRules handlers for two int limits, min_length and max_length, and for three
 * user messages tied to those limits and to the repeated password. Each handler copies one field
 * between instances, fills it from the current JSON token, and reads or writes it on a Parcel.
 * fill enters them all into the given map. getObject and newArray give blank PasswordRules
 * instances and arrays for the mapping code to fill. The limits and messages are only stored; no
 * password is checked against them here.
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
import ru.valvonex.models.PasswordRules;

public final class PasswordRulesObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        return -803238427;
    }

    @Override
    public <T> T getObject(Class<T> cls) {
        // The class argument is ignored, and the cast to T assumes PasswordRules or a supertype
        // was asked for.
        return (T)new PasswordRules();
    }

    @Override
    public <T> T[] newArray(int size) {
        // The new array's slots all start null.
        return (T[]) new PasswordRules[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        // The key max_length fills maxLength; the JSON keys use underscores while the Java fields
        // use camel case.
        map.put("max_length", new JacksonJsoner.FieldInfoInt<PasswordRules>() {

            @Override
            public void copyField(PasswordRules to, PasswordRules from) {
                to.maxLength = from.maxLength;
            }

            @Override
            public void parseJsonField(PasswordRules passwordRules, JsonParser jp, JsonNode node) throws IOException {
                // readInt takes the int from the current token and no bound is checked, so a
                // max_length below min_length is stored as given.
                passwordRules.maxLength = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PasswordRules passwordRules, Parcel dest) {
                // The int is read back from the same slot that writeToParcel writes it to.
                passwordRules.maxLength = dest.readInt();
            }

            @Override
            public void writeToParcel(PasswordRules passwordRules, Parcel source) {
                // One int is written per limit, and readFromParcel reads it back with readInt.
                source.writeInt(passwordRules.maxLength);
            }
        });
        // The key max_length_user_message is stored in maxLengthMessage, not in a field of the
        // same name.
        map.put("max_length_user_message", new JacksonJsoner.FieldInfo<PasswordRules, String>() {

            @Override
            public void copyField(PasswordRules to, PasswordRules from) {
                to.maxLengthMessage = from.maxLengthMessage;
            }

            @Override
            public void parseJsonField(PasswordRules passwordRules, JsonParser jp, JsonNode node) throws IOException {
                // A JSON null comes back as null and is not interned; other text is interned so
                // repeated messages share one instance.
                passwordRules.maxLengthMessage = jp.getValueAsString();
                if (passwordRules.maxLengthMessage != null)
                    passwordRules.maxLengthMessage = passwordRules.maxLengthMessage.intern();
            }

            @Override
            public void readFromParcel(PasswordRules passwordRules, Parcel dest) {
                // Parcel strings get the same null check and interning as the JSON path.
                passwordRules.maxLengthMessage = dest.readString();
                if (passwordRules.maxLengthMessage != null)
                    passwordRules.maxLengthMessage = passwordRules.maxLengthMessage.intern();
            }

            @Override
            public void writeToParcel(PasswordRules passwordRules, Parcel source) {
                source.writeString(passwordRules.maxLengthMessage);
            }
        });
        // min_length fills minLength, mirroring max_length.
        map.put("min_length", new JacksonJsoner.FieldInfoInt<PasswordRules>() {

            @Override
            public void copyField(PasswordRules to, PasswordRules from) {
                to.minLength = from.minLength;
            }

            @Override
            public void parseJsonField(PasswordRules passwordRules, JsonParser jp, JsonNode node) throws IOException {
                passwordRules.minLength = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PasswordRules passwordRules, Parcel dest) {
                // Reads the int that writeToParcel wrote for minLength, from the same slot.
                passwordRules.minLength = dest.readInt();
            }

            @Override
            public void writeToParcel(PasswordRules passwordRules, Parcel source) {
                source.writeInt(passwordRules.minLength);
            }
        });
        // The key min_length_user_message fills minLengthMessage.
        map.put("min_length_user_message", new JacksonJsoner.FieldInfo<PasswordRules, String>() {

            @Override
            public void copyField(PasswordRules to, PasswordRules from) {
                to.minLengthMessage = from.minLengthMessage;
            }

            @Override
            public void parseJsonField(PasswordRules passwordRules, JsonParser jp, JsonNode node) throws IOException {
                passwordRules.minLengthMessage = jp.getValueAsString();
                if (passwordRules.minLengthMessage != null)
                    passwordRules.minLengthMessage = passwordRules.minLengthMessage.intern();
            }

            @Override
            public void readFromParcel(PasswordRules passwordRules, Parcel dest) {
                passwordRules.minLengthMessage = dest.readString();
                if (passwordRules.minLengthMessage != null)
                    passwordRules.minLengthMessage = passwordRules.minLengthMessage.intern();
            }

            @Override
            public void writeToParcel(PasswordRules passwordRules, Parcel source) {
                source.writeString(passwordRules.minLengthMessage);
            }
        });
        // The key password_repeat_user_message maps to the shorter field name repeatMessage.
        map.put("password_repeat_user_message", new JacksonJsoner.FieldInfo<PasswordRules, String>() {

            @Override
            public void copyField(PasswordRules to, PasswordRules from) {
                to.repeatMessage = from.repeatMessage;
            }

            @Override
            public void parseJsonField(PasswordRules passwordRules, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString gives null for a JSON null, and intern is skipped in that case.
                passwordRules.repeatMessage = jp.getValueAsString();
                if (passwordRules.repeatMessage != null)
                    passwordRules.repeatMessage = passwordRules.repeatMessage.intern();
            }

            @Override
            public void readFromParcel(PasswordRules passwordRules, Parcel dest) {
                passwordRules.repeatMessage = dest.readString();
                if (passwordRules.repeatMessage != null)
                    passwordRules.repeatMessage = passwordRules.repeatMessage.intern();
            }

            @Override
            public void writeToParcel(PasswordRules passwordRules, Parcel source) {
                // repeatMessage is written as it is, null included, for readFromParcel to restore.
                source.writeString(passwordRules.repeatMessage);
            }
        });
    }
}

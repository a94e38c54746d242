/*
 * Maps UnsubscribePollAnswerState between JSON, a Parcel and copies of itself, one field per
 * handler. fill puts three handlers into the given map under "id", "isChecked" and "title". Each
 * handler has four methods (copyField, parseJsonField, readFromParcel and writeToParcel), and all
 * four act on the same Java field. The map key and the field do not always share a name:
 * "isChecked" drives other and "title" drives text.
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
import ru.valvonex.models.screen.state.UnsubscribePollAnswerState;

public final class UnsubscribePollAnswerStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * clazz is ignored and a new UnsubscribePollAnswerState is returned on each call, so the
     * unchecked cast to T holds only when the caller asks for that type.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new UnsubscribePollAnswerState();
    }

    /**
     * Returns an array of count null slots; a negative count throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int count) {
        return (T[]) new UnsubscribePollAnswerState[count];
    }

    @Override
    public void fill(Map map) {
        map.put("id", new JacksonJsoner.FieldInfoInt<UnsubscribePollAnswerState>() {
            @Override
            public void copyField(UnsubscribePollAnswerState dest, UnsubscribePollAnswerState src) {
                dest.id = src.id;
            }

            @Override
            public void parseJsonField(UnsubscribePollAnswerState object, JsonParser parser, JsonNode node) throws IOException {
                object.id = JacksonJsoner.readInt(parser);
            }

            // Here readFromParcel reads and writeToParcel writes; each side must handle exactly
            // one int for id so the two stay paired.
            @Override
            public void readFromParcel(UnsubscribePollAnswerState object, Parcel dest) {
                object.id = dest.readInt();
            }

            @Override
            public void writeToParcel(UnsubscribePollAnswerState object, Parcel dest) {
                dest.writeInt(object.id);
            }
        });
        map.put("isChecked", new JacksonJsoner.FieldInfoBoolean<UnsubscribePollAnswerState>() {
            @Override
            public void copyField(UnsubscribePollAnswerState dest, UnsubscribePollAnswerState src) {
                dest.other = src.other;
            }

            @Override
            public void parseJsonField(UnsubscribePollAnswerState object, JsonParser parser, JsonNode node) throws IOException {
                object.other = JacksonJsoner.readBoolean(parser);
            }

            @Override
            public void readFromParcel(UnsubscribePollAnswerState object, Parcel dest) {
                // Compares against 1, so any byte other than 1 reads as false.
                object.other = dest.readByte() == 1;
            }

            @Override
            public void writeToParcel(UnsubscribePollAnswerState object, Parcel dest) {
                // Stores true as byte 1 and false as 0, one byte per value.
                dest.writeByte(object.other ? (byte) 1 : (byte) 0);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<UnsubscribePollAnswerState, String>() {
            @Override
            public void copyField(UnsubscribePollAnswerState dest, UnsubscribePollAnswerState src) {
                dest.text = src.text;
            }

            @Override
            public void parseJsonField(UnsubscribePollAnswerState object, JsonParser parser, JsonNode node) throws IOException {
                // getValueAsString can return null, for example on a JSON null. The null check
                // keeps intern from being called on null, and interning lets equal texts share one
                // String instance.
                object.text = parser.getValueAsString();
                if (object.text != null) {
                    object.text = object.text.intern();
                }
            }

            @Override
            public void readFromParcel(UnsubscribePollAnswerState object, Parcel dest) {
                // Same null guard as in parseJsonField, so a null from readString is stored as is
                // and non-null texts are interned.
                object.text = dest.readString();
                if (object.text != null) {
                    object.text = object.text.intern();
                }
            }

            @Override
            public void writeToParcel(UnsubscribePollAnswerState object, Parcel dest) {
                // Writes text as one string, which readFromParcel reads back with readString.
                dest.writeString(object.text);
            }
        });
    }

    /**
     * Returns a fixed constant that does not depend on the handlers added in fill.
     */
    @Override
    public int getBaseCount() {
        return 954547646;
    }
}

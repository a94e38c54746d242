/*
 * Maps UnsubscribePollState between JSON, a Parcel and copies, using four handlers that fill puts
 * under "description", "isOtherAnswerChecked", "items" and "title". Keys and Java fields differ:
 * "description" sets subtitle, "isOtherAnswerChecked" sets allowOther and "items" sets answers.
 * The answers array is passed to Copier, JacksonJsoner.readCollection and Serializer together with
 * the UnsubscribePollAnswerState class. The strings and the boolean are handled inline.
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
import ru.valvonex.models.screen.state.UnsubscribePollAnswerState;
import ru.valvonex.models.screen.state.UnsubscribePollState;

public final class UnsubscribePollStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz is ignored; each call returns a new UnsubscribePollState, so the cast to T holds
        // only when the caller requests this type.
        return (T) new UnsubscribePollState();
    }

    @Override
    public <T> T[] newArray(int count) {
        // Returns count null slots; a negative count throws NegativeArraySizeException.
        return (T[]) new UnsubscribePollState[count];
    }

    @Override
    public void fill(Map map) {
        map.put("description", new JacksonJsoner.FieldInfo<UnsubscribePollState, String>() {
            @Override
            public void copyField(UnsubscribePollState dest, UnsubscribePollState src) {
                dest.subtitle = src.subtitle;
            }

            @Override
            public void parseJsonField(UnsubscribePollState object, JsonParser parser, JsonNode node) throws IOException {
                // getValueAsString may return null, and the guard keeps intern from running on
                // null. Non-null subtitles are interned so that repeated equal values share one
                // instance.
                object.subtitle = parser.getValueAsString();
                if (object.subtitle != null) {
                    object.subtitle = object.subtitle.intern();
                }
            }

            @Override
            public void readFromParcel(UnsubscribePollState object, Parcel dest) {
                // Same null guard as the JSON path: a null read stays null and other values are
                // interned.
                object.subtitle = dest.readString();
                if (object.subtitle != null) {
                    object.subtitle = object.subtitle.intern();
                }
            }

            @Override
            public void writeToParcel(UnsubscribePollState object, Parcel dest) {
                dest.writeString(object.subtitle);
            }
        });
        map.put("isOtherAnswerChecked", new JacksonJsoner.FieldInfoBoolean<UnsubscribePollState>() {
            @Override
            public void copyField(UnsubscribePollState dest, UnsubscribePollState src) {
                // A plain primitive copy; dest gets src's current allowOther value.
                dest.allowOther = src.allowOther;
            }

            @Override
            public void parseJsonField(UnsubscribePollState object, JsonParser parser, JsonNode node) throws IOException {
                object.allowOther = JacksonJsoner.readBoolean(parser);
            }

            @Override
            public void readFromParcel(UnsubscribePollState object, Parcel dest) {
                // Must consume the single byte that writeToParcel writes for allowOther; any
                // value other than 1 reads as false.
                object.allowOther = dest.readByte() == 1;
            }

            @Override
            public void writeToParcel(UnsubscribePollState object, Parcel dest) {
                // Writes true as byte 1 and false as 0, the single byte that readFromParcel
                // consumes.
                dest.writeByte(object.allowOther ? (byte) 1 : (byte) 0);
            }
        });
        map.put("items", new JacksonJsoner.FieldInfo<UnsubscribePollState, UnsubscribePollAnswerState[]>() {
            @Override
            public void copyField(UnsubscribePollState dest, UnsubscribePollState src) {
                // Unlike the other three fields, answers is not assigned directly. It is passed to
                // Copier.copyArray along with its element class.
                dest.answers = Copier.copyArray(src.answers, UnsubscribePollAnswerState.class);
            }

            @Override
            public void parseJsonField(UnsubscribePollState object, JsonParser parser, JsonNode node) throws IOException {
                // readCollection yields UnsubscribePollAnswerState elements, and toArray with a
                // zero-length array allocates a correctly typed array of the collection's size. An
                // empty collection gives a zero-length array.
                object.answers = JacksonJsoner.readCollection(parser, node, UnsubscribePollAnswerState.class).toArray(new UnsubscribePollAnswerState[0]);
            }

            // Must read exactly what writeToParcel writes through Serializer.writeArray, using
            // the same element class on both sides.
            @Override
            public void readFromParcel(UnsubscribePollState object, Parcel dest) {
                object.answers = Serializer.readArray(dest, UnsubscribePollAnswerState.class);
            }

            @Override
            public void writeToParcel(UnsubscribePollState object, Parcel dest) {
                Serializer.writeArray(dest, object.answers, UnsubscribePollAnswerState.class);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<UnsubscribePollState, String>() {
            @Override
            public void copyField(UnsubscribePollState dest, UnsubscribePollState src) {
                dest.title = src.title;
            }

            @Override
            public void parseJsonField(UnsubscribePollState object, JsonParser parser, JsonNode node) throws IOException {
                // Same null-guarded intern as subtitle: a JSON null leaves title null, and any
                // other title is interned.
                object.title = parser.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void readFromParcel(UnsubscribePollState object, Parcel dest) {
                // A null from readString is kept as null; any other title is interned as in
                // parseJsonField.
                object.title = dest.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void writeToParcel(UnsubscribePollState object, Parcel dest) {
                dest.writeString(object.title);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed constant that does not depend on the four handlers in fill.
        return 322989791;
    }
}

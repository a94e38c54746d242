/*
 * Registers one handler per PollQuestion field, each under a map key; every handler copies the
 * field from another instance, reads it from a JSON parser, and reads or writes it to a Parcel.
 * getObject and newArray create the empty instances and arrays that these handlers then fill. For
 * each field, readFromParcel mirrors writeToParcel with the same call and type. Reading an int
 * where a string or array was written would leave the Parcel position wrong for whatever is read
 * next.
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
import ru.valvonex.models.polls.PollAnswer;
import ru.valvonex.models.polls.PollQuestion;

public final class PollQuestionObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Ignores cls and returns a new, empty PollQuestion on every call. Because the cast is
     * unchecked, a caller asking for a different type only fails where it uses the result.
     */
    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new PollQuestion();
    }

    /**
     * Every slot of the returned array is null. A negative size throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new PollQuestion[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        // Map.put replaces any handler already stored under the same key, so each key should be
        // registered once.
        map.put("answers", new JacksonJsoner.FieldInfo<PollQuestion, PollAnswer[]>() {

            @Override
            public void copyField(PollQuestion to, PollQuestion from) {
                to.answers = Copier.copyArray(from.answers, PollAnswer.class);
            }

            @Override
            public void parseJsonField(PollQuestion to,
                                       JsonParser parser, JsonNode root) throws IOException {
                java.util.Collection<PollAnswer> tmpList = JacksonJsoner.readCollection(parser, root,
                        PollAnswer.class);
                // Passing a zero-length array lets toArray allocate one of exactly the
                // collection's size and element type; two parsed answers give a PollAnswer[2].
                to.answers = tmpList.toArray(new PollAnswer[0]);
            }

            @Override
            public void readFromParcel(PollQuestion to, Parcel in) {
                to.answers = Serializer.readArray(in, PollAnswer.class);
            }

            @Override
            public void writeToParcel(PollQuestion from, Parcel out) {
                Serializer.writeArray(out, from.answers, PollAnswer.class);
            }
        });
        // The key "id" fills questionId, not a field named id. The keys "poll_id" and "question"
        // also differ from their fields, so a rename has to change the key and the field access
        // separately.
        map.put("id", new JacksonJsoner.FieldInfoInt<PollQuestion>() {
            @Override
            public void copyField(PollQuestion to, PollQuestion from) {
                to.questionId = from.questionId;
            }

            @Override
            public void parseJsonField(PollQuestion to,
                                       JsonParser parser, JsonNode root) throws IOException {
                to.questionId = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(PollQuestion to, Parcel in) {
                to.questionId = in.readInt();
            }

            @Override
            public void writeToParcel(PollQuestion from, Parcel out) {
                out.writeInt(from.questionId);
            }
        });
        map.put("poll_id", new JacksonJsoner.FieldInfoInt<PollQuestion>() {
            @Override
            public void copyField(PollQuestion to, PollQuestion from) {
                to.pollId = from.pollId;
            }

            @Override
            public void parseJsonField(PollQuestion to,
                                       JsonParser parser, JsonNode root) throws IOException {
                to.pollId = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(PollQuestion to, Parcel in) {
                to.pollId = in.readInt();
            }

            @Override
            public void writeToParcel(PollQuestion from, Parcel out) {
                out.writeInt(from.pollId);
            }
        });
        map.put("question", new JacksonJsoner.FieldInfo<PollQuestion, String>() {
            @Override
            public void copyField(PollQuestion to, PollQuestion from) {
                to.text = from.text;
            }

            @Override
            public void parseJsonField(PollQuestion to,
                                       JsonParser parser, JsonNode root) throws IOException {
                // getValueAsString can return null, for example on a JSON null. Calling intern
                // without the guard would then throw NullPointerException.
                to.text = parser.getValueAsString();
                if (to.text != null) {
                    // intern swaps in the JVM's canonical copy, so equal question texts read from
                    // many objects share one String instance.
                    to.text = to.text.intern();
                }
            }

            @Override
            public void readFromParcel(PollQuestion to, Parcel in) {
                // readString can give back null when null was written, so the same guard comes
                // before intern here.
                to.text = in.readString();
                if (to.text != null) {
                    to.text = to.text.intern();
                }
            }

            @Override
            public void writeToParcel(PollQuestion from, Parcel out) {
                out.writeString(from.text);
            }
        });
        map.put("weight", new JacksonJsoner.FieldInfoInt<PollQuestion>() {
            @Override
            public void copyField(PollQuestion to, PollQuestion from) {
                to.weight = from.weight;
            }

            @Override
            public void parseJsonField(PollQuestion to,
                                       JsonParser parser, JsonNode root) throws IOException {
                to.weight = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(PollQuestion to, Parcel in) {
                to.weight = in.readInt();
            }

            @Override
            public void writeToParcel(PollQuestion from, Parcel out) {
                out.writeInt(from.weight);
            }
        });
    }

    /**
     * Returns a fixed constant, distinct from the ones returned by the other maps in this package.
     */
    @Override
    public int getBaseCount() {
        return -193739510;
    }
}

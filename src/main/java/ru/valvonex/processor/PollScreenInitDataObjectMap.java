/*
 * Supplies PollScreenInitData with one handler per field under a map key; each handler covers
 * copying from another instance, JSON parsing, and Parcel reading and writing. Ints go through
 * readInt and writeInt, and booleans are packed into one byte each. Strings are interned after
 * reading, and the answer ID array is copied into a fresh array. For every field, readFromParcel
 * consumes exactly the type and width that writeToParcel produces. If they did not match, later
 * reads from the same Parcel would start at the wrong position.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.screen.initdata.PollScreenInitData;

public final class PollScreenInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * cls is not consulted; each call returns a new PollScreenInitData whose fields keep their
     * declared defaults until handlers set them.
     */
    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new PollScreenInitData();
    }

    /**
     * Every slot of the returned array is null. A negative size throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new PollScreenInitData[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        // answerIds is a primitive int array, so it is handled by the int-array helpers rather
        // than the typed object-array helpers used for nested models.
        map.put("answerIds", new JacksonJsoner.FieldInfo<PollScreenInitData, int[]>() {

            @Override
            public void copyField(PollScreenInitData to, PollScreenInitData from) {
                // Arrays.copyOf gives the target its own array, so later changes to one instance's
                // IDs do not show in the other; {3, 7} becomes a new {3, 7} of length 2. A null
                // source stays null instead of throwing.
                int[] tmpList = from.answerIds;
                to.answerIds = tmpList == null ? null : Arrays.copyOf(tmpList, tmpList.length);
            }

            @Override
            public void parseJsonField(PollScreenInitData to,
                                       JsonParser parser, JsonNode root) throws IOException {
                to.answerIds = JacksonJsoner.readIntArray(parser);
            }

            @Override
            public void readFromParcel(PollScreenInitData to, Parcel in) {
                to.answerIds = Serializer.readIntArray(in);
            }

            @Override
            public void writeToParcel(PollScreenInitData from, Parcel out) {
                // Serializer.writeIntArray is paired with Serializer.readIntArray in
                // readFromParcel; both are needed so the array and its contents are read back in
                // the same form.
                Serializer.writeIntArray(out, from.answerIds);
            }
        });
        map.put("campaignId", new JacksonJsoner.FieldInfoInt<PollScreenInitData>() {
            @Override
            public void copyField(PollScreenInitData to, PollScreenInitData from) {
                to.campaignId = from.campaignId;
            }

            @Override
            public void parseJsonField(PollScreenInitData to,
                                       JsonParser parser, JsonNode root) throws IOException {
                to.campaignId = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(PollScreenInitData to, Parcel in) {
                to.campaignId = in.readInt();
            }

            @Override
            public void writeToParcel(PollScreenInitData from, Parcel out) {
                out.writeInt(from.campaignId);
            }
        });
        // isPayWall, isRebilling and randomize are booleans that share one encoding: a single byte
        // in the Parcel and readBoolean for JSON.
        map.put("isPayWall", new JacksonJsoner.FieldInfoBoolean<PollScreenInitData>() {
            @Override
            public void copyField(PollScreenInitData to, PollScreenInitData from) {
                to.isPayWall = from.isPayWall;
            }

            @Override
            public void parseJsonField(PollScreenInitData to,
                                       JsonParser parser, JsonNode root) throws IOException {
                to.isPayWall = JacksonJsoner.readBoolean(parser);
            }

            @Override
            public void readFromParcel(PollScreenInitData to, Parcel in) {
                // Only the byte 1 reads as true; 0 and any other value read as false. This matches
                // the 1 or 0 that writeToParcel writes.
                to.isPayWall = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(PollScreenInitData from, Parcel out) {
                // Writes one byte rather than an int, so the matching reader must consume exactly
                // one byte with readByte.
                out.writeByte((byte) (from.isPayWall ? 1 : 0));
            }
        });
        map.put("isRebilling", new JacksonJsoner.FieldInfoBoolean<PollScreenInitData>() {
            @Override
            public void copyField(PollScreenInitData to, PollScreenInitData from) {
                to.isRebilling = from.isRebilling;
            }

            @Override
            public void parseJsonField(PollScreenInitData to,
                                       JsonParser parser, JsonNode root) throws IOException {
                to.isRebilling = JacksonJsoner.readBoolean(parser);
            }

            @Override
            public void readFromParcel(PollScreenInitData to, Parcel in) {
                // Same one-byte check as isPayWall: true round-trips because writeToParcel stores
                // exactly 1 for it.
                to.isRebilling = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(PollScreenInitData from, Parcel out) {
                out.writeByte((byte) (from.isRebilling ? 1 : 0));
            }
        });
        // orderId uses the plain int path: readInt from JSON, and four-byte readInt/writeInt in
        // the Parcel.
        map.put("orderId", new JacksonJsoner.FieldInfoInt<PollScreenInitData>() {
            @Override
            public void copyField(PollScreenInitData to, PollScreenInitData from) {
                to.orderId = from.orderId;
            }

            @Override
            public void parseJsonField(PollScreenInitData to,
                                       JsonParser parser, JsonNode root) throws IOException {
                to.orderId = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(PollScreenInitData to, Parcel in) {
                to.orderId = in.readInt();
            }

            @Override
            public void writeToParcel(PollScreenInitData from, Parcel out) {
                out.writeInt(from.orderId);
            }
        });
        // Copying assigns the same String reference; because String is immutable, the two
        // instances cannot affect each other through it.
        map.put("otherAnswerText", new JacksonJsoner.FieldInfo<PollScreenInitData, String>() {
            @Override
            public void copyField(PollScreenInitData to, PollScreenInitData from) {
                to.otherAnswerText = from.otherAnswerText;
            }

            @Override
            public void parseJsonField(PollScreenInitData to,
                                       JsonParser parser, JsonNode root) throws IOException {
                // The null check keeps a JSON null as a null field rather than throwing from
                // intern.
                to.otherAnswerText = parser.getValueAsString();
                if (to.otherAnswerText != null) {
                    to.otherAnswerText = to.otherAnswerText.intern();
                }
            }

            @Override
            public void readFromParcel(PollScreenInitData to, Parcel in) {
                to.otherAnswerText = in.readString();
                if (to.otherAnswerText != null) {
                    // Interning after a Parcel read gives the same canonical instance as interning
                    // after a JSON read, for equal text.
                    to.otherAnswerText = to.otherAnswerText.intern();
                }
            }

            @Override
            public void writeToParcel(PollScreenInitData from, Parcel out) {
                out.writeString(from.otherAnswerText);
            }
        });
        // Unlike PollQuestion's "poll_id" key, this key matches the field name pollId exactly.
        map.put("pollId", new JacksonJsoner.FieldInfoInt<PollScreenInitData>() {
            @Override
            public void copyField(PollScreenInitData to, PollScreenInitData from) {
                to.pollId = from.pollId;
            }

            @Override
            public void parseJsonField(PollScreenInitData to,
                                       JsonParser parser, JsonNode root) throws IOException {
                to.pollId = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(PollScreenInitData to, Parcel in) {
                to.pollId = in.readInt();
            }

            @Override
            public void writeToParcel(PollScreenInitData from, Parcel out) {
                out.writeInt(from.pollId);
            }
        });
        // Here the key and the field are both questionId, whereas PollQuestion registers its
        // question ID under "id".
        map.put("questionId", new JacksonJsoner.FieldInfoInt<PollScreenInitData>() {
            @Override
            public void copyField(PollScreenInitData to, PollScreenInitData from) {
                to.questionId = from.questionId;
            }

            @Override
            public void parseJsonField(PollScreenInitData to,
                                       JsonParser parser, JsonNode root) throws IOException {
                to.questionId = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(PollScreenInitData to, Parcel in) {
                to.questionId = in.readInt();
            }

            @Override
            public void writeToParcel(PollScreenInitData from, Parcel out) {
                out.writeInt(from.questionId);
            }
        });
        // Stored as one byte in the Parcel, 1 or 0; any nonzero byte other than 1 would read back
        // as false.
        map.put("randomize", new JacksonJsoner.FieldInfoBoolean<PollScreenInitData>() {
            @Override
            public void copyField(PollScreenInitData to, PollScreenInitData from) {
                to.randomize = from.randomize;
            }

            @Override
            public void parseJsonField(PollScreenInitData to,
                                       JsonParser parser, JsonNode root) throws IOException {
                to.randomize = JacksonJsoner.readBoolean(parser);
            }

            @Override
            public void readFromParcel(PollScreenInitData to, Parcel in) {
                to.randomize = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(PollScreenInitData from, Parcel out) {
                out.writeByte((byte) (from.randomize ? 1 : 0));
            }
        });
        // slide uses the plain int path: readInt from JSON, and readInt/writeInt in the Parcel.
        map.put("slide", new JacksonJsoner.FieldInfoInt<PollScreenInitData>() {
            @Override
            public void copyField(PollScreenInitData to, PollScreenInitData from) {
                to.slide = from.slide;
            }

            @Override
            public void parseJsonField(PollScreenInitData to,
                                       JsonParser parser, JsonNode root) throws IOException {
                to.slide = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(PollScreenInitData to, Parcel in) {
                to.slide = in.readInt();
            }

            @Override
            public void writeToParcel(PollScreenInitData from, Parcel out) {
                out.writeInt(from.slide);
            }
        });
        // The value stays a raw string exactly as received; no handler here parses it into a time
        // value.
        map.put("subscriptionFinishTime", new JacksonJsoner.FieldInfo<PollScreenInitData, String>() {
            @Override
            public void copyField(PollScreenInitData to, PollScreenInitData from) {
                to.subscriptionFinishTime = from.subscriptionFinishTime;
            }

            @Override
            public void parseJsonField(PollScreenInitData to,
                                       JsonParser parser, JsonNode root) throws IOException {
                // Guarded like the other strings, because getValueAsString may yield null and
                // intern cannot be called on null.
                to.subscriptionFinishTime = parser.getValueAsString();
                if (to.subscriptionFinishTime != null) {
                    to.subscriptionFinishTime = to.subscriptionFinishTime.intern();
                }
            }

            @Override
            public void readFromParcel(PollScreenInitData to, Parcel in) {
                // readString may return null for a null that was written, so the intern call is
                // guarded the same way.
                to.subscriptionFinishTime = in.readString();
                if (to.subscriptionFinishTime != null) {
                    to.subscriptionFinishTime = to.subscriptionFinishTime.intern();
                }
            }

            @Override
            public void writeToParcel(PollScreenInitData from, Parcel out) {
                out.writeString(from.subscriptionFinishTime);
            }
        });
        // subscriptionId uses the plain int path: readInt from JSON, and readInt/writeInt in the
        // Parcel.
        map.put("subscriptionId", new JacksonJsoner.FieldInfoInt<PollScreenInitData>() {
            @Override
            public void copyField(PollScreenInitData to, PollScreenInitData from) {
                to.subscriptionId = from.subscriptionId;
            }

            @Override
            public void parseJsonField(PollScreenInitData to,
                                       JsonParser parser, JsonNode root) throws IOException {
                to.subscriptionId = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(PollScreenInitData to, Parcel in) {
                to.subscriptionId = in.readInt();
            }

            @Override
            public void writeToParcel(PollScreenInitData from, Parcel out) {
                out.writeInt(from.subscriptionId);
            }
        });
        // type is kept as a free string; its values are not checked against any fixed set here.
        map.put("type", new JacksonJsoner.FieldInfo<PollScreenInitData, String>() {
            @Override
            public void copyField(PollScreenInitData to, PollScreenInitData from) {
                to.type = from.type;
            }

            @Override
            public void parseJsonField(PollScreenInitData to,
                                       JsonParser parser, JsonNode root) throws IOException {
                to.type = parser.getValueAsString();
                if (to.type != null) {
                    // Interning lets many instances carrying the same type text share a single
                    // String object.
                    to.type = to.type.intern();
                }
            }

            @Override
            public void readFromParcel(PollScreenInitData to, Parcel in) {
                to.type = in.readString();
                if (to.type != null) {
                    to.type = to.type.intern();
                }
            }

            @Override
            public void writeToParcel(PollScreenInitData from, Parcel out) {
                out.writeString(from.type);
            }
        });
    }

    /**
     * Returns a fixed constant that differs from the ones returned by the other maps in this
     * package.
     */
    @Override
    public int getBaseCount() {
        return 154411506;
    }
}

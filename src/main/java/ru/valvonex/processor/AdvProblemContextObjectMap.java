/*
 * Registers, for AdvProblemContext, one handler per JSON key that copies, parses, reads from a
 * Parcel and writes to a Parcel a single field: seven int fields and three String fields.
 * getObject and newArray give the mapping layer blank AdvProblemContext instances and arrays to
 * fill. The keys mix capitalised names such as AdvErrorId with camelCase ones such as advVideoId,
 * and each is stored exactly as written. String values are interned whenever they are parsed or
 * read from a parcel, and null is kept as null.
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
import ru.valvonex.models.adv.AdvProblemContext;

public final class AdvProblemContextObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> cls) {
        // cls is not consulted; each call returns a new AdvProblemContext behind an unchecked
        // cast.
        return (T) new AdvProblemContext();
    }

    @Override
    public <T> T[] newArray(int count) {
        // Gives an array of count null slots; a negative count throws NegativeArraySizeException.
        return (T[]) new AdvProblemContext[count];
    }

    @Override
    public int getBaseCount() {
        // Returns the same fixed value on each call; nothing in this class reads it.
        return 1044286922;
    }

    /**
     * Each put adds one handler, and a repeated key would replace the earlier one; the ten keys
     * here are all distinct.
     */
    @Override
    public void fill(Map map) {
        // As in the other maps, readFromParcel fills the object from the parcel and writeToParcel
        // writes into it. readInt and writeInt must stay paired.
        map.put("AdvErrorId", new JacksonJsoner.FieldInfoInt<AdvProblemContext>() {
            @Override
            public void copyField(AdvProblemContext to, AdvProblemContext from) {
                // The AdvErrorId key fills advErrorId; the JSON key is capitalised while the field
                // name is not.
                to.advErrorId = from.advErrorId;
            }

            @Override
            public void parseJsonField(AdvProblemContext object, JsonParser parser, JsonNode node) throws IOException {
                // readInt works from the parser alone; the node argument goes unused in every int
                // handler here.
                object.advErrorId = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(AdvProblemContext object, Parcel parcel) {
                object.advErrorId = parcel.readInt();
            }

            @Override
            public void writeToParcel(AdvProblemContext object, Parcel parcel) {
                parcel.writeInt(object.advErrorId);
            }
        });

        map.put("AdvUrl", new JacksonJsoner.FieldInfo<AdvProblemContext, String>() {
            @Override
            public void copyField(AdvProblemContext to, AdvProblemContext from) {
                // A String reference copy; strings are immutable, so the copy and the source can
                // share it.
                to.advUrl = from.advUrl;
            }

            @Override
            public void parseJsonField(AdvProblemContext object, JsonParser parser, JsonNode node) throws IOException {
                // getValueAsString returns null for a JSON null, which leaves advUrl null. For
                // other scalars it returns their text, so the number 7 becomes "7".
                String valueAsString = parser.getValueAsString();
                object.advUrl = valueAsString;
                if (valueAsString != null) {
                    // Interning is skipped for null because String.intern cannot be called on a
                    // null reference.
                    object.advUrl = valueAsString.intern();
                }
            }

            @Override
            public void readFromParcel(AdvProblemContext object, Parcel parcel) {
                // readString must match writeString in writeToParcel, or later fields in the
                // parcel are read out of place.
                String value = parcel.readString();
                object.advUrl = value;
                if (value != null) {
                    object.advUrl = value.intern();
                }
            }

            @Override
            public void writeToParcel(AdvProblemContext object, Parcel parcel) {
                // Written without interning; the matching readFromParcel interns it on the way
                // back in.
                parcel.writeString(object.advUrl);
            }
        });

        map.put("AppVersion", new JacksonJsoner.FieldInfoInt<AdvProblemContext>() {
            @Override
            public void copyField(AdvProblemContext to, AdvProblemContext from) {
                // AppVersion is a plain int here, so a value such as 120 is copied, parsed and
                // written as one int.
                to.appVersion = from.appVersion;
            }

            @Override
            public void parseJsonField(AdvProblemContext object, JsonParser parser, JsonNode node) throws IOException {
                object.appVersion = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(AdvProblemContext object, Parcel parcel) {
                object.appVersion = parcel.readInt();
            }

            @Override
            public void writeToParcel(AdvProblemContext object, Parcel parcel) {
                parcel.writeInt(object.appVersion);
            }
        });

        map.put("ErrorType", new JacksonJsoner.FieldInfoInt<AdvProblemContext>() {
            @Override
            public void copyField(AdvProblemContext to, AdvProblemContext from) {
                // ErrorType is stored as a plain int code, and this handler does no range check on
                // it.
                to.errorType = from.errorType;
            }

            @Override
            public void parseJsonField(AdvProblemContext object, JsonParser parser, JsonNode node) throws IOException {
                object.errorType = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(AdvProblemContext object, Parcel parcel) {
                object.errorType = parcel.readInt();
            }

            @Override
            public void writeToParcel(AdvProblemContext object, Parcel parcel) {
                parcel.writeInt(object.errorType);
            }
        });

        map.put("advVideoId", new JacksonJsoner.FieldInfoInt<AdvProblemContext>() {
            @Override
            public void copyField(AdvProblemContext to, AdvProblemContext from) {
                // advVideoId starts the camelCase keys; otherwise it matches the int handlers
                // above.
                to.advVideoId = from.advVideoId;
            }

            @Override
            public void parseJsonField(AdvProblemContext object, JsonParser parser, JsonNode node) throws IOException {
                object.advVideoId = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(AdvProblemContext object, Parcel parcel) {
                object.advVideoId = parcel.readInt();
            }

            @Override
            public void writeToParcel(AdvProblemContext object, Parcel parcel) {
                parcel.writeInt(object.advVideoId);
            }
        });

        map.put("contentId", new JacksonJsoner.FieldInfoInt<AdvProblemContext>() {
            @Override
            public void copyField(AdvProblemContext to, AdvProblemContext from) {
                // Another int field; its readFromParcel and writeToParcel each use one int slot.
                to.contentId = from.contentId;
            }

            @Override
            public void parseJsonField(AdvProblemContext object, JsonParser parser, JsonNode node) throws IOException {
                object.contentId = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(AdvProblemContext object, Parcel parcel) {
                object.contentId = parcel.readInt();
            }

            @Override
            public void writeToParcel(AdvProblemContext object, Parcel parcel) {
                parcel.writeInt(object.contentId);
            }
        });

        map.put("creativeId", new JacksonJsoner.FieldInfo<AdvProblemContext, String>() {
            @Override
            public void copyField(AdvProblemContext to, AdvProblemContext from) {
                // creativeId is a String, unlike advVideoId, contentId, orderId and subsiteId, so
                // it follows the AdvUrl pattern with interning.
                to.creativeId = from.creativeId;
            }

            @Override
            public void parseJsonField(AdvProblemContext object, JsonParser parser, JsonNode node) throws IOException {
                String valueAsString = parser.getValueAsString();
                object.creativeId = valueAsString;
                if (valueAsString != null) {
                    object.creativeId = valueAsString.intern();
                }
            }

            @Override
            public void readFromParcel(AdvProblemContext object, Parcel parcel) {
                // Read as a string and interned when not null, matching the writeString in
                // writeToParcel.
                String value = parcel.readString();
                object.creativeId = value;
                if (value != null) {
                    object.creativeId = value.intern();
                }
            }

            @Override
            public void writeToParcel(AdvProblemContext object, Parcel parcel) {
                parcel.writeString(object.creativeId);
            }
        });

        map.put("orderId", new JacksonJsoner.FieldInfoInt<AdvProblemContext>() {
            @Override
            public void copyField(AdvProblemContext to, AdvProblemContext from) {
                // Plain int copy, parse and parcel transfer, like contentId.
                to.orderId = from.orderId;
            }

            @Override
            public void parseJsonField(AdvProblemContext object, JsonParser parser, JsonNode node) throws IOException {
                object.orderId = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(AdvProblemContext object, Parcel parcel) {
                object.orderId = parcel.readInt();
            }

            @Override
            public void writeToParcel(AdvProblemContext object, Parcel parcel) {
                parcel.writeInt(object.orderId);
            }
        });

        map.put("subsiteId", new JacksonJsoner.FieldInfoInt<AdvProblemContext>() {
            @Override
            public void copyField(AdvProblemContext to, AdvProblemContext from) {
                // subsiteId follows the same int pattern as orderId.
                to.subsiteId = from.subsiteId;
            }

            @Override
            public void parseJsonField(AdvProblemContext object, JsonParser parser, JsonNode node) throws IOException {
                object.subsiteId = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(AdvProblemContext object, Parcel parcel) {
                object.subsiteId = parcel.readInt();
            }

            @Override
            public void writeToParcel(AdvProblemContext object, Parcel parcel) {
                parcel.writeInt(object.subsiteId);
            }
        });

        map.put("watchId", new JacksonJsoner.FieldInfo<AdvProblemContext, String>() {
            @Override
            public void copyField(AdvProblemContext to, AdvProblemContext from) {
                // watchId is the last String field and repeats the intern-unless-null rule in both
                // parsing and parcel reading.
                to.watchId = from.watchId;
            }

            @Override
            public void parseJsonField(AdvProblemContext object, JsonParser parser, JsonNode node) throws IOException {
                String valueAsString = parser.getValueAsString();
                object.watchId = valueAsString;
                if (valueAsString != null) {
                    object.watchId = valueAsString.intern();
                }
            }

            @Override
            public void readFromParcel(AdvProblemContext object, Parcel parcel) {
                String value = parcel.readString();
                object.watchId = value;
                if (value != null) {
                    object.watchId = value.intern();
                }
            }

            @Override
            public void writeToParcel(AdvProblemContext object, Parcel parcel) {
                // Writes the String without interning; readFromParcel reads it back with
                // readString and interns it there.
                parcel.writeString(object.watchId);
            }
        });

    }

}

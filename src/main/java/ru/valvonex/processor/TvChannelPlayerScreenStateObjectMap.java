/*
 * Maps the JSON keys of a TvChannelPlayerScreenState onto its fields, with one handler per key
 * that copies, parses, reads from and writes to a parcel that single field. fill registers the
 * twelve handlers into the caller's map, keyed by JSON name. Every key fills a field with a
 * different name, so a change to one field has to be traced through the assignments rather than
 * the keys. Strings are interned after every parse or parcel read when not null, and booleans
 * travel as one byte.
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
import ru.valvonex.models.screen.state.TvChannelPlayerScreenState;

public final class TvChannelPlayerScreenStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> cls) {
        // The class argument is not consulted; every call returns a new
        // TvChannelPlayerScreenState, cast unchecked to T.
        return (T) new TvChannelPlayerScreenState();
    }

    @Override
    public <T> T[] newArray(int i) {
        // For example, newArray(2) returns a TvChannelPlayerScreenState array holding two nulls. A
        // negative size throws NegativeArraySizeException.
        return (T[]) new TvChannelPlayerScreenState[i];
    }

    @Override
    public void fill(Map map) {
        // The map is raw, so key and handler types are not checked. Each of the twelve keys is
        // distinct, so no put replaces an earlier one. The key channelCastGenre fills the field
        // logo.
        map.put("channelCastGenre", new JacksonJsoner.FieldInfo<TvChannelPlayerScreenState, String>() {
            @Override
            public void copyField(TvChannelPlayerScreenState to, TvChannelPlayerScreenState from) {
                // Copying by reference is enough because String is immutable; the copied state
                // sees the same logo text.
                to.logo = from.logo;
            }

            @Override
            public void parseJsonField(TvChannelPlayerScreenState obj, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString turns a string token into its text and a number or boolean into
                // its textual form, such as 42 into "42". It gives null for a JSON null or the
                // start of an array or object.
                String str = jp.getValueAsString();
                obj.logo = str;
                // Interning only non-null values avoids a NullPointerException and lets equal
                // strings across states share one instance.
                if (str != null) {
                    obj.logo = str.intern();
                }
            }

            @Override
            public void readFromParcel(TvChannelPlayerScreenState value, Parcel parcel) {
                // readString must return what writeString stored for logo at this same point in
                // the parcel. If it returns null, the field stays null.
                String str = parcel.readString();
                value.logo = str;
                if (str != null) {
                    value.logo = str.intern();
                }
            }

            @Override
            public void writeToParcel(TvChannelPlayerScreenState value, Parcel parcel) {
				parcel.writeString(value.logo);
            }
        });
        // channelCastName fills subtitle, using the same read-then-intern steps.
        map.put("channelCastName", new JacksonJsoner.FieldInfo<TvChannelPlayerScreenState, String>() {
            @Override
            public void copyField(TvChannelPlayerScreenState to, TvChannelPlayerScreenState from) {
                to.subtitle = from.subtitle;
            }

            @Override
            public void parseJsonField(TvChannelPlayerScreenState obj, JsonParser jp, JsonNode node) throws IOException {
                String str = jp.getValueAsString();
                obj.subtitle = str;
                if (str != null) {
                    obj.subtitle = str.intern();
                }
            }

            @Override
            public void readFromParcel(TvChannelPlayerScreenState value, Parcel parcel) {
                String str = parcel.readString();
                value.subtitle = str;
                if (str != null) {
                    value.subtitle = str.intern();
                }
            }

            @Override
            public void writeToParcel(TvChannelPlayerScreenState value, Parcel parcel) {
				parcel.writeString(value.subtitle);
            }
        });
        // channelCastTime fills the field channelName, while the key channelName fills title
        // further down; the two are separate fields.
        map.put("channelCastTime", new JacksonJsoner.FieldInfo<TvChannelPlayerScreenState, String>() {
            @Override
            public void copyField(TvChannelPlayerScreenState to, TvChannelPlayerScreenState from) {
                to.channelName = from.channelName;
            }

            @Override
            public void parseJsonField(TvChannelPlayerScreenState obj, JsonParser jp, JsonNode node) throws IOException {
                String str = jp.getValueAsString();
                // channelName is set to the raw string first and then replaced by the interned
                // copy when not null. The first assignment is what leaves a null in place.
                obj.channelName = str;
                if (str != null) {
                    obj.channelName = str.intern();
                }
            }

            @Override
            public void readFromParcel(TvChannelPlayerScreenState value, Parcel parcel) {
                String str = parcel.readString();
                value.channelName = str;
                if (str != null) {
                    value.channelName = str.intern();
                }
            }

            @Override
            public void writeToParcel(TvChannelPlayerScreenState value, Parcel parcel) {
				parcel.writeString(value.channelName);
            }
        });
        // The key channelId fills the int field position. The int field channelId is filled from
        // the key progress instead.
        map.put("channelId", new JacksonJsoner.FieldInfoInt<TvChannelPlayerScreenState>() {
            @Override
            public void copyField(TvChannelPlayerScreenState to, TvChannelPlayerScreenState from) {
                to.position = from.position;
            }

            @Override
            public void parseJsonField(TvChannelPlayerScreenState obj, JsonParser jp, JsonNode node) throws IOException {
                // Conversion of the current token to an int is done by JacksonJsoner.readInt, and
                // the result replaces any earlier position.
                obj.position = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(TvChannelPlayerScreenState value, Parcel parcel) {
                // Reads a four-byte int, which pairs with writeInt in writeToParcel. Switching
                // one side to another width shifts every later field.
                value.position = parcel.readInt();
            }

            @Override
            public void writeToParcel(TvChannelPlayerScreenState value, Parcel parcel) {
				parcel.writeInt(value.position);
            }
        });
        // channelName fills title, so renaming the title field means changing this handler, not
        // the channelName one above.
        map.put("channelName", new JacksonJsoner.FieldInfo<TvChannelPlayerScreenState, String>() {
            @Override
            public void copyField(TvChannelPlayerScreenState to, TvChannelPlayerScreenState from) {
                to.title = from.title;
            }

            @Override
            public void parseJsonField(TvChannelPlayerScreenState obj, JsonParser jp, JsonNode node) throws IOException {
                String str = jp.getValueAsString();
                obj.title = str;
                if (str != null) {
                    obj.title = str.intern();
                }
            }

            @Override
            public void readFromParcel(TvChannelPlayerScreenState value, Parcel parcel) {
                String str = parcel.readString();
                value.title = str;
                if (str != null) {
                    value.title = str.intern();
                }
            }

            @Override
            public void writeToParcel(TvChannelPlayerScreenState value, Parcel parcel) {
				parcel.writeString(value.title);
            }
        });
        // currentCastDetailDescription fills programTitle through the same parse, intern and
        // parcel steps as the other string keys.
        map.put("currentCastDetailDescription", new JacksonJsoner.FieldInfo<TvChannelPlayerScreenState, String>() {
            @Override
            public void copyField(TvChannelPlayerScreenState to, TvChannelPlayerScreenState from) {
                to.programTitle = from.programTitle;
            }

            @Override
            public void parseJsonField(TvChannelPlayerScreenState obj, JsonParser jp, JsonNode node) throws IOException {
                String str = jp.getValueAsString();
                obj.programTitle = str;
                if (str != null) {
                    obj.programTitle = str.intern();
                }
            }

            @Override
            public void readFromParcel(TvChannelPlayerScreenState value, Parcel parcel) {
                String str = parcel.readString();
                value.programTitle = str;
                if (str != null) {
                    value.programTitle = str.intern();
                }
            }

            @Override
            public void writeToParcel(TvChannelPlayerScreenState value, Parcel parcel) {
				parcel.writeString(value.programTitle);
            }
        });
        // hasToShowLanding fills the boolean playing, which is stored in the parcel as one byte.
        map.put("hasToShowLanding", new JacksonJsoner.FieldInfoBoolean<TvChannelPlayerScreenState>() {
            @Override
            public void copyField(TvChannelPlayerScreenState to, TvChannelPlayerScreenState from) {
                // The primitive boolean is copied by value, so later changes to from.playing do
                // not reach to.
                to.playing = from.playing;
            }

            @Override
            public void parseJsonField(TvChannelPlayerScreenState obj, JsonParser jp, JsonNode node) throws IOException {
                obj.playing = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(TvChannelPlayerScreenState value, Parcel parcel) {
                // Only a byte equal to 1 gives true; 0 or any other value, for example 2, gives
                // false. This matches the 1 or 0 written below.
                value.playing = (parcel.readByte() == 1);
            }

            @Override
            public void writeToParcel(TvChannelPlayerScreenState value, Parcel parcel) {
				// true is written as byte 1 and false as byte 0, a single byte per boolean rather
				// than an int.
				parcel.writeByte(value.playing ? (byte)1 : (byte)0);
            }
        });
        // nextCastGenre fills nextProgramTime, while nextCastTime below fills programTime.
        map.put("nextCastGenre", new JacksonJsoner.FieldInfo<TvChannelPlayerScreenState, String>() {
            @Override
            public void copyField(TvChannelPlayerScreenState to, TvChannelPlayerScreenState from) {
                to.nextProgramTime = from.nextProgramTime;
            }

            @Override
            public void parseJsonField(TvChannelPlayerScreenState obj, JsonParser jp, JsonNode node) throws IOException {
                String str = jp.getValueAsString();
                obj.nextProgramTime = str;
                if (str != null) {
                    obj.nextProgramTime = str.intern();
                }
            }

            @Override
            public void readFromParcel(TvChannelPlayerScreenState value, Parcel parcel) {
                String str = parcel.readString();
                value.nextProgramTime = str;
                if (str != null) {
                    value.nextProgramTime = str.intern();
                }
            }

            @Override
            public void writeToParcel(TvChannelPlayerScreenState value, Parcel parcel) {
				parcel.writeString(value.nextProgramTime);
            }
        });
        // nextCastName fills nextProgramTitle.
        map.put("nextCastName", new JacksonJsoner.FieldInfo<TvChannelPlayerScreenState, String>() {
            @Override
            public void copyField(TvChannelPlayerScreenState to, TvChannelPlayerScreenState from) {
                to.nextProgramTitle = from.nextProgramTitle;
            }

            @Override
            public void parseJsonField(TvChannelPlayerScreenState obj, JsonParser jp, JsonNode node) throws IOException {
                // The parsed next title is interned when present, so repeated titles across states
                // share one instance.
                String str = jp.getValueAsString();
                obj.nextProgramTitle = str;
                if (str != null) {
                    obj.nextProgramTitle = str.intern();
                }
            }

            @Override
            public void readFromParcel(TvChannelPlayerScreenState value, Parcel parcel) {
                String str = parcel.readString();
                value.nextProgramTitle = str;
                if (str != null) {
                    value.nextProgramTitle = str.intern();
                }
            }

            @Override
            public void writeToParcel(TvChannelPlayerScreenState value, Parcel parcel) {
				parcel.writeString(value.nextProgramTitle);
            }
        });
        // nextCastTime fills programTime, not nextProgramTime.
        map.put("nextCastTime", new JacksonJsoner.FieldInfo<TvChannelPlayerScreenState, String>() {
            @Override
            public void copyField(TvChannelPlayerScreenState to, TvChannelPlayerScreenState from) {
                to.programTime = from.programTime;
            }

            @Override
            public void parseJsonField(TvChannelPlayerScreenState obj, JsonParser jp, JsonNode node) throws IOException {
                String str = jp.getValueAsString();
                obj.programTime = str;
                if (str != null) {
                    obj.programTime = str.intern();
                }
            }

            @Override
            public void readFromParcel(TvChannelPlayerScreenState value, Parcel parcel) {
                // The string read here must have been written by writeString for programTime at
                // the same point in the parcel.
                String str = parcel.readString();
                value.programTime = str;
                if (str != null) {
                    value.programTime = str.intern();
                }
            }

            @Override
            public void writeToParcel(TvChannelPlayerScreenState value, Parcel parcel) {
				parcel.writeString(value.programTime);
            }
        });
        // progress fills the int field channelId; as a primitive int it has no null case and needs
        // no interning.
        map.put("progress", new JacksonJsoner.FieldInfoInt<TvChannelPlayerScreenState>() {
            @Override
            public void copyField(TvChannelPlayerScreenState to, TvChannelPlayerScreenState from) {
                // channelId is a primitive int, so assignment copies the value itself.
                to.channelId = from.channelId;
            }

            @Override
            public void parseJsonField(TvChannelPlayerScreenState obj, JsonParser jp, JsonNode node) throws IOException {
                obj.channelId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(TvChannelPlayerScreenState value, Parcel parcel) {
                value.channelId = parcel.readInt();
            }

            @Override
            public void writeToParcel(TvChannelPlayerScreenState value, Parcel parcel) {
				// Written as an int right where readFromParcel expects to read it.
				parcel.writeInt(value.channelId);
            }
        });
        // thumbUrl fills url and is the last handler registered.
        map.put("thumbUrl", new JacksonJsoner.FieldInfo<TvChannelPlayerScreenState, String>() {
            @Override
            public void copyField(TvChannelPlayerScreenState to, TvChannelPlayerScreenState from) {
                to.url = from.url;
            }

            @Override
            public void parseJsonField(TvChannelPlayerScreenState obj, JsonParser jp, JsonNode node) throws IOException {
                String str = jp.getValueAsString();
                obj.url = str;
                if (str != null) {
                    // A URL that appears in many states is interned so they share one String. null
                    // is left as it is because intern cannot be called on it.
                    obj.url = str.intern();
                }
            }

            @Override
            public void readFromParcel(TvChannelPlayerScreenState value, Parcel parcel) {
                // This reads the url string from the parcel. It pairs with
                // writeString below.
                String str = parcel.readString();
                value.url = str;
                if (str != null) {
                    value.url = str.intern();
                }
            }

            @Override
            public void writeToParcel(TvChannelPlayerScreenState value, Parcel parcel) {
				// writeString is given url as is, null included; readFromParcel above handles a
				// null result by skipping intern.
				parcel.writeString(value.url);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed constant that does not depend on which handlers fill registers.
        return 1882300487;
    }
}

/*
 * Maps the three JSON keys of a TvChannelPlayerAddState onto its fields, through handlers that
 * fill places into the caller's map. Each handler copies, parses, reads and writes one field.
 * Every parcel read pairs with its write, so the two must keep the same type and width.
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
import ru.valvonex.models.screen.state.TvChannelPlayerAddState;

public final class TvChannelPlayerAddStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> cls) {
        // Ignores the requested class and always returns a new TvChannelPlayerAddState through an
        // unchecked cast.
        return (T) new TvChannelPlayerAddState();
    }

    @Override
    public <T> T[] newArray(int i) {
        // newArray(0) is valid and gives an empty array; the slots of a longer array start as
        // null.
        return (T[]) new TvChannelPlayerAddState[i];
    }

    @Override
    public void fill(Map map) {
        // The key isAdded fills the field success, not the field added.
        map.put("isAdded", new JacksonJsoner.FieldInfoBoolean<TvChannelPlayerAddState>() {
            @Override
            public void copyField(TvChannelPlayerAddState to, TvChannelPlayerAddState from) {
                to.success = from.success;
            }

            @Override
            public void parseJsonField(TvChannelPlayerAddState obj, JsonParser jp, JsonNode node) throws IOException {
                obj.success = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(TvChannelPlayerAddState value, Parcel parcel) {
                // Reads one byte, and only 1 means true. This pairs with the 1/0 byte written in
                // writeToParcel.
                value.success = (parcel.readByte() == 1);
            }

            @Override
            public void writeToParcel(TvChannelPlayerAddState value, Parcel parcel) {
				parcel.writeByte(value.success ? (byte)1 : (byte)0);
            }
        });
        // The key isVitrinaTv fills added. Like isAdded, it travels through the parcel as a single
        // byte, so true is written as 1 and read back as true.
        map.put("isVitrinaTv", new JacksonJsoner.FieldInfoBoolean<TvChannelPlayerAddState>() {
            @Override
            public void copyField(TvChannelPlayerAddState to, TvChannelPlayerAddState from) {
                to.added = from.added;
            }

            @Override
            public void parseJsonField(TvChannelPlayerAddState obj, JsonParser jp, JsonNode node) throws IOException {
                obj.added = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(TvChannelPlayerAddState value, Parcel parcel) {
                value.added = (parcel.readByte() == 1);
            }

            @Override
            public void writeToParcel(TvChannelPlayerAddState value, Parcel parcel) {
				parcel.writeByte(value.added ? (byte)1 : (byte)0);
            }
        });
        // The key url fills the string field message.
        map.put("url", new JacksonJsoner.FieldInfo<TvChannelPlayerAddState, String>() {
            @Override
            public void copyField(TvChannelPlayerAddState to, TvChannelPlayerAddState from) {
                to.message = from.message;
            }

            @Override
            public void parseJsonField(TvChannelPlayerAddState obj, JsonParser jp, JsonNode node) throws IOException {
                // A JSON null or the start of an array or object gives null here and leaves
                // message null. Any other value is interned, so equal messages share one instance.
                String str = jp.getValueAsString();
                obj.message = str;
                if (str != null) {
                    obj.message = str.intern();
                }
            }

            @Override
            public void readFromParcel(TvChannelPlayerAddState value, Parcel parcel) {
                // This reads the string back from the parcel.
                String str = parcel.readString();
                value.message = str;
                if (str != null) {
                    value.message = str.intern();
                }
            }

            @Override
            public void writeToParcel(TvChannelPlayerAddState value, Parcel parcel) {
				// writeString is given message as it is, null included. The matching
				// readFromParcel leaves the field null when readString returns null.
				parcel.writeString(value.message);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // A fixed constant, not computed from the three registered fields.
        return 1469430117;
    }
}

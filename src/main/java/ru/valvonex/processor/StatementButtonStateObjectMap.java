/*
 * Tells the mapping layer how to create StatementButtonState objects and arrays, and how to handle
 * their single boolean field, isEnabled. fill registers one handler that copies the flag, parses
 * it with JacksonJsoner.readBoolean, and stores it in a Parcel as one byte. Writing and reading
 * must agree on that one-byte encoding for a round trip to keep the value.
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
import ru.valvonex.models.screen.state.StatementButtonState;

public final class StatementButtonStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Fixed constant returned as is.
        return 64711720;
    }

    /**
     * The requested type is ignored; the result is always a new StatementButtonState.
     */
    @Override
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new StatementButtonState();
    }

    @Override
    public <T> T[] newArray(final int count) {
        //noinspection unchecked
        return (T[]) new StatementButtonState[count];
    }

    @Override
    public void fill(Map map) {
        map.put("isEnabled", new JacksonJsoner.FieldInfoBoolean<StatementButtonState>() {

            @Override
            public void copyField(final StatementButtonState to, final StatementButtonState from) {
                to.isEnabled = from.isEnabled;
            }

            @Override
            public void parseJsonField(final StatementButtonState object, final JsonParser jp, final JsonNode root) throws IOException {
                object.isEnabled = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(final StatementButtonState object, final Parcel in) {
                // Only byte 1 reads as true; 0 and any other byte, for example 2, read as false,
                // which matches the 1 or 0 written below.
                object.isEnabled = (in.readByte() == 1);
            }

            @Override
            public void writeToParcel(final StatementButtonState object, final Parcel out) {
                out.writeByte(object.isEnabled ? (byte) 1 : (byte) 0);
            }
        });
    }
}

/*
 * Maps LogoutState, registering its two flags isFinished and isStarted in fill under their field
 * names. Each handler copies its flag, parses it through JacksonJsoner.readBoolean, and stores it
 * in a parcel as a single byte.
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
import ru.valvonex.models.screen.state.LogoutState;

public final class LogoutStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz is ignored and a new LogoutState is always returned.
        return (T) new LogoutState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new LogoutState[size];
    }

    @Override
    public int getBaseCount() {
        // This is a fixed constant, returned unchanged.
        return 1035830016;
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        map.put("isFinished", new JacksonJsoner.FieldInfoBoolean<LogoutState>() {
            @Override
            public void copyField(LogoutState object, LogoutState another) {
                object.isFinished = another.isFinished;
            }

            @Override
            public void parseJsonField(LogoutState object, JsonParser parser, JsonNode node) throws IOException {
                // JacksonJsoner.readBoolean decides how booleans are parsed, including what
                // happens with non-boolean tokens.
                object.isFinished = JacksonJsoner.readBoolean(parser);
            }

            @Override
            public void readFromParcel(LogoutState object, Parcel parcel) {
                // Only the byte 1 reads as true; 0 and every other byte read as false. The write
                // below must therefore emit 1 for true.
                object.isFinished = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(LogoutState object, Parcel parcel) {
                // Encodes true as 1 and false as 0, one byte per flag, which is exactly what
                // readFromParcel decodes.
                parcel.writeByte((byte) (object.isFinished ? 1 : 0));
            }
        });
        map.put("isStarted", new JacksonJsoner.FieldInfoBoolean<LogoutState>() {
            @Override
            public void copyField(LogoutState object, LogoutState another) {
                object.isStarted = another.isStarted;
            }

            @Override
            public void parseJsonField(LogoutState object, JsonParser parser, JsonNode node) throws IOException {
                object.isStarted = JacksonJsoner.readBoolean(parser);
            }

            @Override
            public void readFromParcel(LogoutState object, Parcel parcel) {
                // Uses the same == 1 test as isFinished; for example, a stored 0 gives false.
                object.isStarted = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(LogoutState object, Parcel parcel) {
                parcel.writeByte((byte) (object.isStarted ? 1 : 0));
            }
        });
    }
}

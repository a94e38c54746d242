/*
 * Maps MainState: three flags (hasTimer, isBeta, isTimerSet) plus a string versionInfo, each
 * registered in fill under its field name. The flag handlers use JacksonJsoner.readBoolean for
 * JSON and a single byte for parcels. The string handler takes the token text and interns it when
 * it is non-null. getObject and newArray give the mapping layer new MainState objects and arrays
 * to fill.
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
import ru.valvonex.models.screen.state.MainState;

public final class MainStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz is not consulted; the result is always a fresh MainState.
        return (T) new MainState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new MainState[size];
    }

    @Override
    public int getBaseCount() {
        // This is a per-class constant, returned as is.
        return -485789811;
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        // hasTimer and isTimerSet have separate handlers, and each flag is copied, parsed and
        // parcelled independently of the other.
        map.put("hasTimer", new JacksonJsoner.FieldInfoBoolean<MainState>() {
            @Override
            public void copyField(MainState object, MainState another) {
                object.hasTimer = another.hasTimer;
            }

            @Override
            public void parseJsonField(MainState object, JsonParser parser, JsonNode node) throws IOException {
                object.hasTimer = JacksonJsoner.readBoolean(parser);
            }

            @Override
            public void readFromParcel(MainState object, Parcel parcel) {
                // Byte 1 means true. For example, a stored 0 or 2 both give false.
                object.hasTimer = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(MainState object, Parcel parcel) {
                // Writes (byte) 1 for true and (byte) 0 for false, matching the == 1 test used
                // when reading.
                parcel.writeByte((byte) (object.hasTimer ? 1 : 0));
            }
        });
        map.put("isBeta", new JacksonJsoner.FieldInfoBoolean<MainState>() {
            @Override
            public void copyField(MainState object, MainState another) {
                object.isBeta = another.isBeta;
            }

            @Override
            public void parseJsonField(MainState object, JsonParser parser, JsonNode node) throws IOException {
                object.isBeta = JacksonJsoner.readBoolean(parser);
            }

            @Override
            public void readFromParcel(MainState object, Parcel parcel) {
                // Decoded with the same one-byte rule as the other flags.
                object.isBeta = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(MainState object, Parcel parcel) {
                parcel.writeByte((byte) (object.isBeta ? 1 : 0));
            }
        });
        map.put("isTimerSet", new JacksonJsoner.FieldInfoBoolean<MainState>() {
            @Override
            public void copyField(MainState object, MainState another) {
                object.isTimerSet = another.isTimerSet;
            }

            @Override
            public void parseJsonField(MainState object, JsonParser parser, JsonNode node) throws IOException {
                object.isTimerSet = JacksonJsoner.readBoolean(parser);
            }

            @Override
            public void readFromParcel(MainState object, Parcel parcel) {
                // Any byte other than 1 leaves isTimerSet false.
                object.isTimerSet = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(MainState object, Parcel parcel) {
                parcel.writeByte((byte) (object.isTimerSet ? 1 : 0));
            }
        });
        // This is the only non-flag field of MainState mapped here, so it uses the String handler
        // type instead of FieldInfoBoolean.
        map.put("versionInfo", new JacksonJsoner.FieldInfo<MainState, String>() {
            @Override
            public void copyField(MainState object, MainState another) {
                object.versionInfo = another.versionInfo;
            }

            @Override
            public void parseJsonField(MainState object, JsonParser parser, JsonNode node) throws IOException {
                // Returns the text of a string or other scalar token, or null for JSON null,
                // objects and arrays.
                object.versionInfo = parser.getValueAsString();
                if (object.versionInfo != null) {
                    object.versionInfo = object.versionInfo.intern();
                }
            }

            @Override
            public void readFromParcel(MainState object, Parcel parcel) {
                // Interned like the JSON value, so parcel and JSON sources are stored the same
                // way.
                object.versionInfo = parcel.readString();
                if (object.versionInfo != null) {
                    object.versionInfo = object.versionInfo.intern();
                }
            }

            @Override
            public void writeToParcel(MainState object, Parcel parcel) {
                // Null is passed through to writeString unchanged.
                parcel.writeString(object.versionInfo);
            }
        });
    }
}

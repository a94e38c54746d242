/*
 * Describes RatePlaybackState, which has two boolean flags, isOptionsVisible and isSuccessVisible,
 * to the mapping framework. getObject and newArray create a new instance or a typed array, and
 * fill registers one FieldInfoBoolean per flag under its JSON key. Each handler copies the flag by
 * assignment, reads it with JacksonJsoner.readBoolean, and stores it in a Parcel as a single byte.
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
import ru.valvonex.models.screen.state.RatePlaybackState;

public final class RatePlaybackStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * The clazz argument is unused, so the result is always a new RatePlaybackState, cast
     * unchecked to T.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new RatePlaybackState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new RatePlaybackState[size];
    }

    /**
     * Both entries are FieldInfoBoolean, so every field of this map is parcelled as one byte.
     */
    @Override
    public void fill(Map<String, IFieldInfo> infos) {
        infos.put("isOptionsVisible", new JacksonJsoner.FieldInfoBoolean<RatePlaybackState>() {
            @Override
            public void copyField(RatePlaybackState objectSrc, RatePlaybackState copyObj) {
                objectSrc.isOptionsVisible = copyObj.isOptionsVisible;
            }

            @Override
            public void parseJsonField(RatePlaybackState object, JsonParser jp, JsonNode nodeField) throws IOException {
                object.isOptionsVisible = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(RatePlaybackState objectForRead, Parcel parcel) {
                // Reads the flag from the parcel: byte 1 is true and anything else is false.
                // writeToParcel writes the matching 1 or 0.
                objectForRead.isOptionsVisible = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(RatePlaybackState objectForWrite, Parcel parcel) {
                parcel.writeByte(objectForWrite.isOptionsVisible ? (byte) 1 : (byte) 0);
            }
        });
        // The isSuccessVisible flag follows the same rule as isOptionsVisible: a written true is
        // byte 1, and on reading, a byte of 0 or, say, 5 both come back false.
        infos.put("isSuccessVisible", new JacksonJsoner.FieldInfoBoolean<RatePlaybackState>() {
            @Override
            public void copyField(RatePlaybackState objectSrc, RatePlaybackState copyObj) {
                objectSrc.isSuccessVisible = copyObj.isSuccessVisible;
            }

            @Override
            public void parseJsonField(RatePlaybackState object, JsonParser jp, JsonNode nodeField) throws IOException {
                object.isSuccessVisible = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(RatePlaybackState objectForRead, Parcel parcel) {
                objectForRead.isSuccessVisible = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(RatePlaybackState objectForWrite, Parcel parcel) {
                parcel.writeByte(objectForWrite.isSuccessVisible ? (byte) 1 : (byte) 0);
            }
        });
    }

	@Override
	public int getBaseCount() {
		return 1035830016;
	}
}

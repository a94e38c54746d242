/*
 * Describes RefereeState to the mapping framework with two handlers: one for the boolean isVisible
 * and one for the String name. getObject and newArray supply a new instance or a typed array. The
 * flag is copied by assignment and parcelled as one byte. The name is read as text from JSON or
 * from the parcel, and interned when it is not null.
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
import ru.valvonex.models.screen.state.RefereeState;

public final class RefereeStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * The clazz argument is not consulted, so the result is always a new RefereeState.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new RefereeState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new RefereeState[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> infos) {
        infos.put("isVisible", new JacksonJsoner.FieldInfoBoolean<RefereeState>() {
            @Override
            public void copyField(RefereeState objectSrc, RefereeState copyObj) {
                objectSrc.isVisible = copyObj.isVisible;
            }

            @Override
            public void parseJsonField(RefereeState object, JsonParser jp, JsonNode nodeField) throws IOException {
                object.isVisible = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(RefereeState objectForRead, Parcel parcel) {
                // Only byte 1 reads as true. writeToParcel below writes 1 or 0.
                objectForRead.isVisible = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(RefereeState objectForWrite, Parcel parcel) {
                parcel.writeByte(objectForWrite.isVisible ? (byte) 1 : (byte) 0);
            }
        });
        infos.put("name", new JacksonJsoner.FieldInfo<RefereeState, String>() {
            @Override
            public void copyField(RefereeState objectSrc, RefereeState copyObj) {
                objectSrc.name = copyObj.name;
            }

            // A JSON null leaves name null, and the check skips intern() so no
            // NullPointerException is thrown. A name read twice with the same text ends up as the
            // same String instance.
            @Override
            public void parseJsonField(RefereeState object, JsonParser jp, JsonNode nodeField) throws IOException {
                object.name = jp.getValueAsString();
                if (object.name != null)
                    object.name = object.name.intern();
            }

            @Override
            public void readFromParcel(RefereeState objectForRead, Parcel parcel) {
                objectForRead.name = parcel.readString();
                if (objectForRead.name != null)
                    objectForRead.name = objectForRead.name.intern();
            }

            // writeString gets the raw field, so a null name is handed to the parcel as null.
            @Override
            public void writeToParcel(RefereeState objectForWrite, Parcel parcel) {
                parcel.writeString(objectForWrite.name);
            }
        });
    }

	@Override
	public int getBaseCount() {
		return 2035045005;
	}
}

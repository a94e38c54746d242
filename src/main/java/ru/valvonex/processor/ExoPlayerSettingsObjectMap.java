/*
 * Moves the single boolean enabled of ExoPlayerSettings between JSON, a Parcel and another
 * instance. fill registers one handler under "enabled", while getObject and newArray supply new
 * ExoPlayerSettings objects and arrays and ignore the requested type.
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
import ru.valvonex.models.ExoPlayerSettings;

public final class ExoPlayerSettingsObjectMap extends ObjectMap<String, IFieldInfo> {

    private static final int BASE_COUNT = 64711720;

    @Override
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new ExoPlayerSettings();
    }

    @Override
    public <T> T[] newArray(int size) {
        //noinspection unchecked
        return (T[]) new ExoPlayerSettings[size];
    }

    @Override
    public int getBaseCount() {
        return BASE_COUNT;
    }

    @Override
    public void fill(Map map) {
        map.put("enabled", new JacksonJsoner.FieldInfoBoolean<ExoPlayerSettings>() {
            @Override
            public void copyField(ExoPlayerSettings to, ExoPlayerSettings from) {
                // A primitive copy, so the two instances stay independent afterwards.
                to.enabled = from.enabled;
            }

            @Override
            public void parseJsonField(ExoPlayerSettings object, JsonParser jp, JsonNode root) throws IOException {
                object.enabled = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ExoPlayerSettings readInstance, Parcel parcel) {
                // Only a byte of 1 reads as true; 0 or any other byte, such as 2, reads as false.
                readInstance.enabled = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(ExoPlayerSettings writeInstance, Parcel parcel) {
                // Writes one byte, 1 or 0, which is exactly what readFromParcel above tests for.
                parcel.writeByte(writeInstance.enabled ? (byte) 1 : 0);
            }
        });
    }
}

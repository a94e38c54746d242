/*
 * Creates empty SettingsState objects and arrays, and registers one boolean field handler under
 * the key "isNotificationsSettingsVisible" that drives the isEnabled field. The handler copies the
 * flag, parses it from JSON through JacksonJsoner.readBoolean, and stores it in a Parcel as a
 * single byte, 1 for true and 0 for false.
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
import ru.valvonex.models.screen.state.SettingsState;

public final class SettingsStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        // The requested class is ignored; each call builds a new SettingsState.
        return (T)new SettingsState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[])new SettingsState[size];
    }

    @Override
    public void fill(Map map) {
             // The JSON key "isNotificationsSettingsVisible" feeds isEnabled, so renaming either
             // side changes which property fills the field.
             map.put("isNotificationsSettingsVisible", new JacksonJsoner.FieldInfoBoolean<SettingsState>() {

                                @Override
                                public void copyField(SettingsState to, SettingsState from) {
                                    to.isEnabled = from.isEnabled;
                                }

                                @Override
                                public void parseJsonField(final SettingsState object, final JsonParser jp, final JsonNode node) throws IOException {
                                    object.isEnabled = JacksonJsoner.readBoolean(jp);
                                }

                                @Override
                                public void readFromParcel(SettingsState object, Parcel out) {
                                    // Only a byte equal to 1 reads as true; 0 or any other value,
                                    // such as 2, reads as false.
                                    object.isEnabled = out.readByte() == 1;
                                }

                                @Override
                                public void writeToParcel(SettingsState object, Parcel in) {
                                    // Writes exactly one byte, which is what readFromParcel
                                    // consumes for this field.
                                    in.writeByte((byte) (object.isEnabled ? 1 : 0));
                                }
                            });
    }

    @Override
    public int getBaseCount() {
        // Fixed constant, the same on every call.
        return 64711720;
    }
}

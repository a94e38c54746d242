/*
 * Handles a LoginButtonState with one boolean key, isVisible. Its handler stores the flag in a
 * parcel as a single byte, copies it between instances and reads it from JSON. getObject and
 * newArray give the mapping layer instances and arrays.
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
import ru.valvonex.models.screen.state.LoginButtonState;

public final class LoginButtonStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> type) {
        // The class argument is not consulted; a new LoginButtonState comes back through an
        // unchecked cast.
        return (T) new LoginButtonState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new LoginButtonState[size];
    }

    @Override
    public void fill(Map map) {
        map.put("isVisible", new JacksonJsoner.FieldInfoBoolean<LoginButtonState>() {
            @Override
            public void readFromParcel(LoginButtonState object, Parcel parcel) {
                // Only a byte of exactly 1 reads back as true. writeToParcel writes 1 or 0, so the
                // round trip keeps the value.
                object.isVisible = parcel.readByte() == 1;
            }

            @Override
            public void copyField(LoginButtonState dest, LoginButtonState src) {
                // A boolean is a plain value, so assigning it is the whole copy.
                dest.isVisible = src.isVisible;
            }

            @Override
            public void writeToParcel(LoginButtonState object, Parcel parcel) {
                parcel.writeByte((byte) (object.isVisible ? 1 : 0));
            }

            @Override
            public void parseJsonField(LoginButtonState object, JsonParser jp, JsonNode pojoNode) throws IOException {
                // JSON input goes through JacksonJsoner.readBoolean, separately from the byte
                // encoding the parcel uses.
                object.isVisible = JacksonJsoner.readBoolean(jp);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // This same constant is also returned by the LoadingButtonState and LoadingState maps.
        return 64711720;
    }
}

/*
 * Registers the single hide flag of CloseButtonState so it can be copied, parsed from a JSON
 * boolean and stored in a Parcel as one byte, alongside factories for new instances and arrays.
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
import ru.valvonex.models.screen.state.CloseButtonState;

public final class CloseButtonStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> genericClass) {
        return (T) new CloseButtonState();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[]) new CloseButtonState[size];
    }

    /**
     * Returns a fixed constant, the same on every call.
     */
    @Override
    public int getBaseCount() {
        return 64711720;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map fieldInfoMap) {
        // hide is written as 1 or 0 and read back as true only for a byte of exactly 1, so any
        // other value yields false.
        fieldInfoMap.put("hide", new JacksonJsoner.FieldInfoBoolean<CloseButtonState>() {

            @Override
            public void copyField(CloseButtonState item, CloseButtonState source) {
                item.hide = source.hide;
            }

            @Override
            public void parseJsonField(CloseButtonState item, JsonParser parser, JsonNode node) throws IOException {
                item.hide = JacksonJsoner.readBoolean(parser);
            }

            @Override
            public void readFromParcel(CloseButtonState item, Parcel parcel) {
                item.hide = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(CloseButtonState item, Parcel parcel) {
                parcel.writeByte((byte) (item.hide ? 1 : 0));
            }
        });
    }
}

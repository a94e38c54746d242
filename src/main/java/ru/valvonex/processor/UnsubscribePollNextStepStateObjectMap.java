/*
 * Maps the one boolean of UnsubscribePollNextStepState: the key "canGoToNextStep" sets the Java
 * field confirmed. The same handler copies that field between instances and stores it in a Parcel
 * as a single byte. getObject and newArray supply new instances and arrays of this type.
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
import ru.valvonex.models.screen.state.UnsubscribePollNextStepState;

public final class UnsubscribePollNextStepStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new UnsubscribePollNextStepState();
    }

    @Override
    public <T> T[] newArray(int count) {
        return (T[]) new UnsubscribePollNextStepState[count];
    }

    @Override
    public void fill(Map map) {
        map.put("canGoToNextStep", new JacksonJsoner.FieldInfoBoolean<UnsubscribePollNextStepState>() {
            @Override
            public void copyField(UnsubscribePollNextStepState dest, UnsubscribePollNextStepState src) {
                dest.confirmed = src.confirmed;
            }

            @Override
            public void parseJsonField(UnsubscribePollNextStepState object, JsonParser parser, JsonNode node) throws IOException {
                object.confirmed = JacksonJsoner.readBoolean(parser);
            }

            @Override
            public void readFromParcel(UnsubscribePollNextStepState object, Parcel dest) {
                // Reads the one byte written below, 1 for true and 0 for false; any byte other
                // than 1 yields false.
                object.confirmed = dest.readByte() == 1;
            }

            @Override
            public void writeToParcel(UnsubscribePollNextStepState object, Parcel dest) {
                dest.writeByte(object.confirmed ? (byte) 1 : (byte) 0);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Fixed constant, unrelated to the single handler in fill.
        return 64711720;
    }
}

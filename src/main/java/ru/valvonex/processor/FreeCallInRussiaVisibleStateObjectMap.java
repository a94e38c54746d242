/*
 * Creates FreeCallInRussiaVisibleState objects and registers one boolean handler, keyed
 * "isVisible", for the visible field. JSON supplies the flag through readBoolean. A Parcel stores
 * it as a single byte, where 1 means true.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.screen.state.FreeCallInRussiaVisibleState;

public final class FreeCallInRussiaVisibleStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return 64711720;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // Returns a new FreeCallInRussiaVisibleState for any class argument.
        return (T) new FreeCallInRussiaVisibleState();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[]) new FreeCallInRussiaVisibleState[size];
    }

    @Override
    public void fill(Map map) {
        map.put("isVisible", new JacksonJsoner.FieldInfoBoolean<FreeCallInRussiaVisibleState>() {
            @Override
            public void copyField(FreeCallInRussiaVisibleState to, FreeCallInRussiaVisibleState from) {
                to.visible = from.visible;
            }

            @Override
            public void parseJsonField(FreeCallInRussiaVisibleState object, JsonParser parser, JsonNode node) throws IOException {
                // readBoolean turns the current JSON token into the visible flag.
                object.visible = JacksonJsoner.readBoolean(parser);
            }

            @Override
            public void readFromParcel(FreeCallInRussiaVisibleState object, ru.valvonex.mapping.Parcel parcel) {
                // A byte of 1 reads as true; 0 or any other byte reads as false.
                object.visible = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(FreeCallInRussiaVisibleState object, ru.valvonex.mapping.Parcel parcel) {
                // Written as 1 or 0, matching the read in readFromParcel.
                parcel.writeByte(object.visible ? (byte) 1 : (byte) 0);
            }
        });
    }
}

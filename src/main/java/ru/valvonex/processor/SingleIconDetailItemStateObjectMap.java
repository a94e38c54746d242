/*
 * Creates empty SingleIconDetailItemState objects and arrays, and registers one int field handler
 * under the key "drawableId" that drives the iconResId field. The handler copies the value, parses
 * it with JacksonJsoner.readInt, and stores it in a Parcel as a single int.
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
import ru.valvonex.models.screen.state.SingleIconDetailItemState;

public final class SingleIconDetailItemStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        // The clazz argument is ignored; each call returns a new SingleIconDetailItemState.
        return (T)new SingleIconDetailItemState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[])new SingleIconDetailItemState[size];
    }

    @Override
    public void fill(Map map) {
             // The JSON key "drawableId" fills iconResId, so incoming data must use that key.
             map.put("drawableId", new JacksonJsoner.FieldInfoInt<SingleIconDetailItemState>() {

                                @Override
                                public void copyField(SingleIconDetailItemState to, SingleIconDetailItemState from) {
                                    to.iconResId = from.iconResId;
                                }

                                @Override
                                public void parseJsonField(final SingleIconDetailItemState object, final JsonParser jp, final JsonNode node) throws IOException {
                                    // iconResId is a primitive int, so the parsed result is stored
                                    // directly with no null handling.
                                    object.iconResId = JacksonJsoner.readInt(jp);
                                }

                                @Override
                                public void readFromParcel(SingleIconDetailItemState object, Parcel out) {
                                    // Reads exactly the one int that writeToParcel writes, keeping
                                    // later fields aligned.
                                    object.iconResId = out.readInt();
                                }

                                @Override
                                public void writeToParcel(SingleIconDetailItemState object, Parcel in) {
                                    in.writeInt(object.iconResId);
                                }
                            });
    }

    @Override
    public int getBaseCount() {
        // Fixed constant returned on every call.
        return 104431;
    }
}

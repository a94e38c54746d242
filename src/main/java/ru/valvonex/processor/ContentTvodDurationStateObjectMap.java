/*
 * Maps the single tvodDuration string of a ContentTvodDurationState between JSON, a Parcel and
 * another instance. The string is interned after both JSON parsing and Parcel reading.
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
import ru.valvonex.models.screen.state.ContentTvodDurationState;

public final class ContentTvodDurationStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz is ignored; each call gives a new ContentTvodDurationState.
        return (T) new ContentTvodDurationState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new ContentTvodDurationState[size];
    }

    @Override
    public int getBaseCount() {
        // Fixed constant, differing from the values the other maps here return.
        return 1195259493;
    }

    @Override
    public void fill(Map<String, IFieldInfo> jsonMap) {
        jsonMap.put("tvodDuration", new JacksonJsoner.FieldInfo<ContentTvodDurationState, String>() {
            @Override
            public void writeToParcel(ContentTvodDurationState object, Parcel parcel) {
                parcel.writeString(object.tvodDuration);
            }

            @Override
            public void parseJsonField(ContentTvodDurationState object, JsonParser jp, JsonNode node) throws IOException {
                // A number in the JSON arrives here as its text, since the field is read with
                // getValueAsString, e.g. 30 becomes "30".
                object.tvodDuration = jp.getValueAsString();
                if (object.tvodDuration != null) {
                    object.tvodDuration = object.tvodDuration.intern();
                }
            }

            @Override public void copyField(ContentTvodDurationState obj1, ContentTvodDurationState obj2) {
                obj1.tvodDuration = obj2.tvodDuration;
            }

            @Override public void readFromParcel(ContentTvodDurationState object, Parcel parcel) {
                // Reads the one string writeToParcel wrote; null stays null and skips intern().
                object.tvodDuration = parcel.readString();
                if (object.tvodDuration != null) {
                    object.tvodDuration = object.tvodDuration.intern();
                }
            }
        });
    }
}

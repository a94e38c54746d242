/*
 * Maps a WelcomeSelectedTagState, whose one field tagIds is an int array registered under the JSON
 * key selectedTagIds. The entry copies the array, reads it from JSON with readIntArray, and hands
 * parcel reading and writing to Serializer's int-array pair.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.screen.state.WelcomeSelectedTagState;

public final class WelcomeSelectedTagStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return 100361105;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz is unused, and each call returns a new instance.
        return (T) new WelcomeSelectedTagState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new WelcomeSelectedTagState[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> fieldMap) {
        fieldMap.put("selectedTagIds", new JacksonJsoner.FieldInfo<WelcomeSelectedTagState, int[]>() {
            @Override
            public void copyField(WelcomeSelectedTagState dest, WelcomeSelectedTagState src) {
                // Copies into a new array so dest and src no longer share storage. A null source
                // stays null, a zero-length source gives a new empty array, and {4, 7} becomes a
                // separate {4, 7}.
                dest.tagIds = (src.tagIds == null) ? null : Arrays.copyOf(src.tagIds, src.tagIds.length);
            }

            @Override
            public void parseJsonField(WelcomeSelectedTagState obj, JsonParser jp, JsonNode node) throws IOException {
                obj.tagIds = JacksonJsoner.readIntArray(jp);
            }

            @Override
            public void readFromParcel(WelcomeSelectedTagState obj, Parcel parcel) {
                // Must stay paired with Serializer.writeIntArray in writeToParcel.
                obj.tagIds = Serializer.readIntArray(parcel);
            }

            @Override
            public void writeToParcel(WelcomeSelectedTagState obj, Parcel parcel) {
                Serializer.writeIntArray(parcel, obj.tagIds);

            }
        });
    }
}

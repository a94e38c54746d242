/*
 * Maps the one int field profilePos of AdultProfileInitData for JSON parsing, parcel round trips
 * and copying. getObject and newArray create new instances and arrays, and fill registers a single
 * handler for it.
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
import ru.valvonex.models.screen.initdata.AdultProfileInitData;

/**
 * Unlike the snake_case keys of other maps, the key here is spelled exactly like the Java field,
 * profilePos.
 */
public final class AdultProfileInitDataObjectMap extends ObjectMap<String, IFieldInfo>{
    @Override
    public final int getBaseCount() {
        return 104431;
    }

    @Override
    public final <T> T getObject(final Class<T> clazz) {
        return (T) new AdultProfileInitData();
    }

    @Override
    public final <T> T[] newArray(final int size) {
        return (T[]) new AdultProfileInitData[size];
    }

    @Override
    public final void fill(final Map map) {
        // One handler only: each of its four methods moves the same int and nothing else.
        map.put("profilePos", new JacksonJsoner.FieldInfoInt<AdultProfileInitData>() {
            @Override
            public final void copyField(final AdultProfileInitData data, final AdultProfileInitData data2) {
                data.profilePos = data2.profilePos;
            }

            @Override
            public final void parseJsonField(final AdultProfileInitData data, final JsonParser jp, final JsonNode node) throws IOException {
                // The value is stored as read from JSON, with no range check on the position.
                data.profilePos = JacksonJsoner.readInt(jp);
            }

            @Override
            public final void readFromParcel(final AdultProfileInitData data, final Parcel parcel) {
                // Reads the one int that writeToParcel writes, so both sides must keep the same
                // int encoding.
                data.profilePos = parcel.readInt();
            }

            @Override
            public final void writeToParcel(final AdultProfileInitData data, final Parcel parcel) {
                parcel.writeInt(data.profilePos);
            }
        });
    }
}

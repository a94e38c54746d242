/*
 * Builds and fills TabDeleteModeState for the mapping layer. getObject and newArray create
 * instances and arrays. fill registers a single handler under the key "isEnabled", which copies,
 * parses from JSON and parcels the boolean isDeleteMode. In a parcel that boolean travels as one
 * byte.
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
import ru.valvonex.models.screen.state.TabDeleteModeState;

public final class TabDeleteModeStateObjectMap extends ObjectMap<String, IFieldInfo> {
    public TabDeleteModeStateObjectMap() {
        super();
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed literal, not a value derived from the one registered field.
        return 64711720;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getObject(final Class<T> cls) {
        // cls is not read, so every call returns a new default-constructed TabDeleteModeState.
        return (T) new TabDeleteModeState();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] newArray(final int length) {
        return (T[]) new TabDeleteModeState[length];
    }

    @Override
    public void fill(final Map<String, IFieldInfo> m) {

        m.put("isEnabled", new JacksonJsoner.FieldInfoBoolean<TabDeleteModeState>() {

            @Override
            public void copyField(final TabDeleteModeState dest, final TabDeleteModeState source) {
                // This is a primitive copy, so dest and source share no state afterwards.
                dest.isDeleteMode = source.isDeleteMode;
            }

            @Override
            public void parseJsonField(final TabDeleteModeState obj, final JsonParser jp, final JsonNode ctxt) throws IOException {
                obj.isDeleteMode = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(TabDeleteModeState dest, Parcel parcel) {
                // Any byte other than 1 reads as false, whether it is 0 or some other value.
                dest.isDeleteMode = (parcel.readByte() == 1);
            }

            @Override
            public void writeToParcel(TabDeleteModeState source, Parcel parcel) {
                // This must stay a single byte written as 1 or 0, to match the readByte in
                // readFromParcel.
                parcel.writeByte((byte) (source.isDeleteMode ? 1 : 0));
            }
        });
    }
}

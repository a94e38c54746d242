/*
 * Describes how a ReleaseDateState is created, copied, parsed from JSON and written to or read
 * from a Parcel, with one handler per field. fill puts a handler for the date string and one for
 * the isVisible flag into the given map, each under its own name. getObject and newArray supply
 * blank instances and typed arrays for whatever code walks that map. Each handler touches only its
 * own field, so the parcel write and read for a field must stay exact mirror images.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.screen.state.ReleaseDateState;

public final class ReleaseDateStateObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Ignores the requested class and builds a fresh ReleaseDateState with default field values on
     * every call; because the cast is unchecked, a caller that asks for an unrelated type fails
     * only where it uses the result.
     */
    @Override public <T> T getObject(Class<T> type) {
return (T) new ReleaseDateState();
}

    /**
     * The array's runtime type is ReleaseDateState[], so T must be that class or one of its
     * supertypes.
     */
    @Override public <T> T[] newArray(int length) {
return (T[]) new ReleaseDateState[length];
}

    @Override public void fill(Map map) {
map.put("date", new JacksonJsoner.FieldInfo<ReleaseDateState,String>() {
                @Override
                public void copyField(ReleaseDateState o,ReleaseDateState orig) {
                    o.date = orig.date;
                }

                @Override
                public void parseJsonField(ReleaseDateState o, JsonParser in, JsonNode node) throws java.io.IOException {
                    o.date = in.getValueAsString();
                    // getValueAsString returns null for a JSON null or a non-scalar token, and
                    // intern on null would throw, hence the guard; interning makes equal dates
                    // share one pooled String.
                    if (o.date != null) {
                        o.date = o.date.intern();
                    }
                }

                @Override
                public void readFromParcel(ReleaseDateState o, Parcel in) {
                    o.date = in.readString();
                    if (o.date != null) {
                        o.date = o.date.intern();
                    }
                }

                @Override
                public void writeToParcel(ReleaseDateState o, Parcel out) {
                    out.writeString(o.date);
                }
            });
            map.put("isVisible", new JacksonJsoner.FieldInfoBoolean<ReleaseDateState>() {
                @Override
                public void copyField(ReleaseDateState o,ReleaseDateState orig) {
                    o.isVisible = orig.isVisible;
                }

                @Override
                public void parseJsonField(ReleaseDateState o, JsonParser in, JsonNode node) throws java.io.IOException {
                    o.isVisible = JacksonJsoner.readBoolean(in);
                }

                @Override
                public void readFromParcel(ReleaseDateState o, Parcel in) {
                    // Only a byte of exactly 1 reads as true; 0 and any other byte read as false,
                    // which matches the 1 or 0 written below.
                    o.isVisible = in.readByte() == 1;
                }

                @Override
                public void writeToParcel(ReleaseDateState o, Parcel out) {
                    out.writeByte((byte) (o.isVisible ? 1 : 0));
                }
            });
}

    /**
     * Returns the same fixed int on every call; nothing in this class reads it.
     */
    @Override public int getBaseCount() {
return 908798499;
}
}

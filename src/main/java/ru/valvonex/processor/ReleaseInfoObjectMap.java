/*
 * Registers copy, JSON and Parcel handlers for the two string bounds of a ReleaseInfo date
 * interval, and supplies new instances and typed arrays of ReleaseInfo. Each handler is stored in
 * the map under a snake_case name but reads or writes a camelCase Java field. All three handler
 * paths treat the strings the same way: assignment for copying, and interning of non-null text
 * after a JSON or parcel read. The two handlers never look at each other's field, so each bound is
 * copied, parsed and parcelled on its own.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.content.ReleaseInfo;

public final class ReleaseInfoObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * The class argument is ignored, so every call yields a new ReleaseInfo with both bounds at
     * their defaults.
     */
    @Override public <T> T getObject(Class<T> type) {
return (T) new ReleaseInfo();
}

    @Override public <T> T[] newArray(int length) {
return (T[]) new ReleaseInfo[length];
}

    @Override public void fill(Map map) {
// The key is date_interval_max while the field is dateIntervalMax; lookups match on the key, so
// renaming the field does not change the name this handler answers to.
map.put("date_interval_max", new JacksonJsoner.FieldInfo<ReleaseInfo,String>() {
                @Override
                public void copyField(ReleaseInfo o,ReleaseInfo orig) {
                    o.dateIntervalMax = orig.dateIntervalMax;
                }

                @Override
                public void parseJsonField(ReleaseInfo o, JsonParser in, JsonNode node) throws java.io.IOException {
                    o.dateIntervalMax = in.getValueAsString();
                    // A null from getValueAsString, for example a JSON null, is left as null
                    // because intern cannot be called on it.
                    if (o.dateIntervalMax != null) {
                        o.dateIntervalMax = o.dateIntervalMax.intern();
                    }
                }

                @Override
                public void readFromParcel(ReleaseInfo o, Parcel in) {
                    o.dateIntervalMax = in.readString();
                    // Parcel reads are interned just like JSON reads, so the bound gets the same
                    // pooled instance whichever path produced it.
                    if (o.dateIntervalMax != null) {
                        o.dateIntervalMax = o.dateIntervalMax.intern();
                    }
                }

                @Override
                public void writeToParcel(ReleaseInfo o, Parcel out) {
                    out.writeString(o.dateIntervalMax);
                }
            });
            // Follows the same pattern for the lower bound; its key date_interval_min likewise
            // differs from the field name dateIntervalMin.
            map.put("date_interval_min", new JacksonJsoner.FieldInfo<ReleaseInfo,String>() {
                @Override
                public void copyField(ReleaseInfo o,ReleaseInfo orig) {
                    o.dateIntervalMin = orig.dateIntervalMin;
                }

                @Override
                public void parseJsonField(ReleaseInfo o, JsonParser in, JsonNode node) throws java.io.IOException {
                    o.dateIntervalMin = in.getValueAsString();
                    if (o.dateIntervalMin != null) {
                        o.dateIntervalMin = o.dateIntervalMin.intern();
                    }
                }

                @Override
                public void readFromParcel(ReleaseInfo o, Parcel in) {
                    o.dateIntervalMin = in.readString();
                    if (o.dateIntervalMin != null) {
                        o.dateIntervalMin = o.dateIntervalMin.intern();
                    }
                }

                @Override
                public void writeToParcel(ReleaseInfo o, Parcel out) {
                    out.writeString(o.dateIntervalMin);
                }
            });
}

    @Override public int getBaseCount() {
// Returns one fixed int on every call; nothing in this class reads it.
return -95092022;
}
}

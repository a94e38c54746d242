package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.content.ReleaseInfo;

/**
 * Field handlers for ReleaseInfo, keyed by field name; both interval bounds are plain strings and
 * are handled the same way.
 */
public final class ReleaseInfoObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Always builds a new ReleaseInfo, whatever type is passed.
     */
    @Override public <T> T getObject(Class<T> type) {
return (T) new ReleaseInfo();
}

    /**
     * The caller must ask for ReleaseInfo or a supertype as T, or the returned array fails the
     * cast where it is used.
     */
    @Override public <T> T[] newArray(int length) {
return (T[]) new ReleaseInfo[length];
}

    @Override public void fill(Map map) {
map.put("date_interval_max", new JacksonJsoner.FieldInfo<ReleaseInfo,String>() {
                @Override
                public void copy(ReleaseInfo o,ReleaseInfo orig) {
                    // Strings are immutable, so the copy can share the reference.
                    o.date_interval_max = orig.date_interval_max;
                }

                @Override
                public void readJson(ReleaseInfo o, JsonParser in, JsonNode node) throws java.io.IOException {
                    // Null stays null; other values are interned so equal strings share one
                    // instance.
                    o.date_interval_max = in.getValueAsString();
                    if (o.date_interval_max != null) {
                        o.date_interval_max = o.date_interval_max.intern();
                    }
                }

                @Override
                public void readFromParcel(ReleaseInfo o, Parcel in) {
                    // Mirrors writeToParcel, which writes this field as one string that may be
                    // null.
                    o.date_interval_max = in.readString();
                    if (o.date_interval_max != null) {
                        o.date_interval_max = o.date_interval_max.intern();
                    }
                }

                @Override
                public void writeToParcel(ReleaseInfo o, Parcel out) {
                    out.writeString(o.date_interval_max);
                }
            });
            map.put("date_interval_min", new JacksonJsoner.FieldInfo<ReleaseInfo,String>() {
                @Override
                public void copy(ReleaseInfo o,ReleaseInfo orig) {
                    o.date_interval_min = orig.date_interval_min;
                }

                @Override
                public void readJson(ReleaseInfo o, JsonParser in, JsonNode node) throws java.io.IOException {
                    o.date_interval_min = in.getValueAsString();
                    if (o.date_interval_min != null) {
                        o.date_interval_min = o.date_interval_min.intern();
                    }
                }

                @Override
                public void readFromParcel(ReleaseInfo o, Parcel in) {
                    o.date_interval_min = in.readString();
                    if (o.date_interval_min != null) {
                        o.date_interval_min = o.date_interval_min.intern();
                    }
                }

                @Override
                public void writeToParcel(ReleaseInfo o, Parcel out) {
                    out.writeString(o.date_interval_min);
                }
            });
}

    @Override public int getBaseCount() {
return -95092022;
}
}

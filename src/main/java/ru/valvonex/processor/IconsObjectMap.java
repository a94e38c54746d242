/*
 * Maps the JSON key "32" to the icon32 string of Icons. fill registers the single handler that
 * copies, parses and parcels that field, interning non-null text, while getObject and newArray
 * supply blank instances and arrays.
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
import ru.valvonex.models.content.Icons;

public final class IconsObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> _class) {
        return (T) new Icons();
    }

    @Override
    public <T> T[] newArray(int length) {
        return (T[]) new Icons[length];
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map map) {
        // The JSON key is the text 32 while the Java field is icon32, so renaming the field does
        // not change the name read from or written to JSON.
        map.put("32", new JacksonJsoner.FieldInfo<Icons, String>() {
            @Override
            public void copyField(Icons dst, Icons src) {
                dst.icon32 = src.icon32;
            }

            @Override
            public void parseJsonField(Icons object, JsonParser jp, JsonNode tree) throws IOException {
                object.icon32 = jp.getValueAsString();
                if (null != object.icon32) object.icon32 = object.icon32.intern();
            }

            @Override
            public void readFromParcel(Icons object, Parcel parcel) {
                object.icon32 = parcel.readString();
                if (null != object.icon32) object.icon32 = object.icon32.intern();
            }

            @Override
            public void writeToParcel(Icons object, Parcel parcel) {
                parcel.writeString(object.icon32);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Fixed literal, returned as is.
        return 1195259493;
    }
}

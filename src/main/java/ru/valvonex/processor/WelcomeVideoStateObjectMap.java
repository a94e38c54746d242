/*
 * Describes to the mapping layer how to create WelcomeVideoState objects and arrays, and how to
 * copy, parse from JSON and parcel their one url field. The fill step registers a single handler
 * under the key "videoUrl", so the lookup name differs from the Java field it fills.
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
import ru.valvonex.models.screen.state.WelcomeVideoState;

public final class WelcomeVideoStateObjectMap extends ObjectMap<String, IFieldInfo> {
    
    public WelcomeVideoStateObjectMap() {
    }
    
    @Override
    public int getBaseCount() {
        return 1195259493;
    }
    
    @Override
    public <T> T getObject(Class<T> clazz) {
        // The clazz argument is ignored and a new WelcomeVideoState is always returned; the cast
        // is unchecked, so a caller asking for an unrelated type fails only where the result is
        // used.
        return (T) (new  WelcomeVideoState());
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) (new WelcomeVideoState[size]);
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        map.put("videoUrl", new JacksonJsoner.FieldInfo<WelcomeVideoState, String>() {
            @Override
            public void copyField(WelcomeVideoState dst, WelcomeVideoState src) {
                dst.url = src.url;
            }

            @Override
            public void parseJsonField(WelcomeVideoState obj, JsonParser jp, JsonNode node) throws IOException {
                String tmpValue = jp.getValueAsString();
                obj.url = tmpValue;
                // A null value stays null; any other string is replaced by its interned copy, so
                // equal urls share one instance.
                if (tmpValue != null) obj.url = tmpValue.intern();
            }

            @Override
            public void readFromParcel(WelcomeVideoState obj, Parcel out) {
                // This reads url back from the parcel; writeToParcel is the side
                // that writes it.
                String tmpValue = out.readString();
                obj.url = tmpValue;
                if (tmpValue != null) obj.url = tmpValue.intern();
            }

            @Override
            public void writeToParcel(WelcomeVideoState obj, Parcel in) {
                in.writeString(obj.url);
            }

        });
    }
}

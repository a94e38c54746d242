/*
 * Gives ImageState one handler, keyed url, that copies the url string between instances, sets it
 * from the current Jackson token, and reads or writes it on a Parcel, interning any non-null text.
 * getObject and newArray supply blank instances and arrays.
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
import ru.valvonex.models.screen.state.ImageState;

public final class ImageStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> _class) {
        return (T) new ImageState();
    }

    @Override
    public <T> T[] newArray(int length) {
        return (T[]) new ImageState[length];
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map map) {
        map.put("url", new JacksonJsoner.FieldInfo<ImageState, String>() {
            @Override
            public void copyField(ImageState dst, ImageState src) {
                dst.url = src.url;
            }

            @Override
            public void parseJsonField(ImageState object, JsonParser jp, JsonNode tree) throws IOException {
                // getValueAsString returns null for a JSON null, and the check on the next line
                // skips intern in that case, so no NullPointerException is thrown.
                object.url = jp.getValueAsString();
                if (null != object.url) object.url = object.url.intern();
            }

            @Override
            public void readFromParcel(ImageState object, Parcel parcel) {
                object.url = parcel.readString();
                // Interning makes equal urls read from different parcels share one String object.
                if (null != object.url) object.url = object.url.intern();
            }

            @Override
            public void writeToParcel(ImageState object, Parcel parcel) {
                // This writeString pairs with the readString in readFromParcel. Both sides must
                // stay string-typed for the parcel to line up.
                parcel.writeString(object.url);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Fixed literal.
        return 1195259493;
    }
}

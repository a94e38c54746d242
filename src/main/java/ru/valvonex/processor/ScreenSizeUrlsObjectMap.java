/*
 * Binds the JSON key Urls of a ScreenSizeUrls to its urlsBySize array. Each ScreenDensityUrls
 * element in turn holds ScreenOrientationUrls, whose strings are the URLs themselves, so one
 * ScreenSizeUrls carries a three-level tree of URL arrays.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.ScreenDensityUrls;
import ru.valvonex.models.ScreenSizeUrls;

public final class ScreenSizeUrlsObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public void fill(final Map map) {
        map.put(
                "Urls",
                new JacksonJsoner.FieldInfo<ScreenSizeUrls, ScreenDensityUrls[]>() {
                    @Override
                    public void copyField(ScreenSizeUrls to, ScreenSizeUrls from) {
                        // Hands ScreenDensityUrls.class to Copier.copyArray as the element type,
                        // rather than sharing the source array.
                        to.urlsBySize = Copier.copyArray(from.urlsBySize, ScreenDensityUrls.class);
                    }

                    @Override
                    public void parseJsonField(ScreenSizeUrls object, JsonParser jp, JsonNode jn) throws IOException {
                        // toArray with an empty ScreenDensityUrls array only sets the element
                        // type; the result is sized to the parsed collection.
                        object.urlsBySize = JacksonJsoner.readCollection(jp, jn, ScreenDensityUrls.class).toArray(new ScreenDensityUrls[0]);
                    }

                    @Override
                    public void readFromParcel(ScreenSizeUrls object, Parcel out) {
                        // Serializer.readArray and Serializer.writeArray in writeToParcel both
                        // name ScreenDensityUrls.class, and must keep doing so for reads to match
                        // writes.
                        object.urlsBySize = Serializer.readArray(out, ScreenDensityUrls.class);
                    }

                    @Override
                    public void writeToParcel(ScreenSizeUrls object, Parcel in) {
                        Serializer.writeArray(in, object.urlsBySize, ScreenDensityUrls.class);
                    }
                }
        );
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T)new ScreenSizeUrls();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[])new ScreenSizeUrls[size];
    }

    @Override
    public int getBaseCount() {
        return -99548933;
    }
}

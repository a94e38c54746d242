/*
 * Binds the JSON key Urls of a ScreenOrientationUrls to its String array urls. This is the
 * innermost level under ScreenSizeUrls and ScreenDensityUrls, and its handler copies, parses and
 * parcels plain strings.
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
import ru.valvonex.models.ScreenOrientationUrls;

public final class ScreenOrientationUrlsObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public void fill(final Map map) {
        map.put(
                "Urls",
                new JacksonJsoner.FieldInfo<ScreenOrientationUrls, String[]>() {
                    @Override
                    public void copyField(ScreenOrientationUrls to, ScreenOrientationUrls from) {
                        // Goes through Copier.copyArray with String.class instead of assigning the
                        // source's array reference.
                        to.urls = Copier.copyArray(from.urls, String.class);
                    }

                    @Override
                    public void parseJsonField(ScreenOrientationUrls object, JsonParser jp, JsonNode jn) throws IOException {
                        // Converts the parsed collection with toArray(new String[0]), which
                        // allocates a String[] sized to the collection, for example length two for
                        // two URLs.
                        object.urls = JacksonJsoner.readCollection(jp, jn, String.class).toArray(new String[0]);
                    }

                    @Override
                    public void readFromParcel(ScreenOrientationUrls object, Parcel out) {
                        // Serializer.readStringArray must match the layout that
                        // Serializer.writeStringArray writes in writeToParcel.
                        object.urls = Serializer.readStringArray(out);
                    }

                    @Override
                    public void writeToParcel(ScreenOrientationUrls object, Parcel in) {
                        Serializer.writeStringArray(in, object.urls);
                    }
                }
        );
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T)new ScreenOrientationUrls();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[])new ScreenOrientationUrls[size];
    }

    @Override
    public int getBaseCount() {
        return 1888107655;
    }
}

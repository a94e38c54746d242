/*
 * Binds the single JSON key Urls of a ScreenDensityUrls to its urlsByDensity array of
 * ScreenOrientationUrls, through one handler that copies, parses, and reads or writes that array
 * in a Parcel.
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
import ru.valvonex.models.ScreenOrientationUrls;

public final class ScreenDensityUrlsObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public void fill(final Map map) {
        map.put(
                "Urls",
                new JacksonJsoner.FieldInfo<ScreenDensityUrls, ScreenOrientationUrls[]>() {
                    @Override
                    public void copyField(ScreenDensityUrls to, ScreenDensityUrls from) {
                        // Passes ScreenOrientationUrls.class to Copier.copyArray as the element
                        // type of the array assigned to the target.
                        to.urlsByDensity = Copier.copyArray(from.urlsByDensity, ScreenOrientationUrls.class);
                    }

                    @Override
                    public void parseJsonField(ScreenDensityUrls object, JsonParser jp, JsonNode jn) throws IOException {
                        // readCollection parses the JSON array into a collection, and toArray with
                        // a zero-length array only fixes the element type: for three elements,
                        // toArray allocates a new array of length three.
                        object.urlsByDensity = JacksonJsoner.readCollection(jp, jn, ScreenOrientationUrls.class).toArray(new ScreenOrientationUrls[0]);
                    }

                    @Override
                    public void readFromParcel(ScreenDensityUrls object, Parcel out) {
                        // Serializer.readArray takes the same element class that writeToParcel
                        // passes to Serializer.writeArray; the two must agree for the array to
                        // come back.
                        object.urlsByDensity = Serializer.readArray(out, ScreenOrientationUrls.class);
                    }

                    @Override
                    public void writeToParcel(ScreenDensityUrls object, Parcel in) {
                        Serializer.writeArray(in, object.urlsByDensity, ScreenOrientationUrls.class);
                    }
                }
        );
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T)new ScreenDensityUrls();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[])new ScreenDensityUrls[size];
    }

    @Override
    public int getBaseCount() {
        return -1618348701;
    }
}

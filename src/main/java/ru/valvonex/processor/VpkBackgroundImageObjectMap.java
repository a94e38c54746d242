/*
 * Handles the single url string of VpkBackgroundImage for copying, JSON parsing and Parcel
 * transfer, while getObject and newArray supply new instances and arrays. Urls read from JSON or a
 * Parcel are interned when not null, and copying shares the string reference.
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
import ru.valvonex.models.popupnotification.VpkBackgroundImage;

public final class VpkBackgroundImageObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new VpkBackgroundImage();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new VpkBackgroundImage[size];
    }

    @Override
    public int getBaseCount() {
        return 1195259493;
    }

    @Override
    public void fill(Map map) {
        map.put("url", new JacksonJsoner.FieldInfo<VpkBackgroundImage, String>() {

            @Override
        	public void copyField(VpkBackgroundImage dest, VpkBackgroundImage src) {
                dest.url = src.url;
            }

            @Override
        	public void parseJsonField(VpkBackgroundImage object, JsonParser jp, JsonNode root) throws IOException {
                object.url = jp.getValueAsString();
                if (object.url != null) {
                    object.url = object.url.intern();
                }
            }

            // Interns as parseJsonField does, so urls from both sources are pooled alike; a null
            // written out comes back as null.
            @Override
        	public void readFromParcel(VpkBackgroundImage object, Parcel dest) {
                object.url = dest.readString();
                if (object.url != null) {
                    object.url = object.url.intern();
                }
            }

            @Override
        	public void writeToParcel(VpkBackgroundImage object, Parcel dest) {
                dest.writeString(object.url);
            }
        });
    }
}

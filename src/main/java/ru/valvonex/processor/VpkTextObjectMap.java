/*
 * Handles the only field of VpkText, its text string, which is the element type of VpkBody's texts
 * array, for copying, JSON parsing and Parcel transfer. getObject and newArray let generic code
 * create VpkText instances and arrays.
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
import ru.valvonex.models.popupnotification.VpkText;

public final class VpkTextObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new VpkText();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new VpkText[size];
    }

    @Override
    public int getBaseCount() {
        return 1195259493;
    }

    @Override
    public void fill(Map map) {
        map.put("text", new JacksonJsoner.FieldInfo<VpkText, String>() {

            @Override
        	public void copyField(VpkText dest, VpkText src) {
                dest.text = src.text;
            }

            // Non-null text is interned, and a JSON null stays null.
            @Override
        	public void parseJsonField(VpkText object, JsonParser jp, JsonNode root) throws IOException {
                object.text = jp.getValueAsString();
                if (object.text != null) {
                    object.text = object.text.intern();
                }
            }

            @Override
        	public void readFromParcel(VpkText object, Parcel dest) {
                object.text = dest.readString();
                if (object.text != null) {
                    object.text = object.text.intern();
                }
            }

            // Uses writeString, which matches the readString call in readFromParcel.
            @Override
        	public void writeToParcel(VpkText object, Parcel dest) {
                dest.writeString(object.text);
            }
        });
    }
}

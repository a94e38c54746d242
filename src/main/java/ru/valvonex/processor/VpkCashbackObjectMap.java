/*
 * Registers handlers for the percent and text fields of VpkCashback, both held as strings rather
 * than numbers. Each handler copies by reference, interns non-null values read from JSON or a
 * Parcel, and writes the string unchanged.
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
import ru.valvonex.models.popupnotification.VpkCashback;

public final class VpkCashbackObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new VpkCashback();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new VpkCashback[size];
    }

    @Override
    public int getBaseCount() {
        return -95092022;
    }

    @Override
    public void fill(Map map) {
        map.put("percent", new JacksonJsoner.FieldInfo<VpkCashback, String>() {

            @Override
        	public void copyField(VpkCashback dest, VpkCashback src) {
                dest.percent = src.percent;
            }

            // Because getValueAsString is used, a JSON number such as 5 is stored as the string
            // "5", and a JSON string is kept as given.
            @Override
        	public void parseJsonField(VpkCashback object, JsonParser jp, JsonNode root) throws IOException {
                object.percent = jp.getValueAsString();
                if (object.percent != null) {
                    object.percent = object.percent.intern();
                }
            }

            @Override
        	public void readFromParcel(VpkCashback object, Parcel dest) {
                // Reads what writeToParcel writes, interning in the same way as the JSON path.
                object.percent = dest.readString();
                if (object.percent != null) {
                    object.percent = object.percent.intern();
                }
            }

            // Writes the string unchanged, null included, for readFromParcel to restore.
            @Override
        	public void writeToParcel(VpkCashback object, Parcel dest) {
                dest.writeString(object.percent);
            }
        });

        // text is handled like percent under its own key, and interning both means repeated values
        // share one instance.
        map.put("text", new JacksonJsoner.FieldInfo<VpkCashback, String>() {

            @Override
        	public void copyField(VpkCashback dest, VpkCashback src) {
                dest.text = src.text;
            }

            @Override
        	public void parseJsonField(VpkCashback object, JsonParser jp, JsonNode root) throws IOException {
                object.text = jp.getValueAsString();
                if (object.text != null) {
                    object.text = object.text.intern();
                }
            }

            @Override
        	public void readFromParcel(VpkCashback object, Parcel dest) {
                object.text = dest.readString();
                if (object.text != null) {
                    object.text = object.text.intern();
                }
            }

            @Override
        	public void writeToParcel(VpkCashback object, Parcel dest) {
                dest.writeString(object.text);
            }
        });
    }
}

/*
 * Registers handlers for the icon and text strings of VpkBullet, the element type of VpkBody's
 * bullets array. Both handlers copy the string by reference, intern non-null values read from JSON
 * or a Parcel, and write the string unchanged.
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
import ru.valvonex.models.popupnotification.VpkBullet;

public final class VpkBulletObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new VpkBullet();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new VpkBullet[size];
    }

    @Override
    public int getBaseCount() {
        return -95092022;
    }

    @Override
    public void fill(Map map) {
        map.put("icon", new JacksonJsoner.FieldInfo<VpkBullet, String>() {

            @Override
        	public void copyField(VpkBullet dest, VpkBullet src) {
                dest.icon = src.icon;
            }

            // A JSON null gives null here and stays null, while a string such as "star" is
            // interned, so repeated icons share one String instance.
            @Override
        	public void parseJsonField(VpkBullet object, JsonParser jp, JsonNode root) throws IOException {
                object.icon = jp.getValueAsString();
                if (object.icon != null) {
                    object.icon = object.icon.intern();
                }
            }

            @Override
        	public void readFromParcel(VpkBullet object, Parcel dest) {
                object.icon = dest.readString();
                if (object.icon != null) {
                    object.icon = object.icon.intern();
                }
            }

            @Override
        	public void writeToParcel(VpkBullet object, Parcel dest) {
                // Writes the string, possibly null, for readFromParcel above to read back.
                dest.writeString(object.icon);
            }
        });

        // text follows the same steps as icon under its own key.
        map.put("text", new JacksonJsoner.FieldInfo<VpkBullet, String>() {

            @Override
        	public void copyField(VpkBullet dest, VpkBullet src) {
                dest.text = src.text;
            }

            @Override
        	public void parseJsonField(VpkBullet object, JsonParser jp, JsonNode root) throws IOException {
                object.text = jp.getValueAsString();
                if (object.text != null) {
                    object.text = object.text.intern();
                }
            }

            // Must use readString so that it matches the writeString call in writeToParcel.
            @Override
        	public void readFromParcel(VpkBullet object, Parcel dest) {
                object.text = dest.readString();
                if (object.text != null) {
                    object.text = object.text.intern();
                }
            }

            @Override
        	public void writeToParcel(VpkBullet object, Parcel dest) {
                dest.writeString(object.text);
            }
        });
    }
}

/*
 * Registers handlers for the description and error strings of VigoError, used to copy them, parse
 * them from JSON and move them through a Parcel. Both handlers follow one pattern. Copying assigns
 * the string reference, which is enough for an immutable String. Values read from JSON or a Parcel
 * are interned when not null, so equal strings share one instance, while null stays null.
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
import ru.valvonex.models.vigo.VigoError;

public final class VigoErrorObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new VigoError();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new VigoError[size];
    }

    @Override
    public int getBaseCount() {
        return -95092022;
    }

    @Override
    public void fill(Map map) {
        map.put("description", new JacksonJsoner.FieldInfo<VigoError, String>() {

            @Override
        	public void copyField(VigoError dest, VigoError src) {
                dest.description = src.description;
            }

            // getValueAsString returns a JSON string as given and a number or boolean as its text,
            // while a JSON null or a structured token gives null, which the check below skips.
            @Override
        	public void parseJsonField(VigoError object, JsonParser jp, JsonNode root) throws IOException {
                object.description = jp.getValueAsString();
                if (object.description != null) {
                    object.description = object.description.intern();
                }
            }

            @Override
        	public void readFromParcel(VigoError object, Parcel dest) {
                // Reads the string back from the parcel. A null written by writeToParcel comes
                // back as null and is not interned.
                object.description = dest.readString();
                if (object.description != null) {
                    object.description = object.description.intern();
                }
            }

            @Override
        	public void writeToParcel(VigoError object, Parcel dest) {
                // Writes the field into the parcel, as the counterpart of readFromParcel above.
                dest.writeString(object.description);
            }
        });

        // error goes through the same read, intern and write steps as description, under its own
        // key.
        map.put("error", new JacksonJsoner.FieldInfo<VigoError, String>() {

            @Override
        	public void copyField(VigoError dest, VigoError src) {
                dest.error = src.error;
            }

            @Override
        	public void parseJsonField(VigoError object, JsonParser jp, JsonNode root) throws IOException {
                object.error = jp.getValueAsString();
                if (object.error != null) {
                    object.error = object.error.intern();
                }
            }

            @Override
        	public void readFromParcel(VigoError object, Parcel dest) {
                object.error = dest.readString();
                if (object.error != null) {
                    object.error = object.error.intern();
                }
            }

            @Override
        	public void writeToParcel(VigoError object, Parcel dest) {
                dest.writeString(object.error);
            }
        });
    }
}

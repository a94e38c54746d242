/*
 * Handles the watch_date field of WatchHistoryContent for copying, JSON parsing and Parcel
 * transfer. The date stays a string exactly as it arrives, with no parsing into a date type, and
 * is interned when not null.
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
import ru.valvonex.models.content.WatchHistoryContent;

public final class WatchHistoryContentObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new WatchHistoryContent();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new WatchHistoryContent[size];
    }

    @Override
    public int getBaseCount() {
        return 1195259493;
    }

    @Override
    public void fill(Map map) {
        map.put("watch_date", new JacksonJsoner.FieldInfo<WatchHistoryContent, String>() {

            @Override
        	public void copyField(WatchHistoryContent dest, WatchHistoryContent src) {
                dest.watchDate = src.watchDate;
            }

            // The text is stored unparsed, so whatever format the JSON uses passes through
            // unchanged.
            @Override
        	public void parseJsonField(WatchHistoryContent object, JsonParser jp, JsonNode root) throws IOException {
                object.watchDate = jp.getValueAsString();
                if (object.watchDate != null) {
                    object.watchDate = object.watchDate.intern();
                }
            }

            @Override
        	public void readFromParcel(WatchHistoryContent object, Parcel dest) {
                object.watchDate = dest.readString();
                if (object.watchDate != null) {
                    object.watchDate = object.watchDate.intern();
                }
            }

            // The string goes into the parcel unchanged, and readFromParcel reads it back with
            // readString.
            @Override
        	public void writeToParcel(WatchHistoryContent object, Parcel dest) {
                dest.writeString(object.watchDate);
            }
        });
    }
}

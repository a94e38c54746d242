/*
 * Describes how to create, copy, JSON-parse and parcel a DownloadViaWiFiOnlyState, which here has
 * one boolean. fill registers a single handler under "downloadViaWiFiOnly". Each of its four
 * methods touches only that field. The parcel pair writes and reads the same single byte, so an
 * object written out and read back keeps its flag.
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
import ru.valvonex.models.screen.state.DownloadViaWiFiOnlyState;

/**
 * Field map for DownloadViaWiFiOnlyState. Its only key is "downloadViaWiFiOnly", and the value is
 * stored in field downloadViaWiFiOnly.
 */
public final class DownloadViaWiFiOnlyStateObjectMap extends ObjectMap<String,IFieldInfo> {

    /**
     * clazz is never consulted: each call builds a new DownloadViaWiFiOnlyState, so asking this
     * map for another type fails only once the caller uses the result.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <S> S getObject(Class<S> clazz) {
        return (S) new DownloadViaWiFiOnlyState();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <S> S[] newArray(int size) {
        return (S[]) new DownloadViaWiFiOnlyState[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
         // Map.put replaces any handler already stored under this key, so filling the same map
         // twice still leaves one entry for it.
         map.put("downloadViaWiFiOnly", new JacksonJsoner.FieldInfoBoolean<DownloadViaWiFiOnlyState>() {
            @Override
            public void copyField(DownloadViaWiFiOnlyState toObject, DownloadViaWiFiOnlyState fromObject) {
                toObject.downloadViaWiFiOnly = fromObject.downloadViaWiFiOnly;
            }

            @Override
            public void parseJsonField(DownloadViaWiFiOnlyState object, JsonParser jp, JsonNode node) throws IOException {
                object.downloadViaWiFiOnly = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(DownloadViaWiFiOnlyState object, Parcel dest) {
                // Reads the one byte writeToParcel writes. Only 1 counts as true, so 0 or any
                // other byte such as 2 gives false.
                object.downloadViaWiFiOnly = dest.readByte() == 1;
            }

            @Override
            public void writeToParcel(DownloadViaWiFiOnlyState object, Parcel source) {
                source.writeByte((byte) (object.downloadViaWiFiOnly ? 1 : 0));
            }

        });
    }

    @Override
    public int getBaseCount() {
        return 64711720;
    }
}

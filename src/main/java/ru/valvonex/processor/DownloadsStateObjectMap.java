/*
 * Registers, for DownloadsState, one handler per field under its key, and each handler can copy
 * the field between two instances, parse it from a JSON token, and write it to or read it back
 * from a Parcel. getObject and newArray supply fresh instances and typed arrays, fill populates
 * the key-to-handler map, and getBaseCount returns a fixed constant. The three fields are a long,
 * a String and a boolean. Each handler keeps its parcel write and read symmetric so that the
 * stream stays aligned for whatever is read next.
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
import ru.valvonex.models.screen.state.DownloadsState;

public final class DownloadsStateObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Ignores clazz and always builds a new DownloadsState. The cast is unchecked, so a caller
     * that asks for another type fails only where the result is used.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new DownloadsState();
    }

    /**
     * Returns a DownloadsState array of the requested length with every slot null. A negative size
     * throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new DownloadsState[size];
    }

    @Override
    public void fill(final Map map) {
        // downloadsSize is a primitive long, so copyField assigns the value itself and the two
        // instances share nothing through this field.
        map.put("downloadsSize", new JacksonJsoner.FieldInfoLong<DownloadsState>() {
            @Override
            public void copyField(DownloadsState objTo, DownloadsState objFrom) {
                objTo.downloadsSize = objFrom.downloadsSize;
            }

            @Override
            public void parseJsonField(DownloadsState obj, JsonParser jp, JsonNode node) throws IOException {
                obj.downloadsSize = JacksonJsoner.readLong(jp);
            }

            // Reads the value back from the parcel, so it must consume exactly what writeToParcel
            // writes: one long.
            @Override
            public void readFromParcel(DownloadsState obj, Parcel parcel) {
                obj.downloadsSize = parcel.readLong();
            }

            @Override
            public void writeToParcel(DownloadsState obj, Parcel parcel) {
                parcel.writeLong(obj.downloadsSize);
            }
        });
        map.put("downloadsSizeTitle", new JacksonJsoner.FieldInfo<DownloadsState, String>() {
            @Override
            public void copyField(DownloadsState objTo, DownloadsState objFrom) {
                objTo.downloadsSizeTitle = objFrom.downloadsSizeTitle;
            }

            @Override
            public void parseJsonField(DownloadsState obj, JsonParser jp, JsonNode node) throws IOException {
                obj.downloadsSizeTitle = jp.getValueAsString();
                // getValueAsString yields null for a JSON null, and calling intern on null would
                // throw, so the check keeps null as the stored value. Interning lets equal titles
                // from many parses share one String instance.
                if (obj.downloadsSizeTitle != null) {
                    obj.downloadsSizeTitle = obj.downloadsSizeTitle.intern();
                }
            }

            @Override
            public void readFromParcel(DownloadsState obj, Parcel parcel) {
                obj.downloadsSizeTitle = parcel.readString();
                // Uses the same null guard as the JSON path, so a null that writeToParcel wrote
                // comes back as null instead of failing in intern.
                if (obj.downloadsSizeTitle != null) {
                    obj.downloadsSizeTitle = obj.downloadsSizeTitle.intern();
                }
            }

            @Override
            public void writeToParcel(DownloadsState obj, Parcel parcel) {
                parcel.writeString(obj.downloadsSizeTitle);
            }
        });
        map.put("hasDownloads", new JacksonJsoner.FieldInfoBoolean<DownloadsState>() {
            @Override
            public void copyField(DownloadsState objTo, DownloadsState objFrom) {
                objTo.hasDownloads = objFrom.hasDownloads;
            }

            @Override
            public void parseJsonField(DownloadsState obj, JsonParser jp, JsonNode node) throws IOException {
                obj.hasDownloads = JacksonJsoner.readBoolean(jp);
            }

            // Any byte other than 1 decodes as false. writeToParcel only ever writes 1 or 0.
            @Override
            public void readFromParcel(DownloadsState obj, Parcel parcel) {
                obj.hasDownloads = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(DownloadsState obj, Parcel parcel) {
                // Writes exactly one byte per boolean: true becomes 1 and false becomes 0.
                parcel.writeByte((byte) (obj.hasDownloads ? 1 : 0));
            }
        });
    }

    @Override
    public int getBaseCount() {
        return 1660606503;
    }
}

/*
 * Describes the four fields of VigoNetworkStatus: an int bitrate, a nested VigoQuality, a boolean
 * supported flag and a long validity_time. fill puts one handler per JSON key into the given map,
 * and each handler copies, parses or serializes only its own field. Primitives are copied by
 * assignment and written to the Parcel with fixed-width calls. The nested quality object is passed
 * to Copier, JacksonJsoner.readObject and Serializer, with VigoQuality.class as the target type.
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
import ru.valvonex.models.vigo.VigoNetworkStatus;
import ru.valvonex.models.vigo.VigoQuality;

public final class VigoNetworkStatusObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new VigoNetworkStatus();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new VigoNetworkStatus[size];
    }

    @Override
    public int getBaseCount() {
        return -1240328483;
    }

    @Override
    public void fill(Map map) {
        map.put("bitrate", new JacksonJsoner.FieldInfoInt<VigoNetworkStatus>() {

            @Override
        	public void copyField(VigoNetworkStatus dest, VigoNetworkStatus src) {
                dest.bitrate = src.bitrate;
            }

            @Override
        	public void parseJsonField(VigoNetworkStatus object, JsonParser jp, JsonNode root) throws IOException {
                object.bitrate = JacksonJsoner.readInt(jp);
            }

            @Override
        	public void readFromParcel(VigoNetworkStatus object, Parcel dest) {
                object.bitrate = dest.readInt();
            }

            @Override
        	public void writeToParcel(VigoNetworkStatus object, Parcel dest) {
                dest.writeInt(object.bitrate);
            }
        });

        map.put("quality", new JacksonJsoner.FieldInfo<VigoNetworkStatus, VigoQuality>() {

            // Goes through Copier.copyObject with the target class instead of assigning
            // src.quality directly.
            @Override
        	public void copyField(VigoNetworkStatus dest, VigoNetworkStatus src) {
                dest.quality = Copier.copyObject(src.quality, VigoQuality.class);
            }

            // Passes both the parser and the root node, with VigoQuality as the class the nested
            // object is built as.
            @Override
        	public void parseJsonField(VigoNetworkStatus object, JsonParser jp, JsonNode root) throws IOException {
                object.quality = JacksonJsoner.readObject(jp, root, VigoQuality.class);
            }

            @Override
        	public void readFromParcel(VigoNetworkStatus object, Parcel dest) {
                // Must pair with Serializer.writeObject in writeToParcel using the same class, or
                // the parcel position drifts for every field read after it.
                object.quality = Serializer.readObject(dest, VigoQuality.class);
            }

            @Override
        	public void writeToParcel(VigoNetworkStatus object, Parcel dest) {
                Serializer.writeObject(dest, object.quality, VigoQuality.class);
            }
        });

        map.put("supported", new JacksonJsoner.FieldInfoBoolean<VigoNetworkStatus>() {

            @Override
            public void copyField(VigoNetworkStatus dest, VigoNetworkStatus src) {
                dest.supported = src.supported;
            }

            @Override
        	public void parseJsonField(VigoNetworkStatus object, JsonParser jp, JsonNode root) throws IOException {
                object.supported = JacksonJsoner.readBoolean(jp);
            }

            // Only byte 1 reads as true, and writeToParcel writes 1 or 0, so a true written out
            // comes back true.
            @Override
        	public void readFromParcel(VigoNetworkStatus object, Parcel dest) {
                object.supported = dest.readByte() == 1;
            }

            @Override
        	public void writeToParcel(VigoNetworkStatus object, Parcel dest) {
                dest.writeByte(object.supported ? (byte) 1 : (byte) 0);
            }
        });

        // validity_time is a long, so it uses the long reader and the long parcel calls; an int on
        // either side would misalign every field read after it.
        map.put("validity_time", new JacksonJsoner.FieldInfoLong<VigoNetworkStatus>() {

            @Override
        	public void copyField(VigoNetworkStatus dest, VigoNetworkStatus src) {
                dest.validityTime = src.validityTime;
            }

            @Override
        	public void parseJsonField(VigoNetworkStatus object, JsonParser jp, JsonNode root) throws IOException {
                object.validityTime = JacksonJsoner.readLong(jp);
            }

            @Override
        	public void readFromParcel(VigoNetworkStatus object, Parcel dest) {
                // readLong must pair with writeLong below so that both sides use the same width.
                object.validityTime = dest.readLong();
            }

            @Override
        	public void writeToParcel(VigoNetworkStatus object, Parcel dest) {
                dest.writeLong(object.validityTime);
            }
        });
    }
}

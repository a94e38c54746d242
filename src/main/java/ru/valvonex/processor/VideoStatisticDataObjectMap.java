/*
 * Registers, for each listed VideoStatisticData property, a handler that copies it, parses it from
 * JSON, and moves it through a Parcel. There are four boolean flags and two ints. Booleans travel
 * through the parcel as one byte each and ints as four bytes, and each read mirrors its write.
 * fill puts the handlers into the caller's map, and getObject and newArray create the instances
 * and arrays that the map's owner fills.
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
import ru.valvonex.models.VideoStatisticData;

public final class VideoStatisticDataObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // The class argument is ignored and a new VideoStatisticData is returned every time; the
        // cast is unchecked.
        return (T)new VideoStatisticData();
    }

    @Override
    public int getBaseCount() {
        // Returns the same constant on every call.
        return 144608160;
    }

    @Override
    public <T> T[] newArray(int count) {
        // Creates a VideoStatisticData[] of the given length whatever T is; a negative count
        // throws NegativeArraySizeException.
        return (T[])new VideoStatisticData[count];
    }

    @Override
    public void fill(Map sFieldInfos) {
        // Keys in this map start with a capital letter while the Java fields start lowercase, so a
        // handler's key and field name differ in case and both must be kept in step by hand.
        sFieldInfos.put("IsCpaViewActionSent", new JacksonJsoner.FieldInfoBoolean<VideoStatisticData>() {
            @Override
            public void copyField(VideoStatisticData destObject, VideoStatisticData sourceObject) {
                // Primitive boolean, so the assignment copies the value.
                destObject.isCpaViewActionSent = sourceObject.isCpaViewActionSent;
            }

            @Override
            public void parseJsonField(VideoStatisticData object, JsonParser jp, JsonNode node) throws IOException {
                // Every boolean flag here is parsed through the shared JacksonJsoner.readBoolean
                // helper.
                object.isCpaViewActionSent = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VideoStatisticData object, Parcel out) {
                // Only the byte 1 reads back as true; 0 and any other byte read as false.
                object.isCpaViewActionSent = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(VideoStatisticData object, Parcel in) {
                // Writes 1 or 0, matching the == 1 test in readFromParcel above.
                in.writeByte(object.isCpaViewActionSent ? (byte)1 : 0);
            }
        });
        sFieldInfos.put("IsVideoFinishSent", new JacksonJsoner.FieldInfoBoolean<VideoStatisticData>() {
            @Override
            public void copyField(VideoStatisticData destObject, VideoStatisticData sourceObject) {
                destObject.isVideoFinishSent = sourceObject.isVideoFinishSent;
            }

            @Override
            public void parseJsonField(VideoStatisticData object, JsonParser jp, JsonNode node) throws IOException {
                // Parsed with the same readBoolean helper as IsCpaViewActionSent.
                object.isVideoFinishSent = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VideoStatisticData object, Parcel out) {
                // Uses the same one-byte encoding as the other flags: 1 is true, and anything else
                // is false.
                object.isVideoFinishSent = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(VideoStatisticData object, Parcel in) {
                // The conditional writes exactly 1 or 0, so a round trip through the parcel keeps
                // the flag unchanged.
                in.writeByte(object.isVideoFinishSent ? (byte)1 : 0);
            }
        });
        sFieldInfos.put("IsVideoStartSent", new JacksonJsoner.FieldInfoBoolean<VideoStatisticData>() {
            @Override
            public void copyField(VideoStatisticData destObject, VideoStatisticData sourceObject) {
                destObject.isVideoStartSent = sourceObject.isVideoStartSent;
            }

            @Override
            public void parseJsonField(VideoStatisticData object, JsonParser jp, JsonNode node) throws IOException {
                object.isVideoStartSent = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VideoStatisticData object, Parcel out) {
                // Same byte-to-boolean rule, where only 1 means true.
                object.isVideoStartSent = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(VideoStatisticData object, Parcel in) {
                in.writeByte(object.isVideoStartSent ? (byte)1 : 0);
            }
        });
        sFieldInfos.put("IsVideoWatchedSent", new JacksonJsoner.FieldInfoBoolean<VideoStatisticData>() {
            @Override
            public void copyField(VideoStatisticData destObject, VideoStatisticData sourceObject) {
                destObject.isVideoWatchedSent = sourceObject.isVideoWatchedSent;
            }

            @Override
            public void parseJsonField(VideoStatisticData object, JsonParser jp, JsonNode node) throws IOException {
                object.isVideoWatchedSent = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VideoStatisticData object, Parcel out) {
                // Same byte-to-boolean rule as the other three flags.
                object.isVideoWatchedSent = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(VideoStatisticData object, Parcel in) {
                in.writeByte(object.isVideoWatchedSent ? (byte)1 : 0);
            }
        });
        sFieldInfos.put("LastSec", new JacksonJsoner.FieldInfoInt<VideoStatisticData>() {
            @Override
            public void copyField(VideoStatisticData destObject, VideoStatisticData sourceObject) {
                destObject.lastSec = sourceObject.lastSec;
            }

            @Override
            public void parseJsonField(VideoStatisticData object, JsonParser jp, JsonNode node) throws IOException {
                // Parsed through JacksonJsoner.readInt like secCount.
                object.lastSec = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VideoStatisticData object, Parcel out) {
                // Read and write stay int on both sides, so the read consumes exactly what
                // writeToParcel wrote.
                object.lastSec = out.readInt();
            }

            @Override
            public void writeToParcel(VideoStatisticData object, Parcel in) {
                in.writeInt(object.lastSec);
            }
        });
        sFieldInfos.put("SecCount", new JacksonJsoner.FieldInfoInt<VideoStatisticData>() {
            @Override
            public void copyField(VideoStatisticData destObject, VideoStatisticData sourceObject) {
                // Primitive int, copied by value.
                destObject.secCount = sourceObject.secCount;
            }

            @Override
            public void parseJsonField(VideoStatisticData object, JsonParser jp, JsonNode node) throws IOException {
                // Same readInt helper as lastSec.
                object.secCount = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VideoStatisticData object, Parcel out) {
                // A four-byte read paired with writeInt in writeToParcel; making either side a
                // long or a short would misalign every later read from the parcel.
                object.secCount = out.readInt();
            }

            @Override
            public void writeToParcel(VideoStatisticData object, Parcel in) {
                // Written as a four-byte int, mirroring readInt in readFromParcel.
                in.writeInt(object.secCount);
            }
        });
    }
}

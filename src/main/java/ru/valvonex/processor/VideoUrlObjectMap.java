/*
 * Registers, for each listed VideoUrl property, a handler that copies it, parses it from JSON, and
 * writes it to or reads it from a Parcel. There are four strings, a boolean, an int, and a byte
 * array. fill puts the handlers into the caller's map by key, and getObject and newArray supply
 * the VideoUrl instances and arrays. Strings are interned after both parsing and parcel reads, and
 * the byte array is duplicated on copy rather than shared.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.files.VideoUrl;

public final class VideoUrlObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // The class argument is ignored and a new VideoUrl is returned every time; the cast is
        // unchecked.
        return (T)new VideoUrl();
    }

    @Override
    public int getBaseCount() {
        // Returns the same constant on every call.
        return -384613455;
    }

    @Override
    public <T> T[] newArray(int count) {
        // Creates a VideoUrl[] of the given length whatever T is, so only VideoUrl elements can be
        // stored in it.
        return (T[])new VideoUrl[count];
    }

    @Override
    public void fill(Map sFieldInfos) {
        sFieldInfos.put("cachePath", new JacksonJsoner.FieldInfo<VideoUrl, String>() {
            @Override
            public void copyField(VideoUrl destObject, VideoUrl sourceObject) {
                // Strings are immutable, so sharing the reference is enough for a copy.
                destObject.cachePath = sourceObject.cachePath;
            }

            @Override
            public void parseJsonField(VideoUrl object, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString yields null for a JSON null, and the guard below then skips
                // interning.
                object.cachePath = jp.getValueAsString();
                if (object.cachePath != null) {
                    // Interning lets objects with the same value share one instance; without the
                    // null check, intern would throw on a null field.
                    object.cachePath = object.cachePath.intern();
                }
            }

            @Override
            public void readFromParcel(VideoUrl object, Parcel out) {
                // Must consume the String that writeToParcel below writes for this field.
                object.cachePath = out.readString();
                if (object.cachePath != null) {
                    // The parcel path interns too, so values read back from a parcel are the same
                    // instances as equal values parsed from JSON.
                    object.cachePath = object.cachePath.intern();
                }
            }

            @Override
            public void writeToParcel(VideoUrl object, Parcel in) {
                in.writeString(object.cachePath);
            }
        });
        sFieldInfos.put("contentFormat", new JacksonJsoner.FieldInfo<VideoUrl, String>() {
            @Override
            public void copyField(VideoUrl destObject, VideoUrl sourceObject) {
                destObject.contentFormat = sourceObject.contentFormat;
            }

            @Override
            public void parseJsonField(VideoUrl object, JsonParser jp, JsonNode node) throws IOException {
                object.contentFormat = jp.getValueAsString();
                if (object.contentFormat != null) {
                    // Same null guard and interning as cachePath.
                    object.contentFormat = object.contentFormat.intern();
                }
            }

            @Override
            public void readFromParcel(VideoUrl object, Parcel out) {
                object.contentFormat = out.readString();
                if (object.contentFormat != null) {
                    // Same null guard and interning on the parcel path.
                    object.contentFormat = object.contentFormat.intern();
                }
            }

            @Override
            public void writeToParcel(VideoUrl object, Parcel in) {
                in.writeString(object.contentFormat);
            }
        });
        sFieldInfos.put("contentLanguage", new JacksonJsoner.FieldInfo<VideoUrl, String>() {
            @Override
            public void copyField(VideoUrl destObject, VideoUrl sourceObject) {
                destObject.contentLanguage = sourceObject.contentLanguage;
            }

            @Override
            public void parseJsonField(VideoUrl object, JsonParser jp, JsonNode node) throws IOException {
                object.contentLanguage = jp.getValueAsString();
                if (object.contentLanguage != null) {
                    // Same null guard and interning as the other string fields.
                    object.contentLanguage = object.contentLanguage.intern();
                }
            }

            @Override
            public void readFromParcel(VideoUrl object, Parcel out) {
                object.contentLanguage = out.readString();
                if (object.contentLanguage != null) {
                    // Interned after the parcel read as well, so equal language values share one
                    // instance.
                    object.contentLanguage = object.contentLanguage.intern();
                }
            }

            @Override
            public void writeToParcel(VideoUrl object, Parcel in) {
                in.writeString(object.contentLanguage);
            }
        });
        sFieldInfos.put("isExpired", new JacksonJsoner.FieldInfoBoolean<VideoUrl>() {
            @Override
            public void copyField(VideoUrl destObject, VideoUrl sourceObject) {
                destObject.isExpired = sourceObject.isExpired;
            }

            @Override
            public void parseJsonField(VideoUrl object, JsonParser jp, JsonNode node) throws IOException {
                // Parsed through the shared JacksonJsoner.readBoolean helper.
                object.isExpired = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(VideoUrl object, Parcel out) {
                // Only the byte 1 reads back as true, matching the 1 or 0 written by
                // writeToParcel.
                object.isExpired = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(VideoUrl object, Parcel in) {
                in.writeByte(object.isExpired ? (byte)1 : 0);
            }
        });
        sFieldInfos.put("ivBytes", new JacksonJsoner.FieldInfo<VideoUrl, byte[]>() {
            @Override
            public void copyField(VideoUrl destObject, VideoUrl sourceObject) {
                // Held in a local so the null check and the length read use the same array
                // reference.
                byte[] _copyFrom_ivBytes=sourceObject.ivBytes;
                // Arrays.copyOf gives the destination its own array of the same length, so later
                // changes to one object's bytes do not affect the other; null stays null, and an
                // empty array becomes a new empty array.
                destObject.ivBytes =(_copyFrom_ivBytes==null)? null : Arrays.copyOf(_copyFrom_ivBytes, _copyFrom_ivBytes.length);
            }

            @Override
            public void parseJsonField(VideoUrl object, JsonParser jp, JsonNode node) throws IOException {
                // The byte array is decoded by the JacksonJsoner.readByteArray helper.
                object.ivBytes = JacksonJsoner.readByteArray(jp);
            }

            @Override
            public void readFromParcel(VideoUrl object, Parcel out) {
                // Must read the same layout that Serializer.writeByteArray writes in
                // writeToParcel below.
                object.ivBytes = Serializer.readByteArray(out);
            }

            @Override
            public void writeToParcel(VideoUrl object, Parcel in) {
                // Serializer.readByteArray in readFromParcel must read back what this call writes.
                Serializer.writeByteArray(in, object.ivBytes);
            }
        });
        sFieldInfos.put("offset", new JacksonJsoner.FieldInfoInt<VideoUrl>() {
            @Override
            public void copyField(VideoUrl destObject, VideoUrl sourceObject) {
                // Primitive int, copied by value.
                destObject.offset = sourceObject.offset;
            }

            @Override
            public void parseJsonField(VideoUrl object, JsonParser jp, JsonNode node) throws IOException {
                object.offset = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(VideoUrl object, Parcel out) {
                // A four-byte read paired with writeInt in writeToParcel.
                object.offset = out.readInt();
            }

            @Override
            public void writeToParcel(VideoUrl object, Parcel in) {
                in.writeInt(object.offset);
            }
        });
        sFieldInfos.put("url", new JacksonJsoner.FieldInfo<VideoUrl, String>() {
            @Override
            public void copyField(VideoUrl destObject, VideoUrl sourceObject) {
                destObject.url = sourceObject.url;
            }

            @Override
            public void parseJsonField(VideoUrl object, JsonParser jp, JsonNode node) throws IOException {
                object.url = jp.getValueAsString();
                if (object.url != null) {
                    // Same null guard and interning as the other string fields.
                    object.url = object.url.intern();
                }
            }

            @Override
            public void readFromParcel(VideoUrl object, Parcel out) {
                object.url = out.readString();
                if (object.url != null) {
                    // The same guard on the parcel path; a null url written by writeString skips
                    // interning when it is read back.
                    object.url = object.url.intern();
                }
            }

            @Override
            public void writeToParcel(VideoUrl object, Parcel in) {
                // Written as a String, paired with readString in readFromParcel.
                in.writeString(object.url);
            }
        });
    }
}

/*
 * Describes, field by field, how a ReportProblemData is created, copied, parsed from JSON and
 * moved through a Parcel. fill registers one handler per field. Strings are interned after
 * reading, while ints, longs and booleans are assigned and parcelled as plain values. videoForPlay
 * is declared as the IContent interface, so its handlers carry its concrete class along with the
 * value. Each handler reads and writes only its own field, and for the parcel stream to stay
 * aligned, each readFromParcel must consume exactly what the matching writeToParcel produced.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.IContent;
import ru.valvonex.player.model.ReportProblemData;

public final class ReportProblemDataObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Ignores the class argument and returns a fresh ReportProblemData with every field at its
     * default.
     */
    @Override public <T> T getObject(Class<T> type) {
return (T) new ReportProblemData();
}

    /**
     * The array's runtime type is ReportProblemData[], so T must be that class or a supertype.
     */
    @Override public <T> T[] newArray(int length) {
return (T[]) new ReportProblemData[length];
}

    @Override public void fill(Map map) {
// The string handlers in this map share one shape: copying assigns the immutable reference, and
// both JSON and parcel reads intern non-null text so repeated values share one instance.
map.put("additionalDataType", new JacksonJsoner.FieldInfo<ReportProblemData,String>() {
                @Override
                public void copyField(ReportProblemData o,ReportProblemData orig) {
                    o.additionalDataType = orig.additionalDataType;
                }

                @Override
                public void parseJsonField(ReportProblemData o, JsonParser in, JsonNode node) throws java.io.IOException {
                    o.additionalDataType = in.getValueAsString();
                    // getValueAsString returns null for a JSON null or a non-scalar token, and
                    // calling intern on null would throw a NullPointerException, hence the guard.
                    if (o.additionalDataType != null) {
                        o.additionalDataType = o.additionalDataType.intern();
                    }
                }

                @Override
                public void readFromParcel(ReportProblemData o, Parcel in) {
                    o.additionalDataType = in.readString();
                    // The same guard applies on the parcel path, so a null written out comes back
                    // as null without interning.
                    if (o.additionalDataType != null) {
                        o.additionalDataType = o.additionalDataType.intern();
                    }
                }

                @Override
                public void writeToParcel(ReportProblemData o, Parcel out) {
                    out.writeString(o.additionalDataType);
                }
            });
            // bitrateEstimate is a long, so the parcel carries it with writeLong and readLong;
            // switching only one side to int would shift every field read after it.
            map.put("bitrateEstimate", new JacksonJsoner.FieldInfoLong<ReportProblemData>() {
                @Override
                public void copyField(ReportProblemData o,ReportProblemData orig) {
                    o.bitrateEstimate = orig.bitrateEstimate;
                }

                @Override
                public void parseJsonField(ReportProblemData o, JsonParser in, JsonNode node) throws java.io.IOException {
                    // Parsed through JacksonJsoner.readLong, so that helper decides how the JSON
                    // token turns into a long.
                    o.bitrateEstimate = JacksonJsoner.readLong(in);
                }

                @Override
                public void readFromParcel(ReportProblemData o, Parcel in) {
                    o.bitrateEstimate = in.readLong();
                }

                @Override
                public void writeToParcel(ReportProblemData o, Parcel out) {
                    out.writeLong(o.bitrateEstimate);
                }
            });
            // Same string shape as additionalDataType: null stays null, and any other value is
            // interned after parsing or a parcel read.
            map.put("contentFormat", new JacksonJsoner.FieldInfo<ReportProblemData,String>() {
                @Override
                public void copyField(ReportProblemData o,ReportProblemData orig) {
                    o.contentFormat = orig.contentFormat;
                }

                @Override
                public void parseJsonField(ReportProblemData o, JsonParser in, JsonNode node) throws java.io.IOException {
                    o.contentFormat = in.getValueAsString();
                    if (o.contentFormat != null) {
                        o.contentFormat = o.contentFormat.intern();
                    }
                }

                @Override
                public void readFromParcel(ReportProblemData o, Parcel in) {
                    o.contentFormat = in.readString();
                    if (o.contentFormat != null) {
                        o.contentFormat = o.contentFormat.intern();
                    }
                }

                @Override
                public void writeToParcel(ReportProblemData o, Parcel out) {
                    out.writeString(o.contentFormat);
                }
            });
            // contentTime is an int written with writeInt and read back with readInt in the same
            // slot of the stream.
            map.put("contentTime", new JacksonJsoner.FieldInfoInt<ReportProblemData>() {
                @Override
                public void copyField(ReportProblemData o,ReportProblemData orig) {
                    o.contentTime = orig.contentTime;
                }

                @Override
                public void parseJsonField(ReportProblemData o, JsonParser in, JsonNode node) throws java.io.IOException {
                    o.contentTime = JacksonJsoner.readInt(in);
                }

                @Override
                public void readFromParcel(ReportProblemData o, Parcel in) {
                    o.contentTime = in.readInt();
                }

                @Override
                public void writeToParcel(ReportProblemData o, Parcel out) {
                    out.writeInt(o.contentTime);
                }
            });
            // Booleans here are parcelled as one byte, 1 for true and 0 for false.
            map.put("hasSubtitles", new JacksonJsoner.FieldInfoBoolean<ReportProblemData>() {
                @Override
                public void copyField(ReportProblemData o,ReportProblemData orig) {
                    o.hasSubtitles = orig.hasSubtitles;
                }

                @Override
                public void parseJsonField(ReportProblemData o, JsonParser in, JsonNode node) throws java.io.IOException {
                    o.hasSubtitles = JacksonJsoner.readBoolean(in);
                }

                @Override
                public void readFromParcel(ReportProblemData o, Parcel in) {
                    // Only exactly 1 reads as true, so a stored 2 would read as false.
                    o.hasSubtitles = in.readByte() == 1;
                }

                @Override
                public void writeToParcel(ReportProblemData o, Parcel out) {
                    out.writeByte((byte) (o.hasSubtitles ? 1 : 0));
                }
            });
            // Same one-byte boolean encoding as hasSubtitles.
            map.put("isFromOnClosePlayer", new JacksonJsoner.FieldInfoBoolean<ReportProblemData>() {
                @Override
                public void copyField(ReportProblemData o,ReportProblemData orig) {
                    o.isFromOnClosePlayer = orig.isFromOnClosePlayer;
                }

                @Override
                public void parseJsonField(ReportProblemData o, JsonParser in, JsonNode node) throws java.io.IOException {
                    o.isFromOnClosePlayer = JacksonJsoner.readBoolean(in);
                }

                @Override
                public void readFromParcel(ReportProblemData o, Parcel in) {
                    o.isFromOnClosePlayer = in.readByte() == 1;
                }

                @Override
                public void writeToParcel(ReportProblemData o, Parcel out) {
                    out.writeByte((byte) (o.isFromOnClosePlayer ? 1 : 0));
                }
            });
            // Follows the same one-byte boolean encoding, with 1 meaning true on read.
            map.put("isIntroduction", new JacksonJsoner.FieldInfoBoolean<ReportProblemData>() {
                @Override
                public void copyField(ReportProblemData o,ReportProblemData orig) {
                    o.isIntroduction = orig.isIntroduction;
                }

                @Override
                public void parseJsonField(ReportProblemData o, JsonParser in, JsonNode node) throws java.io.IOException {
                    o.isIntroduction = JacksonJsoner.readBoolean(in);
                }

                @Override
                public void readFromParcel(ReportProblemData o, Parcel in) {
                    o.isIntroduction = in.readByte() == 1;
                }

                @Override
                public void writeToParcel(ReportProblemData o, Parcel out) {
                    out.writeByte((byte) (o.isIntroduction ? 1 : 0));
                }
            });
            // An int field handled exactly like contentTime, with matched writeInt and readInt
            // calls.
            map.put("timeFromStart", new JacksonJsoner.FieldInfoInt<ReportProblemData>() {
                @Override
                public void copyField(ReportProblemData o,ReportProblemData orig) {
                    o.timeFromStart = orig.timeFromStart;
                }

                @Override
                public void parseJsonField(ReportProblemData o, JsonParser in, JsonNode node) throws java.io.IOException {
                    o.timeFromStart = JacksonJsoner.readInt(in);
                }

                @Override
                public void readFromParcel(ReportProblemData o, Parcel in) {
                    o.timeFromStart = in.readInt();
                }

                @Override
                public void writeToParcel(ReportProblemData o, Parcel out) {
                    out.writeInt(o.timeFromStart);
                }
            });
            // trailerId is also an int, assigned on copy and parcelled with writeInt and readInt.
            map.put("trailerId", new JacksonJsoner.FieldInfoInt<ReportProblemData>() {
                @Override
                public void copyField(ReportProblemData o,ReportProblemData orig) {
                    o.trailerId = orig.trailerId;
                }

                @Override
                public void parseJsonField(ReportProblemData o, JsonParser in, JsonNode node) throws java.io.IOException {
                    o.trailerId = JacksonJsoner.readInt(in);
                }

                @Override
                public void readFromParcel(ReportProblemData o, Parcel in) {
                    o.trailerId = in.readInt();
                }

                @Override
                public void writeToParcel(ReportProblemData o, Parcel out) {
                    out.writeInt(o.trailerId);
                }
            });
            // videoForPlay is declared as the IContent interface, so the copy and parcel paths
            // work from the value's runtime class instead of a fixed class.
            map.put("videoForPlay", new JacksonJsoner.FieldInfo<ReportProblemData,IContent>() {
                @Override
                public void copyField(ReportProblemData o,ReportProblemData orig) {
                    // The class comes from the source value, so a value whose runtime class is X
                    // is passed to Copier as X. When the source is null, IContent.class is passed
                    // instead, because getClass cannot be called on null.
                    o.videoForPlay = Copier.copyObject(orig.videoForPlay, (Class<IContent>) (orig.videoForPlay == null ? IContent.class : orig.videoForPlay.getClass()));
                }

                @Override
                public void parseJsonField(ReportProblemData o, JsonParser in, JsonNode node) throws java.io.IOException {
                    // Only the interface type is named here; which concrete object comes back is
                    // decided inside JacksonJsoner.readObject.
                    o.videoForPlay = JacksonJsoner.readObject(in, node, IContent.class);
                }

                @Override
                public void readFromParcel(ReportProblemData o, Parcel in) {
                    // the concrete class name is written before the value
                    Class<?> clazz;
                    try {
                        // Passing false for initialize loads the class without running its static
                        // initializers, and the lookup goes through IContent's own class loader. A
                        // null or unknown name makes forName throw, and the catch below handles
                        // that.
                        clazz = Class.forName(in.readString(), false, IContent.class.getClassLoader());
                        // A name that loads but is not an IContent, such as java.lang.String, is
                        // not used; the read falls back to the interface type.
                        if (!IContent.class.isAssignableFrom(clazz)) {
                            clazz = IContent.class;
                        }
                    } catch (Exception ignored) {
                        // Any failure while resolving the name also falls back to IContent.class.
                        // The name string has already been read, so the stream is positioned at
                        // the value either way.
                        clazz = IContent.class;
                    }
                    // Reads the value with the resolved class; it has to match the class that
                    // writeToParcel used, or the value's bytes would be read the wrong way.
                    o.videoForPlay = (IContent) Serializer.read(in, clazz);
                }

                @Override
                public void writeToParcel(ReportProblemData o, Parcel out) {
                    // A null value still gets a class name, IContent's, so the reader always finds
                    // a name string before the value.
                    Class clazz = o.videoForPlay == null ? IContent.class : o.videoForPlay.getClass();
                    // getName gives the binary name, with a nested class written as Outer$Inner,
                    // which is the form Class.forName accepts on the read side.
                    out.writeString(clazz.getName());
                    // The value is written with the same class whose name was just written, so the
                    // reader can resolve that class and read it back.
                    Serializer.write(out, o.videoForPlay, clazz);
                }
            });
            // videoUrl follows the shared string shape: interned when non-null and assigned by
            // reference on copy.
            map.put("videoUrl", new JacksonJsoner.FieldInfo<ReportProblemData,String>() {
                @Override
                public void copyField(ReportProblemData o,ReportProblemData orig) {
                    o.videoUrl = orig.videoUrl;
                }

                @Override
                public void parseJsonField(ReportProblemData o, JsonParser in, JsonNode node) throws java.io.IOException {
                    o.videoUrl = in.getValueAsString();
                    if (o.videoUrl != null) {
                        o.videoUrl = o.videoUrl.intern();
                    }
                }

                @Override
                public void readFromParcel(ReportProblemData o, Parcel in) {
                    o.videoUrl = in.readString();
                    if (o.videoUrl != null) {
                        o.videoUrl = o.videoUrl.intern();
                    }
                }

                @Override
                public void writeToParcel(ReportProblemData o, Parcel out) {
                    out.writeString(o.videoUrl);
                }
            });
            // watchId is handled the same way as the other strings, with interning after both the
            // JSON and the parcel read.
            map.put("watchId", new JacksonJsoner.FieldInfo<ReportProblemData,String>() {
                @Override
                public void copyField(ReportProblemData o,ReportProblemData orig) {
                    o.watchId = orig.watchId;
                }

                @Override
                public void parseJsonField(ReportProblemData o, JsonParser in, JsonNode node) throws java.io.IOException {
                    o.watchId = in.getValueAsString();
                    if (o.watchId != null) {
                        o.watchId = o.watchId.intern();
                    }
                }

                @Override
                public void readFromParcel(ReportProblemData o, Parcel in) {
                    o.watchId = in.readString();
                    if (o.watchId != null) {
                        o.watchId = o.watchId.intern();
                    }
                }

                @Override
                public void writeToParcel(ReportProblemData o, Parcel out) {
                    out.writeString(o.watchId);
                }
            });
}

    @Override public int getBaseCount() {
// Returns one fixed int on every call; nothing in this class reads it.
return 811907797;
}
}

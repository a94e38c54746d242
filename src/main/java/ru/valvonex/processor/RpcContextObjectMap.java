/*
 * Maps each JSON key of an RpcContext to a handler that moves one field in four ways: copying it
 * between two instances, parsing it from a Jackson parser, and reading or writing it in a Parcel.
 * fill registers fourteen such handlers in the map it is given, while getObject and newArray
 * supply the blank instances and arrays those handlers fill. Six keys carry int fields, six carry
 * String fields, one an int array and one a nested VersionInfo. Several keys differ from the field
 * they fill (actualAppVersion sets primaryId), so go by each handler body, not by its key.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.rpc.RpcContext;

/**
 * Declares no fields of its own; all it holds is what fill creates, so each call to fill builds a
 * fresh, equal set of handlers.
 */
public final class RpcContextObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Each put replaces any handler already stored under the same key, as Map.put does. The map
     * parameter is raw, so the compiler does not check that the stored values are IFieldInfo.
     */
    @Override
    public void fill(final Map map) {
        // Key actualAppVersion is bound to field primaryId; the key text, not the field name, is
        // what this entry is stored under.
        map.put(
                "actualAppVersion",
                new JacksonJsoner.FieldInfoInt<RpcContext>() {
                    @Override
                    public void copyField(RpcContext to, RpcContext from) {
                        // A plain int copy, so later changes to either object leave the other
                        // unchanged.
                        to.primaryId = from.primaryId;
                    }

                    @Override
                    public void parseJsonField(RpcContext object, JsonParser jp, JsonNode jn) throws IOException {
                        // Reads the parser's current token through JacksonJsoner.readInt; the
                        // JsonNode argument is not used by the int handlers.
                        object.primaryId = JacksonJsoner.readInt(jp);
                    }

                    // This reads from the parcel passed as out. It must read the
                    // same int type that writeToParcel writes, or every later field in the parcel
                    // is read at the wrong position.
                    @Override
                    public void readFromParcel(RpcContext object, Parcel out) {
                        object.primaryId = out.readInt();
                    }

                    // This writes to the parcel passed as in. It mirrors the
                    // read above.
                    @Override
                    public void writeToParcel(RpcContext object, Parcel in) {
                        in.writeInt(object.primaryId);
                    }
                }
        );

        // Key actualSubsiteId fills plainCount; like every int handler here, it writes one int to
        // the parcel and reads one int back.
        map.put(
                "actualSubsiteId",
                new JacksonJsoner.FieldInfoInt<RpcContext>() {
                    @Override
                    public void copyField(RpcContext to, RpcContext from) {
                        to.plainCount = from.plainCount;
                    }

                    @Override
                    public void parseJsonField(RpcContext object, JsonParser jp, JsonNode jn) throws IOException {
                        object.plainCount = JacksonJsoner.readInt(jp);
                    }

                    @Override
                    public void readFromParcel(RpcContext object, Parcel out) {
                        object.plainCount = out.readInt();
                    }

                    @Override
                    public void writeToParcel(RpcContext object, Parcel in) {
                        in.writeInt(object.plainCount);
                    }
                }
        );

        // Key baseAppVersion fills defaultId, and castAppVersion fills repeatId, so the
        // version-named keys land in fields with unrelated names.
        map.put(
                "baseAppVersion",
                new JacksonJsoner.FieldInfoInt<RpcContext>() {
                    @Override
                    public void copyField(RpcContext to, RpcContext from) {
                        to.defaultId = from.defaultId;
                    }

                    @Override
                    public void parseJsonField(RpcContext object, JsonParser jp, JsonNode jn) throws IOException {
                        object.defaultId = JacksonJsoner.readInt(jp);
                    }

                    @Override
                    public void readFromParcel(RpcContext object, Parcel out) {
                        object.defaultId = out.readInt();
                    }

                    @Override
                    public void writeToParcel(RpcContext object, Parcel in) {
                        in.writeInt(object.defaultId);
                    }
                }
        );

        // Key castAppVersion fills repeatId.
        map.put(
                "castAppVersion",
                new JacksonJsoner.FieldInfoInt<RpcContext>() {
                    @Override
                    public void copyField(RpcContext to, RpcContext from) {
                        to.repeatId = from.repeatId;
                    }

                    @Override
                    public void parseJsonField(RpcContext object, JsonParser jp, JsonNode jn) throws IOException {
                        object.repeatId = JacksonJsoner.readInt(jp);
                    }

                    @Override
                    public void readFromParcel(RpcContext object, Parcel out) {
                        object.repeatId = out.readInt();
                    }

                    @Override
                    public void writeToParcel(RpcContext object, Parcel in) {
                        in.writeInt(object.repeatId);
                    }
                }
        );

        // Key castSubsiteId fills repeatCount.
        map.put(
                "castSubsiteId",
                new JacksonJsoner.FieldInfoInt<RpcContext>() {
                    @Override
                    public void copyField(RpcContext to, RpcContext from) {
                        to.repeatCount = from.repeatCount;
                    }

                    @Override
                    public void parseJsonField(RpcContext object, JsonParser jp, JsonNode jn) throws IOException {
                        object.repeatCount = JacksonJsoner.readInt(jp);
                    }

                    @Override
                    public void readFromParcel(RpcContext object, Parcel out) {
                        object.repeatCount = out.readInt();
                    }

                    @Override
                    public void writeToParcel(RpcContext object, Parcel in) {
                        in.writeInt(object.repeatCount);
                    }
                }
        );

        // Key contentid, spelled all in lower case, fills the field contentId.
        map.put(
                "contentid",
                new JacksonJsoner.FieldInfoInt<RpcContext>() {
                    @Override
                    public void copyField(RpcContext to, RpcContext from) {
                        to.contentId = from.contentId;
                    }

                    @Override
                    public void parseJsonField(RpcContext object, JsonParser jp, JsonNode jn) throws IOException {
                        object.contentId = JacksonJsoner.readInt(jp);
                    }

                    @Override
                    public void readFromParcel(RpcContext object, Parcel out) {
                        object.contentId = out.readInt();
                    }

                    @Override
                    public void writeToParcel(RpcContext object, Parcel in) {
                        in.writeInt(object.contentId);
                    }
                }
        );

        // Key device opens the String handlers; the pattern here (read, then intern when non-null)
        // repeats for iviuid, session, uid, urlPart and watchid.
        map.put(
                "device",
                new JacksonJsoner.FieldInfo<RpcContext, String>() {
                    @Override
                    public void copyField(RpcContext to, RpcContext from) {
                        // Assigns the same String reference; Strings are immutable, so the two
                        // objects cannot affect each other through it.
                        to.device = from.device;
                    }

                    @Override
                    public void parseJsonField(RpcContext object, JsonParser jp, JsonNode jn) throws IOException {
                        // getValueAsString gives the text of a scalar token (a JSON number 42
                        // becomes "42"), and null for a JSON null or for an object or array start
                        // token.
                        object.device = jp.getValueAsString();
                        // The null check is needed because intern is an instance method and would
                        // throw NullPointerException on a null field.
                        if (object.device != null) {
                            // intern swaps in the pooled copy of the text, so equal values parsed
                            // into many objects share one String instance.
                            object.device = object.device.intern();
                        }
                    }

                    @Override
                    public void readFromParcel(RpcContext object, Parcel out) {
                        object.device = out.readString();
                        // Applies the same interning after a parcel read, so objects restored from
                        // a Parcel share instances just as parsed ones do.
                        if (object.device != null) {
                            object.device = object.device.intern();
                        }
                    }

                    @Override
                    public void writeToParcel(RpcContext object, Parcel in) {
                        in.writeString(object.device);
                    }
                }
        );

        // Key iviuid fills iviUid.
        map.put(
                "iviuid",
                new JacksonJsoner.FieldInfo<RpcContext, String>() {
                    @Override
                    public void copyField(RpcContext to, RpcContext from) {
                        to.iviUid = from.iviUid;
                    }

                    @Override
                    public void parseJsonField(RpcContext object, JsonParser jp, JsonNode jn) throws IOException {
                        object.iviUid = jp.getValueAsString();
                        if (object.iviUid != null) {
                            object.iviUid = object.iviUid.intern();
                        }
                    }

                    @Override
                    public void readFromParcel(RpcContext object, Parcel out) {
                        object.iviUid = out.readString();
                        if (object.iviUid != null) {
                            object.iviUid = object.iviUid.intern();
                        }
                    }

                    @Override
                    public void writeToParcel(RpcContext object, Parcel in) {
                        in.writeString(object.iviUid);
                    }
                }
        );

        map.put(
                "serial_video_ids",
                new JacksonJsoner.FieldInfo<RpcContext, int[]>() {
                    @Override
                    public void copyField(RpcContext to, RpcContext from) {
                        // Copies the array rather than sharing it. From {3, 7} the target gets a
                        // new {3, 7}, and a later write to one array leaves the other intact. A
                        // null source gives a null target instead of a NullPointerException on
                        // length.
                        to.serialVideoIds = from.serialVideoIds == null ? null : Arrays.copyOf(from.serialVideoIds, from.serialVideoIds.length);
                    }

                    @Override
                    public void parseJsonField(RpcContext object, JsonParser jp, JsonNode jn) throws IOException {
                        // Reads the whole JSON array in one call through
                        // JacksonJsoner.readIntArray.
                        object.serialVideoIds = JacksonJsoner.readIntArray(jp);
                    }

                    @Override
                    public void readFromParcel(RpcContext object, Parcel out) {
                        // Serializer.readIntArray must read back the layout that
                        // Serializer.writeIntArray produces in writeToParcel.
                        object.serialVideoIds = Serializer.readIntArray(out);
                    }

                    @Override
                    public void writeToParcel(RpcContext object, Parcel in) {
                        // Passes the field straight through, and it can be null, since copyField
                        // keeps a null source null.
                        Serializer.writeIntArray(in, object.serialVideoIds);
                    }
                }
        );

        // Key session fills session.
        map.put(
                "session",
                new JacksonJsoner.FieldInfo<RpcContext, String>() {
                    @Override
                    public void copyField(RpcContext to, RpcContext from) {
                        to.session = from.session;
                    }

                    @Override
                    public void parseJsonField(RpcContext object, JsonParser jp, JsonNode jn) throws IOException {
                        object.session = jp.getValueAsString();
                        if (object.session != null) {
                            object.session = object.session.intern();
                        }
                    }

                    @Override
                    public void readFromParcel(RpcContext object, Parcel out) {
                        object.session = out.readString();
                        if (object.session != null) {
                            object.session = object.session.intern();
                        }
                    }

                    @Override
                    public void writeToParcel(RpcContext object, Parcel in) {
                        in.writeString(object.session);
                    }
                }
        );

        // Key uid fills uid, a field separate from the iviUid that the iviuid key sets.
        map.put(
                "uid",
                new JacksonJsoner.FieldInfo<RpcContext, String>() {
                    @Override
                    public void copyField(RpcContext to, RpcContext from) {
                        to.uid = from.uid;
                    }

                    @Override
                    public void parseJsonField(RpcContext object, JsonParser jp, JsonNode jn) throws IOException {
                        object.uid = jp.getValueAsString();
                        if (object.uid != null) {
                            object.uid = object.uid.intern();
                        }
                    }

                    @Override
                    public void readFromParcel(RpcContext object, Parcel out) {
                        object.uid = out.readString();
                        if (object.uid != null) {
                            object.uid = object.uid.intern();
                        }
                    }

                    @Override
                    public void writeToParcel(RpcContext object, Parcel in) {
                        in.writeString(object.uid);
                    }
                }
        );

        // Key urlPart fills userAbBucket.
        map.put(
                "urlPart",
                new JacksonJsoner.FieldInfo<RpcContext, String>() {
                    @Override
                    public void copyField(RpcContext to, RpcContext from) {
                        to.userAbBucket = from.userAbBucket;
                    }

                    @Override
                    public void parseJsonField(RpcContext object, JsonParser jp, JsonNode jn) throws IOException {
                        object.userAbBucket = jp.getValueAsString();
                        if (object.userAbBucket != null) {
                            object.userAbBucket = object.userAbBucket.intern();
                        }
                    }

                    @Override
                    public void readFromParcel(RpcContext object, Parcel out) {
                        object.userAbBucket = out.readString();
                        if (object.userAbBucket != null) {
                            object.userAbBucket = object.userAbBucket.intern();
                        }
                    }

                    @Override
                    public void writeToParcel(RpcContext object, Parcel in) {
                        in.writeString(object.userAbBucket);
                    }
                }
        );

        map.put(
                "versionInfo",
                new JacksonJsoner.FieldInfo<RpcContext, VersionInfo>() {
                    @Override
                    public void copyField(RpcContext to, RpcContext from) {
                        // Delegates to Copier.copyObject with the VersionInfo class token instead
                        // of assigning the reference, unlike the String fields.
                        to.versionInfo = Copier.copyObject(from.versionInfo, VersionInfo.class);
                    }

                    @Override
                    public void parseJsonField(RpcContext object, JsonParser jp, JsonNode jn) throws IOException {
                        // Unlike the scalar handlers, this one passes the JsonNode along with the
                        // parser, plus VersionInfo.class as the target type.
                        object.versionInfo = JacksonJsoner.readObject(jp, jn, VersionInfo.class);
                    }

                    @Override
                    public void readFromParcel(RpcContext object, Parcel out) {
                        // Serializer.readObject here and Serializer.writeObject in writeToParcel
                        // both take VersionInfo.class, and they must agree on it for the nested
                        // object to come back.
                        object.versionInfo = Serializer.readObject(out, VersionInfo.class);
                    }

                    @Override
                    public void writeToParcel(RpcContext object, Parcel in) {
                        Serializer.writeObject(in, object.versionInfo, VersionInfo.class);
                    }
                }
        );

        // Key watchid fills watchId.
        map.put(
                "watchid",
                new JacksonJsoner.FieldInfo<RpcContext, String>() {
                    @Override
                    public void copyField(RpcContext to, RpcContext from) {
                        to.watchId = from.watchId;
                    }

                    @Override
                    public void parseJsonField(RpcContext object, JsonParser jp, JsonNode jn) throws IOException {
                        object.watchId = jp.getValueAsString();
                        if (object.watchId != null) {
                            object.watchId = object.watchId.intern();
                        }
                    }

                    @Override
                    public void readFromParcel(RpcContext object, Parcel out) {
                        object.watchId = out.readString();
                        if (object.watchId != null) {
                            object.watchId = object.watchId.intern();
                        }
                    }

                    @Override
                    public void writeToParcel(RpcContext object, Parcel in) {
                        in.writeString(object.watchId);
                    }
                }
        );
    }

    /**
     * Ignores clazz and always returns a new RpcContext. The cast is unchecked and erased, so a
     * caller expecting another type fails with ClassCastException only where it uses the result.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T)new RpcContext();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Returns a new RpcContext array of the given length with every slot null; a negative size
        // throws NegativeArraySizeException.
        return (T[])new RpcContext[size];
    }

    @Override
    public int getBaseCount() {
        // Returns the same fixed int on every call; nothing in this class derives or changes it.
        return 737663534;
    }
}

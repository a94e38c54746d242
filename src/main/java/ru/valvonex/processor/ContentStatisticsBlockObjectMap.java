/*
 * Maps a ContentStatisticsBlock between JSON, a Parcel and another instance, using one handler per
 * field registered by fill. The handlers cover a long id, two flags, a context string and a nested
 * RpcContext. Scalars are stored directly, and both booleans travel through the Parcel as a single
 * byte. The nested RpcContext goes through Serializer for Parcel I/O, JacksonJsoner.readObject for
 * JSON and Copier for copying, rather than being handled field by field here.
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
import ru.valvonex.models.ContentStatisticsBlock;
import ru.valvonex.models.rpc.RpcContext;

public final class ContentStatisticsBlockObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz is ignored, so every call yields a new ContentStatisticsBlock with its fields at
        // their initial values until handlers fill them.
        return (T) new ContentStatisticsBlock();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Slots start as null; a negative size throws NegativeArraySizeException.
        return (T[]) new ContentStatisticsBlock[size];
    }

    @Override
    public int getBaseCount() {
        // Fixed constant, differing from the values the other maps here return.
        return 1105770065;
    }

    @Override
    public void fill(Map<String, IFieldInfo> jsonMap) {
        // The JSON key is capitalised ("ContentId"), so a lower-case property in the input would
        // find no handler under this map.
        jsonMap.put("ContentId", new JacksonJsoner.FieldInfoLong<ContentStatisticsBlock>() {
            @Override
            public void writeToParcel(ContentStatisticsBlock object, Parcel parcel) {
                // Written as a full 8-byte long, matched by readLong in readFromParcel.
                parcel.writeLong(object.contentId);
            }

            @Override public void parseJsonField(ContentStatisticsBlock object, JsonParser jp, JsonNode node) throws IOException {
                object.contentId = JacksonJsoner.readLong(jp);
            }

            @Override public void copyField(ContentStatisticsBlock obj1, ContentStatisticsBlock obj2) {
                obj1.contentId = obj2.contentId;
            }

            @Override public void readFromParcel(ContentStatisticsBlock object, Parcel parcel) {
                object.contentId = parcel.readLong();
            }
        });
        jsonMap.put("IsRemote", new JacksonJsoner.FieldInfoBoolean<ContentStatisticsBlock>() {
            @Override
            public void writeToParcel(ContentStatisticsBlock object, Parcel parcel) {
                // Encodes true as 1 and false as 0; e.g. isRemote true writes 1, which
                // readFromParcel turns back into true.
                parcel.writeByte(object.isRemote ? (byte) 1 : (byte) 0);
            }

            @Override public void parseJsonField(ContentStatisticsBlock object, JsonParser jp, JsonNode node) throws IOException {
                object.isRemote = JacksonJsoner.readBoolean(jp);
            }

            @Override public void copyField(ContentStatisticsBlock obj1, ContentStatisticsBlock obj2) {
                obj1.isRemote = obj2.isRemote;
            }

            @Override public void readFromParcel(ContentStatisticsBlock object, Parcel parcel) {
                // Only byte 1 decodes to true; 0 or any other byte value decodes to false.
                object.isRemote = parcel.readByte() == 1;
            }
        });
        jsonMap.put("JsonContext", new JacksonJsoner.FieldInfo<ContentStatisticsBlock, String>() {
            @Override
            public void writeToParcel(ContentStatisticsBlock object, Parcel parcel) {
                parcel.writeString(object.jsonContext);
            }

            @Override
            public void parseJsonField(ContentStatisticsBlock object, JsonParser jp, JsonNode node) throws IOException {
                // Null for a JSON null or a structured value; any scalar arrives as its text, and
                // non-null results are interned.
                object.jsonContext = jp.getValueAsString();
                if (object.jsonContext != null) {
                    object.jsonContext = object.jsonContext.intern();
                }
            }

            @Override public void copyField(ContentStatisticsBlock obj1, ContentStatisticsBlock obj2) {
                obj1.jsonContext = obj2.jsonContext;
            }

            @Override public void readFromParcel(ContentStatisticsBlock object, Parcel parcel) {
                object.jsonContext = parcel.readString();
                if (object.jsonContext != null) {
                    object.jsonContext = object.jsonContext.intern();
                }
            }
        });
        jsonMap.put("NeedSend", new JacksonJsoner.FieldInfoBoolean<ContentStatisticsBlock>() {
            @Override
            public void writeToParcel(ContentStatisticsBlock object, Parcel parcel) {
                parcel.writeByte(object.needSend ? (byte) 1 : (byte) 0);
            }

            @Override public void parseJsonField(ContentStatisticsBlock object, JsonParser jp, JsonNode node) throws IOException {
                object.needSend = JacksonJsoner.readBoolean(jp);
            }

            @Override public void copyField(ContentStatisticsBlock obj1, ContentStatisticsBlock obj2) {
                obj1.needSend = obj2.needSend;
            }

            @Override public void readFromParcel(ContentStatisticsBlock object, Parcel parcel) {
                object.needSend = parcel.readByte() == 1;
            }
        });
        jsonMap.put("RpcContext", new JacksonJsoner.FieldInfo<ContentStatisticsBlock, RpcContext>() {
            @Override
            public void writeToParcel(ContentStatisticsBlock object, Parcel parcel) {
                // Hands the nested RpcContext, possibly null, to Serializer with its class;
                // readFromParcel must use Serializer.read with the same class to stay aligned.
                Serializer.write(parcel, object.rpcContext, RpcContext.class);
            }

            @Override
            public void parseJsonField(ContentStatisticsBlock object, JsonParser jp, JsonNode node) throws IOException {
                // Receives both the parser and the node, so the nested object is built by
                // JacksonJsoner from the current position rather than read as a scalar.
                object.rpcContext = JacksonJsoner.readObject(jp, node, RpcContext.class);
            }

            @Override
            public void copyField(ContentStatisticsBlock obj1, ContentStatisticsBlock obj2) {
                // Unlike the scalar fields, the value goes through Copier.copyObject instead of a
                // plain reference assignment.
                obj1.rpcContext = Copier.copyObject(obj2.rpcContext, RpcContext.class);
            }

            @Override
            public void readFromParcel(ContentStatisticsBlock object, Parcel parcel) {
                object.rpcContext = Serializer.read(parcel, RpcContext.class);
            }
        });
    }
}

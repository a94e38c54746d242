package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.landing.BlockSubs;

@SuppressWarnings({"ForLoopReplaceableByForEach", "Convert2Diamond", "ConstantConditions"})
public final class BlockSubsObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> classToCreate) {
        // Always builds a new BlockSubs, whatever class is passed.
        return (T)new BlockSubs();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[])new BlockSubs[size];
    }

    // Four string keys, each bound to one field. Each value is interned on both the JSON and the
    // parcel path, and each parcel pair is a readString/writeString match.
    @Override
    public void fill(Map map) {
        map.put("icon", new JacksonJsoner.FieldInfo<BlockSubs, String>() {

            @Override
            public void copyField(BlockSubs target, BlockSubs source) {
                // Strings are immutable, so the copy shares the reference.
                target.d = source.d;
            }

            @Override
            public void parseJsonField(BlockSubs target, JsonParser jp, JsonNode node) throws IOException {
                // A JSON null or a non-scalar token gives null here, which the next line leaves
                // alone.
                target.d = jp.getValueAsString();
                // Interning lets equal values across many objects share one instance; it is
                // skipped for null because intern is an instance call.
                if (target.d != null) target.d = target.d.intern();
            }

            @Override
            public void writeToParcel(BlockSubs target, ru.valvonex.mapping.Parcel parcel) {
                // Parcel input is interned too, so strings from both sources can share instances.
                target.d = parcel.readString();
                if (target.d != null) target.d = target.d.intern();
            }

            @Override
            public void readFromParcel(BlockSubs target, ru.valvonex.mapping.Parcel parcel) {
                // Must stay paired with readString in writeToParcel.
                parcel.writeString(target.d);
            }
        });
        map.put("icon_style", new JacksonJsoner.FieldInfo<BlockSubs, String>() {

            @Override
            public void copyField(BlockSubs target, BlockSubs source) {
                target.b = source.b;
            }

            @Override
            public void parseJsonField(BlockSubs target, JsonParser jp, JsonNode node) throws IOException {
                target.b = jp.getValueAsString();
                if (target.b != null) target.b = target.b.intern();
            }

            @Override
            public void writeToParcel(BlockSubs target, ru.valvonex.mapping.Parcel parcel) {
                target.b = parcel.readString();
                if (target.b != null) target.b = target.b.intern();
            }

            @Override
            public void readFromParcel(BlockSubs target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(target.b);
            }
        });
        map.put("price", new JacksonJsoner.FieldInfo<BlockSubs, String>() {

            @Override
            public void copyField(BlockSubs target, BlockSubs source) {
                target.a = source.a;
            }

            @Override
            public void parseJsonField(BlockSubs target, JsonParser jp, JsonNode node) throws IOException {
                target.a = jp.getValueAsString();
                if (target.a != null) target.a = target.a.intern();
            }

            @Override
            public void writeToParcel(BlockSubs target, ru.valvonex.mapping.Parcel parcel) {
                target.a = parcel.readString();
                if (target.a != null) target.a = target.a.intern();
            }

            @Override
            public void readFromParcel(BlockSubs target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(target.a);
            }
        });
        map.put("subtitle", new JacksonJsoner.FieldInfo<BlockSubs, String>() {

            @Override
            public void copyField(BlockSubs target, BlockSubs source) {
                target.c = source.c;
            }

            @Override
            public void parseJsonField(BlockSubs target, JsonParser jp, JsonNode node) throws IOException {
                target.c = jp.getValueAsString();
                if (target.c != null) target.c = target.c.intern();
            }

            @Override
            public void writeToParcel(BlockSubs target, ru.valvonex.mapping.Parcel parcel) {
                target.c = parcel.readString();
                if (target.c != null) target.c = target.c.intern();
            }

            @Override
            public void readFromParcel(BlockSubs target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(target.c);
            }
        });
    }

    @Override
    public int getBaseCount() {
        return 1549557140;
    }
}

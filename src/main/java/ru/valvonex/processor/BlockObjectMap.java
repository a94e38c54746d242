package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.Block;
import ru.valvonex.models.BlockRequestParams;
import ru.valvonex.models.BlockType;
import ru.valvonex.models.Control;
import ru.valvonex.models.GrootParams;

@SuppressWarnings({"ForLoopReplaceableByForEach", "Convert2Diamond", "ConstantConditions"})
public final class BlockObjectMap extends ObjectMap<String, IFieldInfo> {
    // Always builds a new Block whatever class is passed in; the unchecked cast holds only when
    // the caller asks for Block or a supertype.
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> classToCreate) {
        return (T)new Block();
    }

    // Returns a Block[] of the given size with every slot null; the cast to T[] holds only when T
    // is Block or a supertype.
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[])new Block[size];
    }

    // Registers one handler per JSON key, each bound to a single Block field. In every handler
    // writeToParcel fills the field from the parcel and readFromParcel writes the field into it.
    // Each pair must use matching calls (readInt with writeInt, readString with writeString) so
    // the value read back is the one written.
    @Override
    public void fill(Map map) {
        map.put("controls", new JacksonJsoner.FieldInfo<Block, Control[]>() {

            @Override
            public void copyField(Block target, Block source) {
                // Goes through Copier rather than assigning the source array reference.
                target.h = ru.valvonex.mapping.Copier.copyArray(source.h, Control.class);
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                // The zero-length array only fixes the runtime type: toArray allocates one of the
                // collection's size, so the result is a Control[] even when the list is empty.
                target.h = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, node, Control.class).toArray(new Control[]{});
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                target.h = ru.valvonex.mapping.Serializer.readArray(parcel, Control.class);
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeArray(parcel, target.h, Control.class);
            }
        });
        map.put("description", new JacksonJsoner.FieldInfo<Block, String>() {

            @Override
            public void copyField(Block target, Block source) {
                // Strings are immutable, so sharing the reference is enough for a copy.
                target.g = source.g;
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString gives null for a JSON null or a non-scalar token; the guard
                // below leaves that null in place.
                target.g = jp.getValueAsString();
                // Interning lets equal strings from many blocks share one instance; the null check
                // is needed because intern is an instance call.
                if (target.g != null) target.g = target.g.intern();
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                target.g = parcel.readString();
                // Parcel input is interned the same way as JSON input, so both paths share
                // instances.
                if (target.g != null) target.g = target.g.intern();
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                // Must stay paired with readString in writeToParcel above.
                parcel.writeString(target.g);
            }
        });
        map.put("enable_items", new JacksonJsoner.FieldInfoInt<Block>() {

            @Override
            public void copyField(Block target, Block source) {
                target.i = source.i;
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                target.i = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                target.i = parcel.readInt();
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(target.i);
            }
        });
        map.put("groot_params", new JacksonJsoner.FieldInfo<Block, GrootParams>() {

            @Override
            public void copyField(Block target, Block source) {
                // The nested object goes through Copier instead of sharing the source reference.
                target.l = ru.valvonex.mapping.Copier.copyObject(source.l, GrootParams.class);
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                target.l = ru.valvonex.mapping.JacksonJsoner.readObject(jp, node, GrootParams.class);
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                target.l = ru.valvonex.mapping.Serializer.readObject(parcel, GrootParams.class);
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                // Paired with Serializer.readObject with the same class in writeToParcel.
                ru.valvonex.mapping.Serializer.writeObject(parcel, target.l, GrootParams.class);
            }
        });
        map.put("hru", new JacksonJsoner.FieldInfo<Block, String>() {

            @Override
            public void copyField(Block target, Block source) {
                target.k = source.k;
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                target.k = jp.getValueAsString();
                if (target.k != null) target.k = target.k.intern();
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                target.k = parcel.readString();
                if (target.k != null) target.k = target.k.intern();
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(target.k);
            }
        });
        map.put("id", new JacksonJsoner.FieldInfoInt<Block>() {

            @Override
            public void copyField(Block target, Block source) {
                target.b = source.b;
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                target.b = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                target.b = parcel.readInt();
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(target.b);
            }
        });
        map.put("limit", new JacksonJsoner.FieldInfoInt<Block>() {

            @Override
            public void copyField(Block target, Block source) {
                target.j = source.j;
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                target.j = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                target.j = parcel.readInt();
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(target.j);
            }
        });
        map.put("request_params", new JacksonJsoner.FieldInfo<Block, BlockRequestParams>() {

            @Override
            public void copyField(Block target, Block source) {
                target.f = ru.valvonex.mapping.Copier.copyObject(source.f, BlockRequestParams.class);
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                target.f = ru.valvonex.mapping.JacksonJsoner.readObject(jp, node, BlockRequestParams.class);
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                target.f = ru.valvonex.mapping.Serializer.readObject(parcel, BlockRequestParams.class);
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeObject(parcel, target.f, BlockRequestParams.class);
            }
        });
        map.put("subtitle", new JacksonJsoner.FieldInfo<Block, String[]>() {

            @Override
            public void copyField(Block target, Block source) {
                target.d = ru.valvonex.mapping.Copier.copyArray(source.d, String.class);
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                // Same zero-length array idiom as for controls; the result is a String[] even when
                // the list is empty.
                target.d = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, node, String.class).toArray(new String[]{});
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                target.d = ru.valvonex.mapping.Serializer.readStringArray(parcel);
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                // Paired with readStringArray in writeToParcel.
                ru.valvonex.mapping.Serializer.writeStringArray(parcel, target.d);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<Block, String>() {

            @Override
            public void copyField(Block target, Block source) {
                target.c = source.c;
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                target.c = jp.getValueAsString();
                if (target.c != null) target.c = target.c.intern();
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                target.c = parcel.readString();
                if (target.c != null) target.c = target.c.intern();
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(target.c);
            }
        });
        map.put("type", new JacksonJsoner.FieldInfo<Block, BlockType>() {

            @Override
            public void copyField(Block target, Block source) {
                // Enum constants are singletons, so the reference is copied as is.
                target.e = source.e;
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                // Only the matching BlockType constant is kept, not the raw token text.
                target.e = ru.valvonex.mapping.JacksonJsoner.lookupEnumToken(jp.getValueAsString(), BlockType.class);
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                target.e = ru.valvonex.mapping.Serializer.readEnum(parcel, BlockType.class);
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                // Must stay paired with Serializer.readEnum for BlockType in writeToParcel.
                ru.valvonex.mapping.Serializer.writeEnum(parcel, target.e);
            }
        });
        map.put("version", new JacksonJsoner.FieldInfoInt<Block>() {

            @Override
            public void copyField(Block target, Block source) {
                target.m = source.m;
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                target.m = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                target.m = parcel.readInt();
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(target.m);
            }
        });
    }

    @Override
    public int getBaseCount() {
        return -760311163;
    }
}

package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.BlockType;
import ru.valvonex.models.screen.state.BlockState;
import ru.valvonex.models.screen.state.SectionItemScreenState;

@SuppressWarnings({"ForLoopReplaceableByForEach", "Convert2Diamond", "ConstantConditions"})
public final class BlockStateObjectMap extends ObjectMap<String, IFieldInfo> {
    // Always builds a new BlockState whatever class is passed; the cast holds only for BlockState
    // or a supertype.
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> classToCreate) {
        return (T)new BlockState();
    }

    // Returns a BlockState[] of the given size with every slot null.
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[])new BlockState[size];
    }

    // One handler per JSON key. As in the other maps, writeToParcel fills the field from the
    // parcel and readFromParcel writes it, and each pair must use matching calls.
    @Override
    public void fill(Map map) {
        map.put("backgroundUrl", new JacksonJsoner.FieldInfo<BlockState, String>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.n = source.n;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                // Null for a JSON null or a non-scalar token; the guard keeps intern from being
                // called on null.
                target.n = jp.getValueAsString();
                if (target.n != null) target.n = target.n.intern();
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                target.n = parcel.readString();
                if (target.n != null) target.n = target.n.intern();
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(target.n);
            }
        });
        map.put("blockId", new JacksonJsoner.FieldInfoInt<BlockState>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.c = source.c;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                target.c = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                target.c = parcel.readInt();
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(target.c);
            }
        });
        map.put("blockVersion", new JacksonJsoner.FieldInfoInt<BlockState>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.e = source.e;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                target.e = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                target.e = parcel.readInt();
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(target.e);
            }
        });
        map.put("enableBlockScroll", new JacksonJsoner.FieldInfoBoolean<BlockState>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.l = source.l;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                target.l = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                // Only a byte equal to 1 reads as true; 0 or any other value gives false.
                target.l = (parcel.readByte() == 1);
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                // Stored as one byte, 1 for true and 0 for false, matching the check in
                // writeToParcel.
                parcel.writeByte((byte)(target.l ? 1 : 0));
            }
        });
        map.put("enableItems", new JacksonJsoner.FieldInfoInt<BlockState>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.k = source.k;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                target.k = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                target.k = parcel.readInt();
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(target.k);
            }
        });
        map.put("isEmpty", new JacksonJsoner.FieldInfoBoolean<BlockState>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.g = source.g;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                target.g = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                target.g = (parcel.readByte() == 1);
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeByte((byte)(target.g ? 1 : 0));
            }
        });
        map.put("isError", new JacksonJsoner.FieldInfoBoolean<BlockState>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.h = source.h;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                target.h = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                target.h = (parcel.readByte() == 1);
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeByte((byte)(target.h ? 1 : 0));
            }
        });
        map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<BlockState>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.f = source.f;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                target.f = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                target.f = (parcel.readByte() == 1);
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeByte((byte)(target.f ? 1 : 0));
            }
        });
        map.put("isShowAboutInformer", new JacksonJsoner.FieldInfoBoolean<BlockState>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.o = source.o;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                target.o = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                target.o = (parcel.readByte() == 1);
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeByte((byte)(target.o ? 1 : 0));
            }
        });
        map.put("isSingleBlock", new JacksonJsoner.FieldInfoBoolean<BlockState>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.p = source.p;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                target.p = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                target.p = (parcel.readByte() == 1);
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeByte((byte)(target.p ? 1 : 0));
            }
        });
        map.put("items", new JacksonJsoner.FieldInfo<BlockState, SectionItemScreenState[]>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                // The element class is taken from the first element, so subclass items are copied
                // with their own type. When isEmptyArray reports true, the base item class is used
                // and m[0] is never read.
                final Class itemClass = ru.valvonex.utils.ArrayUtils.isEmptyArray(source.m) ? SectionItemScreenState.class : source.m[0].getClass();
                target.m = ru.valvonex.mapping.Copier.copyArray(source.m, itemClass);
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                // JSON carries no class name, so parsed items are always requested as the base
                // SectionItemScreenState type.
                target.m = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, node, SectionItemScreenState.class).toArray(new SectionItemScreenState[]{});
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                // the element class name precedes the array; unknown classes fall back to the base item class
                Class itemClass;
                String className = parcel.readString();
                try {
                    // A null class name also ends in the fallback: Class.forName throws on null,
                    // and the catch takes any Exception.
                    itemClass = Class.forName(className);
                } catch (Exception ex) {
                    itemClass = SectionItemScreenState.class;
                }
                // Passing the loaded class lets items come back as the subclass that was written.
                target.m = (SectionItemScreenState[]) ru.valvonex.mapping.Serializer.readArray(parcel, itemClass);
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                // Only the first element's class is recorded, and it is passed for the whole
                // array.
                final Class itemClass;
                if (ru.valvonex.utils.ArrayUtils.isEmptyArray(target.m)) {
                    itemClass = SectionItemScreenState.class;
                } else {
                    itemClass = target.m[0].getClass();
                }
                // getName gives the binary name, which is the form Class.forName in writeToParcel
                // accepts, nested classes included.
                String className = itemClass.getName();
                // The name has to go in before the array, because writeToParcel reads it first.
                parcel.writeString(className);
                ru.valvonex.mapping.Serializer.writeArray(parcel, target.m, itemClass);
            }
        });
        map.put("subtitle", new JacksonJsoner.FieldInfo<BlockState, String[]>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.j = ru.valvonex.mapping.Copier.copyArray(source.j, String.class);
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                // The zero-length array only sets the element type; an empty JSON list gives an
                // empty String[].
                target.j = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, node, String.class).toArray(new String[]{});
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                // Paired with writeStringArray in readFromParcel.
                target.j = ru.valvonex.mapping.Serializer.readStringArray(parcel);
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeStringArray(parcel, target.j);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<BlockState, String>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.i = source.i;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                target.i = jp.getValueAsString();
                if (target.i != null) target.i = target.i.intern();
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                target.i = parcel.readString();
                if (target.i != null) target.i = target.i.intern();
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(target.i);
            }
        });
        map.put("type", new JacksonJsoner.FieldInfo<BlockState, BlockType>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.d = source.d;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                // Stores the BlockType constant that matches the token text, not the string
                // itself.
                target.d = ru.valvonex.mapping.JacksonJsoner.lookupEnumToken(jp.getValueAsString(), BlockType.class);
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                target.d = ru.valvonex.mapping.Serializer.readEnum(parcel, BlockType.class);
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeEnum(parcel, target.d);
            }
        });
    }

    @Override
    public int getBaseCount() {
        return -126938487;
    }
}

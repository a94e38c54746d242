/*
 * Tells the mapping framework how to create, copy, parse and parcel a BlockState, with one handler
 * per field registered by fill. getObject and newArray always produce BlockState instances. Each
 * handler pairs a copyField and a parseJsonField from the current Jackson token with a
 * readFromParcel and writeToParcel pair that must mirror each other. Booleans travel through the
 * parcel as single bytes and strings are interned. The items array carries its element class name
 * ahead of the array so subclass items keep their type through the parcel. JSON keys here are
 * camelCase and equal to the field names, unlike the snake_case keys used for Block.
 */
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
    // classToCreate is not consulted. Every call returns a new BlockState, so T must be BlockState
    // or a supertype for the unchecked cast to hold at the use site.
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> classToCreate) {
        return (T)new BlockState();
    }

    // The runtime type is BlockState[], filled with size null slots. A negative size throws
    // NegativeArraySizeException.
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[])new BlockState[size];
    }

    // One handler per JSON key. As in the other maps, readFromParcel fills the field from the
    // parcel and writeToParcel writes it, and each pair must use matching calls.
    @Override
    public void fill(Map map) {
        // String handler for backgroundUrl. Its value is shared on copy, interned after parsing or
        // reading, and written with writeString.
        map.put("backgroundUrl", new JacksonJsoner.FieldInfo<BlockState, String>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.backgroundUrl = source.backgroundUrl;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString may return null, such as for a JSON null. The null check keeps
                // intern from throwing NullPointerException.
                target.backgroundUrl = jp.getValueAsString();
                if (target.backgroundUrl != null) target.backgroundUrl = target.backgroundUrl.intern();
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                target.backgroundUrl = parcel.readString();
                if (target.backgroundUrl != null) target.backgroundUrl = target.backgroundUrl.intern();
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(target.backgroundUrl);
            }
        });
        // Int handler. Primitive values are copied by assignment and read and written with the
        // matching readInt and writeInt.
        map.put("blockId", new JacksonJsoner.FieldInfoInt<BlockState>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.blockId = source.blockId;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                target.blockId = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                target.blockId = parcel.readInt();
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(target.blockId);
            }
        });
        // Int handler for blockVersion, with the same pattern as blockId.
        map.put("blockVersion", new JacksonJsoner.FieldInfoInt<BlockState>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.blockVersion = source.blockVersion;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                target.blockVersion = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                target.blockVersion = parcel.readInt();
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(target.blockVersion);
            }
        });
        // Boolean handler. isEmpty, isError, isLoading, isShowAboutInformer and isSingleBlock
        // below all follow this pattern.
        map.put("enableBlockScroll", new JacksonJsoner.FieldInfoBoolean<BlockState>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.enableBlockScroll = source.enableBlockScroll;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                // readBoolean converts the current JSON token to a primitive boolean for the
                // field.
                target.enableBlockScroll = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                // Only a byte equal to 1 reads as true. true is written as 1 and comes back true,
                // false is written as 0 and comes back false, and any other byte value would also
                // read as false.
                target.enableBlockScroll = (parcel.readByte() == 1);
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                // Stored as one byte, 1 for true and 0 for false, matching the check in
                // readFromParcel.
                parcel.writeByte((byte)(target.enableBlockScroll ? 1 : 0));
            }
        });
        // The key here is camelCase, while Block registers its enableItems field under
        // enable_items. The two maps therefore expect different JSON for a field of the same name.
        map.put("enableItems", new JacksonJsoner.FieldInfoInt<BlockState>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.enableItems = source.enableItems;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                target.enableItems = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                target.enableItems = parcel.readInt();
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(target.enableItems);
            }
        });
        // Boolean handler for isEmpty, with the one-byte parcel encoding described for
        // enableBlockScroll.
        map.put("isEmpty", new JacksonJsoner.FieldInfoBoolean<BlockState>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.isEmpty = source.isEmpty;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                target.isEmpty = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                target.isEmpty = (parcel.readByte() == 1);
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeByte((byte)(target.isEmpty ? 1 : 0));
            }
        });
        // Boolean handler for isError, with the same byte encoding.
        map.put("isError", new JacksonJsoner.FieldInfoBoolean<BlockState>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.isError = source.isError;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                target.isError = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                target.isError = (parcel.readByte() == 1);
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeByte((byte)(target.isError ? 1 : 0));
            }
        });
        // Boolean handler for isLoading, with the same byte encoding.
        map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<BlockState>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.isLoading = source.isLoading;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                target.isLoading = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                target.isLoading = (parcel.readByte() == 1);
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeByte((byte)(target.isLoading ? 1 : 0));
            }
        });
        // Boolean handler for isShowAboutInformer, with the same byte encoding.
        map.put("isShowAboutInformer", new JacksonJsoner.FieldInfoBoolean<BlockState>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.isShowAboutInformer = source.isShowAboutInformer;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                target.isShowAboutInformer = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                target.isShowAboutInformer = (parcel.readByte() == 1);
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeByte((byte)(target.isShowAboutInformer ? 1 : 0));
            }
        });
        // Boolean handler for isSingleBlock, with the same byte encoding.
        map.put("isSingleBlock", new JacksonJsoner.FieldInfoBoolean<BlockState>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.isSingleBlock = source.isSingleBlock;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                target.isSingleBlock = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                target.isSingleBlock = (parcel.readByte() == 1);
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeByte((byte)(target.isSingleBlock ? 1 : 0));
            }
        });
        // Array of SectionItemScreenState whose elements may be subclasses. copyField and the
        // parcel pair carry the runtime element class; parseJsonField does not.
        map.put("items", new JacksonJsoner.FieldInfo<BlockState, SectionItemScreenState[]>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                // The element class is taken from the first element, so subclass items are copied
                // with their own type. When isEmptyArray reports true, the base item class is used
                // and items[0] is never read.
                final Class itemClass = ru.valvonex.utils.ArrayUtils.isEmptyArray(source.items) ? SectionItemScreenState.class : source.items[0].getClass();
                // The chosen class is passed to Copier.copyArray, so copying works with the
                // subclass rather than the declared base type.
                target.items = ru.valvonex.mapping.Copier.copyArray(source.items, itemClass);
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                // JSON parsing always builds the base SectionItemScreenState. Subclass types are
                // therefore not restored from JSON, only through copyField and the parcel.
                target.items = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, node, SectionItemScreenState.class).toArray(new SectionItemScreenState[]{});
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                // the element class name precedes the array; unknown classes fall back to the base item class
                Class itemClass;
                // This is the name writeToParcel wrote with getName just before the array.
                String className = parcel.readString();
                // Class.forName throws ClassNotFoundException for a name that cannot be loaded and
                // NullPointerException for a null name. Catching Exception sends both cases to the
                // base-class fallback below.
                try {
                    itemClass = Class.forName(className);
                } catch (Exception ex) {
                    itemClass = SectionItemScreenState.class;
                }
                // The array is read with the resolved element class, and the result is cast to the
                // field's base array type.
                target.items = (SectionItemScreenState[]) ru.valvonex.mapping.Serializer.readArray(parcel, itemClass);
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                // The element class is chosen the same way as in copyField: the first element's
                // runtime class, or the base class when isEmptyArray reports true.
                final Class itemClass;
                if (ru.valvonex.utils.ArrayUtils.isEmptyArray(target.items)) {
                    itemClass = SectionItemScreenState.class;
                } else {
                    // Every element is written with this one class, the class of items[0].
                    itemClass = target.items[0].getClass();
                }
                // getName gives the binary name, which is the form Class.forName in readFromParcel
                // accepts, nested classes included.
                String className = itemClass.getName();
                // The name has to go in before the array, because readFromParcel reads it first.
                parcel.writeString(className);
                // writeArray gets the same itemClass whose name was just written, so reader and
                // writer agree on the element type. For example, two elements of a subclass S put
                // S's binary name and then the array into the parcel, and reading resolves S and
                // rebuilds the array with it. An empty array puts SectionItemScreenState's name
                // there instead.
                ru.valvonex.mapping.Serializer.writeArray(parcel, target.items, itemClass);
            }
        });
        // String array handler. Here the subtitle is a String[], as in Block.
        map.put("subtitle", new JacksonJsoner.FieldInfo<BlockState, String[]>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.subtitle = ru.valvonex.mapping.Copier.copyArray(source.subtitle, String.class);
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                // The zero-length String[] lets toArray allocate a String[] of the parsed
                // collection's size, so an empty JSON array gives a String[0].
                target.subtitle = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, node, String.class).toArray(new String[]{});
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                // Paired with writeStringArray in writeToParcel.
                target.subtitle = ru.valvonex.mapping.Serializer.readStringArray(parcel);
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeStringArray(parcel, target.subtitle);
            }
        });
        // String handler for title, with the same intern-and-guard pattern as backgroundUrl.
        map.put("title", new JacksonJsoner.FieldInfo<BlockState, String>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                target.title = source.title;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                target.title = jp.getValueAsString();
                if (target.title != null) target.title = target.title.intern();
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                target.title = parcel.readString();
                if (target.title != null) target.title = target.title.intern();
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(target.title);
            }
        });
        // Enum handler matching the one in Block: the token is looked up by its text, and the
        // value is parcelled with writeEnum and readEnum for BlockType.
        map.put("type", new JacksonJsoner.FieldInfo<BlockState, BlockType>() {

            @Override
            public void copyField(BlockState target, BlockState source) {
                // Enum constants are single instances, so the reference can be shared.
                target.type = source.type;
            }

            @Override
            public void parseJsonField(BlockState target, JsonParser jp, JsonNode node) throws IOException {
                target.type = ru.valvonex.mapping.JacksonJsoner.lookupEnumToken(jp.getValueAsString(), BlockType.class);
            }

            @Override
            public void readFromParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                target.type = ru.valvonex.mapping.Serializer.readEnum(parcel, BlockType.class);
            }

            @Override
            public void writeToParcel(BlockState target, ru.valvonex.mapping.Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeEnum(parcel, target.type);
            }
        });
    }

    // Returns the same fixed constant on every call, independent of the handlers put into the map
    // by fill.
    @Override
    public int getBaseCount() {
        return -126938487;
    }
}

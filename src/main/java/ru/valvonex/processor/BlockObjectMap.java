/*
 * Tells the ru.valvonex.mapping framework how to create, copy, parse and parcel a Block, one field
 * at a time. getObject and newArray supply new instances and arrays, and fill puts one handler
 * object per JSON key into the map it is given. Each handler touches only its own Block field and
 * offers four operations: copyField from another Block, parseJsonField from the current Jackson
 * token, and a readFromParcel and writeToParcel pair. String values are interned when parsed or
 * read back. Nested objects, arrays and the enum go through the Copier, JacksonJsoner and
 * Serializer helpers, and each call passes the element or object class.
 */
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
    // The classToCreate argument is ignored and every call returns a fresh Block. The unchecked
    // cast is only sound when T is Block or a supertype; any other T fails with ClassCastException
    // where the result is used.
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> classToCreate) {
        return (T)new Block();
    }

    // The array's runtime type is always Block[], with size slots all null. A size of 0 gives an
    // empty array, and a negative size throws NegativeArraySizeException.
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[])new Block[size];
    }

    // Registers one handler per JSON key, each bound to a single Block field. In every handler
    // readFromParcel fills the field from the parcel and writeToParcel writes the field into it.
    // Each pair must use matching calls (readInt with writeInt, readString with writeString) so
    // the value read back is the one written.
    @Override
    public void fill(Map map) {
        // Handler for the JSON key controls, bound to the Control[] field. Every helper call in it
        // passes Control.class so the helper knows which element type to build or write.
        map.put("controls", new JacksonJsoner.FieldInfo<Block, Control[]>() {

            @Override
            public void copyField(Block target, Block source) {
                // Unlike the string and int handlers, the array is not assigned by reference but
                // handed to Copier.copyArray together with the element class.
                target.controls = ru.valvonex.mapping.Copier.copyArray(source.controls, Control.class);
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                // The JSON array is first read as a collection of Control and then converted. The
                // zero-length Control[] passed to toArray makes it allocate a new array of the
                // collection's size with runtime type Control[].
                target.controls = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, node, Control.class).toArray(new Control[]{});
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                // readArray and writeArray in writeToParcel must be given the same element class,
                // Control.class, for the pair to agree on what each element is.
                target.controls = ru.valvonex.mapping.Serializer.readArray(parcel, Control.class);
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeArray(parcel, target.controls, Control.class);
            }
        });
        // String handler. The hru and title handlers below follow the same pattern: share on copy,
        // intern after parsing or reading, and write with writeString.
        map.put("description", new JacksonJsoner.FieldInfo<Block, String>() {

            @Override
            public void copyField(Block target, Block source) {
                // Sharing the reference is enough because String is immutable, so neither Block
                // can change the other's text.
                target.description = source.description;
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString can return null, for example on a JSON null token. The guard on
                // the next line keeps intern from being called on null, which would throw
                // NullPointerException.
                target.description = jp.getValueAsString();
                // intern swaps in the pooled instance with equal content, so many Blocks carrying
                // the same description share one String object.
                if (target.description != null) target.description = target.description.intern();
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                target.description = parcel.readString();
                // Same null guard as in parseJsonField, applied to the string read back from the
                // parcel.
                if (target.description != null) target.description = target.description.intern();
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                // Must stay paired with readString in readFromParcel above.
                parcel.writeString(target.description);
            }
        });
        // The JSON key is snake_case while the field is enableItems. Incoming JSON must use the
        // key string, not the field name, to reach this handler.
        map.put("enable_items", new JacksonJsoner.FieldInfoInt<Block>() {

            @Override
            public void copyField(Block target, Block source) {
                // A primitive int, so the assignment copies the value itself.
                target.enableItems = source.enableItems;
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                target.enableItems = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                target.enableItems = parcel.readInt();
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(target.enableItems);
            }
        });
        // Nested GrootParams object. All four operations pass GrootParams.class, so the copy,
        // parse, read and write helpers all work on the same type.
        map.put("groot_params", new JacksonJsoner.FieldInfo<Block, GrootParams>() {

            @Override
            public void copyField(Block target, Block source) {
                target.grootParams = ru.valvonex.mapping.Copier.copyObject(source.grootParams, GrootParams.class);
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                // The helper receives both the parser and the tree node and builds a GrootParams
                // from the current value.
                target.grootParams = ru.valvonex.mapping.JacksonJsoner.readObject(jp, node, GrootParams.class);
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                target.grootParams = ru.valvonex.mapping.Serializer.readObject(parcel, GrootParams.class);
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                // Paired with Serializer.readObject with the same class in readFromParcel.
                ru.valvonex.mapping.Serializer.writeObject(parcel, target.grootParams, GrootParams.class);
            }
        });
        // Same string pattern as description, bound to the hru field.
        map.put("hru", new JacksonJsoner.FieldInfo<Block, String>() {

            @Override
            public void copyField(Block target, Block source) {
                target.hru = source.hru;
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                target.hru = jp.getValueAsString();
                if (target.hru != null) target.hru = target.hru.intern();
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                target.hru = parcel.readString();
                if (target.hru != null) target.hru = target.hru.intern();
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(target.hru);
            }
        });
        // Int handler with the same pattern as enable_items. The key and the field are both named
        // id.
        map.put("id", new JacksonJsoner.FieldInfoInt<Block>() {

            @Override
            public void copyField(Block target, Block source) {
                target.id = source.id;
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                target.id = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                target.id = parcel.readInt();
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(target.id);
            }
        });
        // Int handler bound to limit, with the same pattern as enable_items.
        map.put("limit", new JacksonJsoner.FieldInfoInt<Block>() {

            @Override
            public void copyField(Block target, Block source) {
                target.limit = source.limit;
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                target.limit = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                target.limit = parcel.readInt();
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(target.limit);
            }
        });
        // The JSON key request_params fills the requestParams field. It is handled like
        // groot_params, with BlockRequestParams.class passed to every helper.
        map.put("request_params", new JacksonJsoner.FieldInfo<Block, BlockRequestParams>() {

            @Override
            public void copyField(Block target, Block source) {
                target.requestParams = ru.valvonex.mapping.Copier.copyObject(source.requestParams, BlockRequestParams.class);
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                target.requestParams = ru.valvonex.mapping.JacksonJsoner.readObject(jp, node, BlockRequestParams.class);
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                target.requestParams = ru.valvonex.mapping.Serializer.readObject(parcel, BlockRequestParams.class);
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeObject(parcel, target.requestParams, BlockRequestParams.class);
            }
        });
        // In Block the subtitle is a String array, not a single string as in BlockSubs. JSON
        // supplies it as a collection of strings.
        map.put("subtitle", new JacksonJsoner.FieldInfo<Block, String[]>() {

            @Override
            public void copyField(Block target, Block source) {
                // String.class is the element class given to the copier. The elements themselves
                // are immutable strings.
                target.subtitle = ru.valvonex.mapping.Copier.copyArray(source.subtitle, String.class);
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                // Passing an empty String[] to toArray makes it allocate a new String[] sized to
                // the parsed collection. For example, a JSON array of two strings yields a
                // String[2].
                target.subtitle = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, node, String.class).toArray(new String[]{});
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                // Paired with writeStringArray in writeToParcel, which writes the whole array
                // through the Serializer.
                target.subtitle = ru.valvonex.mapping.Serializer.readStringArray(parcel);
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                // Paired with readStringArray in readFromParcel.
                ru.valvonex.mapping.Serializer.writeStringArray(parcel, target.subtitle);
            }
        });
        // Same string pattern as description, bound to the title field.
        map.put("title", new JacksonJsoner.FieldInfo<Block, String>() {

            @Override
            public void copyField(Block target, Block source) {
                target.title = source.title;
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                target.title = jp.getValueAsString();
                if (target.title != null) target.title = target.title.intern();
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                target.title = parcel.readString();
                if (target.title != null) target.title = target.title.intern();
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(target.title);
            }
        });
        // Enum handler for BlockType.
        map.put("type", new JacksonJsoner.FieldInfo<Block, BlockType>() {

            @Override
            public void copyField(Block target, Block source) {
                // Enum constants are single instances, so copying the reference is enough.
                target.type = source.type;
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                // The token is read as text before lookup, so the enum is matched by its string
                // form. How an unmatched token is treated is decided by lookupEnumToken.
                target.type = ru.valvonex.mapping.JacksonJsoner.lookupEnumToken(jp.getValueAsString(), BlockType.class);
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                target.type = ru.valvonex.mapping.Serializer.readEnum(parcel, BlockType.class);
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                // Must stay paired with Serializer.readEnum for BlockType in readFromParcel.
                ru.valvonex.mapping.Serializer.writeEnum(parcel, target.type);
            }
        });
        // Int handler bound to version, with the same pattern as enable_items.
        map.put("version", new JacksonJsoner.FieldInfoInt<Block>() {

            @Override
            public void copyField(Block target, Block source) {
                target.version = source.version;
            }

            @Override
            public void parseJsonField(Block target, JsonParser jp, JsonNode node) throws IOException {
                target.version = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                target.version = parcel.readInt();
            }

            @Override
            public void writeToParcel(Block target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(target.version);
            }
        });
    }

    // Returns the same fixed constant on every call. It is not derived from the fields registered
    // in fill.
    @Override
    public int getBaseCount() {
        return -760311163;
    }
}

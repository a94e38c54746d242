/*
 * Maps JSON text and Jackson trees onto plain objects, boxed values and primitive arrays. Every
 * parse first builds a JsonNode tree with ObjectMapper and then walks it with a token parser from
 * that tree. readObject asks the static value map for a class's field infos, hands each known
 * field to its IFieldInfo together with the matching child node, and skips unknown containers so
 * the parser stays aligned. Scalar readers fall back to ParseUtils when a token has the wrong
 * type, and the array and collection readers accept either a JSON array or one bare value. The
 * static value, enum-token and unique-field maps are shared by all calls and must be set before
 * the readers that use them, and the response helpers return a Pair whose error side is read only
 * when no result was produced.
 */
package ru.valvonex.mapping;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import androidx.core.util.Pair;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import ru.valvonex.mapping.value.IEnumTokensMap;
import ru.valvonex.mapping.value.IUniqueFieldsMap;
import ru.valvonex.mapping.value.IValueMap;
import ru.valvonex.mapping.value.ResponseData;
import ru.valvonex.mapping.value.TokenizedEnum;
import ru.valvonex.mapping.value.UniqueObject;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.DateUtils;
import ru.valvonex.utils.ParseUtils;
import ru.valvonex.utils.ReflectUtils;

/**
 * Has only static members, so every reader sees the same three maps, and a setter call affects all
 * later parses on every thread.
 */
public final class JacksonJsoner {
    /**
     * Used only to turn text or bytes into JsonNode trees; the readers then traverse those trees,
     * so the node and the parser describe the same data for IFieldInfo and CustomJsonable.
     */
    private static final ObjectMapper mapper = new ObjectMapper();

    /**
     * The four response helpers check this set so that primitive Class objects such as int.class
     * are refused before parsing starts.
     */
    private static final Collection<Class<?>> primitiveTypes = new HashSet<Class<?>>() {
        {
            add(Boolean.TYPE);
            add(Integer.TYPE);
            add(Float.TYPE);
            add(Byte.TYPE);
            add(Double.TYPE);
            add(Long.TYPE);
            add(Character.TYPE);
        }
    };

    private static final JsonFactory jsonFactory = new JsonFactory();
    /**
     * Null until setValueMap runs. readObject dereferences it without a check, so it must be set
     * before any object is read, while readsKey treats null as "every key is read".
     */
    private static IValueMap valueMap = null;
    /**
     * Needed by lookupEnumToken, and so by readEnum, readEnumArray and TokenizedEnum targets in
     * readObject, all of which use it without a null check.
     */
    private static IEnumTokensMap enumTokensMap = null;
    /**
     * Needed by readObject only when the result is a UniqueObject, to get the id under which that
     * object is registered.
     */
    private static IUniqueFieldsMap uniqueFieldsMap = null;

    public static void setValueMap(IValueMap map) {
        valueMap = map;
    }

    /** Whether reading {@code clazz} takes {@code key}: true without a value map or without a map for the class. */
    static boolean readsKey(Class<?> clazz, String key) {
        // The cache is keyed by JSON field name, the same key readObject looks up for each
        // FIELD_NAME, so containsKey tells whether readObject would pass that field to an
        // IFieldInfo.
        final ObjectMap<String, IFieldInfo> objectMap = valueMap == null ? null : valueMap.getFieldsInfo(clazz);
        return objectMap == null || objectMap.getCache().containsKey(key);
    }

    public static void setEnumTokensMap(IEnumTokensMap map) {
        enumTokensMap = map;
    }

    public static void setUniqueFieldsMap(IUniqueFieldsMap map) {
        uniqueFieldsMap = map;
    }

    /**
     * Skips the object or array starting at the current token.
     *
     * @return true if a container was skipped
     */
    private static boolean skipIfContainer(JsonParser jp) throws IOException {
        // Returns with the parser on the matching END_OBJECT or END_ARRAY, so a scalar reader that
        // rejects a container leaves the stream aligned before it throws.
        if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
            skipObject(jp);
            return true;
        } else {
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                skipArray(jp);
                return true;
            }
        }

        return false;
    }

    public static boolean readBoolean(JsonParser jp) throws IOException {
        boolean result = false;
        // The token is captured before skipIfContainer moves the parser, so the exception names
        // the token that opened the container, not the one that closed it.
        JsonToken tok = jp.getCurrentToken();
        if (skipIfContainer(jp)) {
            throw new RuntimeException("wrong type, got " + tok + " "
                    + jp.getParsingContext().getCurrentName());
        }
        try {
            // Jackson's getBooleanValue accepts only true and false tokens and throws
            // JsonParseException for others; the fallback reads the token as a float and compares
            // it with zero, so 2 gives true and 0 gives false.
            result = jp.getBooleanValue();
        } catch (JsonParseException e) {
            result = readFloat(jp) != 0;
        }
        return result;
    }

    public static byte readByte(JsonParser jp) throws IOException {
        byte result = 0;
        JsonToken tok = jp.getCurrentToken();
        if (skipIfContainer(jp)) {
            throw new RuntimeException("wrong type got " + tok + " "
                    + jp.getParsingContext().getCurrentName());
        }
        try {
            // The byte cast keeps only the low 8 bits and does no range check, so 300 becomes 44
            // and 200 becomes -56.
            result = (byte) jp.getValueAsInt();
        } catch (JsonParseException e) {
            result = (byte) ParseUtils.parseIntOrDefault(jp.getValueAsString(), 0);
        }

        return result;
    }

    public static int readInt(JsonParser jp) throws IOException {
        int result = 0;
        JsonToken tok = jp.getCurrentToken();
        if (skipIfContainer(jp)) {
            throw new RuntimeException("wrong type got " + tok + " "
                    + jp.getParsingContext().getCurrentName());
        }
        try {
            // getValueAsInt also converts a float token by dropping the fraction, so 3.7 gives 3.
            result = jp.getValueAsInt();
        } catch (JsonParseException e) {
            result = ParseUtils.parseIntOrDefault(jp.getValueAsString(), 0);
        }
        return result;
    }

    public static float readFloat(JsonParser jp) throws IOException {
        float result = 0;
        JsonToken tok = jp.getCurrentToken();
        if (skipIfContainer(jp)) {
            throw new RuntimeException("wrong type got " + tok + " "
                    + jp.getParsingContext().getCurrentName());
        }
        try {
            // getFloatValue works only on numeric tokens; for any other token the parser throws
            // JsonParseException and the token text goes to ParseUtils with a default of 0.
            result = jp.getFloatValue();
        } catch (JsonParseException e) {
            result = ParseUtils.parseFloatOrDefault(jp.getValueAsString(), 0f);
        }
        return result;
    }

    /**
     * Reached only through readBoxedValue for Double targets; it uses the same fallback as
     * readFloat but keeps double precision.
     */
    private static double readDouble(JsonParser jp) throws IOException {
        double result = 0;
        JsonToken tok = jp.getCurrentToken();
        if (skipIfContainer(jp)) {
            throw new RuntimeException("wrong type, got " + tok + " "
                    + jp.getParsingContext().getCurrentName());
        }
        try {
            result = jp.getDoubleValue();
        } catch (JsonParseException e) {
            result = ParseUtils.parseDoubleOrDefault(jp.getValueAsString(), 0);
        }
        return result;
    }

    public static long readLong(JsonParser jp) throws IOException {
        long result = 0;
        JsonToken tok = jp.getCurrentToken();
        if (skipIfContainer(jp)) {
            throw new RuntimeException("wrong type, got " + tok + " "
                    + jp.getParsingContext().getCurrentName());
        }
        try {
            // getLongValue keeps the full 64-bit range, so large ids that readInt would not hold
            // survive here.
            result = jp.getLongValue();
        } catch (JsonParseException e) {
            result = ParseUtils.parseLongOrDefault(jp.getValueAsString(), 0);
        }
        return result;
    }

    public static long parseDateMillis(String dateString) {
        // A null string reaches DateUtils.toMillis as a null date without calling the parser; this
        // method differs from parseDateTimeMillis only in which DateUtils parser it calls.
        return DateUtils.toMillis(dateString == null ? null : DateUtils.parseIsoDate(dateString));
    }

    public static long parseDateTimeMillis(String dateString) {
        return DateUtils.toMillis(dateString != null ? DateUtils.parseDateTime(dateString) : null);
    }

    public static boolean[] readBooleanArray(JsonParser jp) throws IOException {
        ensureCurrentToken(jp);
        JsonToken token;
        boolean[] res;
        // Decides between array and bare-value mode once, before the loop moves the parser.
        boolean isJsonArray = jp.getCurrentToken() == JsonToken.START_ARRAY;
        if (jp.getCurrentToken() != JsonToken.VALUE_NULL) {
            List<Boolean> array = new ArrayList<Boolean>();
            token = jp.getCurrentToken();

            // For an array the first pass sits on START_ARRAY itself, which matches no branch, and
            // the loop stops at the closing END_ARRAY, leaving the parser there as readObject's
            // field loop needs.
            while (token != null && token != JsonToken.END_ARRAY) {

                if (token == JsonToken.VALUE_FALSE) {
                    array.add(Boolean.FALSE);
                } else if (token == JsonToken.VALUE_TRUE) {
                    array.add(Boolean.TRUE);
                } else if (token == JsonToken.VALUE_NUMBER_INT) {
                    // An integer becomes n != 0 through readBoolean; strings, floats and nulls
                    // match no branch and are dropped, so [true, 0, "x", 3] gives {true, false,
                    // true}.
                    array.add(readBoolean(jp));
                }

                // In bare-value mode only the current token is examined, so a single true gives a
                // one-element array.
                if (!isJsonArray) break;
                token = jp.nextToken();
            }
            res = ArrayUtils.toBooleanArray(array.toArray(new Boolean[array.size()]));
        } else {
            // A top-level JSON null yields ArrayUtils.EMPTY_BOOLEANS rather than null.
            res = ArrayUtils.EMPTY_BOOLEANS;
        }

        return res;
    }

    public static byte[] readByteArray(JsonParser jp) throws IOException {
        ensureCurrentToken(jp);
        JsonToken token;
        byte[] res;
        boolean isJsonArray = jp.getCurrentToken() == JsonToken.START_ARRAY;
        if (jp.getCurrentToken() != JsonToken.VALUE_NULL) {
            List<Byte> array = new ArrayList<Byte>();
            // Same shape as readBooleanArray, keeping only integer tokens, each narrowed by
            // readByte, so [1, 300, "7"] gives {1, 44}.
            for (token = jp.getCurrentToken(); token != null
                    && token != JsonToken.END_ARRAY; token = jp.nextToken()) {
                if (token == JsonToken.VALUE_NUMBER_INT) {
                    array.add(readByte(jp));
                }
                if (!isJsonArray) break;
            }
            res = ArrayUtils.toByteArray(array);
        } else {
            res = ArrayUtils.EMPTY_BYTES;
        }
        return res;
    }

    @SuppressWarnings("unchecked")
    public static <T> T readEnum(JsonParser jp, Class<T> valueClass) throws IOException {
        JsonToken tok = jp.getCurrentToken();
        if (skipIfContainer(jp)) {
            throw new RuntimeException("wrong type, got " + tok + " "
                    + jp.getParsingContext().getCurrentName());
        }

        // getValueAsString returns the text of a string token and the textual form of a number or
        // boolean, so a numeric token 3 is looked up as "3".
        String token = jp.getValueAsString();

        return lookupEnumToken(token, valueClass);
    }

    @SuppressWarnings("unchecked")
    public static <T> T lookupEnumToken(String token, Class<T> valueClass) throws IOException {
        // A class with no token map and a token not in its map both give null rather than an
        // exception.
        final Map tokenToEnumMap = enumTokensMap.getEnumTokens((Class) valueClass);
        return tokenToEnumMap == null ? null : (T) tokenToEnumMap.get(token);
    }

    @SuppressWarnings("unchecked")
    public static <E extends Enum<E>> E[] readEnumArray(JsonParser jp,
                                                        Class<E> enumElementsClass) throws IOException {
        ensureCurrentToken(jp);
        JsonToken token;
        Collection<E> set;
        boolean isJsonArray = jp.getCurrentToken() == JsonToken.START_ARRAY;
        if (jp.getCurrentToken() != JsonToken.VALUE_NULL) {
            set = new ArrayList<E>();
            for (token = jp.getCurrentToken(); token != null
                    && token != JsonToken.END_ARRAY; token = jp.nextToken()) {
                // Only string tokens are looked up, and an unknown string still adds a null
                // element because lookupEnumToken returns null: if only "a" has a mapping,
                // ["a","zzz"] gives its constant followed by null.
                if (token == JsonToken.VALUE_STRING) {
                    try {
                        set.add(readEnum(jp, enumElementsClass));
                    } catch (Exception e) {
                        // A failing element is reported and the loop goes on with the next token.
                        Assert.report(e);
                    }
                }

                if (!isJsonArray) break;
            }
        } else {
            // For a top-level null an empty array of the element type is built reflectively, since
            // generic arrays cannot be created with new.
            return (E[]) Array.newInstance(enumElementsClass, 0);
        }
        return set.toArray((E[]) Array.newInstance(enumElementsClass,
                set.size()));
    }

    public static int[] readIntArray(JsonParser jp) throws IOException {
        ensureCurrentToken(jp);
        JsonToken token;
        int[] res;
        boolean isJsonArray = jp.getCurrentToken() == JsonToken.START_ARRAY;
        if (jp.getCurrentToken() != JsonToken.VALUE_NULL) {
            List<Integer> array = new ArrayList<Integer>();
            for (token = jp.getCurrentToken(); token != null
                    && token != JsonToken.END_ARRAY; token = jp.nextToken()) {
                // Only integer tokens are kept, so [1, 2.5, "3", 4] gives {1, 4}.
                if (token == JsonToken.VALUE_NUMBER_INT) {
                    array.add(readInt(jp));
                }
                if (!isJsonArray) break;
            }
            res = ArrayUtils.toIntArray(array);
        } else {
            res = ArrayUtils.EMPTY_INTS;
        }
        return res;
    }

    /**
     * A parser from JsonNode.traverse starts with no current token, and the first call moves it
     * onto the root's first token. The array, collection, boxed and object readers call this
     * first, so they work both on fresh parsers and on parsers already placed on a value by
     * readObject's field loop.
     */
    private static void ensureCurrentToken(JsonParser jp) throws IOException {
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T readBoxedValue(Class<?> cls, JsonParser jp)
            throws IOException {
        ensureCurrentToken(jp);
        JsonToken token = jp.getCurrentToken();
        // Containers are rejected as in the scalar readers, after being skipped.
        if (skipIfContainer(jp)) {
            throw new RuntimeException("wrong type, got " + token + " "
                    + jp.getParsingContext().getCurrentName());
        }

        Object r = null;
        // The reader is chosen by wrapper class. Any class not listed, such as Short or Character,
        // leaves r null, so the caller gets null.
        if (cls == Boolean.class) {
            r = readBoolean(jp);
        } else if (cls == Integer.class) {
            r = readInt(jp);
        } else if (cls == Float.class) {
            r = readFloat(jp);
        } else if (cls == Double.class) {
            r = readDouble(jp);
        } else if (cls == Long.class) {
            r = readLong(jp);
        } else if (cls == Byte.class) {
            r = readByte(jp);
        }
        return (T) r;
    }

    private static void skipObject(JsonParser jp) throws IOException {
        ensureCurrentToken(jp);
        int startCount = 0;
        int endCount = 0;
        // Expects to start on START_OBJECT, and the first nextToken moves off that brace, so it is
        // never counted; startCount and endCount count only nested objects.
        JsonToken token = jp.nextToken();
        // An END_OBJECT stops the walk once every nested start is matched. For {"a":{"b":1}}:
        // FIELD_NAME, START_OBJECT (start 1), FIELD_NAME, 1, END_OBJECT (1 != 0, so end becomes 1
        // and the walk goes on), END_OBJECT (1 == 1, stop on the outer brace).
        while (token != null
                && (token != JsonToken.END_OBJECT || (startCount > 0 && startCount != endCount))) {
            if (token == JsonToken.START_OBJECT) {
                startCount++;
            } else if (token == JsonToken.END_OBJECT) {
                endCount++;
            }
            token = jp.nextToken();
        }
    }

    private static void skipArray(JsonParser jp) throws IOException {
        ensureCurrentToken(jp);
        int startCount = 0;
        int endCount = 0;
        JsonToken token = jp.nextToken();
        // Same counting for arrays; objects inside are passed token by token. For [[1],{"x":[2]}]
        // the inner ] tokens raise end to 1 and then 2, and the walk stops at the last ] when both
        // counts are 2.
        while (token != null
                && (token != JsonToken.END_ARRAY || (startCount > 0 && startCount != endCount))) {
            if (token == JsonToken.START_ARRAY) {
                startCount++;
            } else if (token == JsonToken.END_ARRAY) {
                endCount++;
            }
            token = jp.nextToken();
        }
    }

    public static <T> T readObject(JsonParser jp, JsonNode jsonNode,
                                   Class<T> valueClass) throws IOException {
        Object result = null;

        System.currentTimeMillis();

        ensureCurrentToken(jp);

        JsonToken token = jp.getCurrentToken();

        // A JSON null gives null without building an instance, and the parser stays on the null
        // token.
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }

        // TokenizedEnum targets are read from the token text through the enum tokens map before
        // the value map is consulted, and nothing beyond the current token is consumed.
        if (TokenizedEnum.class.isAssignableFrom(valueClass)) {
            return lookupEnumToken(jp.getValueAsString(), valueClass);
        }

        // valueMap must be set by this point. A null objectMap means the class has no field infos,
        // so any instance built below is returned unfilled.
        final ObjectMap objectMap = valueMap.getFieldsInfo(valueClass);

        // The result comes, in this order, from the boxed scalar readers for wrapper classes, from
        // the ObjectMap for mapped classes, or from ReflectUtils for the rest; a target of Object
        // itself stays null.
        if (ValueHelper.BOXED_TYPES.contains(valueClass)) {
            result = readBoxedValue(valueClass, jp);
        } else if (objectMap != null) {
            result = objectMap.getObject(valueClass);
        } else {
            if (valueClass != Object.class) {
                result = ReflectUtils.newInstance(valueClass);
            }
        }

        final Map<String, IFieldInfo> cache = objectMap == null ? null : objectMap.getCache();
        // Fields are read one by one only when the map lists at least one field. The loop starts
        // on the object's START_OBJECT and ends on its END_OBJECT, so nothing inside may leave an
        // unmatched END_OBJECT for it to see.
        if (cache != null && !cache.isEmpty()) {
            while ((token = jp.nextToken()) != null && token != JsonToken.END_OBJECT) {
                if (token == JsonToken.FIELD_NAME) {
                    final String currentName = jp.getCurrentName();
                    // Moves from the field name onto its value, so both IFieldInfo and the skip
                    // calls below start on the value's first token.
                    token = jp.nextToken();
                    final IFieldInfo fi = cache.get(currentName);
                    if (fi != null) {
                        try {
                            // The child node of the same name is passed along, or null when
                            // readObject got no tree. parseJsonField must leave the parser on the
                            // last token of its value; otherwise a nested END_OBJECT would end
                            // this loop early.
                            fi.parseJsonField(result, jp, jsonNode == null ? null : jsonNode.get(currentName));
                        } catch (Exception e) {
                            // A failing field is reported with its name, target class and map, and
                            // the remaining fields are still read.
                            Assert.reportWithCause(currentName + " " + valueClass + " " + objectMap, e);
                        }
                    } else {
                        // Unknown container values are skipped to their closing token, while
                        // unknown scalars need nothing because the next nextToken passes them.
                        // With only id mapped, {"id":1,"extra":{"x":{}}} skips extra as a whole
                        // instead of stopping at its inner brace.
                        if (token == JsonToken.START_OBJECT) {
                            skipObject(jp);
                        } else {
                            if (token == JsonToken.START_ARRAY) {
                                skipArray(jp);
                            }
                        }
                    }
                }
            }
        }

        // readJson runs after the streamed fields and can change what they set. It needs the tree,
        // so it does not run when no node was given; a failure is reported and the object is still
        // returned.
        if ((result instanceof CustomJsonable) && jsonNode != null) {
            try {
                ((CustomJsonable) result).readJson(new JsonableReader(jsonNode));
            } catch (Exception e) {
                Assert.report(e);
            }
        }

        // onAfterRead runs last among the hooks, after the streamed fields and readJson, even for
        // a class with no field infos; a failure is reported and the object is still returned.
        if (result instanceof CustomAfterRead) {
            try {
                ((CustomAfterRead) result).onAfterRead();
            } catch (Exception e) {
                Assert.report(e);
            }
        }

        // The id comes from uniqueFieldsMap, which must be set before such classes are read;
        // TextUtils.isEmpty is true for both null and "", so objects without an id are not
        // registered.
        if (result instanceof UniqueObject) {
            final String id = uniqueFieldsMap.getUniqueString(result, valueClass);
            if (!TextUtils.isEmpty(id)) {
                Serializer.UNIQUE_OBJECTS.put(id, result);
            }
        }


        // without known fields the value itself was not consumed, so skip it
        if ((cache == null || cache.isEmpty())) {
            // With no field infos the loop above never ran, so the parser is still on the value's
            // first token; skipping leaves it on the closing token, as readCollection expects. A
            // scalar value needs no skip, since its single token is already current.
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                skipObject(jp);
            } else {
                if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                    skipArray(jp);
                }
            }
        }

        return (T) result;
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String jsonString, Class<T> valueClass)
            throws IOException {
        // Null or empty text gives null without parsing.
        if (TextUtils.isEmpty(jsonString)) return null;

        Object result = null;
        // The whole text is parsed into a tree first and then walked with a parser over that tree,
        // so readObject receives both views of the same data.
        final JsonNode jsonNode = mapper.readTree(jsonString);
        JsonParser jp = null;
        try {
            jp = jsonNode.traverse();
            result = readObject(jp, jsonNode, valueClass);
        } finally {
            if (jp != null) {
                jp.close();
            }
        }
        return (T) result;
    }


    /**
     * Create collection of {@code T} format from jp and jsonArray.
     *
     * @param jp         {@link JsonParser}, parser for reading json
     * @param jsonNode   {@link JsonNode}, array for getting JsonNode objects, may be null.
     * @param valueClass Class of returned values
     * @param <T>        type of returned collection
     * @return {@link java.util.Collection} of {@code valueClass} type.
     * @throws IOException
     */
    public static <T> Collection<T> readCollection(JsonParser jp, JsonNode jsonNode, Class<T> valueClass)
            throws IOException {
        ensureCurrentToken(jp);
        boolean isJsonArray = jp.getCurrentToken() == JsonToken.START_ARRAY;
        JsonToken token;
        Collection<T> set = new ArrayList<T>();
        // index tracks the element position passed to jsonNode.get. For an array the first pass
        // sits on START_ARRAY and the loop update then brings index to 0 at the first element; for
        // a bare value it starts at 0 directly.
        int index = isJsonArray ? -1 : 0;
        // A top-level null yields an empty collection, never null.
        if (jp.getCurrentToken() != JsonToken.VALUE_NULL) {
            // Each pass covers one element because readObject leaves the parser on the element's
            // END_OBJECT; so for [{...},"x",{...}] the two objects receive nodes 0 and 2.
            for (token = jp.getCurrentToken(); token != null
                    && token != JsonToken.END_ARRAY; token = jp.nextToken(), index++) {
                // Strings are kept only when valueClass is String, and integers only when it is
                // Integer; floats, booleans and nulls are dropped without a report.
                if (token == JsonToken.VALUE_STRING) {
                    if (valueClass == String.class) {
                        try {
                            set.add((T) (jp.getValueAsString()));
                        } catch (Exception e) {
                            Assert.report(e);
                        }
                    }
                } else if (token == JsonToken.VALUE_NUMBER_INT) {
                    if (valueClass == Integer.class) {
                        try {
                            set.add((T) jp.getNumberValue());
                        } catch (Exception e) {
                            Assert.report(e);
                        }
                    }
                } else if (token == JsonToken.START_OBJECT) {
                    // Objects are read for any valueClass. For a bare object index is 0, and
                    // Jackson's get(0) on an object node returns null, so readObject receives no
                    // node for it.
                    try {
                        // The node index is the element's position in the array.
                        set.add(readObject(jp, jsonNode == null ? null : jsonNode.get(index), valueClass));
                    } catch (Exception e) {
                        Assert.report(e);
                    }
                }
                // For a bare value only that one token is examined.
                if (!isJsonArray) break;
            }
        }
        return set;
    }

    /**
     * Create typed array from json string
     *
     * @param jsonString json array as string
     * @param valueClass type of array elements
     * @param <T>        elements type
     * @return T[] array of {@code T} type
     * @throws IOException
     */
    public static <T> T[] fromJsonArray(String jsonString, Class<T> valueClass) throws IOException {
        T[] res = null;
        JsonParser jp = null;
        // Null or empty text gives a null array, not an empty one.
        if (!TextUtils.isEmpty(jsonString)) {
            final JsonNode jsonNode = mapper.readTree(jsonString);
            // The tree is passed to readCollection as well, so each object element gets its own
            // node.
            jp = jsonNode.traverse();
            Collection<T> set = readCollection(jp, jsonNode, valueClass);
            res = ArrayUtils.toTypedArray(set, valueClass);
        }
        if (jp != null) {
            jp.close();
        }
        return res;
    }

    /**
     * The array under {@code field} of {@code jsonNode} as a typed array; null when the field is missing.
     */
    public static <T> T[] readArray(JsonNode jsonNode, String field, Class<T> valueClass) {
        // A missing field gives null, but a field holding JSON null reaches readCollection, which
        // returns an empty collection.
        final JsonNode child = jsonNode.get(field);
        if (child == null) {
            return null;
        }
        // try-with-resources closes the tree parser, and the IOException is rethrown unchecked, so
        // this method declares no checked exception.
        try (JsonParser jp = child.traverse()) {
            return ArrayUtils.toTypedArray(readCollection(jp, child, valueClass), valueClass);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * parse {@code jsonString} as jsonArray,
     *
     * @throws IOException
     */
    public static String[] parseStringArray(String jsonString) throws IOException {
        // Only string elements survive, since readCollection keeps strings solely for
        // String.class: ["a", 1, null] gives {"a"}. Empty text gives null.
        return fromJsonArray(jsonString, String.class);
    }

    /**
     * Parses the whole body as {@code Result}, falling back to its "error" field when there is no result.
     */
    @SuppressWarnings("unchecked")
    public static <Result, Error> Pair<Result, Error> parseResponse(
            ResponseData responseData,
            Class<Result> resultClass,
            Class<Error> errorClass) throws IOException {
        // Primitive Class objects such as int.class type-check as Class<Integer> but match none of
        // the wrapper-class comparisons in readBoxedValue, so they are refused here.
        if (primitiveTypes.contains(resultClass) || primitiveTypes.contains(errorClass)) {
            throw new IllegalArgumentException("Parse class can not be primitive!");
        }
        String jsString = null;
        Result result = null;
        Error error = null;

        // A missing response or body gives a pair of two nulls rather than an exception.
        if (responseData == null || responseData.getBody() == null) {
            return new Pair<Result, Error>(result, error);
        }
        // The body bytes are decoded as UTF-8 before parsing.
        jsString = new String(responseData.getBody(), java.nio.charset.StandardCharsets.UTF_8);
        final JsonNode jsonNode = mapper.readTree(jsString);
        if (resultClass == String.class) {
            // The root's text is the result unless the root has a non-null error member. asText
            // gives the text of a scalar root, such as ok for the quoted body "ok", and an empty
            // string for an object root, which then still counts as a result.
            result = (Result) (jsonNode.hasNonNull("error") ? null : jsonNode.asText());
            if (result == null) {
                if (jsonNode.hasNonNull("error")) {
                    JsonParser jsError = null;
                    JsonNode errorNode = jsonNode.get("error");
                    try {
                        jsError = errorNode.traverse();
                        error = readObject(jsError, errorNode, errorClass);
                    } finally {
                        if (jsError != null) {
                            jsError.close();
                        }
                    }
                }
            }
        } else {
            JsonParser jsResult = null;
            try {
                jsResult = jsonNode.traverse();
                // Boxed classes are read as one scalar from the root; an object or array root
                // makes readBoxedValue throw RuntimeException instead of falling through to the
                // error.
                if (ValueHelper.BOXED_TYPES.contains(resultClass)) {
                    result = (Result) readBoxedValue(resultClass, jsResult);
                } else {
                    // The whole root, including any error member, is read as resultClass; the
                    // error below is read only when this gives null, for example for a body of
                    // JSON null.
                    result = readObject(jsResult, jsonNode, resultClass);
                }
            } finally {
                if (jsResult != null) {
                    jsResult.close();
                }
            }
            if (result == null) {
                if (jsonNode.hasNonNull("error")) {
                    JsonParser jsError = null;
                    JsonNode errorNode = jsonNode.get("error");
                    try {
                        jsError = errorNode.traverse();
                        error = readObject(jsError, errorNode, errorClass);
                    } finally {
                        if (jsError != null) {
                            jsError.close();
                        }
                    }
                }
            }
        }
        return new Pair<Result, Error>(result, error);
    }

    /**
     * Create {@link Pair} of {@code Result[]} and {@code Error} from {@link ResponseData} responseData.
     *
     * @param responseData {@link ResponseData}
     * @param resultClass  {@link java.lang.Class}, resultClass of {@code Result}
     * @param errorClass   {@link java.lang.Class} of {@code Error}
     * @param <Result>     Type of {@link Pair} first element.
     * @param <Error>      Type of {@link Pair} second element
     * @return {@link Pair} of {@code Result} and {@code Error}
     * @throws IOException
     */
    public static <Result, Error> Pair<Result[], Error> parseArrayOrError(
            ResponseData responseData,
            Class<Result> resultClass,
            Class<Error> errorClass) throws IOException {
        if (primitiveTypes.contains(resultClass) || primitiveTypes.contains(errorClass)) {
            throw new IllegalArgumentException("Parse class can not be primitive!");
        }
        Result[] result = null;
        Error error = null;

        if (responseData == null || responseData.getBody() == null) {
            return new Pair<Result[], Error>(result, error);
        }

        // The whole body is read as the array. A single object gives a one-element array, unless
        // it holds only an error.
        final JsonNode jsonNode = mapper.readTree(responseData.getBody());

        JsonParser jsResult = null;
        try {
            jsResult = jsonNode.traverse();
            Collection<Result> resultsSet;
            // Reading is skipped only for an object whose single member is a non-null error:
            // {"error":{...}} goes to the error branch, while {"error":{...},"id":1} has size 2
            // and is read as a one-element result array.
            if (!jsonNode.hasNonNull("error") || jsonNode.size() != 1) {
                resultsSet = readCollection(jsResult, jsonNode, resultClass);
                result = ArrayUtils.toTypedArray(resultsSet, resultClass);
            }
        } finally {
            if (jsResult != null) {
                jsResult.close();
            }
        }

        // When no array was built the error member is read, and the pair carries a null array with
        // that error, which is itself null if the body has none.
        if (result == null) {
            if (jsonNode.hasNonNull("error")) {
                JsonParser jsError = null;
                JsonNode errorNode = jsonNode.get("error");
                try {
                    jsError = errorNode.traverse();
                    error = readObject(jsError, errorNode, errorClass);
                } finally {
                    if (jsError != null) {
                        jsError.close();
                    }
                }
            }
            return new Pair<Result[], Error>((Result[]) null, error);
        }
        // A built array always comes with a null error, even when the body also has an error
        // member.
        return new Pair<Result[], Error>(result, null);
    }

    /**
     * Create {@link Pair} of {@code Result[]} and {@code Error} from {@link ResponseData} responseData.
     * Used only if responseData contains jsonArray as result for future parsing!
     *
     * @param responseData {@link ResponseData}
     * @param resultClass  {@link java.lang.Class}, resultClass of {@code Result}
     * @param errorClass   {@link java.lang.Class} of {@code Error}
     * @param <Result>     Type of {@link Pair} first element.
     * @param <Error>      Type of {@link Pair} second element
     * @return {@link Pair} of {@code Result} and {@code Error}
     * @throws IOException
     */
    @SuppressWarnings("unchecked")
    public static <Result, Error> Pair<Result[], Error> parseResultArray(
            ResponseData responseData,
            Class<Result> resultClass,
            Class<Error> errorClass) throws IOException {
        if (primitiveTypes.contains(resultClass) || primitiveTypes.contains(errorClass)) {
            throw new IllegalArgumentException("Parse class can not be primitive!");
        }
        Result[] result = null;
        Error error = null;

        if (responseData == null || responseData.getBody() == null) {
            return new Pair<Result[], Error>(result, error);
        }

        final JsonNode jsonNode = mapper.readTree(responseData.getBody());

        // Only a non-null result member is read, as a collection, so {"result":[...]} gives its
        // elements and {"result":{...}} a one-element array.
        if (jsonNode.hasNonNull("result")) {
            JsonParser jsResult = null;
            JsonNode resultNode = jsonNode.get("result");
            try {
                jsResult = resultNode.traverse();
                Collection<Result> resultsSet;

                resultsSet = readCollection(jsResult, resultNode, resultClass);
                result = ArrayUtils.toTypedArray(resultsSet, resultClass);
            } finally {
                if (jsResult != null) {
                    jsResult.close();
                }
            }
        }
        // Without a result the error member is consulted; a body with neither gives two nulls.
        if (result == null) {
            if (jsonNode.hasNonNull("error")) {
                JsonParser jsError = null;
                JsonNode errorNode = jsonNode.get("error");
                try {
                    jsError = errorNode.traverse();
                    error = readObject(jsError, errorNode, errorClass);
                } finally {
                    if (jsError != null) {
                        jsError.close();
                    }
                }
            }
            return new Pair<Result[], Error>((Result[]) null, error);
        }
        return new Pair<Result[], Error>(result, null);
    }


    /**
     * create {@link Pair} of {@code Result} and {@code Error} from {@link ResponseData} responseData.
     *
     * @param responseData {@link ResponseData}
     * @param resultClass  {@link java.lang.Class}, resultClass of {@code Result}
     * @param errorClass   {@link java.lang.Class} of {@code Error}
     * @param <Result>     Type of {@link Pair} first element.
     * @param <Error>      Type of {@link Pair} second element
     * @return {@link Pair} of {@code Result} and {@code Error}
     * @throws IOException
     */
    @SuppressWarnings("unchecked")
    public static <Result, Error> Pair<Result, Error> parseResult(
            ResponseData responseData,
            Class<Result> resultClass,
            Class<Error> errorClass) throws IOException {
        if (primitiveTypes.contains(resultClass) || primitiveTypes.contains(errorClass)) {
            throw new IllegalArgumentException("Parse class can not be primitive!");
        }
        Result result = null;
        Error error = null;

        if (responseData == null || responseData.getBody() == null) {
            return new Pair<Result, Error>(result, error);
        }

        final JsonNode jsonNode = mapper.readTree(responseData.getBody());

        // Only a non-null result member is considered; without it the method goes straight to the
        // error lookup.
        if (jsonNode.hasNonNull("result")) {
            JsonParser jsResult = null;
            JsonNode resultNode = jsonNode.get("result");
            if (resultClass == String.class) {
                // The member's text is taken directly, so {"result":5} gives "5" and an object
                // member gives an empty string.
                result = (Result) resultNode.asText();
            } else {
                try {
                    jsResult = resultNode.traverse();
                    // Boxed classes read one scalar from the member, and an object or array member
                    // makes readBoxedValue throw; other classes go through readObject with the
                    // member's node.
                    if (ValueHelper.BOXED_TYPES.contains(resultClass)) {
                        result = (Result) readBoxedValue(resultClass, jsResult);
                    } else {
                        result = readObject(jsResult, resultNode, resultClass);
                    }
                } finally {
                    if (jsResult != null) {
                        jsResult.close();
                    }
                }
            }
        }

        // An error is read only when the result stayed null, so a body with both members returns
        // only the result.
        if (result == null) {
            if (jsonNode.hasNonNull("error")) {
                JsonParser jsError = null;
                JsonNode errorNode = jsonNode.get("error");
                try {
                    jsError = errorNode.traverse();
                    error = readObject(jsError, errorNode, errorClass);
                } finally {
                    if (jsError != null) {
                        jsError.close();
                    }
                }
            }
        }
        return new Pair<Result, Error>(result, error);
    }


    /**
     * create {@link java.util.Collection} from "field" in {@code jsonNode}.
     * Each element of the field's array is parsed as a json string of {@code valueClass};
     * parse errors are reported to {@link Assert}.
     *
     * @param jsonNode   {@link JsonNode}
     * @param field      {@link java.lang.String} field name
     * @param valueClass class of object in collection
     * @param <T>        class type
     * @return {@link java.util.Collection} of {@code T} instances, contains elements from {@code jsonNode} field
     */
    public static <T> Collection<T> readCollectionField(JsonNode jsonNode, String field, Class<T> valueClass) {
        // Each element must be a JSON string that itself holds JSON: the field is written back to
        // text, read as a string array, and each string is parsed with fromJson. For
        // {"items":["{\"a\":1}", 5, ""]} only the first element gives an object, since 5 is
        // dropped by readCollection and "" makes fromJson return null.
        Collection<T> list = new ArrayList<T>();
        try {
            JsonNode child = jsonNode.get(field);
            if (child != null) {
                for (String json : parseStringArray(child.toString())) {
                    try {
                        T t = fromJson(json, valueClass);
                        // Null results, such as from empty strings or a JSON null inside a string,
                        // are left out instead of added.
                        if (t != null) {
                            list.add(t);
                        }
                    } catch (IOException e) {
                        // A bad element is reported and the remaining strings are still parsed.
                        Assert.report(e);
                    }
                }
            }
        } catch (IOException e) {
            // A failure reading the array itself is reported, and whatever was collected so far is
            // returned; the list is never null.
            Assert.report(e);
        }
        return list;
    }

    /**
     * The type parameter named Object is a type variable that hides java.lang.Object inside these
     * classes; they add no members and only fix IFieldInfo's type argument.
     */
    public abstract static class FieldInfoBoolean<Object> implements IFieldInfo<Object> {
    }

    public abstract static class FieldInfoByte<Object> implements IFieldInfo<Object> {
    }

    public abstract static class FieldInfoInt<Object> implements IFieldInfo<Object> {
    }

    public abstract static class FieldInfoFloat<Object> implements IFieldInfo<Object> {
    }

    public abstract static class FieldInfoDouble<Object> implements IFieldInfo<Object> {
    }

    public abstract static class FieldInfoLong<Object> implements IFieldInfo<Object> {
    }

    /**
     * Like the classes above, with a second type parameter FieldType that nothing in this class
     * uses.
     */
    public abstract static class FieldInfo<Object, FieldType> implements IFieldInfo<Object> {

    }
}

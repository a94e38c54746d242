/*
 * Reads typed values out of a Jackson JsonNode held as data by the base class, looking up each key
 * with get and falling back to a default, or to null, when the key is absent. Scalars rely on
 * Jackson's as-methods for coercion. Arrays and objects go to JacksonJsoner with a parser over the
 * value's own subtree, and collections become typed arrays through ArrayUtils.
 */
package ru.valvonex.mapping;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Iterator;

import ru.valvonex.utils.ArrayUtils;

public final class JsonableReader extends BaseValueReader<JsonNode> {
    JsonableReader(final JsonNode node) {
        super(node);
    }

    @Override
    public boolean contains(String key) {
        // has is true even when the key holds a JSON null, so this can be true where isValid is
        // also true.
        return data.has(key);
    }

    // True when the key is missing or holds a JSON null.
    @Override
    protected boolean isValid(String key) {
        final JsonNode element = data.get(key);
        return element == null || element.isNull();
    }

    @Override
    public Iterator<String> iterator() {
        return data.fieldNames();
    }

    @Override
    public boolean getBoolean(String fieldName, boolean defaultValue) {
        final JsonNode node = data.get(fieldName);
        // A missing key gives defaultValue. Otherwise Jackson's coercion applies, and a value whose
        // integer form is 1, such as the text "1", also counts as true.
        return node == null ? defaultValue : (node.asBoolean(defaultValue) || node.asInt() == 1);
    }

    @Override
    public String getString(String key, String defaultValue) {
        final JsonNode element = data.get(key);
        // A key holding JSON null also yields defaultValue through asText; other values yield
        // their text form.
        return element != null ? element.asText(defaultValue) : defaultValue;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        final JsonNode element = data.get(key);
        // Non-numeric text such as "abc" falls back to defaultValue, while "12" gives 12.
        return element != null ? element.asInt(defaultValue) : defaultValue;
    }

    @Override
    public String[] getStringArray(String key) throws IOException {
        final JsonNode element = data.get(key);
        // A missing key gives null rather than an empty array.
        return element == null ? null : ArrayUtils.toTypedArray(
                JacksonJsoner.readCollection(element.traverse(), element, String.class),
                String.class
        );
    }

    public <T> T getObject(String key, Class<T> cls) throws IOException {
        final JsonNode element = data.get(key);
        return element == null ? null : JacksonJsoner.readObject(element.traverse(), element, cls);
    }

    public <T> T[] getObjectArray(String key, Class<T> cls) throws IOException {
        final JsonNode element = data.get(key);
        return element == null ? null : ArrayUtils.toTypedArray(
                JacksonJsoner.readCollection(element.traverse(), element, cls),
                cls
        );
    }
}

/*
 * Keeps string parameters for a fixed set of keys that a subclass supplies through getKeys.
 * Reading, copying, writing, comparing and hashing all walk getKeys, so a key outside that set is
 * never read, copied, written or compared. Empty and null values are never stored, so a missing
 * key and an empty string behave the same everywhere.
 */
package ru.valvonex.models;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import ru.valvonex.mapping.CustomCloneable;
import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.utils.Assert;

public abstract class BaseParamsContainer implements CustomJsonable, Nullable, CustomCloneable<BaseParamsContainer> {
    /**
     * Holds only non-empty values, which lets hashCode call hashCode on every value without a null
     * check.
     */
    private final Map<String, String> params = new HashMap<>();

    protected BaseParamsContainer() {
    }

    protected abstract Collection<String> getKeys();

    /**
     * Null-aware string comparison: two nulls are equal, and a null is never equal to a non-null.
     */
    private static boolean valuesEqual(String value1, String value2) {
        if (value1 == null) {
            return value2 == null;
        } else if (value2 == null) {
            return false;
        }

        return value1.equals(value2);
    }

    @Override
    public void readJson(JsonableReader nodeReader) throws IOException {
        final Collection<String> keys = getKeys();
        Assert.assertNotNull(keys);

        // Clearing first makes each read replace the old state, so a key absent from the new JSON
        // does not survive from an earlier read.
        params.clear();
        for (String key : keys) {
            String value = nodeReader.getString(key);
            if (!TextUtils.isEmpty(value)) {
                params.put(key, value);
            }
        }
    }

    @Override
    public void copyFrom(BaseParamsContainer another) {
        final Collection<String> keys = getKeys();
        Assert.assertNotNull(keys);

        params.clear();
        for (String key : keys) {
            // A null source clears every parameter instead of throwing.
            String value = another != null ? another.params.get(key) : null;
            if (!TextUtils.isEmpty(value)) {
                params.put(key, value);
            }
        }
    }

    @Override
    public void writeJson(JsonableWriter nodeWriter) throws JSONException {
        final Collection<String> keys = getKeys();
        Assert.assertNotNull(keys);

        for (String key : keys) {
            String value = params.get(key);
            if (!TextUtils.isEmpty(value)) {
                nodeWriter.putString(key, value);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        final Collection<String> keys = getKeys();
        Assert.assertNotNull(keys);

        if (o == this) return true;
        if (o == null) return false;
        // Requires the exact same class, so two different subclasses holding equal parameters are
        // not equal.
        if (getClass() != o.getClass()) return false;

        BaseParamsContainer otherParamsContainer = (BaseParamsContainer) o;
        for (String key : keys) {
            String value1 = params.get(key);
            String value2 = otherParamsContainer.params.get(key);
            if (!valuesEqual(value1, value2)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        final Collection<String> keys = getKeys();
        Assert.assertNotNull(keys);

        // Order-independent, and limited to the keys that equals compares.
        int result = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (keys.contains(entry.getKey())) {
                result += entry.getKey().hashCode() ^ entry.getValue().hashCode();
            }
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());
                sb.append(",");
            }

            // Drops the trailing comma, giving for example {a=1,b=2}; an empty map prints {}.
            sb.setLength(sb.length() - 1);
        }

        return sb.append("}").toString();
    }
}

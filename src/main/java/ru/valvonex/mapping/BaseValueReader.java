/*
 * Base ValueReader over a fixed data object of type D. Subclasses decide whether each key is
 * valid, and the one-argument getters delegate with the defaults false, 0 and null.
 */
package ru.valvonex.mapping;

public abstract class BaseValueReader<D> implements ValueReader {

    protected final D data;

    protected BaseValueReader(D data) {
        this.data = data;
    }

    public final D getData() {
        return data;
    }

    protected abstract boolean isValid(String key);

    /**
     * True for a missing key; a key that is present must also pass isValid.
     */
    public final boolean isAbsentOrValid(String key) {
        return !contains(key) || isValid(key);
    }

    public final boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public final int getInt(String key) {
        return getInt(key, 0);
    }

    public final String getString(String key) {
        return getString(key, null);
    }
}

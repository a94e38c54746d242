/*
 * Reads named fields from a Parcel laid out as a count followed by, for each field, a name, an int
 * length and the data. readIndex must run first: it walks the headers, records where each field's
 * data starts, and skips over the data. The getters then seek to a recorded offset and decode, or
 * return a default or null when the name is absent. Fields can therefore be read in any order.
 * restorePosition moves the cursor to the end of the last indexed entry.
 */
package ru.valvonex.mapping;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SerializableReader extends BaseValueReader<Parcel> {

    private final Map<String, Integer> offsets = new HashMap<String, Integer>();
    private int savedPosition = -1;

    SerializableReader(Parcel data) {
        super(data);
    }

    private boolean seekField(String name) {
        final Integer offset = offsets.get(name);
        if (offset != null) {
            data.setPosition(offset);
            return true;
        }
        return false;
    }

    /**
     * Returns -1 for an absent name. Callers treat that the same as a stored -1, meaning a null
     * array.
     */
    private int readIntField(String name) {
        final Integer offset = offsets.get(name);
        if (offset != null) {
            data.setPosition(offset);
            return data.readInt();
        } else {
            return -1;
        }
    }

    @Override
    public boolean contains(String name) {
        return offsets.containsKey(name);
    }

    @Override
    public boolean isValid(String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterator<String> iterator() {
        return offsets.keySet().iterator();
    }

    @Override
    public boolean getBoolean(String name, boolean defaultValue) {
        return seekField(name) ? Serializer.readBoolean(data) : defaultValue;
    }

    @Override
    public String getString(String name, String defaultValue) {
        return seekField(name) ? data.readString() : defaultValue;
    }

    @Override
    public int getInt(String name, int defaultValue) {
        return seekField(name) ? data.readInt() : defaultValue;
    }

    @Override
    public String[] getStringArray(String name) {
        final int len = readIntField(name);
        if (len >= 0) {
            // Each string takes at least its 4-byte length, so for example 20 remaining bytes
            // allow at most 5 strings. A larger count is rejected before any allocation.
            checkArrayLength(len, 4);
            final String[] value = new String[len];
            data.readStrings(value);
            return value;
        }
        return null;
    }

    private void checkArrayLength(int len, int minElementSize) {
        if (len > data.dataAvail() / minElementSize) {
            throw new RuntimeException("array length exceeds remaining data: len=" + len + " avail=" + data.dataAvail());
        }
    }

    public void restorePosition() {
        if (savedPosition >= 0) {
            data.setPosition(savedPosition);
        }
    }

    public <T> T readObject(String name, Class<T> clazz) {
        return seekField(name) && !Serializer.readIsNull(data) ? Serializer.<T>read(data, clazz) : null;
    }

    public <T> T[] readObjectArray(String name, Class<T> clazz) {
        final int len = readIntField(name);
        if (len >= 0) {
            // Allows at most one element per remaining byte before allocating the array.
            checkArrayLength(len, 1);
            final T[] value = (T[]) Array.newInstance(clazz, len);
            for (int j = 0; j < len; j++) {
                value[j] = !Serializer.readIsNull(data) ? Serializer.<T>read(data, clazz) : null;
            }
            return value;
        }
        return null;
    }

    /**
     * For each entry, the name and length are read, the offset of its data is stored, and the
     * cursor jumps length bytes ahead. With a count of 0, savedPosition stays -1 and
     * restorePosition does nothing. A repeated name keeps the later offset.
     */
    public void readIndex() {
        offsets.clear();
        savedPosition = -1;
        int count = data.readInt();
        for (int i = 0; i < count; i++) {
            final String name = data.readString();
            final int length = data.readInt();

            final int pos = data.getPosition();
            offsets.put(name, pos);

            savedPosition = pos + length;
            data.setPosition(savedPosition);
        }
    }
}

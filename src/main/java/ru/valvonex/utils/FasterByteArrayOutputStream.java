/*
 * Unsynchronized, growable byte buffer exposed as an OutputStream. Writes append at count, and
 * ensureCapacity and grow enlarge buf before each copy. toByteArray and toString read only the
 * first count bytes. close does nothing, so writing may continue after it.
 */
package ru.valvonex.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class FasterByteArrayOutputStream extends OutputStream {
    protected byte buf[];
    protected int count;

    public FasterByteArrayOutputStream() {
        this(32);
    }

    public FasterByteArrayOutputStream(int initCapacity) {
        if (initCapacity < 0) {
            throw new IllegalArgumentException("Negative initial size: "
                    + initCapacity);
        }

        buf = new byte[initCapacity];
    }

    private void ensureCapacity(int minCapacity) {
        // Uses subtraction so that an overflowed, negative minCapacity still reaches grow.
        if (minCapacity - buf.length > 0) {
            grow(minCapacity);
        }
    }

    private void grow(int minCapacity) {
        int oldCapacity = buf.length;

        // Doubling example: a 32-byte buffer with count 30 and a 10-byte write needs 40, and
        // doubling gives 64. A zero capacity doubles to 0, so minCapacity is used instead.
        int newCapacity = oldCapacity << 1;

        if (newCapacity - minCapacity < 0) {
            newCapacity = minCapacity;
        }

        // A doubled capacity past Integer.MAX_VALUE turns negative. A negative minCapacity means
        // the request itself overflowed; otherwise capacity is capped at Integer.MAX_VALUE.
        if (newCapacity < 0) {
            if (minCapacity < 0)
                throw new OutOfMemoryError();
            else
                newCapacity = Integer.MAX_VALUE;
        }

        buf = Arrays.copyOf(buf, newCapacity);
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buf, count);
    }

    public String toString(String charsetName) throws UnsupportedEncodingException {
        return new String(buf, 0, count, charsetName);
    }

    public String toString() {
        // Decodes with the platform default charset.
        return new String(buf, 0, count);
    }

    public void write(int b) {
        ensureCapacity(count + 1);

        buf[count] = (byte) b;
        count += 1;
    }

    public void write(byte b[], int off, int len) {
        if ((off < 0) || (off > b.length) || (len < 0) ||
                ((off + len) - b.length > 0)) {
            throw new IndexOutOfBoundsException();
        }

        ensureCapacity(count + len);

        System.arraycopy(b, off, buf, count, len);
        count += len;
    }

    public void close() throws IOException {
    }

}

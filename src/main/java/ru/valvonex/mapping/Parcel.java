/*
 * Keeps an in-memory byte buffer with one cursor, `position`, that a DataOutputStream and a
 * DataInputStream share. Both are built over anonymous streams that read and write `data` at
 * `position` directly. Writes grow the buffer as needed and advance the cursor, and reads advance
 * the same cursor, so a caller moves between writing and reading with setPosition. Numbers use
 * DataOutput's big-endian encoding, and strings are an int length (-1 for null) followed by
 * two-byte chars. IOExceptions are wrapped in RuntimeException by rethrow.
 */
package ru.valvonex.mapping;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class Parcel {

    private DataOutputStream output;
    private DataInputStream input;

    /**
     * A shared zero-length array. The first write makes grow replace it with a new array, so it is
     * never written into.
     */
    private static final byte[] EMPTY = new byte[0];
    private byte[] data;
    private int position;

    public Parcel() {
        this(EMPTY);
    }

    /*
    Increases the capacity to ensure that it can hold at least the
    number of elements specified by the minimum capacity argument.

    @param minCapacity the desired minimum capacity
     */
    private void ensureCapacity(int minCapacity) {
        // overflow-conscious code
        if (minCapacity - data.length > 0)
            grow(minCapacity);
    }

    /**
     * Increases the capacity to ensure that it can hold at least the
     * number of elements specified by the minimum capacity argument.
     *
     * @param minCapacity the desired minimum capacity
     */
    private void grow(int minCapacity) {
        // Doubles the capacity, or jumps straight to minCapacity when doubling is not enough. For
        // example, length 8 needing 9 becomes 16, and length 0 needing 4 becomes 4, since 0
        // doubled is still 0.
        int oldCapacity = data.length;
        int newCapacity = oldCapacity << 1;
        if (newCapacity - minCapacity < 0)
            newCapacity = minCapacity;
        // When doubling goes negative, the capacity falls back to Integer.MAX_VALUE, unless
        // minCapacity itself is negative.
        if (newCapacity < 0) {
            if (minCapacity < 0) // overflow
                throw new OutOfMemoryError();
            newCapacity = Integer.MAX_VALUE;
        }
        data = Arrays.copyOf(data, newCapacity);
    }

    /**
     * Always throws, so the return statements that follow its callers are never reached. The
     * language still needs them because it cannot see that rethrow never returns.
     */
    private static void rethrow(IOException ce) {
        ce.printStackTrace();
        throw new RuntimeException(ce);
    }

    public static Parcel create() {
        return new Parcel(EMPTY);
    }

    private boolean readBoolean() {
        try {
            return input.readBoolean();
        } catch (IOException ce) {
            rethrow(ce);
        }
        return false;
    }

    private void writeBoolean(boolean value) {
        try {
            output.writeBoolean(value);
        } catch (IOException ignored) {
            rethrow(ignored);
        }
    }

    /**
     * Writes no count, and a null or empty array writes nothing, so the reader must already know
     * how many values to read back with readBooleans.
     */
    public void writeBooleans(boolean value[]) {
        if (value != null && value.length > 0) {
            for (boolean aValue : value) {
                writeBoolean(aValue);
            }
        }
    }

    public void writeByte(byte b) {
        try {
            output.writeByte(b);
        } catch (IOException e) {
            rethrow(e);
        }
    }

    public void writeBytes(byte buf[]) {
        try {
            output.write(buf);
        } catch (IOException e) {
            rethrow(e);
        }
    }

    public void writeDouble(double x) {
        try {
            output.writeDouble(x);
        } catch (IOException e) {
            rethrow(e);
        }
    }

    public void writeFloat(float d) {
        try {
            output.writeFloat(d);
        } catch (IOException e) {
            rethrow(e);
        }
    }

    public void writeInt(int i) {
        try {
            output.writeInt(i);
        } catch (IOException e) {
            rethrow(e);
        }
    }

    public void writeInts(int[] value) {
        if (value != null && value.length > 0) {
            for (int aValue : value) {
                writeInt(aValue);
            }
        }
    }

    public void writeLong(long i) {
        try {
            output.writeLong(i);
        } catch (IOException e) {
            rethrow(e);
        }
    }

    /**
     * The layout is an int length, then two bytes per char. For example, "ab" takes 4 + 4 = 8
     * bytes, "" takes only the 4-byte 0, and null takes only -1.
     */
    public void writeString(String string) {
        final int len = string == null ? -1 : string.length();
        try {
            output.writeInt(len);
            if (len > 0) {
                final char[] chars = new char[len];
                string.getChars(0, len, chars, 0);
                for (char ch : chars) {
                    output.writeChar(ch);
                }
            }
        } catch (IOException e) {
            rethrow(e);
        }
    }

    public void writeStrings(String[] value) {
        if (value != null && value.length > 0) {
            for (String aValue : value) {
                writeString(aValue);
            }
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * Counts from the cursor to the end of the array. After writes this can include unused space
     * left by grow, not just written bytes.
     */
    public int dataAvail() {
        return data.length - position;
    }

    /**
     * Copies the first `position` bytes, so it holds what was written only while the cursor sits
     * at the end of the writes.
     */
    public byte[] toByteArray() {
        return Arrays.copyOf(data, position);
    }

    public void readBooleans(boolean value[]) {
        if (value != null && value.length > 0) {
            for (int i = 0; i < value.length; i++) {
                value[i] = readBoolean();
            }
        }
    }

    public byte readByte() {
        try {
            return input.readByte();
        } catch (IOException e) {
            rethrow(e);
        }
        return 0;
    }

    /**
     * Makes a single read and throws Error, with the byte count as its message, if fewer bytes
     * arrive than the array holds. At the end of the buffer the read returns -1.
     */
    public void readBytes(byte[] buf) {
        try {
            final int nb = input.read(buf, 0, buf.length);
            if (nb != buf.length) throw new Error("" + nb);
        } catch (IOException e) {
            rethrow(e);
        }
    }

    public double readDouble() {
        try {
            return input.readDouble();
        } catch (IOException e) {
            rethrow(e);
        }
        return 0.0;
    }

    public float readFloat() {
        try {
            return input.readFloat();
        } catch (IOException e) {
            rethrow(e);
        }
        return 0.0f;
    }

    public int readInt() {
        try {
            return input.readInt();
        } catch (IOException e) {
            rethrow(e);
        }
        return 0;
    }

    public void readInts(int[] value) {
        if (value != null && value.length > 0) {
            for (int i = 0; i < value.length; i++) {
                value[i] = readInt();
            }
        }
    }

    public long readLong() {
        try {
            return input.readLong();
        } catch (IOException e) {
            rethrow(e);
        }
        return 0;
    }

    /**
     * The length is checked against the bytes left, at two per char. For example, with 10 bytes
     * remaining at most 5 chars are accepted. An invalid length is logged and gives null, leaving
     * the cursor just after the length int.
     */
    public String readString() {
        try {
            final int len = input.readInt();
            if (len == -1) {
                return null;
            }

            if (len == 0) {
                return "";
            }

            if (len < 0 || len > dataAvail() / 2) {
                Log.e("parcel", "readString: invalid length " + len);
                return null;
            }

            // Failures while reading the chars, including end of data, are caught here and give
            // null rather than reaching rethrow.
            try {
                final char[] chars = new char[len];
                for (int i = 0; i < len; i++) {
                    final char ch = input.readChar();
                    chars[i] = ch;
                }

                return new String(chars);
            } catch (Throwable t) {
                t.printStackTrace();
                Log.e("parcel", "readString: " + t.getMessage());
                return null;
            }
        } catch (IOException e) {
            rethrow(e);
        }
        return null;
    }

    public void readStrings(String[] value) {
        if (value != null && value.length > 0) {
            for (int i = 0; i < value.length; i++) {
                value[i] = readString();
            }
        }
    }

    /**
     * Drops the streams and the buffer, so any later read or write on this object throws
     * NullPointerException.
     */
    public void recycle() {
        output = null;
        input = null;

        position = -1;
        data = null;
    }

    public void setPosition(int position) {
        // Position may equal data.length, which marks the end of the buffer.
        if (position < 0 || position > data.length) {
            throw new RuntimeException("attempt to set position outside buffer size: pos=" + position + " size=" + data.length);
        }
        this.position = position;
    }

    /**
     * Swaps in the buffer and cursor without copying or checks. The streams reach `data` and
     * `position` through this object, so they follow the new buffer. The size argument is not
     * consulted, so reads run to buff.length.
     */
    public void setData(byte[] buff, int position, int size) {
        this.position = position;
        this.data = buff;
    }

    /**
     * Zeroes the caller's array in place before using it, so its old contents are lost. Existing
     * bytes are loaded with setData instead.
     */
    public Parcel(byte[] buff) {
        for (int i = 0; i < buff.length; i++) {
            buff[i] = 0;
        }

        data = buff;
        position = 0;

        output = new DataOutputStream(
                new OutputStream() {
                    @Override
                    public void write(int oneByte) {
                        // Grows before storing, so the write never goes past the end of the array.
                        ensureCapacity(position + 1);
                        data[position] = (byte) oneByte;
                        position++;
                    }

                    @Override
                    public void write(byte[] buffer, int offset, int length) {
                        // Rejects a bad offset or length before any copying. The subtraction form
                        // keeps a huge offset + length from slipping past the check through
                        // overflow.
                        if (offset < 0 || offset > buffer.length
                                || length < 0 || (offset + length - buffer.length > 0)
                                ) {
                            throw new IndexOutOfBoundsException();
                        }
                        ensureCapacity(position + length);
                        System.arraycopy(buffer, offset, data, position, length);
                        position += length;
                    }
                }) {
                    // keeps the written counter saturating at Integer.MAX_VALUE
                    private void incCount(int value) {
                        int temp = written + value;
                        written = temp < 0 ? Integer.MAX_VALUE : temp;
                    }

                    @Override
                    public void write(int oneByte) throws IOException {
                        // Forwards straight to the buffer-backed stream and then counts the bytes
                        // with the saturating incCount above.
                        out.write(oneByte);
                        incCount(1);
                    }

                    @Override
                    public void write(byte[] buffer, int offset, int length) throws IOException {
                        out.write(buffer, offset, length);
                        incCount(length);
                    }
                };

        input = new DataInputStream(
                new InputStream() {
                    @Override
                    public int available() {
                        return data.length - position;
                    }

                    @Override
                    public synchronized void mark(int readlimit) {
                        throw new Error();
                    }

                    @Override
                    public int read() {
                        // Masking with 255 returns 0 to 255, so a stored 0xFF byte is not mistaken
                        // for the -1 end marker.
                        return (position < data.length) ? (data[position++] & 255) : -1;
                    }

                    @Override
                    public int read(byte[] b, int off, int len) {
                        if (b == null) {
                            throw new NullPointerException();
                        } else if (off < 0 || len < 0 || len > b.length - off) {
                            throw new IndexOutOfBoundsException();
                        } else if (position >= data.length) {
                            return -1;
                        }
                        int avail = data.length - position;
                        if (len > avail) {
                            len = avail;
                        }
                        if (len <= 0) {
                            return 0;
                        }
                        System.arraycopy(data, position, b, off, len);
                        position += len;
                        return len;
                    }

                    @Override
                    public void reset() {
                        throw new Error();
                    }

                    @Override
                    public long skip(long howMuch) {
                        // Clamps the request to between 0 and the bytes left. For example, with 3
                        // bytes left, skip(10) moves 3 and skip(-2) moves 0.
                        howMuch = data.length - position < howMuch ? data.length - position : howMuch < 0 ? 0 : howMuch;
                        position += howMuch;
                        return howMuch;
                    }
                });
    }
}

/*
 * Unsynchronized InputStream over a byte array held by reference, reading from pos up to count.
 * mark saves pos and reset restores it, with the mark starting at 0. close does nothing, so the
 * stream stays readable after it.
 */
package ru.valvonex.utils;

import java.io.IOException;
import java.io.InputStream;

public class FasterByteArrayInputStream extends InputStream {
    protected byte[] buf;
    protected int pos;
    protected int count;
    protected int markPos = 0;

    public FasterByteArrayInputStream(byte[] buf) {
        this.buf = buf;
        this.pos = 0;
        this.count = buf.length;
    }

    public int available() {
        return count - pos;
    }

    public boolean markSupported() {
        return true;
    }

    /**
     * readAheadLimit is ignored, so the mark never expires.
     */
    public void mark(int readAheadLimit) {
        markPos = pos;
    }

    public int read() {
        // Masking with 0xff yields 0..255, so a byte of -1 is not mistaken for end of stream.
        return (pos < count) ? (buf[pos++] & 0xff) : -1;
    }

    public void reset() {
        pos = markPos;
    }

    public long skip(long n) {
        long k = count - pos;
        // Clamps n to the range from 0 to the bytes remaining; for example, count 10, pos 7 and n
        // 5 skip 3.
        if (n < k) {
            k = n < 0 ? 0 : n;
        }

        pos += k;
        return k;
    }

    public int read(byte[] b, int off, int len) {
        if (b == null) {
            throw new NullPointerException();
        } else if (off < 0 || len < 0 || len > b.length - off) {
            throw new IndexOutOfBoundsException();
        }

        // At the end of the data this returns -1 even for len 0. Otherwise len is cut to what
        // remains: pos 8 of 10 with len 5 copies 2.
        if (pos >= count)
            return -1;

        int avail = count - pos;
        if (len > avail)
            len = avail;
        if (len <= 0)
            return 0;
        System.arraycopy(buf, pos, b, off, len);
        pos += len;
        return len;
    }

    public void close() throws IOException {
    }
}

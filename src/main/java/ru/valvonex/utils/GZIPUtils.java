/*
 * Decompresses a gzip byte array in memory. It reads 4096-byte chunks from a GZIPInputStream over
 * a FasterByteArrayInputStream into a FasterByteArrayOutputStream.
 */
package ru.valvonex.utils;

import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GZIPUtils {

    private GZIPUtils() {

    }

    public static byte[] gunzip(byte[] in) throws IOException {
        // The compressed length is only a starting size; the buffer grows as output exceeds it.
        final FasterByteArrayOutputStream out = new FasterByteArrayOutputStream(in.length);

        try {
            final byte[] buf = new byte[4096];

            FasterByteArrayInputStream bais = null;
            GZIPInputStream gzis = null;

            try {
                bais = new FasterByteArrayInputStream(in);
                gzis = new GZIPInputStream(bais);

                int i;

                // Loops until -1. Malformed gzip data throws an IOException, which propagates once
                // the finally block has closed both input streams.
                while ((i = gzis.read(buf)) != -1) {
                    out.write(buf, 0, i);
                }
            } finally {
                if (bais != null) {
                    bais.close();
                }

                if (gzis != null) {
                    gzis.close();
                }
            }

            return out.toByteArray();
        } finally {
            try {
                out.close();
            } catch (final IOException ignored) {
            }
        }
    }
}

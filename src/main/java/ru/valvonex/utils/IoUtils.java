/*
 * Stream helpers that read all bytes into a FasterByteArrayOutputStream, decode them to a string
 * or lines, drain or reset a stream, write bytes and copy a stream to a file. readToBuffer is the
 * shared core of readBytes and readString. Methods with a release or close flag close the given
 * stream in finally, so it is closed on success and on failure alike. Without the flag the caller
 * keeps ownership of the stream.
 */
package ru.valvonex.utils;

import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;

public final class IoUtils {

    private IoUtils() {

    }

    /**
     * A null stream gives an empty buffer. An existing BufferedInputStream is used as is rather
     * than wrapped again, and data is read 8192 bytes at a time until read returns -1.
     */
    public static FasterByteArrayOutputStream readToBuffer(InputStream in, boolean release) throws IOException {
        final FasterByteArrayOutputStream result = new FasterByteArrayOutputStream();
        if (in != null) {
            try {
                final BufferedInputStream buffer;
                if (in instanceof BufferedInputStream) {
                    buffer = (BufferedInputStream) in;
                } else {
                    buffer = new BufferedInputStream(in);
                }

                final byte[] bytes = new byte[8192];
                int r;

                while ((r = buffer.read(bytes)) >= 0) {
                    result.write(bytes, 0, r);
                }
            } finally {
                // Only the stream passed in is closed, and close errors are ignored so that an
                // earlier read error still propagates.
                if (release) {
                    try {
                        in.close();
                    } catch (final IOException ignored) {
                    }
                }
            }
        }
        return result;
    }

    public static byte[] readBytes(InputStream is, boolean release) throws IOException {
        return readToBuffer(is, release).toByteArray();
    }

    /**
     * Reads and discards the rest of the stream. A read error ends the drain silently, and a null
     * stream is ignored.
     */
    public static void consume(InputStream is, boolean close) {
        if (is == null) {
            return;
        }
        try {
            final byte[] bytes = new byte[8 * 1024];
            while (is.read(bytes) >= 0) {
            }
        } catch (final IOException ignored) {
        } finally {
            if (close) {
                try {
                    is.close();
                } catch (final IOException ignored) {
                }
            }
        }
    }

    /**
     * Reads the whole stream, always closing it, and decodes it with charset; both branches read
     * and decode the same way. An IOException, which includes UnsupportedEncodingException for an
     * unknown charset name, is printed and null is returned.
     */
    public static String readString(InputStream in, String charset) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                FasterByteArrayOutputStream baos = null;
                String result = null;
                try {
                    baos = readToBuffer(in, true);
                    result = baos.toString(charset);
                } finally {
                    if (baos != null) {
                        try {
                            baos.close();
                        } catch (final Throwable ignored) {
                        }
                    }
                }

                return result;
            } else {
                FasterByteArrayOutputStream baos = null;
                try {
                    baos = readToBuffer(in, true);
                    return baos.toString(charset);
                } finally {
                    if (baos != null) {
                        baos.close();
                    }
                }
            }
        } catch (final IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes with the platform default charset, drops a leading U+FEFF and collects lines without
     * their terminators. The stream must be non-null.
     */
    public static Collection<String> readLines(InputStream in, boolean release) throws IOException {
        final Collection<String> result = new ArrayList<String>();
        try {
            final BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            IoUtils.skipBom(reader);

            String line;
            while ((line = reader.readLine()) != null) {
                result.add(line);
            }
        } finally {
            if (release) {
                try {
                    in.close();
                } catch (final IOException ignored) {
                }
            }
        }
        return result;
    }

    /**
     * Needs a reader that supports mark, as BufferedReader does. The first char is consumed only
     * if it is U+FEFF; otherwise reset rewinds to it. On an empty reader bom[0] stays '\0', so the
     * reset runs.
     */
    public static void skipBom(Reader reader) throws IOException {
        reader.mark(1);
        final char[] bom = new char[1];
        reader.read(bom);
        final char utfBOM = '\uFEFF';
        if (bom[0] != utfBOM)
            reader.reset();
    }

    /**
     * Returns false instead of throwing when reset throws IOException, after printing the error
     * and tracing.
     */
    public static boolean resetStream(final InputStream is) {
        try {
            is.reset();
            return true;
        } catch (final IOException e) {
            e.printStackTrace();
            Tracer.trace(" failed reset");
            return false;
        }
    }

    public static void writeBytes(byte[] data, OutputStream os, boolean release) throws IOException {
        // A null stream returns at once; empty data returns inside the try, so release still applies.
        if (os == null) {
            return;
        }
        try {
            if (ArrayUtils.isEmptyBytes(data)) {
                return;
            }
            final BufferedOutputStream buffer;
            // Reuses an existing BufferedOutputStream. flush pushes the data through before any
            // close.
            if (os instanceof BufferedOutputStream) {
                buffer = (BufferedOutputStream) os;
            } else {
                buffer = new BufferedOutputStream(os);
            }
            buffer.write(data);
            buffer.flush();
        } finally {
            if (release) {
                try {
                    os.close();
                } catch (final IOException ignored) {
                }
            }
        }
    }

    /**
     * Записать InputStream в файл.
     */
    public static boolean copyToFile(final InputStream is, final String path) throws IOException {
        // Any exception, including a failure to open path, is printed and false is returned. The
        // input stream is neither closed nor reset here.
        try {
            final BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(path));
            try {
                int readed;

                final byte buffer[] = new byte[8192];

                // Copies 8192-byte chunks until read returns 0 or less, then flushes. true means
                // the loop finished.
                while ((readed = is.read(buffer)) > 0) {
                    os.write(buffer, 0, readed);
                }

                os.flush();

                return true;
            } finally {
                try {
                    os.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}

/*
 * Decrypts a stream through a CipherInputStream and lets callers jump ahead with seek. seek skips
 * raw bytes on the source and reinitialises the shared cipher with an IV advanced by the number of
 * whole 16-byte blocks skipped. It then pushes the leftover partial block through the cipher, so
 * later reads continue from the new position. getRemaining reports the declared total minus the
 * last seek's skip.
 */
package ru.valvonex.tools;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Поддерживает пропуск данных, потому что хранит ссылки на входящие объекты.
 */
public class StreamingCipherInputStream extends CipherInputStream {
    private final InputStream source;
    private final Cipher cipher;
    private final SecretKeySpec key;
    private final IvParameterSpec iv;
    private final long totalLength;
    /**
     * Bytes moved by the most recent seek. It is reset at the start of each seek and read by
     * getRemaining.
     */
    private long skipped;

    public StreamingCipherInputStream(InputStream is, Cipher cipher, SecretKeySpec secretKey, IvParameterSpec ivParameterSpec, long totalLength) {
        super(is, cipher);

        this.source = is;
        this.cipher = cipher;
        this.key = secretKey;
        this.iv = ivParameterSpec;
        this.totalLength = totalLength;
    }

    public long seek(long n) throws IOException {
        // skip may move fewer than n bytes; repeat until n is reached or the source ends.
        skipped = 0;
        while (skipped < n) {
            final long step = source.skip(n - skipped);
            if (step > 0) {
                skipped += step;
            }
            else if (source.read() >= 0) {
                skipped++;
            }
            else {
                break;
            }
        }

        try {
            // Смещение внутри последнего неполного блока
            final int remainingLength = (int)(skipped % 16);
            // Количество полных блоков
            final long totalBlocksCount = (skipped - remainingLength) / 16L;

            // IV для блока с номером N равен исходному IV плюс N
            final byte[] ivArray = new BigInteger(1, iv.getIV()).add(BigInteger.valueOf(totalBlocksCount)).toByteArray();
            IvParameterSpec actualIv;
            // BigInteger.toByteArray drops leading zero bytes, so a short result is left-padded to
            // 16 bytes with its value kept aligned to the end.
            if (ivArray.length < 16) {
                final byte[] ind = new byte[16];
                System.arraycopy(ivArray, 0, ind, 16 - ivArray.length, ivArray.length);
                actualIv = new IvParameterSpec(ind);
            }
            else {
                // A 17-byte result, from a sign byte or a carry past 128 bits, keeps only its last
                // 16 bytes, so the counter wraps modulo 2^128.
                actualIv = new IvParameterSpec(ivArray, ivArray.length - 16, 16);
            }


            cipher.init(Cipher.ENCRYPT_MODE, key, actualIv);

            // For skipped = 40, there are 2 whole blocks and remainingLength is 8. The IV is
            // advanced by 2, and 8 zero bytes go through update, moving the cipher 8 bytes into
            // block 2. The output is written into pad and then cleared.
            if (remainingLength > 0) {
                final byte[] pad = new byte[remainingLength];
                cipher.update(pad, 0, remainingLength, pad);

                Arrays.fill(pad, (byte)0);
            }
        }
        catch (Exception ex) {
            // On any exception here, the source bytes stay skipped and skipped keeps its count,
            // but 0 is returned.
            return 0;
        }

        return skipped;
    }

    @Override
    public int available() throws IOException {
        // Reports the bytes available on the raw source, not the decrypted bytes buffered by
        // CipherInputStream.
        return source.available();
    }

    public long getRemaining() {
        return totalLength - skipped;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return super.read(buffer, offset, length);
    }
}

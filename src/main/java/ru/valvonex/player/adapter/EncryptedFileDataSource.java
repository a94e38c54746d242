/*
 * Serves a local AES/CTR-encrypted file to ExoPlayer as a DataSource and decrypts it through a
 * StreamingCipherInputStream. open builds the stream from the URI path, seeks to the spec's
 * position and sets bytesRemaining from the spec length or the stream. read caps each read by that
 * count, reduces it and notifies transfer listeners; close drops the stream and reports the
 * transfer end only after a successful open. One cipher, key and IV are shared by the open stream
 * and by streams that openFile returns.
 */
package ru.valvonex.player.adapter;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ru.valvonex.logging.L;
import ru.valvonex.tools.StreamingCipherInputStream;

public final class EncryptedFileDataSource implements DataSource {

    private Uri uri;
    private long bytesRemaining;
    private boolean opened;
    private final Cipher cipher;
    private final SecretKeySpec keySpec;
    private final IvParameterSpec ivSpec;

    private StreamingCipherInputStream cipherStream;
    private DataSpec dataSpec;

    /**
     * Backed by a ConcurrentHashMap, so adding a listener while another thread loops over the set
     * does not throw ConcurrentModificationException.
     */
    private final Set<TransferListener> transferListeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private static final class EncryptedFileDataSourceException extends IOException {

        private EncryptedFileDataSourceException(IOException cause) {
            super(cause);
        }

    }

    /**
     * The cipher is set up in decrypt mode once for all streams. If the transform is unavailable
     * an Error is thrown, and a null listener is simply not added.
     */
    public EncryptedFileDataSource(byte[] key, byte[] iv, TransferListener listener) {
        try {
            cipher = Cipher.getInstance("AES/CTR/NoPadding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new Error(e);
        }
        keySpec = new SecretKeySpec(key, "AES");
        ivSpec = new IvParameterSpec(iv);
        try {
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            L.logException(e);
        }

        if (listener != null) {
            transferListeners.add(listener);
        }
    }

    /**
     * Example: with 100 bytes left, a request of 4096 reads 100. With an unset length, min gives
     * -1, which is replaced by the full request.
     */
    private int limitReadSize(int readLength) {
        int bytesRead = (int) Math.min(bytesRemaining, readLength);
        if (bytesRemaining == C.LENGTH_UNSET) {
            bytesRead = readLength;
        }
        return bytesRead;
    }

    /**
     * The file length is taken from the path at open time and passed to the stream with the shared
     * cipher objects.
     */
    private void openCipherStream() throws FileNotFoundException {
        File file = new File(uri.getPath());
        StreamingCipherInputStream cipherInputStream = new StreamingCipherInputStream(new FileInputStream(file), cipher, keySpec, ivSpec, file.length());
        cipherStream = cipherInputStream;
    }

    private void applyContentLength(DataSpec dataSpec) {
        // When dataSpec.length is -1, the length is what the stream reports as remaining after the
        // seek.
        if (dataSpec.length != -1) {
            bytesRemaining = dataSpec.length;
        } else {
            bytesRemaining = cipherStream.getRemaining();
            // an unknown length is reported as Integer.MAX_VALUE
            if (bytesRemaining == ((long) Integer.MAX_VALUE)) bytesRemaining = C.LENGTH_UNSET;
        }
    }

    /**
     * A second open without close returns the current count and leaves the stream and spec
     * unchanged. Any IOException from opening or seeking is wrapped. Listeners get onTransferStart
     * only after the stream is ready.
     */
    @Override
    public long open(DataSpec dataSpec) throws EncryptedFileDataSourceException {
        if (opened) {
            return bytesRemaining;
        }
        this.dataSpec = dataSpec;
        uri = dataSpec.uri;

        try {
            openCipherStream();
            cipherStream.seek(dataSpec.position);
            applyContentLength(dataSpec);
        } catch (IOException e) {
            throw new EncryptedFileDataSourceException(e);
        }

        opened = true;
        for (TransferListener listener : transferListeners) {
            listener.onTransferStart(this, dataSpec, /* isNetwork= */ false);
        }
        return bytesRemaining;
    }

    /**
     * The finally block clears the stream even if close throws. onTransferEnd is sent only when
     * open succeeded, so each start is paired with at most one end.
     */
    @Override
    public void close() throws EncryptedFileDataSourceException {
        uri = null;
        try {
            if (cipherStream != null) {
                cipherStream.close();
            }
        } catch (IOException e) {
            throw new EncryptedFileDataSourceException(e);
        } finally {
            cipherStream = null;
            if (opened) {
                opened = false;
                for (TransferListener listener : transferListeners) {
                    listener.onTransferEnd(this, dataSpec, /* isNetwork= */ false);
                }
            }
        }
    }

    /**
     * A zero-length request returns 0 without touching the stream, and a known count of 0 returns
     * -1 as end of input.
     */
    @Override
    public int read(byte[] buffer, int offset, int readLength) throws EncryptedFileDataSourceException {
        if (readLength == 0) return 0;

        if (bytesRemaining == 0) return -1;

        readLength = limitReadSize(readLength);

        int bytesRead = 0;
        try {
            bytesRead = cipherStream.read(buffer, offset, readLength);
        } catch (IOException e) {
            throw new EncryptedFileDataSourceException(e);
        }

        // End of stream while a count is still expected means the file is shorter than promised,
        // so EOFException is raised. With an unset length, -1 is the normal end.
        if (bytesRead == -1) {
            if (bytesRemaining != C.LENGTH_UNSET) {
                throw new EncryptedFileDataSourceException(new EOFException());
            }
            return -1;
        }

        if (bytesRemaining != C.LENGTH_UNSET) {
            bytesRemaining -= bytesRead;
        }
        for (TransferListener listener : transferListeners) {
            listener.onBytesTransferred(this, dataSpec, /* isNetwork= */ false, bytesRead);
        }
        return bytesRead;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    /**
     * Builds a stream for any path with the same cipher objects, independent of open or close. The
     * caller owns it and must close it.
     */
    public StreamingCipherInputStream openFile(String path) throws FileNotFoundException {
        File file = new File(path);
        return new StreamingCipherInputStream(new FileInputStream(file), cipher, keySpec, ivSpec, file.length());
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        if (transferListener != null) {
            transferListeners.add(transferListener);
        }
    }

    /**
     * A local file has no response headers, so the map is always empty.
     */
    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return Collections.emptyMap();
    }
}

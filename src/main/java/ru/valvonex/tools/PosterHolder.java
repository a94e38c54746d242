package ru.valvonex.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the poster of the item now playing: a new URL is loaded in the background and the
 * listener is told when the bitmap has changed.
 */
public class PosterHolder {
    public interface OnPosterChangedListener {
        void onPosterChanged();
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("poster loader"));
    private volatile OnPosterChangedListener listener;
    private volatile String posterUrl;
    private volatile Bitmap poster;

    public void setListener(OnPosterChangedListener listener) {
        this.listener = listener;
    }

    public Bitmap getPoster() {
        return poster;
    }

    /** True when the URL differs from the one held; the poster is then cleared and loaded anew. */
    public synchronized boolean updatePosterUrl(final String url) {
        if (TextUtils.equals(url, posterUrl)) {
            return false;
        }
        posterUrl = url;
        poster = null;
        if (!TextUtils.isEmpty(url)) {
            executor.execute(() -> {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean changed;
                synchronized (PosterHolder.this) {
                    changed = bitmap != null && url.equals(posterUrl);
                    if (changed) {
                        poster = bitmap;
                    }
                }
                if (changed) {
                    final OnPosterChangedListener l = listener;
                    if (l != null) {
                        l.onPosterChanged();
                    }
                }
            });
        }
        return true;
    }

    public synchronized void release() {
        posterUrl = null;
        poster = null;
        executor.shutdownNow();
    }
}

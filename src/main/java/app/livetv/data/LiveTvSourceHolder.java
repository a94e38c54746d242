/*
 * Process-wide lazily created singleton that builds a LiveTvSource over a data source from
 * DataSourceFactory on first need.
 */
package app.livetv.data;

import app.livetv.data.remote.DataSourceFactory;

import java.lang.ref.SoftReference;

public class LiveTvSourceHolder {

    private static LiveTvSourceHolder instance;

    /**
     * Held softly, so the garbage collector may drop the source under memory pressure; getSource
     * then builds a fresh one, so callers should not expect the same instance each time.
     */
    private SoftReference<LiveTvSource> sourceRef = new SoftReference<>(null);

    private LiveTvSourceHolder() {
    }

    public static synchronized LiveTvSourceHolder getInstance() {
        if (instance == null) {
            instance = new LiveTvSourceHolder();
        }
        return instance;
    }

    public synchronized LiveTvSource getSource() {
        LiveTvSource source = sourceRef.get();
        if (source == null) {
            source = new LiveTvSourceImpl(DataSourceFactory.getInstance().createDataSource());
            sourceRef = new SoftReference<>(source);
        }
        return source;
    }
}

package app.start.data;

import com.galbero.tv.base.util.Triple;

import io.reactivex.Observable;

/**
 * Supplies a stream of Triple updates for downloading the given url under key.
 */
public interface DownloadProvider {

    Observable<Triple<Long, Long, byte[]>> getDownloadObservable(String key, String url, String... params);
}

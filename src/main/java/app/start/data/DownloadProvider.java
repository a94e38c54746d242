package app.start.data;

import com.galbero.tv.base.util.DownloadProgress2;

import io.reactivex.Observable;

/**
 * Supplies a stream of DownloadProgress2 updates for downloading the given url under key.
 */
public interface DownloadProvider {

    Observable<DownloadProgress2<Long, Long, byte[]>> getDownloadObservable(String key, String url, String... params);
}

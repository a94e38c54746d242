/*
 * Contract for the live-TV network calls: filling in and sending stream and ad tracking URLs,
 * which only complete or fail, and loading the player config.
 */
package app.livetv.data;

import com.galbero.tv.livetv.data.model.VitrinaConfig;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface LiveTvSource {
    Completable fetchStreamUrl(String url, long streamTimestampStartMs, long eventTimestampStartMs, Integer pipId);

    Completable fetchAdUrl(String url, long tnsFts, long tnsVts);

    Single<VitrinaConfig> getConfig(String url);
}

/*
 * Network calls for the vitrina service: load a config, or request a URL while ignoring its
 * response.
 */
package app.livetv.data.remote;

import com.galbero.tv.livetv.data.model.VitrinaConfig;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface VitrinaDataSource {
    Single<VitrinaConfig> fetchConfig(String url);

    Completable sendRequest(String url);
}

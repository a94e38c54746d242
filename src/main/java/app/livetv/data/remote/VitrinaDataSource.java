package app.livetv.data.remote;

import com.galbero.tv.livetv.data.model.VitrinaConfig;

import h.a.b;
import h.a.w;

/**
 * Network access for the config and for request URLs that are already fully built.
 */
public interface VitrinaDataSource {
    w<VitrinaConfig> fetchConfig(String url);

    b sendRequest(String url);
}

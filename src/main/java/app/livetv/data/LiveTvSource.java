package app.livetv.data;

import com.galbero.tv.livetv.data.model.VitrinaConfig;

import h.a.b;
import h.a.w;

public interface LiveTvSource {
    /**
     * pipId may be null; the timestamps are written into the URL as given.
     */
    b fetchStreamUrl(String url, long streamTimestampStartMs, long eventTimestampStartMs, Integer pipId);

    b fetchAdUrl(String url, long tnsFts, long tnsVts);

    w<VitrinaConfig> getConfig(String url);
}

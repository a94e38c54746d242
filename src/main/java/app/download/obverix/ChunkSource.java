package app.download.obverix;

import com.galbero.tv.base.util.DownloadProgress2;

import io.reactivex.Observable;

public interface ChunkSource {
    Observable<DownloadProgress2<Long, Long, String>> downloadChunks(String url, String tempPath, long start);
}

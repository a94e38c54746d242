/*
 * Declares synchronous calls that fetch Start catalog data by path: single items, lists, item
 * sets, tapes and selections. It also fetches a content token, a video file size, download options
 * and playback data, and the last three take an install id. StartRepositoryImpl uses
 * StartNetworkDataProvider as its implementation.
 */
package app.start.data;

import com.galbero.tv.starttv.model.DownloadOptions;
import com.galbero.tv.starttv.model.StartPlayback;
import com.galbero.tv.starttv.model.StartSelection;
import com.galbero.tv.starttv.model.StartTvVodItemSet2;
import com.galbero.tv.starttv.model.StartVodItem;

import java.util.List;

public interface StartApi {

    StartVodItem requestVodItemByPath(String path);

    String requestToken(String path);

    List<StartSelection> requestSelectionsByPath(String path);

    List<StartTvVodItemSet2> requestTapesByPath(String path);

    List<StartVodItem> requestStartTvVodListByPath(String path);

    Long requestVideoFileSize(String key, String ruUrl, String installId);

    StartTvVodItemSet2 requestStartTvVodItemSet2ByPath(String path);

    DownloadOptions requestDownloadOptionsByPath(String path, String token, String installId);

    StartPlayback requestStartPlayback(String url, String cameraId, String installId);
}

/*
 * Read side of the Start feature, obtained from the registry. It returns catalog lists, item sets,
 * single items, selections, tapes, tokens, playback and download options, and turns a download
 * source into a DownloadFilmQualityItem. observeVodItem is the only member that returns an
 * Observable.
 */
package app.start.data;

import com.galbero.tv.base.data.model.app.DownloadFilmQualityItem;
import com.galbero.tv.starttv.model.DownloadOptions;
import com.galbero.tv.starttv.model.StartPlayback;
import com.galbero.tv.starttv.model.StartSelection;
import com.galbero.tv.starttv.model.StartTvVodItemSet2;
import com.galbero.tv.starttv.model.StartVodItem;
import com.google.common.base.Optional;

import io.reactivex.Observable;

import java.util.List;

public interface StartRepository {

    List<StartVodItem> getVodList(String path);

    StartTvVodItemSet2 getVodItemSet(String path);

    StartVodItem getVodItem(String path);

    List<StartSelection> getSelections(String path);

    DownloadFilmQualityItem getDownloadFilmQuality(DownloadOptions.Source source, String key);

    String getToken(String path);

    List<StartVodItem> getVodItems(String path);

    List<StartTvVodItemSet2> getTapes(String path);

    StartPlayback getPlayback(String serial, String path);

    Observable<Optional<StartVodItem>> observeVodItem(String path);

    DownloadOptions getDownloadOptions(String path, String token);
}

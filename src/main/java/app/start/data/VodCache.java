/*
 * Holds VOD items by path and download options by key, and can be emptied with clear.
 */
package app.start.data;

import com.galbero.tv.starttv.model.DownloadOptions;
import com.galbero.tv.starttv.model.StartVodItem;

public interface VodCache {

    void clear();

    DownloadOptions getOptions(String key);

    StartVodItem getVodItem(String path);

    void saveOptions(String path, DownloadOptions options);

    void saveVodItem(StartVodItem kinovodItem);
}

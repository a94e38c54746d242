/*
 * Contract for a panel that lists channels and download episodes, marks a selected index, shows
 * per-item progress, errors and loading, and hides its controls or dismisses itself.
 */
package app.vod.control;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;

import java.util.List;

/**
 * VOD Controls
 */
public interface ChannelDownloadView {

    void showChannels(List<ChannelItem> channelItems);

    void setSelectedIndex(int index);

    void showDownloadEpisodes(DownloadItem downloadItem, int currentIndex, List<DownloadEpisodeItem> items);

    void hideControls();

    void showProgress(int index);

    void dismissPanel();

    void showError();

    void setLoading(boolean loading);
}

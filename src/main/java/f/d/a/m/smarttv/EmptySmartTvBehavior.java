/*
 * Stands in as a smart-TV playback view that handles no content and reports no playing state. On
 * start it resets the channel list view to a blank state, and hide closes that view.
 */
package f.d.a.m.smarttv;

import com.galbero.tv.base.smarttv.data.SmarttvContent;
import com.galbero.tv.base.ui.activity.player.ChannelListView;

import app.player.seek.BasePlaybackTracker;
import app.playback.view.PlaybackView;

final class EmptySmartTvBehavior extends BasePlaybackTracker implements PlaybackView {

    private final ChannelListView view;

    EmptySmartTvBehavior(SmartTvPresenter presenter, ChannelListView view) {
        super(presenter);
        this.view = view;
    }

    @Override
    public void hide() {
        view.close();
    }

    @Override
    public void restart() {

    }

    @Override
    public boolean canHandle(SmarttvContent content) {
        return false;
    }

    @Override
    public void stop() {

    }

    /**
     * Resets the whole view: header hidden, message and toast set to empty text, controls and
     * loading hidden, selection cleared, progress zeroed, and a null channel played.
     */
    @Override
    public void toggleMute() {
        view.hideHeader();
        view.showMessage("");
        view.showToast("");
        view.setControlsVisible(false, false);
        view.hideLoading();
        view.clearSelection();
        view.updateProgress(false, 0, 0);
        view.playChannel(null);
    }

    @Override
    public Boolean isPlaying() {
        // Null rather than false, so callers must handle an unknown state.
        return null;
    }

    @Override
    public void showControls() {

    }

    @Override
    public void start() {
        toggleMute();
    }

    @Override
    public String toString() {
        return "EmptyBehavior";
    }
}

/*
 * View contract driven by the live player presenter. It renders titles, services, providers,
 * progress times, quality choices, hint info, errors, favorite state and empty or placeholder
 * screens. It also takes commands, audio and subtitle toggles and lock and retry visibility. It
 * extends the channel download and like view contracts, so one implementer serves all three.
 */
package com.talnemex.tele2.contact;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.talnemex.tele2.models.app.LivePlayerQuality;

import app.presenter.PresenterView;
import app.presenter.like.LikeView;
import app.vod.control.ChannelDownloadView;

import java.util.List;

public interface LivePlayerView extends PresenterView, ChannelDownloadView, LikeView {

    void showMessage(String s);

    void handleCommand2(Command command);

    void executeCommand(Command command);

    void showProgressTime(long currentTime, long startTime, long stopTime);

    void setProgressVisible(boolean visible);

    void showTitle(String title);

    void showService(ServiceItem serviceItem);

    void pausePlayback();

    void showOverlay();

    void setBuffering(boolean isBuffering);

    void showIndent(Indent indent);

    void setControlsVisible(boolean visible);

    /**
     * updateHintInfo and showHintInfo both receive the same immutable LiveHintInfo snapshot. The
     * receiver cannot alter the values it gets.
     */
    void updateHintInfo(LiveHintInfo hintInfo);

    void setAudioEnabled(boolean enabled);

    void showQualities(LivePlayerQuality[] qualities, int selected);

    void showEmptyState();

    void showChannel(ChannelItem channel);

    void showServices(List<ServiceItem> services);

    void showProviders(List<String> providers);

    @Deprecated
    void onLegacyEvent();

    void close();

    void hideChannel(ChannelItem channel);

    void showPlaceholder();

    void setRetryVisible(boolean retryVisible);

    void setLocked(boolean isVisible);

    void showFavoriteState(boolean isFavorite);

    void showError3(Throwable error);

    void showNextButton();

    void updateChannel(ChannelItem channelItem);

    void showHintInfo(LiveHintInfo hintInfo);

    void setSubtitlesEnabled(boolean subEnabled);

    void showPlayerState(PlaybackState state);
}

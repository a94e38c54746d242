/*
 * Live player presenter for this provider: it plays the channel's live URL, shows a placeholder
 * only when taking over from a different player type, and ties timeshift to a stored first-open
 * flag that onRetry clears. Muting, buffering and recommendations are fixed off, and one retry is
 * reported.
 */
package app.rtk.player;

import android.net.Uri;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.talnemex.tele2.view.LiveCommonHintView;
import com.galbero.tv.livetv.ui.activity.liveplayer.BaseLivePlayerPresenter;
import com.talnemex.tele2.contact.LivePlayerContract;
import com.talnemex.tele2.contact.PlaybackState;

import app.di.AppContainer;
import app.rtk.RtkDrawables;
import app.rtk.RtkIds;
import app.rtk.util.RtkPreferences;

import f.d.a.m.player.LivePlayerPresenter;
import f.d.a.m.player.PlayerBehavior;

public class RtkLivePlayer extends BaseLivePlayerPresenter {

    private final boolean showPlaceholder;

    RtkLivePlayer(LivePlayerPresenter view, LivePlayerContract.Item model, PlayerBehavior currentPlayer) {
        super(view, model);
        // The placeholder is skipped when the previous player was already an RtkLivePlayer, so
        // moving between its channels does not show it again.
        this.showPlaceholder = !(currentPlayer instanceof RtkLivePlayer);
    }

    @Override
    protected boolean isTimeshiftEnabled() {
        // Timeshift stays enabled until onRetry first runs; after that the stored flag is false
        // and remains so on later launches.
        return RtkPreferences.isFirstOpen(AppContainer.getContext());
    }

    @Override
    public PlaybackState getPlaybackState() {
        return showPlaceholder ? new PlaybackState(RtkIds.placeholder_rtk, RtkDrawables.img_placeholder_rtk) : null;
    }

    @Override
    public String getUrl() {
        final ChannelItem item = getChannel();
        if (item != null) {
            // The URL is parsed and rebuilt through Uri, so the returned string is the Uri form of
            // the channel's live URL.
            return Uri.parse(item.getLiveUrl()).buildUpon().build().toString();
        }
        return null;
    }

    @Override
    public LiveCommonHintView.RecommendedType getRecommendedType() {
        return LiveCommonHintView.RecommendedType.NONE;
    }

    @Override
    public void onRetry() {
        RtkPreferences.markFirstOpenDone(view.getContext());
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public boolean isBuffering() {
        return false;
    }

    @Override
    public int getRetryCount() {
        return 1;
    }
}

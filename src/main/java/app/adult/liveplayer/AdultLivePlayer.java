/*
 * Live player presenter for the adult provider that ties timeshift to a stored first-open
 * preference. A retry marks that preference, and buffering and muting are reported with fixed
 * values.
 */
package app.adult.liveplayer;

import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.livetv.ui.activity.liveplayer.BaseLivePlayerPresenter;
import com.talnemex.tele2.contact.LivePlayerContract;

import app.di.AppContainer;
import f.d.a.m.player.LivePlayerPresenter;

public class AdultLivePlayer extends BaseLivePlayerPresenter {
    AdultLivePlayer(LivePlayerPresenter presenter, LivePlayerContract.Item exec) {
        super(presenter, exec);
    }


    @Override
    protected boolean isTimeshiftEnabled() {
        // The result follows the stored first-open flag, which onRetry writes through the view's
        // context.
        return AppPreferences.isAdultLivePlayerFirstOpen(AppContainer.getContext());
    }

    @Override
    public void onRetry() {
        AppPreferences.markAdultLivePlayerOpened(view.getContext());
    }

    @Override
    public boolean isBuffering() {
        return false;
    }

    /**
     * Always reports muted and never buffering, whatever the underlying player state is.
     */
    @Override
    public boolean isMuted() {
        return true;
    }
}

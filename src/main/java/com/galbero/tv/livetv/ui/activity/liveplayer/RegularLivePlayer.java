/*
 * Default live channel behaviour, built on BaseLivePlayerPresenter. Timeshift availability follows
 * the isLivePlayerFirstOpen preference, and a retry calls markLivePlayerOpened, pairing the read
 * and the write of that preference. Buffering and muted are fixed at true, and unlike the film
 * variant it keeps the base recommendation type.
 */
package com.galbero.tv.livetv.ui.activity.liveplayer;

import com.galbero.tv.base.util.AppPreferences;
import com.talnemex.tele2.contact.LivePlayerContract;

import app.di.AppContainer;
import f.d.a.m.player.LivePlayerPresenter;

public class RegularLivePlayer extends BaseLivePlayerPresenter {

    public RegularLivePlayer(final LivePlayerPresenter presenter,
                              final LivePlayerContract.Item item) {
        super(presenter, item);
    }

    @Override
    protected boolean isTimeshiftEnabled() {
        return AppPreferences.isLivePlayerFirstOpen(AppContainer.getContext());
    }

    @Override
    public void onRetry() {
        // Needs the view to be attached, since its context is used for the preference write.
        AppPreferences.markLivePlayerOpened(view.getContext());
    }

    @Override
    public boolean isBuffering() {
        return true;
    }

    @Override
    public boolean isMuted() {
        return true;
    }
}

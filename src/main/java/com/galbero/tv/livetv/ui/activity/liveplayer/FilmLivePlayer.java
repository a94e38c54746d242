/*
 * Film variant of the live player behaviour, built on BaseLivePlayerPresenter. Timeshift
 * availability comes from the isDikoePlayerFirstOpen preference, and onRetry calls the matching
 * markDikoePlayerOpened, so these two preference calls work as a pair across retries. Buffering
 * and muted state are fixed at true, and recommendations use the FILM hint type.
 */
package com.galbero.tv.livetv.ui.activity.liveplayer;

import com.talnemex.tele2.view.LiveCommonHintView;
import com.galbero.tv.base.util.AppPreferences;
import com.talnemex.tele2.contact.LivePlayerContract;

import app.di.AppContainer;
import f.d.a.m.player.LivePlayerPresenter;

public class FilmLivePlayer extends BaseLivePlayerPresenter {

    public FilmLivePlayer(final LivePlayerPresenter presenter,
                              final LivePlayerContract.Item item) {
        super(presenter, item);
    }

    @Override
    protected boolean isTimeshiftEnabled() {
        return AppPreferences.isDikoePlayerFirstOpen(AppContainer.getContext());
    }
    @Override
    public LiveCommonHintView.RecommendedType getRecommendedType() {
        return LiveCommonHintView.RecommendedType.FILM;
    }

    @Override
    public void onRetry() {
        // Needs the view to be set when a retry happens, because its context is used for the
        // preference write.
        AppPreferences.markDikoePlayerOpened(view.getContext());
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

/*
 * Live player behaviour whose isTimeshiftEnabled returns the stored first-open preference for the
 * host's context, while onRetry writes the opened mark through the same preferences helper. The
 * hint is always fullscreen and buffering is always reported.
 */
package com.galbero.tv.obverix.ui.activity.player;

import com.talnemex.tele2.contact.LivePlayerContract;

import app.obverix.helpers.LivePlayerPreferences;

import com.galbero.tv.livetv.ui.activity.liveplayer.BaseLivePlayerPresenter;

import f.d.a.m.player.LivePlayerPresenter;

public class ObverixSimplePlayerPresenter extends BaseLivePlayerPresenter {

    private LivePlayerPresenter livePlayerPresenter;

    ObverixSimplePlayerPresenter(LivePlayerPresenter view, LivePlayerContract.Item item) {
        super(view, item);
        this.livePlayerPresenter = view;
    }

    @Override
    protected boolean isTimeshiftEnabled() {
        return LivePlayerPreferences.isLivePlayerFirstOpen(livePlayerPresenter.getContext());
    }

    @Override
    public boolean isHintFullscreen() {
        return true;
    }

    @Override
    public void onRetry() {
        LivePlayerPreferences.markLivePlayerOpened(livePlayerPresenter.getContext());
    }

    @Override
    public boolean isBuffering() {
        return true;
    }
}

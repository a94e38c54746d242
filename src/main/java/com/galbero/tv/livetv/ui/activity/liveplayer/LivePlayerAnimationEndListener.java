/*
 * Ends the player's entrance animation: once the animator finishes, it makes the status bar and
 * the cover view transparent, and only at that point turns audio and gestures on.
 */
package com.galbero.tv.livetv.ui.activity.liveplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.content.ContextCompat;

class LivePlayerAnimationEndListener extends AnimatorListenerAdapter {

    /**
     * Holds the activity directly so the listener can reach its package-visible colorView and
     * setters.
     */
    final LivePlayerActivity activity;

    LivePlayerAnimationEndListener(LivePlayerActivity livePlayerActivity) {
        this.activity = livePlayerActivity;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        activity.setStatusBarTransparent(true);

        activity.colorView.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
        activity.setAudioEnabled(true);
        activity.setGesturesEnabled(true);
    }
}

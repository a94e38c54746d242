/*
 * Passes player notifications to registered SeekListener observers from last to first, sending
 * state numbers to onSeekStep and positions to onSeekPosition.
 */
package com.talnemex.tele2.player;

import com.galbero.tv.base.util.BaseObservable;

import app.vod.control.SeekListener;

class VideoPlayerObservable extends BaseObservable<SeekListener> {
    void notifyFtsReceived(long status) {
        for (int i = mObservers.size() - 1; i >= 0; --i) {
            mObservers.get(i).onSeekPosition(status);
        }
    }

    void notifyStateChanged(int status) {
        for (int i = mObservers.size() - 1; i >= 0; --i) {
            mObservers.get(i).onSeekStep(status);
        }
    }
}

/*
 * After a seek, hides the TV's reported time behind the midpoint of a window around the target.
 * The window closes once a reported time falls inside it, or once more than two further events
 * have arrived. Observers are told when the window opens and when it is reset.
 */
package com.talnemex.tele2.player;

import com.galbero.tv.base.smarttv.data.PlayEvent;
import com.google.common.collect.Range;

class SmartTvPlayerPendingPosition {
    private static final int RESET_PENDING_POSITION_AFTER = 2;
    private final SmartTvPlayerObservable mSmartTvPlayerObservable;
    private Range<Integer> mPendingPositionRange;
    private int mCounter = 0;

    SmartTvPlayerPendingPosition(SmartTvPlayerObservable smartTvPlayerObservable) {
        mSmartTvPlayerObservable = smartTvPlayerObservable;
    }

    /**
     * The counter advances only while a window is open; the third event after a seek exceeds the
     * limit of 2 and clears it.
     */
    void consume(PlayEvent event) {
        if (mPendingPositionRange != null) {
            mCounter++;
            if (mCounter > RESET_PENDING_POSITION_AFTER) {
                reset();
            }
        }
    }

    /**
     * Example: a seek to 30000 opens the window (29000, 31000); a reported 5000 returns 30000,
     * while a reported 30500 clears the window and returns 30500.
     */
    int getCurrentPosition(int oldPosition) {
        int newPosition;
        if (mPendingPositionRange != null && !mPendingPositionRange.contains(oldPosition)) {
            newPosition = (mPendingPositionRange.lowerEndpoint() + mPendingPositionRange.upperEndpoint()) / 2;
        } else {
            if (mPendingPositionRange != null) {
                reset();
            }
            newPosition = oldPosition;
        }
        return newPosition;
    }

    /**
     * Always notifies false, even when no window was open, for example when playContent resets it.
     */
    void reset() {
        mPendingPositionRange = null;
        mCounter = 0;
        mSmartTvPlayerObservable.notifyPendingPosition(false);
    }

    /**
     * Long arithmetic avoids int overflow near the limits. Example: position 500 with duration
     * 60000 gives (0, 1500). When the start is not below the end, such as a position past the
     * duration, no window opens and nothing is notified.
     */
    void seekTo(int position, int duration) {
        int positionStartRange = (int)Math.max(position - 1000L, 0L);
        int positionEndRange = (int)Math.min(position + 1000L, duration);
        if (positionStartRange < positionEndRange) {
            mPendingPositionRange = Range.open(positionStartRange, positionEndRange);
            mCounter = 0;
            mSmartTvPlayerObservable.notifyPendingPosition(true);
        }
    }
}

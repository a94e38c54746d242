/*
 * Queues actions that must wait for the TV to reach a suitable state, and releases them in order
 * as incoming play events satisfy the head of the queue. Released actions run later through a
 * Handler, which binds to the looper of the thread that built the scheduler. setContent replaces
 * the queue with a content change followed by a seek. The seek then waits until an event shows the
 * new title with positive time and duration.
 */
package com.talnemex.tele2.player;

import android.os.Handler;

import com.galbero.tv.base.smarttv.data.PlayEvent;
import com.galbero.tv.base.smarttv.data.SmarttvContent;
import com.galbero.tv.base.util.BradburyLogger;

import java.util.LinkedList;
import java.util.Queue;

class SmartTvPlayerScheduler {
    private final Queue<Action> mPendingActions = new LinkedList<>();
    private final Handler mHandler = new Handler();
    private final SmartTvPlayer mPlayer;

    SmartTvPlayerScheduler(SmartTvPlayer player) {
        mPlayer = player;
    }

    /**
     * Also removes actions already posted to the Handler that have not run yet.
     */
    void clear() {
        mPendingActions.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Only the head is tested, so a later action never overtakes an earlier one. One event can
     * release several actions in sequence.
     */
    void consume(PlayEvent event) {
        while(true) {
            Action pendingAction = mPendingActions.peek();
            if (pendingAction == null || !pendingAction.hasAppropriateConditions(event)) {
                break;
            }
            final Action action = mPendingActions.remove();
            // Each posted action receives the event that released it, not any later one.
            mHandler.post(() -> action.execute(mPlayer, event));
        }
    }

    private void offerAction(Action action) {
        mPendingActions.offer(action);
    }

    void setContent(SmarttvContent content, int position) {
        clear();
        offerAction(new ChangeContentAction(content));
        offerAction(new SeekToAction(content, position));
    }

    private interface Action {
        void execute(SmartTvPlayer smartTvPlayer, PlayEvent playEvent);

        boolean hasAppropriateConditions(PlayEvent playEvent);
    }

    private static class SeekToAction implements Action {
        private static final String LOG_DEBUG = BradburyLogger.makeLogTag(SeekToAction.class);
        private final SmarttvContent mContent;
        private final int mPosition;

        SeekToAction(SmarttvContent content, int position) {
            mContent = content;
            mPosition = position;
        }

        @Override
        public void execute(SmartTvPlayer smartTvPlayer, PlayEvent playEvent) {
            // A position of 0 or less means no seek is sent.
            if (mPosition > 0) {
                BradburyLogger.logDebug(LOG_DEBUG, "Seek to position=" + mPosition);
                smartTvPlayer.seekTo(mPosition);
            }
        }

        @Override
        public boolean hasAppropriateConditions(PlayEvent playEvent) {
            PlayEvent.PlayEventBody body = playEvent.getBody();
            SmarttvContent content = body == null ? null : SmarttvContent.fromPlayEvent(playEvent);
            // Uses the same test as isSeekable and also requires the event to show this action's
            // title, so the seek cannot hit the previous content.
            return body != null && mContent.isSameContent(content) && body.getCurrentTime() != null && body.getCurrentTime() > 0 && body.getDuration() != null && body.getDuration() > 0;
        }
    }

    private static class ChangeContentAction implements Action {
        private static final String LOG_DEBUG = BradburyLogger.makeLogTag(ChangeContentAction.class);
        private SmarttvContent mContent;

        ChangeContentAction(SmarttvContent content) {
            mContent = content;
        }

        @Override
        public void execute(SmartTvPlayer smartTvPlayer, PlayEvent playEvent) {
            // The content is rebuilt from the releasing event, and play is sent only when the TV
            // is not already showing the target.
            SmarttvContent currentContent = playEvent.getBody() == null ? null : SmarttvContent.SmarttvContentBuilder.fromPlayEvent(playEvent).build();
            if (!mContent.isSameContent(currentContent)) {
                BradburyLogger.logDebug(LOG_DEBUG, "Change content to " + mContent);
                smartTvPlayer.playContent(mContent);
            }
        }

        @Override
        public boolean hasAppropriateConditions(PlayEvent playEvent) {
            // Released by the first event that has a body, whatever its content.
            return playEvent.getBody() != null;
        }
    }
}

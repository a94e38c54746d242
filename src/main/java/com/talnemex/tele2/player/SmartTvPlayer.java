/*
 * Mirrors the playback of a remote smart TV reached through a Connection, and drives it by sending
 * PlayEvent messages. The most recent PlayEvent pushed through the play/pause observer answers
 * every position, duration and play/pause query. Every command copies that event's header and
 * builds a fresh body before sending. State numbers go to SeekListener observers through
 * VideoPlayerObservable, while content changes, disconnects and pending-seek flags go to
 * SmartTvPlayerObserver observers. A pending-position helper masks the reported time right after a
 * seek, and a scheduler holds setContent work until incoming events allow it. Until a first event
 * arrives, every command sends nothing.
 */
package com.talnemex.tele2.player;

import android.text.TextUtils;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.smarttv.connection.Connection;
import com.galbero.tv.base.smarttv.connection.ConnectionObserver;
import com.galbero.tv.base.smarttv.connection.PlayPauseObserver;
import com.galbero.tv.base.smarttv.data.ConnectEvent;
import com.galbero.tv.base.smarttv.data.Header;
import com.galbero.tv.base.smarttv.data.PlayEvent;
import com.galbero.tv.base.smarttv.data.SmarttvContent;
import com.galbero.tv.base.util.TimeUtils;

import app.vod.control.SeekListener;

public class SmartTvPlayer {
    private static final String LOG_TAG = LogUtil.tagFor(SmartTvPlayer.class);

    private final Connection mConnection;
    private final VideoPlayerObservable mVideoPlayerObservable;
    private final SmartTvPlayerObservable mSmartTvPlayerObservable;
    private final SmartTvPlayerPendingPosition mPendingPosition;
    private final SmartTvPlayerScheduler mSmartTvPlayerScheduler;

    /**
     * Null until the TV pushes its first play event; every query and command reads from it, and
     * only onPlayPause replaces it.
     */
    private PlayEvent mLastPlayEvent;
    /**
     * Starts at 1; the code below sets 0 on connect and disconnect, 2 on play, 3 on pause and 500
     * on error.
     */
    private int mState = 1;

    private final ConnectionObserver mConnectionObserver;
    private final PlayPauseObserver mEventObserver;

    /**
     * Both observers are registered here, so events can reach the player as soon as it is built;
     * the scheduler gets this instance before construction finishes.
     */
    public SmartTvPlayer(Connection connection) {
        this.mConnection = connection;
        mVideoPlayerObservable = new VideoPlayerObservable();
        mSmartTvPlayerObservable = new SmartTvPlayerObservable();
        mPendingPosition = new SmartTvPlayerPendingPosition(mSmartTvPlayerObservable);
        mSmartTvPlayerScheduler = new SmartTvPlayerScheduler(this);
        mConnectionObserver = new SmartTvConnectionObserver();
        mConnection.addObserver(mConnectionObserver);
        mEventObserver = new SmartTvEventObserver();
        mConnection.addPlayPauseObserver(mEventObserver);
    }

    public void addVideoListener(SeekListener listener) {
        mVideoPlayerObservable.registerObserver(listener);
    }

    public boolean canSendStatistic() {
        return isPlaying();
    }

    /**
     * Detaches only the connection observers; listeners registered on the two observables stay
     * registered.
     */
    public void destroy() {
        mConnection.removePlayPauseObserver(mEventObserver);
        mConnection.removeObserver(mConnectionObserver);
    }

    /**
     * The reported time passes through mPendingPosition, which may return the midpoint of a recent
     * seek window instead. Without an event, body or time the result is 0.
     */
    public int getCurrentPosition() {
        if (mLastPlayEvent != null && mLastPlayEvent.getBody() != null) {
            Integer currentTime = mLastPlayEvent.getBody().getCurrentTime();
            if (currentTime != null) {
                return mPendingPosition.getCurrentPosition(currentTime);
            }
        }
        return 0;
    }

    public int getDuration() {
        if (mLastPlayEvent != null && mLastPlayEvent.getBody() != null) {
            Integer duration = mLastPlayEvent.getBody().getDuration();
            if (duration != null) {
                return duration;
            }
        }
        return 0;
    }

    public int getState() {
        return mState;
    }

    public boolean isPause() {
        return mLastPlayEvent != null && mLastPlayEvent.getBody() != null && "pause".equalsIgnoreCase(mLastPlayEvent.getBody().getAction());
    }

    public boolean isPlaying() {
        return mLastPlayEvent != null && mLastPlayEvent.getBody() != null && "play".equalsIgnoreCase(mLastPlayEvent.getBody().getAction());
    }

    /**
     * Both values must be known and positive; a reported time of exactly 0 makes the content
     * unseekable.
     */
    public boolean isSeekable() {
        if (mLastPlayEvent != null && mLastPlayEvent.getBody() != null) {
            Integer currentTime = mLastPlayEvent.getBody().getCurrentTime();
            Integer duration = mLastPlayEvent.getBody().getDuration();
            return currentTime != null && currentTime > 0 && duration != null && duration > 0;
        } else {
            return false;
        }
    }

    /**
     * Sends nothing and always returns false; stop() calls this overload.
     */
    public boolean pause() {
        return false;
    }

    /**
     * Toggles play and pause only when the given content id, trailer id and service id match the
     * last event; any mismatch, or no event yet, returns false. Type, provider, season and episode
     * are taken from the arguments, not from the last event.
     */
    public boolean pause(String contentId, String trailerId, int serviceId, String type, String provider, Integer seasonNumber, Integer episodeNumber) {
        if (mLastPlayEvent != null && mLastPlayEvent.getBody() != null) {
            String lastContentId = mLastPlayEvent.getBody().getContentId();
            String lastTrailerId = mLastPlayEvent.getBody().getTrailerId();
            int lastServiceId;
            String lastServiceIdString = mLastPlayEvent.getBody().getServiceId();
            // Integer.parseInt throws on a null or non-numeric service id; that case is logged and
            // nothing is sent.
            try {
                lastServiceId = Integer.parseInt(lastServiceIdString);
            } catch (Exception ex) {
                LogUtil.logException(LOG_TAG, ex);
                return false;
            }
            // TextUtils.equals treats two nulls as equal, so a missing trailer id on both sides
            // still matches.
            if (TextUtils.equals(contentId, lastContentId) && TextUtils.equals(trailerId, lastTrailerId) && serviceId == lastServiceId) {
                // Toggles between play and pause
                String action;
                // Example: a last action of "pause" sends "play"; any other action, including
                // null, sends "pause".
                if ("pause".equals(mLastPlayEvent.getBody().getAction())) {
                    action = "play";
                } else {
                    action = "pause";
                }
                Header header = mLastPlayEvent.getHeader();
                PlayEvent.PlayEventBody.PlayEventBodyBuilder bodyBuilder = new PlayEvent.PlayEventBody.PlayEventBodyBuilder();
                bodyBuilder.setContentId(lastContentId);
                bodyBuilder.setTrailerId(lastTrailerId);
                bodyBuilder.setAction(action);
                // The original string is resent rather than the parsed int, so the TV gets back
                // exactly the value it reported.
                bodyBuilder.setServiceId(lastServiceIdString);
                bodyBuilder.setTimeZone(TimeUtils.currentUtcOffsetLabel());
                bodyBuilder.setType(type);
                bodyBuilder.setProvider(provider);
                bodyBuilder.setSeasonNumber(seasonNumber);
                bodyBuilder.setEpisodeNumber(episodeNumber);
                PlayEvent.PlayEventBody body = bodyBuilder.build();
                PlayEvent.PlayEventBuilder builder = new PlayEvent.PlayEventBuilder();
                builder.setHeader(header);
                builder.setBody(body);
                PlayEvent event = builder.build();
                return mConnection.sendEvent(event);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Called by the scheduler's content-change action. Only the header of the last event is
     * needed, so a body-less event is enough. The seek window is cleared first because it belongs
     * to the previous title.
     */
    boolean playContent(SmarttvContent content) {
        if (mLastPlayEvent != null) {
            mPendingPosition.reset();
            Header header = mLastPlayEvent.getHeader();
            PlayEvent.PlayEventBody.PlayEventBodyBuilder bodyBuilder = PlayEvent.PlayEventBody.PlayEventBodyBuilder.fromContent(content);
            bodyBuilder.setAction("play");
            bodyBuilder.setTimeZone(TimeUtils.currentUtcOffsetLabel());
            PlayEvent.PlayEventBody body = bodyBuilder.build();
            PlayEvent.PlayEventBuilder builder = new PlayEvent.PlayEventBuilder();
            builder.setHeader(header);
            builder.setBody(body);
            PlayEvent event = builder.build();
            return mConnection.sendEvent(event);
        } else {
            return false;
        }
    }

    public void registerSmartTvPlayerObserver(SmartTvPlayerObserver smartTvPlayerObserver) {
        mSmartTvPlayerObservable.registerObserver(smartTvPlayerObserver);
    }

    public void removeVideoListener(SeekListener listener) {
        mVideoPlayerObservable.unregisterObserver(listener);
    }

    /**
     * The current-time field carries an offset from the last reported time, divided by 1000 with
     * integer truncation. Example: old time 5000 and newPosition 65000 give 60; newPosition 2000
     * gives -3; a 500 difference gives 0.
     */
    public void seekTo(int newPosition) {
        if (mLastPlayEvent != null && mLastPlayEvent.getBody() != null) {
            Integer oldCurrentTime = mLastPlayEvent.getBody().getCurrentTime();
            Integer newCurrentTime;
            if (oldCurrentTime != null) {
                newCurrentTime = (newPosition - oldCurrentTime) / 1000;
            } else {
                newCurrentTime = null;
            }
            Integer duration = mLastPlayEvent.getBody().getDuration();
            // The pending window opens only when time and duration are both known. The event is
            // still sent otherwise, with a null time if the old time was missing.
            if (oldCurrentTime != null && duration != null) {
                mPendingPosition.seekTo(newPosition, duration);
            }
            Header header = mLastPlayEvent.getHeader();
            PlayEvent.PlayEventBody.PlayEventBodyBuilder bodyBuilder = new PlayEvent.PlayEventBody.PlayEventBodyBuilder();
            bodyBuilder.setContentId(mLastPlayEvent.getBody().getContentId());
            bodyBuilder.setTrailerId(mLastPlayEvent.getBody().getTrailerId());
            bodyBuilder.setAction("play");
            bodyBuilder.setServiceId(mLastPlayEvent.getBody().getServiceId());
            bodyBuilder.setCurrentTime(newCurrentTime);
            bodyBuilder.setTimeZone(TimeUtils.currentUtcOffsetLabel());
            bodyBuilder.setType(mLastPlayEvent.getBody().getType());
            bodyBuilder.setProvider(mLastPlayEvent.getBody().getProvider());
            bodyBuilder.setSeasonNumber(mLastPlayEvent.getBody().getSeasonNumber());
            bodyBuilder.setEpisodeNumber(mLastPlayEvent.getBody().getEpisodeNumber());
            PlayEvent.PlayEventBody body = bodyBuilder.build();
            PlayEvent.PlayEventBuilder builder = new PlayEvent.PlayEventBuilder();
            builder.setHeader(header);
            builder.setBody(body);
            PlayEvent event = builder.build();
            mConnection.sendEvent(event);
        }
    }

    /**
     * The scheduler drops any queued work, then queues a content change followed by a seek to
     * position.
     */
    public void setContent(SmarttvContent content, int position) {
        mSmartTvPlayerScheduler.setContent(content, position);
    }

    /**
     * Notifies listeners only when the value actually changes.
     */
    void setState(int state) {
        setState(state, false);
    }

    /**
     * Resends the last event's identifiers with action "play" and no current time, resuming
     * whatever the TV has loaded.
     */
    public void start(long position) {
        if (mLastPlayEvent != null && mLastPlayEvent.getBody() != null) {
            Header header = mLastPlayEvent.getHeader();
            PlayEvent.PlayEventBody.PlayEventBodyBuilder bodyBuilder = new PlayEvent.PlayEventBody.PlayEventBodyBuilder();
            bodyBuilder.setContentId(mLastPlayEvent.getBody().getContentId());
            bodyBuilder.setTrailerId(mLastPlayEvent.getBody().getTrailerId());
            bodyBuilder.setAction("play");
            bodyBuilder.setServiceId(mLastPlayEvent.getBody().getServiceId());
            bodyBuilder.setTimeZone(TimeUtils.currentUtcOffsetLabel());
            bodyBuilder.setType(mLastPlayEvent.getBody().getType());
            bodyBuilder.setProvider(mLastPlayEvent.getBody().getProvider());
            bodyBuilder.setSeasonNumber(mLastPlayEvent.getBody().getSeasonNumber());
            bodyBuilder.setEpisodeNumber(mLastPlayEvent.getBody().getEpisodeNumber());
            PlayEvent.PlayEventBody body = bodyBuilder.build();
            PlayEvent.PlayEventBuilder builder = new PlayEvent.PlayEventBuilder();
            builder.setHeader(header);
            builder.setBody(body);
            PlayEvent event = builder.build();
            mConnection.sendEvent(event);
        }
    }

    public void stop() {
        pause();
    }

    public void unregisterSmartTvPlayerObserver(SmartTvPlayerObserver smartTvPlayerObserver) {
        mSmartTvPlayerObservable.unregisterObserver(smartTvPlayerObserver);
    }

    /**
     * force re-notifies an unchanged state. onPlayPause uses it so listeners hear about a new
     * title even when it is still playing.
     */
    private void setState(int state, boolean force) {
        if (mState != state || force) {
            mState = state;
            mVideoPlayerObservable.notifyStateChanged(state);
        }
    }

    /**
     * Disconnect and error both drop queued and posted scheduler work, inform observers and detach
     * both connection observers. Afterwards this player receives no further events, and nothing
     * here registers them again.
     */
    private class SmartTvConnectionObserver implements ConnectionObserver {
        @Override
        public void onConnected(Connection connection, ConnectEvent connectEvent, PlayEvent firstPlayEvent) {
            // firstPlayEvent is not stored; mLastPlayEvent is filled only by onPlayPause.
            setState(0);
        }

        @Override
        public void onDisconnected(Connection connection, boolean manual) {
            setState(0);
            mSmartTvPlayerScheduler.clear();
            mSmartTvPlayerObservable.notifyDisconnected(manual);
            connection.removeObserver(this);
            mConnection.removePlayPauseObserver(mEventObserver);
        }

        @Override
        public void onError(Connection connection, Throwable exception) {
            // An error sets state 500 and is reported to observers as a non-manual disconnect.
            setState(500);
            mSmartTvPlayerScheduler.clear();
            mSmartTvPlayerObservable.notifyDisconnected(false);
            connection.removeObserver(this);
            mConnection.removePlayPauseObserver(mEventObserver);
        }
    }

    private class SmartTvEventObserver implements PlayPauseObserver {
        @Override
        public void onPlayPause(PlayEvent smartTvEvent) {
            // The previous event is captured before mLastPlayEvent is overwritten, so content and
            // action are compared against the old event. The previous content is null for the
            // first event.
            PlayEvent lastPlayEvent = mLastPlayEvent;
            PlayEvent.PlayEventBody previousPlayEventBody = null;
            if (lastPlayEvent != null) {
                previousPlayEventBody = mLastPlayEvent.getBody();
            }
            SmarttvContent previousContent = lastPlayEvent == null ? null : SmarttvContent.fromPlayEvent(lastPlayEvent);

            mLastPlayEvent = smartTvEvent;
            PlayEvent.PlayEventBody currentPlayEventBody = smartTvEvent.getBody();
            SmarttvContent currentContent = SmarttvContent.fromPlayEvent(smartTvEvent);
            boolean isContentChanged = currentContent != null && !currentContent.isSameContent(previousContent);
            if (isContentChanged) {
                currentContent = SmarttvContent.fromPlayEvent(smartTvEvent);
                mSmartTvPlayerObservable.notifyContentChanged(currentContent);
            }

            String previousAction = previousPlayEventBody == null ? null : previousPlayEventBody.getAction();
            String currentAction = currentPlayEventBody == null ? null : currentPlayEventBody.getAction();
            // State changes only when the action differs or the content changed, and actions other
            // than play and pause leave it alone. Example: pause then play gives 2; play then play
            // on the same title does nothing; play on a new title sends 2 again even if the state
            // is already 2.
            if (!TextUtils.equals(previousAction, currentAction) || isContentChanged) {
                if ("play".equalsIgnoreCase(currentAction)) {
                    setState(2, isContentChanged);
                } else if ("pause".equalsIgnoreCase(currentAction)) {
                    setState(3, isContentChanged);
                }
            }
            // Runs after mLastPlayEvent is updated. Scheduled actions run later on the Handler and
            // read mLastPlayEvent as it stands at that moment.
            mPendingPosition.consume(smartTvEvent);
            mSmartTvPlayerScheduler.consume(smartTvEvent);
        }
    }
}

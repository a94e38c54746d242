/*
 * Implements VodControls by forwarding resume, seek, refresh and pause calls to a PositionTracker,
 * each only while isTrackingEnabled returns true. As that returns false here, every call is a
 * no-op unless a subclass enables tracking; reset does nothing and getSavedPosition returns null
 * unless overridden.
 */
package app.player.seek;

import androidx.annotation.Nullable;

import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;

import app.vod.control.VodControls;

public abstract class BasePlaybackTracker implements VodControls {

    private final AbstractSeekController host;
    private PositionTracker tracker;

    protected BasePlaybackTracker(AbstractSeekController host) {
        this.host = host;
    }

    @Override
    public void reset() {
        // do nothing if not overridden
    }

    @Override
    public void prepareResume() {
        if (isTrackingEnabled()) {
            // The tracker reports on resume only when the host does not block seeking.
            getTracker().reportOnResume(!host.isSeekBlocked());
        }
    }

    @Override
    public void seekToPosition(int pos) {
        if (isTrackingEnabled()) {
            getTracker().deferSeek(pos);
        }
    }

    @Override
    @Nullable
    public SavedVodPositionHolder getSavedPosition() {
        return null;
    }

    @Override
    public void resume() {
        if (isTrackingEnabled()) {
            getTracker().onResumed();
        }
    }

    @Override
    public void refreshPosition() {
        if (isTrackingEnabled()) {
            getTracker().refreshPosition();
        }
    }

    @Override
    public void beginSeek(int pos) {
        if (isTrackingEnabled()) {
            getTracker().seekTo(pos);
        }
    }

    protected PositionTracker getTracker() {
        // Created on first use with the shared host; stays null while tracking is disabled.
        if (isTrackingEnabled() && tracker == null) {
            tracker = new PositionTracker(host);
        }
        return tracker;
    }

    @Override
    public void pause() {
        if (isTrackingEnabled()) {
            getTracker().onPaused();
        }
    }

    protected boolean isTrackingEnabled() {
        return false;
    }
}

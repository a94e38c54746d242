/*
 * Manages the video surface and on-screen sizing for a media adapter whose subclasses drive the
 * actual player through bindSurface, seekToPosition, requestVideoStart and the other abstract
 * hooks. setPlayerView swaps views on the player thread: the old view's surface is unbound and its
 * listeners removed, then the new view is attached and bound at once if its surface is already
 * valid, or else awaited. Surface callbacks hand their work to postToPlayerThread, bind the
 * surface and call onSurfaceReady. That releases any start startPlayerAt had deferred through
 * playWhenSurfaceReady and pendingPosition. Video size and layout changes rewrite the view's
 * margin layout params so the video keeps its aspect ratio inside the parent view.
 */
package ru.valvonex.player.adapter;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import ru.valvonex.logging.L;
import ru.valvonex.player.adapter.adaptermodel.PlayerContentData;
import ru.valvonex.player.model.PlayerView;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ThreadUtils;
import ru.valvonex.utils.ViewUtils;

public abstract class BaseSurfacedMediaAdapter extends BaseMediaAdapter {

    /**
     * Added to the player view and, when observeLayoutChanges is set, to its parent. Each layout
     * pass re-runs updateVideoSize with the stored video size. The one callback that follows
     * applyAspectLayout setting ignoreLayoutChange is skipped, so the adapter's own
     * setLayoutParams does not start another recompute.
     */
    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            L.logLevel5(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
            if (ignoreLayoutChange) {
                ignoreLayoutChange = false;
            } else {
                updateVideoSize(videoWidth, videoHeight);
            }
        }
    };

    /**
     * Used only when the view exposes a SurfaceHolder. Created and changed events lead to binding
     * the surface, and destroyed starts a new wait through awaitSurface.
     */
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
            L.logLevel4(surfaceHolder, format, w, h, playerView);
            notifySurfaceChanged();
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            L.logLevel4(surfaceHolder, playerView);
            notifySurfaceCreated();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            L.logLevel4(surfaceHolder, playerView);
            notifySurfaceDestroyed();
        }
    };

    protected volatile PlayerView playerView;
    /**
     * Time of the latest awaitSurface call; each delayed timeout compares its captured time with
     * this so only the newest wait can fire.
     */
    private volatile long surfaceWaitStart;
    /**
     * Set through setPlayWhenReady; together with a parent wider than tall it selects the fill
     * layout in isFillWidth.
     */
    private boolean cropEnabled;
    private boolean ignoreLayoutChange;
    private boolean needsInitialLayout;
    private volatile boolean surfaceReady;
    private final boolean observeLayoutChanges;

    /**
     * Set when startPlayerAt finds no ready surface; onSurfaceReady then calls resumeAfterSurface.
     * Cleared there and in resetPlayback.
     */
    private volatile boolean playWhenSurfaceReady;
    /**
     * Set by pausePlayer and read by resumeAfterSurface to choose onResume over onPlay; cleared by
     * onReset and setContent.
     */
    private volatile boolean startPending;
    private volatile int pendingPosition;

    /**
     * observeLayoutChanges decides whether the parent view gets the layout listener too; attach
     * and detach both test it, so listeners are added and removed in matching pairs.
     */
    protected BaseSurfacedMediaAdapter(Context context, boolean observeLayoutChanges) {
        super(context);
        this.observeLayoutChanges = observeLayoutChanges;
    }

    /**
     * Uses the SurfaceHolder callback when the view uses a holder and has one, and otherwise the
     * view's own listener. detachSurfaceCallbacks applies the same test so it removes the matching
     * one. The listener re-reads the field because the view may have changed since it was
     * attached.
     */
    private void attachView(PlayerView playerView) {
        if (observeLayoutChanges) {
            playerView.getParent().addOnLayoutChangeListener(layoutChangeListener);
        }
        if (playerView.isSurfaceHolderUsed() && playerView.getSurfaceHolder() != null) {
            playerView.getSurfaceHolder().addCallback(surfaceCallback);
        } else {
            playerView.setListener(new PlayerView.PlayerViewListener() {
                @Override
                public void onSurfaceSizeChanged(int width, int height) {
                    PlayerView playerView = BaseSurfacedMediaAdapter.this.playerView;
                    L.logLevel4(playerView == null ? null : playerView.getView(), width, height, playerView);
                    notifySurfaceChanged();
                }

                @Override
                public void onSurfaceAvailable() {
                    PlayerView playerView = BaseSurfacedMediaAdapter.this.playerView;
                    L.logLevel4(playerView == null ? null : playerView.getView(), playerView);
                    notifySurfaceCreated();
                }
            });
        }
    }

    /**
     * Runs after the field already holds the new view. A surface that already exists is bound
     * straight away, because a callback added after creation is not told of it. With no new view
     * the wait starts, but its timeout only acts once a view is set again.
     */
    private void switchPlayerView(PlayerView oldPlayerView, PlayerView newPlayerView) {
        L.logLevel4(oldPlayerView, newPlayerView);
        if (newPlayerView != null) {
            attachView(newPlayerView);
            newPlayerView.getView().addOnLayoutChangeListener(layoutChangeListener);
            if (newPlayerView.getSurfaceHolder() != null && newPlayerView.getSurfaceHolder().getSurface() != null &&
                    newPlayerView.getSurfaceHolder().getSurface().isValid()) {
                bindSurface(newPlayerView);
                onSurfaceReady();
            }
        } else {
            awaitSurface();
        }
    }

    /**
     * Passes null to bindSurface before removing the old view's callbacks and listeners, so the
     * player stops using that surface first.
     */
    private void detachOldView(PlayerView oldPlayerView, PlayerView newPlayerView) {
        L.logLevel4(oldPlayerView, newPlayerView);
        if (oldPlayerView != null) {
            bindSurface(null);
            detachSurfaceCallbacks(oldPlayerView);
            oldPlayerView.getView().removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

    private void detachSurfaceCallbacks(PlayerView view) {
        if (view.isSurfaceHolderUsed() && view.getSurfaceHolder() != null) {
            view.getSurfaceHolder().removeCallback(surfaceCallback);
        } else {
            view.setListener(null);
        }
        if (observeLayoutChanges) {
            view.getParent().removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

    /**
     * Runs on the main handler: the view is hidden, its scale reset to 1, and shown again in a
     * second post, so it reappears only on a later message after the reset.
     */
    private static void resetViewTransform(final View view) {
        L.logLevel4(view);
        if (view != null) {
            ThreadUtils.getMainHandler().post(() -> {
                ViewUtils.hideView(view);
                view.setScaleX(1);
                view.setScaleY(1);
                ThreadUtils.getMainHandler().post(() -> ViewUtils.showView(view));
            });
        }
    }

    /**
     * Marks the surface not ready and lets the subclass prepare, then after 5000 ms checks on the
     * player thread. If a view is set, the surface is still not ready and no newer wait began, it
     * reports quietly and calls onSurfaceReady anyway so a deferred start is not held forever.
     * Example: a wait at 1000 ms and another at 3000 ms; the first check sees 3000, not 1000, and
     * does nothing.
     */
    private void awaitSurface() {
        L.logLevel4();
        surfaceReady = false;
        final long time = surfaceWaitStart = System.currentTimeMillis();
        prepareSurfaceWait();

        ThreadUtils.getMainHandler().postDelayed(() -> postToPlayerThread("fireAwaitSurface", () -> {
            if (playerView != null && !surfaceReady && time == surfaceWaitStart) {
                Assert.reportQuietly(new Error("too long waiting for surface in player"));
                onSurfaceReady();
            }
        }), 5000);
    }

    /**
     * The only place surfaceReady becomes true; a start deferred by startPlayerAt resumes here.
     */
    private void onSurfaceReady() {
        L.logLevel4(playWhenSurfaceReady);
        surfaceReady = true;
        if (playWhenSurfaceReady) {
            resumeAfterSurface();
        }
    }

    /**
     * Captures the view at callback time. On the player thread the video size is always reapplied,
     * but the surface is bound only if that view is still current, so a late event from a replaced
     * view binds nothing.
     */
    private void notifySurfaceChanged() {
        final PlayerView playerView = this.playerView;
        if (playerView != null) {
            postToPlayerThread("playerViewChanged", () -> {
                setVideoSize(videoWidth, videoHeight);
                if (playerView == BaseSurfacedMediaAdapter.this.playerView) {
                    bindSurface(playerView);
                    onSurfaceReady();
                    if (!playerView.getSurface().isValid()) {
                        logSurfaceState("MSG_SURFACE_CHANGED");
                    }
                }
            });
        }
    }

    /**
     * Same as notifySurfaceChanged, except that the size update is also skipped when the view has
     * been replaced.
     */
    private void notifySurfaceCreated() {
        final PlayerView playerView = this.playerView;
        if (playerView != null) {
            postToPlayerThread("playerViewCreated", () -> {
                if (playerView == BaseSurfacedMediaAdapter.this.playerView) {
                    setVideoSize(videoWidth, videoHeight);
                    bindSurface(playerView);
                    onSurfaceReady();
                    if (!BaseSurfacedMediaAdapter.this.playerView.getSurface().isValid()) {
                        logSurfaceState("MSG_SURFACE_CREATED");
                    }
                }
            });
        }
    }

    /**
     * With no view attached nothing happens; otherwise a new surface wait starts.
     */
    private void notifySurfaceDestroyed() {
        if (playerView != null) {
            awaitSurface();
        }
    }

    abstract protected void requestVideoStart();

    abstract protected void seekToPosition(int position);

    private void updateVideoSize(final int width, final int height) {
        updateLayout(width, height, false);
    }

    /**
     * wh is the video's height over its width, so 1920x1080 gives 0.5625. Zero or negative sizes,
     * or a missing view or parent, do nothing. The LayoutPostTask is posted to the parent when
     * playbackCreated forces it, or when needsLayoutUpdate finds the current params off.
     */
    private void updateLayout(final int videoWidth, final int videoHeight, final boolean playbackCreated) {
        L.logLevel4(videoWidth, videoHeight);
        final PlayerView playerView = this.playerView;
        if (playerView != null) {
            if (videoWidth > 0 && videoHeight > 0) {
                final double wh = videoHeight / (double) videoWidth;
                final View view = playerView.getParent();
                if (view != null) {
                    final int w = view.getWidth();
                    final int h = view.getHeight();

                    if (playbackCreated || needsLayoutUpdate(wh, w, h, playerView)) {
                        view.post(new LayoutPostTask(this, videoWidth, videoHeight, w, h, wh, playerView, playbackCreated, view));
                    }
                }
            }
        }
    }

    /**
     * Example: a 1000x1000 parent (cwh 1.0) and a 1920x1080 video (wh 0.5625) take the else branch
     * with fill off, so height is 562 and the vertical margin is (1000-562)/2 = 219. The default
     * gravity puts 219 on top and bottom, TOP puts 219 below only, and BOTTOM puts 438 above. In
     * fill mode the size can exceed the parent: a 1080x1920 video in a 1600x900 parent gives a
     * height of 2844 and a top margin of -972.
     */
    private void applyAspectLayout(int w, int h, double wh, PlayerView playerView, boolean force) {
        if (w > 0 && h > 0 && playerView != null && (force || needsLayoutUpdate(wh, w, h, playerView))) {
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) playerView.getView().getLayoutParams();
            if (lp != null) {
                final double cwh = h / (double) w;
                final boolean horizontal = isFillWidth(w, h);

                if (wh - cwh > 0) {
                    if (horizontal) {
                        final int width = (int) (w * wh);
                        lp.width = w;
                        lp.height = width;
                        final int verticalMargin = (h - width) / 2;
                        lp.setMargins(0, verticalMargin, 0, 0);
                    } else {
                        final int width = (int) (h / wh);
                        lp.width = width;
                        lp.height = h;
                        final int horizontalMargin = (w - width) / 2;
                        lp.setMargins(horizontalMargin, 0, horizontalMargin, 0);
                    }
                } else {
                    if (!horizontal) {
                        final int height = (int) (w * wh);
                        lp.width = w;
                        lp.height = height;
                        final int verticalMargin = (h - height) / 2;
                        switch (playerView.getVideoGravity()) {
                            case TOP: {
                                lp.setMargins(0, 0, 0, verticalMargin);
                            }
                            break;
                            case BOTTOM: {
                                lp.setMargins(0, 2 * verticalMargin, 0, 0);
                            }
                            break;
                            default: {
                                lp.setMargins(0, verticalMargin, 0, verticalMargin);
                            }
                            break;
                        }
                    } else {
                        final int width = (int) (h / wh);
                        lp.width = width;
                        lp.height = h;
                        final int horizontalMargin = (w - width) / 2;
                        lp.setMargins(horizontalMargin, 0, 0, 0);
                    }
                }
                // Set just before setLayoutParams so the layout listener skips the change this
                // call causes.
                ignoreLayoutChange = true;
                playerView.getView().setLayoutParams(lp);
                L.logLevel5(w, h, wh, cwh);
            }
        }
    }

    /**
     * Fill mode needs crop enabled and a parent strictly wider than tall; a square parent never
     * fills.
     */
    private boolean isFillWidth(int w, int h) {
        return cropEnabled && w > h;
    }

    /**
     * Returns true whenever an input is missing, so the caller lays out. Otherwise the expected
     * size is the parent minus the margins; fill mode sets only the top or left margin, so that
     * one is counted twice. Sizes may differ by under 3 px and the aspect ratio by 0.005. Example:
     * a 1000x1000 parent with margins of 219 and params of 1000x562 gives an expected size of
     * 1000x562 and a cwh of 0.562, under 0.005 from 0.5625, so this returns false.
     */
    private boolean needsLayoutUpdate(double wh, int w, int h, PlayerView playerView) {
        if (w > 0 && h > 0 && playerView != null && wh > 0) {
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) playerView.getView().getLayoutParams();
            if (lp != null) {
                final boolean horizontal = isFillWidth(w, h);

                int expectedHeight;
                if (horizontal) {
                    expectedHeight = h - 2 * lp.topMargin;
                } else {
                    expectedHeight = h - lp.topMargin - lp.bottomMargin;
                }

                int expectedWidth;
                if (horizontal) {
                    expectedWidth = w - 2 * lp.leftMargin;
                } else {
                    expectedWidth = w - lp.leftMargin - lp.rightMargin;
                }

                final int height = lp.height;
                final int width = lp.width;
                final boolean measuredWidthMatchesLayout = Math.abs(width - expectedWidth) < 3;
                final boolean measuredHeightMatchesLayout = Math.abs(height - expectedHeight) < 3;

                // Counts as oversized only outside fill mode, and only when the width and height
                // both differ from the parent by more than 3 px.
                final boolean oversizedVertically = !horizontal && Math.abs(w - width) > 3;
                final boolean oversizedHorizontally = !horizontal && Math.abs(h - height) > 3;
                final boolean oversized = oversizedVertically && oversizedHorizontally;

                final double cwh = expectedHeight / (double) expectedWidth;
                final boolean hasVerticalMargins = lp.topMargin > 0 || lp.bottomMargin > 0;
                final boolean verticalMarginsEqual = !hasVerticalMargins || Math.abs(lp.topMargin - lp.bottomMargin) <= 3;
                final boolean hasHorizontalMargins = lp.leftMargin > 0 || lp.rightMargin > 0;
                final boolean horizontalMarginsEqual = !hasHorizontalMargins || Math.abs(lp.leftMargin - lp.rightMargin) <= 3;

                return expectedHeight <= 0 || expectedWidth <= 0 || oversized || !measuredHeightMatchesLayout || !measuredWidthMatchesLayout
                        || !horizontalMarginsEqual || !verticalMarginsEqual || (hasVerticalMargins && hasHorizontalMargins)
                        || Math.abs(wh - cwh) > 0.005;
            }
        }
        return true;
    }

    /**
     * Clears the deferral flag and lets the subclass reset its surface state. It then resumes if
     * pausePlayer left a start pending, or else plays from pendingPosition.
     */
    private void resumeAfterSurface() {
        L.logLevel4(startPending);
        playWhenSurfaceReady = false;
        resetSurfaceState();
        if (startPending) {
            startPending = false;
            onResume();
        } else {
            onPlay(pendingPosition);
        }
    }

    protected abstract void releaseSurface();

    protected abstract void resetSurfaceState();

    protected abstract void prepareSurfaceWait();

    /**
     * Builds a single line with view presence, surface validity and the preparing, prepared and
     * ready state. It is written to Log.d under the given tag.
     */
    protected void logSurfaceState(String restorePlayerState) {
        L.logLevel4(restorePlayerState);
        final StringBuilder sb = new StringBuilder();
        sb.append(String.format("isNull=%s ", playerView == null));
        if (playerView != null) {
            sb.append(String.format("isValid=%s ", playerView.getSurface().isValid()));
        }
        sb.append(String.format("isStarting=%s ", preparing)).
                append(String.format("isPrepared=%s ", prepared)).
                append(String.format("isPlaying=%s ", isReadyToPlay()));
        final String info = sb.toString();
        Log.d(restorePlayerState, info);
        L.logLevel0(info);
    }

    /**
     * Makes the current view visible and always returns true.
     */
    @Override
    protected boolean isSupported(Context packageContext) {
        L.logLevel4();
        if (needsInitialLayout) {
            needsInitialLayout = false;
        }
        final PlayerView playerView = this.playerView;
        ViewUtils.showView(playerView == null ? null : playerView.getView());
        return true;
    }

    @Override
    protected boolean canInitPlayer(Context context) {
        L.logLevel4();
        L.logDebugWithTag("Back", "Opening video", " ", this);
        return true;
    }

    /**
     * The flag is stored as cropEnabled, and a layout is forced, since true is passed for
     * playbackCreated, which skips the needsLayoutUpdate check.
     */
    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        cropEnabled = playWhenReady;
        updateLayout(videoWidth, videoHeight, true);
    }

    /**
     * When the surface is already ready, it is bound again before opening, because an existing
     * surface sends no new creation callback.
     */
    @Override
    protected void onBeforeOpen(Context context) {
        super.onBeforeOpen(context);
        L.logLevel4(surfaceReady);
        if (surfaceReady) {
            final PlayerView view = playerView;
            if (view != null) {
                if (view.getSurface().isValid()) {
                    bindSurface(view);
                } else {
                    L.logLevel1("surface invalid!", view, view.getSurface());
                }
            }
        }
    }

    @Override
    protected void onPlayerPrepared() {
        L.logLevel4();
        // The video size may be known only now, so the layout is recomputed before the pending
        // seek is finished.
        updateVideoSize(videoWidth, videoHeight);
        finishPendingSeek(true);
    }

    @Override
    protected void releaseResources() {
        super.releaseResources();
        L.logLevel4(playerView);
        // The field is cleared before unbinding, so posted surface tasks and the wait timeout,
        // which compare against or check this field, skip their work.
        final PlayerView playerView = this.playerView;
        this.playerView = null;
        if (playerView != null) {
            bindSurface(null);
            detachSurfaceCallbacks(playerView);
            playerView.getView().removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

    @Override
    protected void resetPlayback(boolean isSeek) {
        L.logLevel4(isSeek);
        // Drops any deferred start; the view transform is reset only for a full reset, not for a
        // seek.
        playWhenSurfaceReady = false;
        if (!isSeek) {
            final PlayerView playerView = this.playerView;
            resetViewTransform(playerView == null ? null : playerView.getView());
        }
        super.resetPlayback(isSeek);
    }

    protected abstract void bindSurface(PlayerView playerView);

    @Override
    protected final void pausePlayer() {
        L.logLevel4();
        // Marks the start as pending so the next resumeAfterSurface calls onResume rather than
        // onPlay.
        startPending = true;
        requestVideoStart();
    }

    /**
     * With a known parent size the layout applies at once; otherwise it waits for the parent to be
     * measured and uses that size.
     */
    public void applyVideoSize(final int sourceVideoWidth, final int sourceVideoHeight, final int w, final int h, final double wh, final PlayerView playerView, final boolean playbackCreated, final View view) {
        L.logLevel4(sourceVideoWidth, sourceVideoHeight);
        if (w > 0 && h > 0) {
            applyAspectLayout(w, h, wh, playerView, playbackCreated);
        } else {
            // the size is not known yet, so the layout is applied once the view is measured
            ViewUtils.waitForSize(view, false, (measuredView, w1, h1) -> {
                L.logLevel4(w1, h1);
                applyAspectLayout(w1, h1, wh, playerView, playbackCreated);
            });
        }
    }

    /**
     * Stores the new size so later layout-change callbacks use it, then recomputes the layout.
     */
    protected void setVideoSize(final int videoWidth, final int videoHeight) {
        L.logLevel4(videoWidth, videoHeight);
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        updateVideoSize(this.videoWidth, this.videoHeight);
    }

    @Override
    protected boolean seekPlayer(int position) {
        L.logLevel4(position);
        // A negative position fails the assertion and is clamped, so -500 seeks to 0.
        Assert.assertTrueWithMessage("seek to negative " + position, position >= 0);
        position = position < 0 ? 0 : position;
        seekToPosition(position);
        return true;
    }

    @Override
    protected void startPlayer() {
        releaseSurface();
    }

    /**
     * Seeks only when the whole second differs: a position of 12400 with the player at 12900 makes
     * no seek, while 13100 does. A negative position skips the seek but is still stored. Playback
     * resumes at once only with a view and a ready surface; otherwise it waits for onSurfaceReady.
     */
    @Override
    protected final void startPlayerAt(final int position) {
        L.logLevel4(position, playerView, surfaceReady);
        if (position >= 0) {
            final int playerPosition = getPlayerPosition();
            if (position / 1000 != playerPosition / 1000) {
                seekToPosition(position);
            }
        }

        pendingPosition = position;

        if (playerView != null && surfaceReady) {
            resumeAfterSurface();
        } else {
            playWhenSurfaceReady = true;
        }
    }

    @Override
    protected void onReset() {
        L.logLevel4();
        startPending = false;
        super.onReset();
    }

    @Override
    public void setContent(PlayerContentData contentData, int currentVideo) {
        L.logLevel4(contentData);
        needsInitialLayout = true;
        // Clears startPending so a pause made on the previous content does not turn the new start
        // into a resume.
        startPending = false;
        super.setContent(contentData, currentVideo);
    }

    /**
     * The new view is shown at once on the calling thread, while the swap runs on the player
     * thread. There the field is compared again, because several calls may be queued, and setting
     * the current view again does nothing.
     */
    @Override
    public void setPlayerView(PlayerView newView) {
        L.logLevel4(playerView, newView);
        ViewUtils.showView(newView == null ? null : newView.getView());
        postToPlayerThread("setPlayerView", () -> {
            if (playerView != newView) {
                final PlayerView oldPlayerView = playerView;
                if (newView != oldPlayerView) {
                    detachOldView(oldPlayerView, newView);
                    playerView = newView;
                    switchPlayerView(oldPlayerView, newView);
                }
            }
        });
    }
}

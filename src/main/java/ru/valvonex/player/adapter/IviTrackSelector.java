package ru.valvonex.player.adapter;

import android.util.Pair;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.c;

/**
 * A track selector that always selects with the renderer index fixed at construction, whatever
 * index the caller passes.
 */
public class IviTrackSelector extends c {
    private final int rendererIndex;

    public IviTrackSelector(com.google.android.exoplayer2.trackselection.g_2.b bool, int rendererIndex) {
        super(bool);
        this.rendererIndex = rendererIndex;
        this.o();
    }

    // the third argument is always replaced by the value given to the constructor
    @Override
    protected Pair<com.google.android.exoplayer2.trackselection.g_2.a, c.c_2> G(TrackGroupArray groups, int[][] formatSupport, int rendererIndex,
                                   c.d override, boolean isExceed) throws ExoPlaybackException {
        return super.G(groups, formatSupport, this.rendererIndex, override, isExceed);
    }
}

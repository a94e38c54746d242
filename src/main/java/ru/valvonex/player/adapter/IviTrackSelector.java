/*
 * Extends DefaultTrackSelector so that audio track selection always uses the renderer index fixed
 * at construction; every other selection step is inherited unchanged.
 */
package ru.valvonex.player.adapter;

import android.util.Pair;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

public class IviTrackSelector extends DefaultTrackSelector {
    private final int rendererIndex;

    public IviTrackSelector(ExoTrackSelection.Factory bool, int rendererIndex) {
        super(bool);
        this.rendererIndex = rendererIndex;
        // invalidate() runs after the field is assigned, so any reselection it triggers already
        // uses the fixed index.
        this.invalidate();
    }

    // the third argument is always replaced by the value given to the constructor
    @Override
    protected Pair<ExoTrackSelection.Definition, DefaultTrackSelector.AudioTrackScore> selectAudioTrack(TrackGroupArray groups, int[][] formatSupport, int rendererIndex,
                                   DefaultTrackSelector.Parameters override, boolean isExceed) throws ExoPlaybackException {
        return super.selectAudioTrack(groups, formatSupport, this.rendererIndex, override, isExceed);
    }
}

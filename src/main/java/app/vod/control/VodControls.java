package app.vod.control;

import androidx.annotation.Nullable;

import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;

/**
 * Player controls
 */
public interface VodControls {

    /**
     * Reset player and view
     */
    void reset();

    /**
     * Prepare for resuming playback.
     */
    void prepareResume();

    /**
     * Delay resuming vod at a certain position
     *
     * @param pos position in seconds
     */
    void seekToPosition(int pos);

    /**
     * Retrieve position to resume at, if any
     */
    @Nullable
    SavedVodPositionHolder getSavedPosition();

    /**
     * Resume vod playback
     */
    void resume();

    /**
     * Notify player to save current position
     */
    void refreshPosition();

    /**
     * Seek to given position in seconds
     *
     * @param pos position in seconds
     */
    void beginSeek(int pos);

    /**
     * Call to pause player
     */
    void pause();

}

/*
 * Contract for a disposable holder that yields a video; its four nested listener interfaces
 * declare no methods.
 */
package ru.valvonex.player.flow;

import ru.valvonex.models.content.Video;

public interface EpisodesBlockHolder {
    Video getVideo();

    void dispose();

    interface OnNextVideoLoadedListener { }
    interface OnSeasonLoadedListener { }
    interface OnCompilationLoadedListener { }
    interface OnEpisodesUpdatedListener { }
}

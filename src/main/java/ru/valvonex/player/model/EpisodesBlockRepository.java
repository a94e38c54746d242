package ru.valvonex.player.model;

/**
 * Source of episode data. dispose ends its use.
 */
public interface EpisodesBlockRepository {

    void dispose();

    interface OnEpisodeLoadedListener { }
    interface OnCompilationLoadedListener { }
    interface OnEpisodesLoadedListener { }
}

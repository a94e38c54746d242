/*
 * Single callback that receives a PlaybackProblems report.
 */
package ru.valvonex.player.flow;

import ru.valvonex.player.model.PlaybackProblems;

public interface PlaybackProblemsListener {
    void onProblems(PlaybackProblems playbackProblems);
}

/*
 * Holder that accepts a video through bindVideo and returns one; its listener interface is empty.
 */
package ru.valvonex.player.flow;

import ru.valvonex.models.content.Video;

public interface WatchElseBlockHolder {
    void bindVideo(Video video);
    Video getVideo();

    interface OnWatchElseLoadedListener { }
}

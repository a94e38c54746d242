/*
 * Loads watch-else videos for a video, page id and item limit.
 */
package ru.valvonex.player.model;

import ru.valvonex.models.content.Video;

public interface WatchElseBlockRepository {

    interface OnWatchElseLoadedListener {
    }

    void loadWatchElse(Video video, String pageId, int limit, OnWatchElseLoadedListener listener);
}

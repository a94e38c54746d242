/*
 * Keeps the videos for a watch-else block and exposes the first one. bindVideo starts a load
 * through the repository and passes a callback that refers back to this holder.
 */
package ru.valvonex.player.model;

import ru.valvonex.models.content.Video;
import ru.valvonex.player.flow.WatchElseBlockHolder;
import ru.valvonex.utils.ArrayUtils;

public class WatchElseBlockHolderImpl implements WatchElseBlockHolder {

    private Video[] videos;
    private WatchElseBlockRepository repository;

    public WatchElseBlockHolderImpl(final WatchElseBlockRepository repository) {
        this.repository = repository;
    }

    @Override
    public Video getVideo() {
        // Null when ArrayUtils reports the array empty, otherwise its first entry.
        return ArrayUtils.isEmptyArray(videos) ? null : videos[0];
    }

    @Override
    public void bindVideo(final Video video) {
        // Asks the repository given to the constructor for 20 items for the "ITEM_PAGE" page.
        repository.loadWatchElse(video, "ITEM_PAGE", 20, new WatchElseHolderCallback(this));
    }
}

/*
 * Listener given to the repository that keeps a public reference to the holder that started the
 * load.
 */
package ru.valvonex.player.model;

public final class WatchElseHolderCallback implements WatchElseBlockRepository.OnWatchElseLoadedListener {

    public final WatchElseBlockHolderImpl holder;

    public WatchElseHolderCallback(final WatchElseBlockHolderImpl holder) {
        this.holder = holder;
    }
}

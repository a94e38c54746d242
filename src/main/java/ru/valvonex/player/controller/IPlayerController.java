package ru.valvonex.player.controller;

/**
 * Interface that describes controller logic.
 */
public interface IPlayerController {

    void pause();

    /**
     * Callers may remove a delegate from inside one of its own callbacks, as
     * PlayerCurrentContentProvider does.
     */
    void addDelegate(PlayerControllerDelegate delegate);

    void removeDelegate(PlayerControllerDelegate delegate);
}

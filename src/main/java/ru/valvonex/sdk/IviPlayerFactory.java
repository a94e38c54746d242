/*
 * Static entry point that checks the player layout and builds the concrete IviPlayerImpl2 from the
 * given arguments.
 */
package ru.valvonex.sdk;

import android.app.Activity;
import android.widget.FrameLayout;

import ru.valvonex.sdk.player.IviPlayer;
import ru.valvonex.sdk.player.IviPlayerListener;

public final class IviPlayerFactory {

    /**
     * Creates {@link IviPlayer}.
     *
     * @param playerLayout   {@link FrameLayout} root layout container for the player view, must not be null
     */
    public static IviPlayer create(final Activity context,
                                   final FrameLayout playerLayout,
                                   final int contentId,
                                   final IviPlayerListener playerListener,
                                   final IviPlayerErrorListener errorListener,
                                   final int playerType) {
        // A null layout throws IllegalArgumentException before any player is built. The other
        // arguments, including the Activity and both listeners, are passed on unchecked.
        if (playerLayout == null) {
            throw new IllegalArgumentException("playerLayout must not be null!");
        }
        // Every call builds a new player; nothing is cached or reused.
        return new IviPlayerImpl2(context, playerLayout, contentId, playerListener, errorListener, playerType);
    }

}

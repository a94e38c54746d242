/*
 * Contract for a splash display: showSplash takes preview and ads flags, content, the current
 * video and an inline completion listener, while addOnSplashListener registers further completion
 * listeners.
 */
package ru.valvonex.player.flow;

import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Video;

public interface PlayerSplashController {

    interface OnSplashListener {
        void onSplashFinished();
    }

    void addOnSplashListener(OnSplashListener onSplashListener);

    void showSplash(boolean preview,
                    IContent refreshedContent,
                    Video currentVideo,
                    boolean showAds,
                    OnSplashListener inlineSplashListener);
}

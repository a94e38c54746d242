/*
 * Declares what an MRAID ad renderer must offer: loading an ad with its web content and base URL,
 * playback control, position and duration queries, and skip and redraw updates. It reports open,
 * close, error, click, impression, pause, resume, named events and skip permission back through
 * MraidListener.
 */
package ru.valvonex.player.adv;

import ru.valvonex.models.adv.Adv;

public interface MraidPlayer {

    interface MraidListener {
        void onError();

        void onOpen();

        void onEvent(String eventName);

        void onCanAdvSkipped(boolean allow, int priorDuration);

        void onClose();

        void onClick(String url);

        void onImpression();

        void onPause();

        void onResume();
    }

    void load(Adv adv, MraidListener mraidListener, String webContent, String baseUrl, boolean start);
    void play();
    void pause();
    void close();
    long getPosition();
    long getDuration();
    void skipChanged(boolean skippable, int priorDuration);
    void redrawController();
}

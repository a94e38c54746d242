/*
 * Stages of a playback session: NONE, four ad breaks and CONTENT. isAd is true only for the four
 * ad stages, so NONE is neither ad nor content.
 */
package ru.valvonex.player.session;

public enum SessionStage {
    NONE,
    PREROLL,
    PAUSEROLL,
    MIDROLL,
    POSTROLL,
    CONTENT;

    public boolean isAd() {
        switch (this) {
            case PREROLL:
            case MIDROLL:
            case POSTROLL:
            case PAUSEROLL:
                return true;
            default:
                return false;
        }
    }

    public boolean isContent() {
        return this == CONTENT;
    }
}

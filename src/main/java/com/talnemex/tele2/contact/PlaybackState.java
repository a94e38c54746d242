package com.talnemex.tele2.contact;

/**
 * A placeholder the player shows over the video while a stream starts: a background colour and an
 * image, both resource ids.
 */
public class PlaybackState {
    private final int colorRes;
    private final int imageRes;

    public PlaybackState(int colorRes, int imageRes) {
        this.colorRes = colorRes;
        this.imageRes = imageRes;
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getImageRes() {
        return imageRes;
    }
}

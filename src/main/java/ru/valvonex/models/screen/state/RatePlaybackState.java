/*
 * Holds playback rating flags: liked, disliked, and whether the options or a success state are
 * visible.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class RatePlaybackState extends ScreenState {
    @Value public boolean isOptionsVisible;
    @Value public boolean isSuccessVisible;

    @Value
    public boolean isLiked;

    @Value
    public boolean isDisliked;
}

/*
 * Describes the channel open in the player by id, title, logo, description and stream URL, with a
 * favourite flag, an int index and an array of TvCast entries.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.tv.TvCast;
import ru.valvonex.processor.Value;

public class TvChannelPlayerState extends ScreenState {

    @Value
    public int channelId;
    @Value
    public String title;
    @Value
    public String logo;
    @Value
    public boolean favorite;
    /**
     * Defaults to 0, and nothing in this class relates it to the casts array.
     */
    @Value
    public int index;
    @Value
    public TvCast[] casts;
    @Value
    public String description;
    @Value
    public String url;
}

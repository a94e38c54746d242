/*
 * Describes a trailer by its URL, title, image, autoplay flag and duration.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TrailerState extends ScreenState {

    @Value
    public String url;

    @Value
    public String title;

    @Value
    public String image;

    @Value
    public boolean autoplay;

    /**
     * Starts at -1 rather than 0, so an unset duration differs from a zero-length one.
     */
    @Value
    public int duration = -1;
}

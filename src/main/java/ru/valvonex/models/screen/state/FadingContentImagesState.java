/*
 * Set of image URL strings for fading content. It extends no base class and is nested inside
 * FadingState.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class FadingContentImagesState {
    @Value public String backgroundLeftUrl;
    @Value public String backgroundRightUrl;


    @Value
    public String imageUrl;

    @Value
    public String logoUrl;

    @Value
    public String backdropUrl;

}

/*
 * Fading screen state with titles, creative texts, button text and a thumbnail overlay URL. It
 * holds two FadingContentImagesState fields, images and fadingContentImagesState, that are kept
 * apart.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class FadingState extends ScreenState {
    @Value public String creativeDescription;
    @Value public String creativeTitle;
    @Value public ru.valvonex.models.screen.state.FadingContentImagesState fadingContentImagesState;
    @Value public String thumbnailOverlayUrl;


    @Value
    public String title;

    @Value
    public String subtitle;

    @Value
    public FadingContentImagesState images;

    @Value
    public String buttonText;

}

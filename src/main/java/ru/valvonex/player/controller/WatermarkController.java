package ru.valvonex.player.controller;

import ru.valvonex.models.content.Watermark;

/**
 * Interface that dispenses a strap for the watermark.
 */
public interface WatermarkController {
    /**
     * update the watermark
     * @param watermark new Watermark
     */
    void onWatermarkChanged(final Watermark watermark);
}

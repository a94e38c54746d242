/*
 * Lists the selectable playback qualities with frame width, height and a label read from string
 * resources when the enum is first loaded. If EventBus or its context is unavailable at that
 * moment, every label stays an empty string for the life of the process, since enum constants are
 * created only once.
 */
package ru.valvonex.sdk.player;

import android.content.Context;

import ru.valvonex.sdk.R;
import ru.valvonex.tools.EventBus;

/**
 * Доступные параметры качества воспроизведения контента.
 */
public enum IviPlayerQuality {
    AUTO(0, 0, R.string.quality_auto),
    LOW(512, 288, R.string.quality_low),
    NORMAL(768, 432, R.string.quality_high),
    HIGH(1024, 576, R.string.quality_super_high),
    HD720(1280, 720, R.string.quality_hd_720),
    HD1080(1920, 1080, R.string.quality_hd_1080),
    UHD4K(3840, 2160, R.string.quality_ultra_hd_4k);

    public final int width;
    public final int height;
    public final String label;

    IviPlayerQuality(int width, int height, int labelId) {
        this.width = width;
        this.height = height;
        final EventBus eventBus = EventBus.getInstance();
        final Context context = eventBus != null ? eventBus.getContext() : null;
        label = context != null ? context.getString(labelId) : "";
    }

    /**
     * Возвращает количество пикселей, составляющих изображение.
     */
    public int getPixelCount() {
        // Example: HD720 gives 1280 × 720 = 921600, while AUTO gives 0.
        return width * height;
    }

    @Override
    public String toString() {
        return label;
    }
}

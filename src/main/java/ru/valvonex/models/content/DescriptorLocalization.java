/*
 * Carries one localization's playback details: qualities, subtitles, storyboard, credits start
 * time, audio type, comment and duration, plus a default quality key for each screen size. Content
 * reads the duration as seconds and divides by 60 for minutes. getDefaultQualityKey picks one of
 * the two default keys by device kind.
 */
package ru.valvonex.models.content;

import android.content.Context;

import ru.valvonex.processor.Value;
import ru.valvonex.utils.DeviceUtils;

public class DescriptorLocalization extends Restrictable {

    @Value(jsonKey = "credits_begin_time")
    public int creditsBeginTime;

    @Value(jsonKey = "qualities")
    public Quality[] qualities;

    @Value(jsonKey = "subtitles")
    public Subtitle[] subtitles;

    @Value(jsonKey = "localization_type")
    public LocalizationType localizationType;

    @Value(jsonKey = "storyboard")
    public Storyboard storyboard;

    @Value(jsonKey = "duration")
    public int duration;

    @Value(jsonKey = "audio_type")
    public String audioType;

    @Value(jsonKey = "comment")
    public String comment;

    @Value(jsonKey = "default_big_screen_quality_key")
    public String defaultBigScreenQualityKey;

    @Value(jsonKey = "default_small_screen_quality_key")
    public String defaultSmallScreenQualityKey;

    public boolean isTypeless() {
        return localizationType == null;
    }

    public String getDefaultQualityKey(Context context) {
        // Without a context the device cannot be checked, so the small-screen key is returned.
        if (context == null) {
            return defaultSmallScreenQualityKey;
        }
        // Devices that DeviceUtils.isTablet reports as tablets get the big-screen key; every other
        // device gets the small one.
        boolean isBigScreen = DeviceUtils.isTablet(context);
        return isBigScreen ? defaultBigScreenQualityKey : defaultSmallScreenQualityKey;
    }
}

/*
 * Names player events, each with a short text label that toString returns in place of the constant
 * name.
 */
package ru.valvonex.models.vigo;

import android.text.TextUtils;

import ru.valvonex.utils.Assert;

public enum VigoEventType {

    PLAY("play"),
    STOP("stop"),
    PAUSE("pause"),
    RESUME("resume"),
    SEEK_TO("seek"),
    BITRATE_CHANGE("bitrate_change"),
    HEARTBEAT("heartbeat"),
    START_BUFFERING("buf_start"),
    END_BUFFERING("buf_stop");

    private final String label;

    VigoEventType(final String label) {
        // Asserts that each label is neither null nor empty as the constants are built.
        Assert.assertFalse(TextUtils.isEmpty(label));
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}

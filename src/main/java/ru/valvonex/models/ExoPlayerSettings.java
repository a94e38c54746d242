/*
 * Serializable ExoPlayer settings holding one enabled flag that defaults to false.
 */
package ru.valvonex.models;

import java.io.Serializable;

import ru.valvonex.processor.Value;

public final class ExoPlayerSettings extends BaseValue implements Serializable {
    @Value(jsonKey = "enabled")
    public boolean enabled = false;
}

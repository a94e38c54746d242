/*
 * Playback kinds whose token is the constant name and whose default is VIDEO; helpers map offline
 * kinds to their subtitled variants and group the serial kinds.
 */
package ru.valvonex.player.model;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum PlaybackType implements TokenizedEnum<PlaybackType> {

    TRAILER,
    SERIAL,
    COLLECTION,
    VIDEO,
    OFFLINE,
    OFFLINE_SERIAL,
    OFFLINE_WITH_SUB,
    OFFLINE_SERIAL_WITH_SUB;

    @Override
    public String getToken() {
        return name();
    }

    @Override
    public PlaybackType getDefaultValue() {
        return VIDEO;
    }

    /**
     * Only OFFLINE and OFFLINE_SERIAL change: OFFLINE becomes OFFLINE_WITH_SUB, while SERIAL or
     * VIDEO come back unchanged.
     */
    public PlaybackType toSubtitledVariant() {
        return this == OFFLINE ? OFFLINE_WITH_SUB : this == OFFLINE_SERIAL ? OFFLINE_SERIAL_WITH_SUB : this;
    }

    /**
     * SERIAL and both offline serial kinds count; COLLECTION does not.
     */
    public boolean isSerial() {
        return this == SERIAL || this == OFFLINE_SERIAL || this == OFFLINE_SERIAL_WITH_SUB;
    }
}

/*
 * Immutable record of a playback position for one content id, with a flag for serial content; all
 * values are set once in the constructor.
 */
package com.talnemex.tele2.models.app;

public class PositionHolder {

    /**
     * Named value for a position that is not known.
     */
    public static final int POSITION_UNDEFINED = -1;

    private final String mContentId;
    private final boolean mSerial;
    private final long mPosition;

    public PositionHolder(String contentId, boolean isSerial, long position) {
        mContentId = contentId;
        mSerial = isSerial;
        mPosition = position;
    }

    public String getContentId() {
        return mContentId;
    }

    public boolean isSerial() {
        return mSerial;
    }

    public long getPosition() {
        return mPosition;
    }
}

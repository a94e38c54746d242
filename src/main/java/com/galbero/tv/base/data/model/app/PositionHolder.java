/*
 * Immutable record of a playback position for one content id, with a flag for serial content.
 */
package com.galbero.tv.base.data.model.app;

public class PositionHolder {

    /**
     * Marker value for a position that is not known; the constructor does not check for it or for
     * any range.
     */
    public final static int POSITION_UNDEFINED = -1;

    private final String mContentId;
    private final boolean mSerial;
    private final long mPosition;

    public PositionHolder(String contentId, boolean serial, long position) {
        this.mContentId = contentId;
        this.mSerial = serial;
        this.mPosition = position;
    }

    public String getContentId() {
        return mContentId;
    }

    public long getPosition() {
        return mPosition;
    }

    public boolean isSerial() {
        return mSerial;
    }

}

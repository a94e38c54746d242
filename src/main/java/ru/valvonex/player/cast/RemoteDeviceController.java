/*
 * Declares what the UI needs from a remote playback device: whether it is available and active,
 * the device itself, event listener registration, and a click handler for a view.
 */
package ru.valvonex.player.cast;

import android.view.View;

/**
 * Dummy stub for interface to remote device.
 */

public interface RemoteDeviceController {

    interface RemoteCallback {

    }

    interface OnDeviceEventsListener {

    }

    /**
     * Nested callback interfaces declare no methods, so listeners passed here carry no events
     * through this contract.
     */
    boolean isAvailable();

    boolean isActive();

    RemoteDevice    getDevice();

    void   addEventsListener(OnDeviceEventsListener listener);

    void    removeEventsListener(OnDeviceEventsListener listener);

    void    setClickListener(View.OnClickListener clickListener);

}

/*
 * Marker interface for a remote playback device, with no methods.
 */
package ru.valvonex.player.cast;

public interface RemoteDevice {
    interface SeekCompleteListener{}
}

/*
 * Callback pair signalled when a phone call begins and when it ends.
 */
package ru.valvonex.player.flow;

public interface PhoneCallStateListener {
    void onCallStarted();
    void onCallEnded();
}

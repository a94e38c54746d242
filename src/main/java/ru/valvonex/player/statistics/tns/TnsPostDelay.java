/*
 * Callback that TnsTimer invokes on each tick to send statistics.
 */
package ru.valvonex.player.statistics.tns;

public interface TnsPostDelay {
    void sendTnsStats();
}

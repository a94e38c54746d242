/*
 * Namespace whose only member is the empty SettingsProvider marker, implemented by
 * HolderSettingsProvider.
 */
package ru.valvonex.player.flow;

public interface VideoPlayerBack {
    interface SettingsProvider {
    }
}

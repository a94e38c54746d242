/*
 * Declares an empty interface in this settings package, with no methods.
 */
package ru.valvonex.player.settings;

public interface SettingsHandler {
}

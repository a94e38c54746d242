/*
 * Defines one method through which implementations report a platform string.
 */
package ru.valvonex.mapi;

public interface PlatformProvider {
    String getPlatform();
}

/*
 * Empty listener interface that declares no callbacks.
 */
package ru.valvonex.player.ima;

public interface ImaListener {
}

/*
 * Empty subclass of IviJsonRpc that adds nothing to its behaviour.
 */
package ru.valvonex.mapi.light;

public class MovieJsonRpc extends IviJsonRpc {
}

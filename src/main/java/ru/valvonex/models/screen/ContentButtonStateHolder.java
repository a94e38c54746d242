/*
 * Empty marker interface; implementing it adds no methods to provide.
 */
package ru.valvonex.models.screen;

public interface ContentButtonStateHolder {
}

/*
 * Interface declared with no methods.
 */
package ru.valvonex.tools;

public interface ColorResourceWrapper {
}

/*
 * Declares an empty interface with no methods.
 */
package ru.valvonex.tools;

public interface StringResourceWrapper {
}

/*
 * Generic marker interface over a subject type, declaring no methods.
 */
package ru.valvonex.tools;

public interface Action<Subj> {
}

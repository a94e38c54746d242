/*
 * Declares an empty settings class with no state or methods.
 */
package ru.valvonex.model.settings;

public class MemoryInfo {}

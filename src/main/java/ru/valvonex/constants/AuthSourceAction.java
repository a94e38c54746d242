package ru.valvonex.constants;

/**
 * Read from the server by constant name (EnumTokensMapFiller registers it).
 */
public enum AuthSourceAction {
}

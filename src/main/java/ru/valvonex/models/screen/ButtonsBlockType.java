package ru.valvonex.models.screen;

/**
 * Read from the server by constant name (EnumTokensMapFiller registers it).
 */
public enum ButtonsBlockType {
}

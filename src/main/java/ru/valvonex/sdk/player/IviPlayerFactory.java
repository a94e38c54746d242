package ru.valvonex.sdk.player;

/**
 * Фабрика для создания {@link IviPlayer}.
 */
public final class IviPlayerFactory {

}

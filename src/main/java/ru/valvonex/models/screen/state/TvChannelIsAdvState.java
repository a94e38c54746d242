/*
 * Adds no fields or methods to ScreenState, so only its type sets it apart.
 */
package ru.valvonex.models.screen.state;

public class TvChannelIsAdvState extends ScreenState {
}

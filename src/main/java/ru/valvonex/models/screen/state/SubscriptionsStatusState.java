/*
 * Declares no fields of its own and only inherits from ScreenState.
 */
package ru.valvonex.models.screen.state;

public class SubscriptionsStatusState extends ScreenState {

}

/*
 * Declares a cashback screen state with no fields beyond those of ScreenState.
 */
package ru.valvonex.models.screen.state;

public class CashbackState extends ScreenState {
}

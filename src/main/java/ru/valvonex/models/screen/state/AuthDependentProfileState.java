/*
 * Combines a profile screen's authorised-user state, held in two fields of the same type, with a
 * remove-register state, a tab index and a bottom margin for the tile list.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class AuthDependentProfileState extends ScreenState {
    @Value public int tileListMarginBottom;
    @Value public ru.valvonex.models.screen.state.UserAuthorizedState userAuthorizedState;


    @Value public UserAuthorizedState authorizedState;
    @Value public RemoveRegisterState removeRegisterState;
    @Value public int tabIndex;
}

/*
 * Holds the purchases screen: PurchasesTabState arrays, a current and a selected tab index, a
 * UserlistMotivationState, and flags for an empty list and a stub.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class PurchasesScreenState extends ScreenState {
    /**
     * Tab indices are plain ints with no initializer, so both start at 0.
     */
    @Value public int currentTab;
    @Value public ru.valvonex.models.screen.state.UserlistMotivationState motivationState;
    @Value public ru.valvonex.models.screen.state.PurchasesTabState[] purchasesTabStates;
    @Value public boolean showStub;

    @Value
    public PurchasesTabState[] tabs;

    @Value
    public int selectedTab;

    @Value
    public UserlistMotivationState motivation;

    @Value
    public boolean isEmpty;
}

/*
 * Lists catalog tabs in two arrays of CatalogTabState, with current and selected tab indices, a
 * visibility flag and a flag that forces the tab to reset.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class CatalogTabsState extends ScreenState {
    @Value public int currentTab;
    @Value public boolean forceResetTab;
    @Value public ru.valvonex.models.screen.state.CatalogTabState[] mCatalogTabStates;


    @Value public CatalogTabState[] tabs;
    @Value public int selectedIndex;
    @Value public boolean isVisible;
}

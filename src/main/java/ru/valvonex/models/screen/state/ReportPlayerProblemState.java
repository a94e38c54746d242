/*
 * Describes a player problem report screen: PlayerProblemTabState tabs, the selected tab index, a
 * send-enabled flag, fullscreen mode and a button gradient resource id.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ReportPlayerProblemState extends ScreenState {
    @Value public int buttonBackgroundGradientRes;
    @Value public boolean isFullscreen;
    @Value public ru.valvonex.models.screen.state.PlayerProblemTabState[] tabStates;

    @Value
    public PlayerProblemTabState[] tabs;

    @Value
    public boolean isSendEnabled;

    @Value
    public int selectedTab;
}

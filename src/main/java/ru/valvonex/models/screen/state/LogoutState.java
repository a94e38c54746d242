/*
 * Logout state with visible and loading flags plus started and finished flags.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class LogoutState extends ScreenState {
    @Value public boolean isFinished;
    @Value public boolean isStarted;


    @Value
    public boolean visible;

    @Value
    public boolean loading;
}

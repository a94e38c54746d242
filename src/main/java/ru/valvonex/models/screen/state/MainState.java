/*
 * Main screen state with title and version info strings, and flags for loading, authorization,
 * visibility, beta build, and whether a timer exists and is set.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class MainState extends ScreenState {
    @Value public boolean hasTimer;
    @Value public boolean isBeta;
    @Value public boolean isTimerSet;
    @Value public String versionInfo;


    @Value
    public boolean loading;

    @Value
    public boolean authorized;

    @Value
    public boolean visible;

    @Value
    public String title;
}

/*
 * Popup init data for reporting a player problem, with two problem-data fields and two from-player
 * flags, each set independently.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.player.model.ReportProblemData;
import ru.valvonex.processor.Value;

public class ReportPlayerProblemInitData extends PopupScreenInitData {
    @Value public boolean isFromPlayer;
    @Value public ru.valvonex.player.model.ReportProblemData reportProblemData;

    @Value public ReportProblemData problem;
    @Value public boolean fromPlayer;
}

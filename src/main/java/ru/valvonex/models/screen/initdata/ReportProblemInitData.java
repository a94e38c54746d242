/*
 * Popup init data with a comment and an int problem type.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class ReportProblemInitData extends PopupScreenInitData {
    @Value public String comment;
    @Value public int problemType;
}

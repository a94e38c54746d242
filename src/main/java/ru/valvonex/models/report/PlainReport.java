/*
 * Report with a send-request flag and an enabled flag that starts true.
 */
package ru.valvonex.models.report;

import ru.valvonex.processor.Value;

public final class PlainReport extends BaseReport {
    @Value public boolean isNeedToSent;

    @Value
    public boolean enabled = true;
}

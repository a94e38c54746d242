/*
 * Describes a download's displayed status as flags, an icon id, a style id, and progress and size
 * counts.
 */
package ru.valvonex.models.screen;

import ru.valvonex.models.BaseJsonableValue;
import ru.valvonex.processor.Value;

public class DownloadStatusType extends BaseJsonableValue {
    @Value public int icon;
    @Value public boolean isPending;
    @Value public boolean isProgress;
    @Value public boolean shouldUpdate;
    @Value public int style;

    /**
     * Starts true, unlike every other flag here.
     */
    @Value public boolean enabled = true;
    @Value public boolean completed;
    @Value public boolean paused;
    @Value public int progress;
    @Value public int size;
}

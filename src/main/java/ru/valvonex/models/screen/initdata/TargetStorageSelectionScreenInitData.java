/*
 * Gives a storage selection screen its storages as MemoryInfo arrays, and the chosen entry as both
 * a position and an index.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.model.settings.MemoryInfo;
import ru.valvonex.processor.Value;

public class TargetStorageSelectionScreenInitData extends ScreenInitData {
    @Value public ru.valvonex.model.settings.MemoryInfo[] memoryInfo;
    @Value public int selectedPosition;

    @Value public int selectedIndex;
    @Value public MemoryInfo[] storages;
}

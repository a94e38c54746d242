/*
 * Popup init data for picking what to download. It holds titles and names, and per-entry arrays of
 * qualities, subtitles, sizes and boolean selections. It also holds selected positions and flags
 * for memory, readiness and mode.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.models.BooleanArray;
import ru.valvonex.models.ContentQualityArray;
import ru.valvonex.models.StringArray;
import ru.valvonex.processor.Value;

public class DownloadChooseScreenInitData extends PopupScreenInitData {
    /**
     * The outer array is null until assigned and is separate from selections below.
     */
    @Value public ru.valvonex.models.BooleanArray[] enabled;
    @Value public String freeText;
    @Value public boolean isEnoughMemory;
    @Value public boolean isReady;
    @Value public String[] langs;
    /**
     * These int positions default to 0 unless set.
     */
    @Value public int seasonPos;
    @Value public int selectedLang;
    @Value public ru.valvonex.models.StringArray[] sizes;

    @Value public String title;
    @Value public String[] names;
    @Value public ContentQualityArray[] qualities;
    @Value public StringArray[] subtitles;
    @Value public BooleanArray[] selections;
    @Value public int count;
    @Value public int selectedQuality;
    @Value public int selectedIndex;

    @Value public boolean allowSelect;
    @Value public boolean serial;
}

/*
 * Popup init data describing a location change: IP address, region, and old and new locations as
 * strings.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class LocationChangedInitData extends PopupScreenInitData {
    @Value public String ipAddress;
    @Value public String region;

    @Value public String oldLocation;
    @Value public String newLocation;
}

/*
 * Value holder for application, cast and device data plus display size, bitrate, quality and
 * version info; every field is public, mutable and carries the @Value annotation.
 */
package ru.valvonex.player.model;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.processor.Value;

public final class AppData {
    @Value public int appVersion;
    @Value public int baseAppVersion;
    @Value public int castAppVersion;
    @Value public int castSubsite;
    @Value public String deviceId;

    @Value
    public VersionInfo versionInfo;
    @Value
    public int width;
    @Value
    public int height;
    @Value
    public int bitrate;
    @Value
    public int quality;
    @Value
    public String deviceName;
}

/*
 * Formats each entry as a header line of timestamp, level and tag, then the message, then an
 * environment line. That line holds network type, VM memory, RAM, battery level and disk space,
 * read fresh on every call. Figures that rarely change (VM max and total, RAM total, disk total
 * and disk availability) are printed only when they differ from the values remembered from the
 * previous call. The output therefore depends on call history, and one instance must not be shared
 * across threads. deviceInfo builds a separate multi-line header describing the device, OS, app
 * and extras.
 */
package com.galbero.logger;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.galbero.logger.sysinfo.AppInfo;
import com.galbero.logger.sysinfo.BatteryInfo;
import com.galbero.logger.sysinfo.StorageProbe;
import com.galbero.logger.sysinfo.NetworkProbe;
import com.galbero.logger.sysinfo.MemoryProbe;

import java.util.Date;
import java.util.Locale;

/**
 * @NotThreadSafe
 */
public class DetailedLogFormatter extends BaseLogFormatter {

    /**
     * Last printed values; starting at zero makes the first entry print every figure, unless a
     * probe really reports zero.
     */
    private long lastVmTotal = 0;
    private long lastVmMax = 0;
    private long lastRamTotal = 0;
    private long lastDiskAvail = 0;
    private long lastDiskTotal = 0;

    DetailedLogFormatter(Context context) {
        super(context);
    }

    @Override
    protected String format(String type, Date ts, String tag, String msg, Bundle extras) {
        String lf = System.getProperty("line.separator");
        StringBuilder sb = new StringBuilder();

        // An empty or null tag is shown as "?", and ts is printed with Date.toString.
        sb.append(ts)
            .append(" ")
            .append(type)
            .append("/")
            .append(TextUtils.isEmpty(tag) ? "?" : tag)
            .append(lf)
            .append(msg);

        // Messages from errorWithStack already end with a separator, so this keeps exactly one
        // break before the environment block.
        if(!msg.endsWith(lf)) {
            sb.append(lf);
        }
        sb.append("[ Env::");
        Object batteryLevel = BatteryInfo.read(context);
        int netType = NetworkProbe.getNetworkType(context);

        sb.append("  Net:").append(networkTypeName(netType));


        MemoryProbe.MemoryUsage vmUsage = MemoryProbe.getRuntimeMemory();

        // When the VM probe returns null the whole VM_mem field is skipped, but the trailing "; "
        // below is still added.
        if (vmUsage != null) {
            sb.append("; ");

            sb.append("  VM_mem: ");

            if (lastVmMax != vmUsage.limitBytes) {
                sb.append("Max:")
                        .append(formatBytes(vmUsage.limitBytes)).append("; ");
                lastVmMax = vmUsage.limitBytes;
            }

            // Used is printed only together with Total, so a change in used memory alone is not
            // shown; Avail is always printed.
            if (lastVmTotal != vmUsage.totalBytes) {
                sb.append("Total:")
                        .append(formatBytes(vmUsage.totalBytes)).append("; ")

                        .append("Used:")
                        .append(formatBytes(vmUsage.usedBytes)).append("; ");
                lastVmTotal = vmUsage.totalBytes;
            }

            sb.append("Avail:")
                    .append(formatBytes(vmUsage.freeBytes));
        }
        sb.append("; ");

        MemoryProbe.MemoryUsage sysMemoryUsage = MemoryProbe.getSystemMemory(context);

        sb.append("  RAM: ");

        // Same rule as the VM block: Total and Used appear only when the RAM total changed since
        // the last entry.
        if (lastRamTotal != sysMemoryUsage.totalBytes) {
            sb.append("Total:")
                    .append(formatBytes(sysMemoryUsage.totalBytes)).append("; ")

                    .append("Used:")
                    .append(formatBytes(sysMemoryUsage.usedBytes)).append("; ");
            lastRamTotal = sysMemoryUsage.totalBytes;
        }

        sb.append("Avail:")
                .append(formatBytes(sysMemoryUsage.freeBytes))
                .append("; ");

        sb.append("  Battery:").append(batteryLevel == null ? "Unknown" : batteryLevel).append("; ");

        StorageProbe.SpaceUsage usage = StorageProbe.probeStorage(Environment.getDataDirectory().getPath());
        // The Disk field appears only when available space changed. If the disk is unchanged
        // between two entries, the second entry has no Disk field at all. Its Total and Used
        // appear only when total space also changed.
        if (lastDiskAvail != usage.availableBytes) {
            sb.append("  Disk: ");
            if (lastDiskTotal != usage.totalBytes) {
                sb.append("Total:").
                        append(formatBytes(usage.totalBytes)).append("; ")
                        .append("Used:")
                        .append(formatBytes(usage.usedBytes)).append("; ");
                lastDiskTotal = usage.totalBytes;
            }
            sb.append("Avail:")
                    .append(formatBytes(usage.availableBytes)).append("; ");
            lastDiskAvail = usage.availableBytes;
        }

        sb.append("]")
                .append(lf);

        return sb.toString();
    }

    @Override
    public String deviceInfo(Bundle extras) {
        String lf = System.getProperty("line.separator");
        StringBuilder sb = new StringBuilder();

        sb.append("[ Device ]").append(lf)

                .append("  Device: ").append(Build.DEVICE).append(lf)
                .append("  Manufacturer: ").append(Build.MANUFACTURER).append(lf)
                .append("  Model: ").append(Build.MODEL).append(lf)
                .append("  Brand: ").append(Build.BRAND).append(lf)

                .append("[ OS ]").append(lf)
                .append("  SDK: ").append(Build.VERSION.SDK_INT).append(lf)

                .append("[ Application ]").append(lf)
                .append("  Version name: ").append(AppInfo.getVersionName(context)).append(lf)
                .append("  Version code: ").append(AppInfo.getVersionCode(context)).append(lf);

        // Null extras omit the section; each key is listed with its value's string form, in keySet
        // order.
        if (extras != null) {
            sb.append("[ Extras ]").append(lf);
            for (String key : extras.keySet()) {
                sb.append("  ")
                        .append(key).append(": ")
                        .append(extras.get(key))
                        .append(lf);
            }
        }

        sb.append(lf);

        return sb.toString();
    }

    /**
     * Picks the largest unit the value strictly exceeds and prints two decimals with US grouping.
     * 1536 gives "1.50K" and 3221225472 gives "3.00G". Exactly 1024 stays "1024b" because each
     * test is strictly greater.
     */
    protected String formatBytes(long bytes) {
        String format;

        if (bytes > 1024 * 1024 * 1024) {
            format = "%,.2fG";
            return String.format(Locale.US, format, (bytes / (1024.0 * 1024 * 1024)));
        }
        if (bytes > 1024 * 1024) {
            format = "%,.2fM";
            return String.format(Locale.US, format, bytes / (1024.0 * 1024));
        }

        if (bytes > 1024) {
            format = "%,.2fK";
            return String.format(Locale.US, format, bytes / 1024.0);
        }

        format = "%sb";
        return String.format(format, bytes);
    }
}

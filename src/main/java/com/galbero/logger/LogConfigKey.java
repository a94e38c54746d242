/*
 * Key bundling the logcat and IVI settings of a device config with a tag. equals and hashCode
 * compare all three fields null-safely, so LogSaverController can skip reconfiguration when
 * nothing changed.
 */
package com.galbero.logger;

import com.galbero.tv.base.data.model.bradbury.DeviceConfig;

public class LogConfigKey {
    private String logcat = null;
    private String logIvi = null;
    private String tag = null;

    public LogConfigKey() {
    }

    /**
     * A null config gives null for both settings but keeps the tag, so two null configs with the
     * same tag compare equal.
     */
    public static LogConfigKey fromConfig(DeviceConfig config, String tag) {
        LogConfigKey result = new LogConfigKey();
        result.logcat = config == null ? null : config.getLogcat();
        result.logIvi = config == null ? null : config.getLogIvi();
        result.tag = tag;

        return result;
    }

    public String getLogcat() {
        return logcat;
    }

    public String getLogIvi() {
        return logIvi;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LogConfigKey)) return false;

        LogConfigKey that = (LogConfigKey) other;

        // Two null fields count as equal, matching hashCode, which uses 0 for null.
        if (logcat != null ? !logcat.equals(that.logcat) : that.logcat != null) return false;
        if (logIvi != null ? !logIvi.equals(that.logIvi) : that.logIvi != null) return false;
        return tag != null ? tag.equals(that.tag) : that.tag == null;
    }

    @Override
    public int hashCode() {
        int result = logcat != null ? logcat.hashCode() : 0;
        result = 31 * result + (logIvi != null ? logIvi.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        return result;
    }
}

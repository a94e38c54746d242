/*
 * Stores a download Status by its enum name and restores it with valueOf; null stays null.
 */
package com.galbero.tv.base.data.db.converters;

import com.galbero.tv.base.data.model.app.DownloadItem;

public class StatusConverter {
    public static DownloadItem.Status toStatus(String name) {
        // A stored name matching no constant throws IllegalArgumentException.
        return name == null ? null : DownloadItem.Status.valueOf(name);
    }

    public static String fromStatus(DownloadItem.Status status) {
        return status == null ? null : status.name();
    }
}

package com.galbero.tv.base.util.format;

import android.content.Context;
import android.text.format.Formatter;

import app.core.StringResources;

/**
 * Free-space line of the download dialog: the SD card or device text with the size in short form.
 */
public final class DownloadStorageFormatter {
    private DownloadStorageFormatter() {
    }

    public static String formatFree(Context context, boolean sd, long bytes) {
        return context.getString(sd ? StringResources.dialog_download_sd_free_space
                : StringResources.dialog_download_device_free_space, Formatter.formatShortFileSize(context, bytes));
    }
}

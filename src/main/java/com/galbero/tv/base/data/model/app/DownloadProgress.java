/*
 * Plain pair of public byte counts: loaded and total size.
 */
package com.galbero.tv.base.data.model.app;

public class DownloadProgress {
    public long loaded;
    public long size;
}

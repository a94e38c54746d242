/*
 * Pairs a path string with the DownloadOptions held for it; the constructor sets both values, the
 * setters can replace either later, and neither value is checked.
 */
package com.galbero.tv.starttv.model;

public class DownloadOptionsCache {

    private String mPath;

    private DownloadOptions mDownloadOptions;

    public DownloadOptionsCache(String path, DownloadOptions downloadOptions) {
        mPath = path;
        mDownloadOptions = downloadOptions;
    }

    public DownloadOptions getDownloadOptions() {
        return mDownloadOptions;
    }

    public String getPath() {
        return mPath;
    }

    public void setDownloadOptions(DownloadOptions downloadOptions) {
        mDownloadOptions = downloadOptions;
    }

    public void setPath(String path) {
        mPath = path;
    }
}

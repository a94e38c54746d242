/*
 * Holds a file path with its header bytes. The getter returns the stored array itself, so changes
 * made to it show through.
 */
package com.galbero.tv.base.data.model.app;

public class FileDownloadResultKey {

    private String mFilePath;
    private byte[] mHeader;

    public String getFilePath() {
        return mFilePath;
    }

    public byte[] getHeader() {
        return mHeader;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setHeader(byte[] header) {
        mHeader = header;
    }
}

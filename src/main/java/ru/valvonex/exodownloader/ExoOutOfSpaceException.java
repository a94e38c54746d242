package ru.valvonex.exodownloader;

import java.io.IOException;

/**
 * Thrown by ExoDownloadTask when writes to the download cache keep failing (no space left).
 */
public class ExoOutOfSpaceException extends IOException {
    public ExoOutOfSpaceException() {
        super("not enough space for the download");
    }
}

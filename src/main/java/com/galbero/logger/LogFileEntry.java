/*
 * Immutable holder that pairs a log file name with a timestamp stored as a long, read through
 * package-private getters.
 */
package com.galbero.logger;

import java.util.Date;

class LogFileEntry {
    private final long timestamp;
    private final String fileName;

    LogFileEntry(long timestamp, Date date, String fileName) {
        this.timestamp = timestamp;
        this.fileName = fileName;
    }

    long getTimestamp() {
        return timestamp;
    }

    String getFileName() {
        return fileName;
    }
}

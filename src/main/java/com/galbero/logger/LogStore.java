/*
 * Storage contract for timestamped log messages: AsyncLogger inserts, LogUploader reads and
 * deletes.
 */
package com.galbero.logger;

import java.util.Date;
import java.util.List;

interface LogStore {
    int deleteAll();
    List<LogFileEntry> getLogsBefore(Date date, int limit);
    int deleteBefore(Date date);
    boolean insert(Date date, String message);
    int deleteSent(List<LogFileEntry> logFileEntries);
}

/*
 * Key-to-task registry through which child tasks find their parents by key.
 */
package ru.valvonex.download.task;

public interface DownloadTaskPool {

    boolean containsKey(String key);

    IDownloadTask getTask(String key);

    void removeTask(String key);

    void putTask(String key, IDownloadTask task);
}

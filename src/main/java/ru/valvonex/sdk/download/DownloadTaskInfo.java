package ru.valvonex.sdk.download;

/**
 * A running download as the SDK shows it to the app (DownloadTaskInfoAdapter reads it from the task):
 * getPriority is the task's progress in percent, getSize its size in bytes.
 */
public interface DownloadTaskInfo {

    int getPriority();

    long getSize();

    String getKey();
}

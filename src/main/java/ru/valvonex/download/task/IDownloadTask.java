/*
 * Contract shared by container and leaf download tasks: listener callbacks for sub-task events
 * plus queries for state, identity and parent links.
 */
package ru.valvonex.download.task;

import java.util.HashMap;
import java.util.Set;

import ru.valvonex.models.files.SubtitlesFile;

public interface IDownloadTask extends DownloadTaskListener {

    /**
     * Interface fields are implicitly public static final, so this is one map for all tasks, from
     * a parent key to the suffixes registered for its sub-tasks.
     */
    HashMap<String, Set<String>> suffixesByKey = new HashMap<String, Set<String>>();

    boolean isLicense();
    void setProgress(int progress);
    IDownloadTask getParent();
    boolean isAdaptive();
    String getAuxUrl();
    boolean isSecure();
    SubtitlesFile[] getSubtitles();

    boolean isPrefetch();

    int getProgress();

    long getSize();

    String getContentId();

    int getId();

    String getKey();

    String getPath();

    void setSize(long size);

    boolean isContainer();

    boolean isActive();

    IDownloadTask[] getActiveTasks();

    boolean hasParent();

    void release();

    String getParentKey();

}

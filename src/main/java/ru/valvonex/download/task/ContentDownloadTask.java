/*
 * Groups the sub-tasks of one content download into a single container task: an optional license
 * task, one playable task, subtitle tasks and preview tasks. The playable task is adaptive under
 * key plus "_dash" or progressive under key plus "_mp4". The constructor reuses matching tasks
 * already pooled under those keys and creates the rest. Every sub-task names this container's key
 * as its parent, so once the container is pooled under that key, their events reach it through
 * DownloadTask's forwarding. It passes only the relevant events to its listeners and the downloads
 * queue, substituting itself as the task. Static helpers record each key's suffixes in the shared
 * suffixesByKey map so getKeysFor can rebuild sub-task keys.
 */
package ru.valvonex.download.task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.valvonex.download.process.IDownloadsQueue;
import ru.valvonex.download.process.IFileDownloadProcessHandler;
import ru.valvonex.models.DownloadErrorType;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.PreviewFile;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public class ContentDownloadTask extends DownloadTask {
    /**
     * A HashSet keeps one entry for a listener added twice, and it also accepts null, which is why
     * every notify loop skips null entries.
     */
    private final Collection<DownloadTaskListener> listeners = new HashSet<>();
    /**
     * The constructor fills this in a fixed order: the license task if any, then the playable
     * task, subtitles and previews. getProgress and getPath take the first playable entry.
     */
    private final Collection<DownloadTask> subTasks = new ArrayList<>();
    private final IFileDownloadProcessHandler processHandler;

    /**
     * Base setup with no aux URL and task id 0; the other constructor passes a null parent key.
     */
    private ContentDownloadTask(final String key,
                                final String contentId,
                                final String parentKey,
                                final boolean prefetch,
                                final boolean secure,
                                final IFileDownloadProcessHandler processHandler,
                                final DownloadTaskPool taskPool, IDownloadsQueue downloadsQueue) {
        super(key, contentId, parentKey, prefetch, null, 0, secure, taskPool, downloadsQueue);
        this.processHandler = processHandler;
    }

    /**
     * Records "_dash" when the flag is true and "_mp4" otherwise; the constructor passes its
     * adaptive flag, matching the playable task's key suffix.
     */
    private static void registerFormat(String key, boolean isDrm) {
        Set<String> subFormats = getFormatSet(key);
        subFormats.add(isDrm ? "_dash" : "_mp4");
    }

    private static void registerPreviewKey(String key, String previewsUrl) {
        Set<String> subFormats = getFormatSet(key);
        subFormats.add(previewSuffix(previewsUrl));
    }

    private static void registerSubtitles(String key, String subtitlesUrl) {
        Set<String> subFormats = getFormatSet(key);
        subFormats.add(subtitleSuffix(subtitlesUrl));
    }

    /**
     * Rebuilds registry entries for a stored file without creating any tasks. The format comes
     * from the first media file, so mediaFiles needs at least one element, plus one suffix per
     * subtitle URL; previews are not registered here.
     */
    public static void registerOfflineFile(OfflineFile file) {
        final String key = file.getKey();
        final MediaFile[] files = file.mediaFiles;
        registerFormat(key, MediaFormat.isDrmName(files[0].contentFormat));
        if (!ArrayUtils.isEmptyArray(file.subtitles)) {
            for (SubtitlesFile subtitle : file.subtitles) {
                registerSubtitles(file.getKey(), subtitle.url);
            }
        }
    }

    /**
     * Builds an adaptive container. isDrm decides whether a license sub-task is added, with siteId
     * as its aux URL and cdnChainId, which must be positive, as its task id.
     */
    public static ContentDownloadTask createWithLicense(final String key, final String contentId, boolean secure, final SubtitlesFile[] subtitles,
                                                        final PreviewFile[] previews,
                                                        final IFileDownloadProcessHandler processHandler,
                                                        final DownloadTaskPool taskPool, IDownloadsQueue downloadsQueue,
                                                        final boolean isDrm, final String siteId, final int cdnChainId) {
        return new ContentDownloadTask(key, contentId, secure, subtitles, previews, processHandler, taskPool, downloadsQueue, true, isDrm, siteId, cdnChainId);
    }

    public static ContentDownloadTask create(final String key, final String contentId, boolean secure, final SubtitlesFile[] subtitles,
                                             final PreviewFile[] previews,
                                             final IFileDownloadProcessHandler processHandler,
                                             final DownloadTaskPool taskPool, IDownloadsQueue downloadsQueue) {
        // Non-adaptive container with no license task, so the constructor skips its license
        // assertions and the null aux URL and id 0 go unused.
        return new ContentDownloadTask(key, contentId, secure, subtitles, previews, processHandler, taskPool, downloadsQueue, false, false, null, 0);
    }

    /**
     * Creates and stores the set on first use, so later registrations for the same key add to one
     * set; a repeated suffix is kept once.
     */
    private static Set<String> getFormatSet(final String key) {
        Set<String> formatSet = suffixesByKey.get(key);
        if (formatSet == null) {
            formatSet = new HashSet<>();
            suffixesByKey.put(key, formatSet);
        }
        return formatSet;
    }

    /**
     * Example: key "k1" with argument "a" (String hashCode 97) gives "k197_license". The
     * constructor passes contentId here, and no register method records this suffix, so getKeysFor
     * does not return license keys.
     */
    private static String buildLicenseKey(String key, final String siteId) {
        return key + licenseSuffix(siteId);
    }

    private static String licenseSuffix(String siteId) {
        return siteId.hashCode() + "_license";
    }

    private static String buildPreviewKey(String key, String previewsUrl) {
        return key + previewSuffix(previewsUrl);
    }

    /**
     * Built from the URL's String hashCode, so the key depends only on the URL text; "a" yields
     * "97_preview".
     */
    private static String previewSuffix(String previewsUrl) {
        return previewsUrl.hashCode() + "_preview";
    }

    /**
     * Prefixes each registered suffix with the parent key, in HashSet iteration order; an unknown
     * key gives an empty list, not null. Example: "k" with "_mp4" and "97_subtitles" gives "k_mp4"
     * and "k97_subtitles".
     */
    public static List<String> getKeysFor(final String parentKey) {
        Set<String> suffixes = suffixesByKey.get(parentKey);
        List<String> keys = new ArrayList<>();
        if (suffixes != null) {
            for (String suffix : suffixes) {
                keys.add(parentKey + suffix);
            }
        }
        return keys;
    }

    private static String buildSubtitleKey(String key, final String subtitleUrl) {
        return key + subtitleSuffix(subtitleUrl);
    }

    /**
     * Same scheme as previews: "a" yields "97_subtitles".
     */
    private static String subtitleSuffix(String subtitleUrl) {
        return subtitleUrl.hashCode() + "_subtitles";
    }

    /**
     * Counts as playable: the container itself, or any progressive or adaptive task. License,
     * subtitle and preview tasks do not.
     */
    private boolean isPlayableTask(final IDownloadTask task) {

        return task == this
                || task instanceof ProgressiveDownloadTask
                || task instanceof AdaptiveDownloadTask;

    }

    @SuppressWarnings("UnusedDeclaration")
    public static void removeKeys(final String parentKey) {
        // Drops only the registry entry; tasks in the pool remain.
        suffixesByKey.remove(parentKey);
    }

    @Override
    public IDownloadTask[] getActiveTasks() {
        // Returns null rather than an empty array when no sub-task is active.
        if (!isActive()) {
            return null;
        }
        List<IDownloadTask> tasks = new ArrayList<>();
        for (DownloadTask task : subTasks) {
            if (task.isActive()) {
                // Flattens nested results; a FileDownloadTask contributes itself while it is
                // unfinished.
                tasks.addAll(Arrays.asList(task.getActiveTasks()));
            }
        }
        return tasks.toArray(new IDownloadTask[tasks.size()]);
    }

    @Override
    public void onTaskStarted(final String taskName, final IDownloadTask task) {
        // Calls cancelExoTask for every sub-task key, the starting task's included, before
        // deciding whether to forward the event.
        for (IDownloadTask downloadTask : subTasks) {
            processHandler.cancelExoTask(downloadTask.getKey());
        }
        // Only playable starts are reported, with the container standing in for the sub-task.
        if (isPlayableTask(task)) {
            for (DownloadTaskListener listener : listeners) {
                if (listener != null) {
                    listener.onTaskStarted(taskName, this);
                }
            }
            getDownloadsQueue().onTaskStarted(taskName, this);
        }
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    @Override
    public void setSize(final long size) {}

    @Override
    public SubtitlesFile[] getSubtitles() {
        final List<SubtitlesFile> subtitles = new ArrayList<>();
        for (IDownloadTask task : subTasks) {
            if (task instanceof SubtitlesDownloadTask) {
                subtitles.add(((SubtitlesDownloadTask) task).getSubtitleFile());
            }
        }
        // Returns null instead of an empty array when there are no subtitle sub-tasks; the order
        // follows the subtitles array given at construction.
        return subtitles.isEmpty() ? null : subtitles.toArray(new SubtitlesFile[subtitles.size()]);
    }

    @Override
    public void setProgress(final int progress) {}

    @Override
    public boolean isAdaptive() {
        return false;
    }

    @Override
    public boolean isLicense() {
        return false;
    }

    @Override
    public void onTaskProgress(String key, IDownloadTask task) {
        if (isPlayableTask(task)) {
            for (DownloadTaskListener listener : listeners) {
                if (listener != null) {
                    listener.onTaskProgress(key, this);
                }
            }
            getDownloadsQueue().onTaskProgress(key, this);
        }
    }

    @Override
    public void onFinished(IDownloadTask task) {
        // Each sub-task calls this as it finishes. Listeners and the queue are told only once no
        // sub-task is active, so with three sub-tasks the report comes on the last one to finish.
        if (!isActive()) {
            for (DownloadTaskListener listener : listeners) {
                if (listener != null) {
                    listener.onFinished(this);
                }
            }
            getDownloadsQueue().onFinished(this);
        }
    }

    @Override
    public void onTaskError(final IDownloadTask task, final DownloadErrorType type) {
        // GIVE_UP_RETRY_ERROR triggers Assert.fail before the normal handling below.
        if (type == DownloadErrorType.GIVE_UP_RETRY_ERROR) {
            Assert.fail("GiveUpRetryError, task key = " + task.getKey());
        }
        // Network, out-of-space and Wi-Fi-only errors leave the sub-tasks' exo tasks uncancelled;
        // any other type cancels all of them.
        if (type != DownloadErrorType.NETWORK_ERROR && type != DownloadErrorType.OUT_OF_FREE_SPACE_ERROR && type != DownloadErrorType.WIFI_ONLY_ERROR) {
            for (IDownloadTask downloadTask : subTasks) {
                processHandler.cancelExoTask(downloadTask.getKey());
            }
        }
        // Unlike the other events, errors are forwarded from every sub-task type, not only from
        // playable ones.
        for (DownloadTaskListener listener : listeners) {
            if (listener != null) {
                listener.onTaskError(this, type);
            }
        }
        getDownloadsQueue().onTaskError(this, type);
    }

    @Override
    public void onTaskCompleted(final IDownloadTask task) {
        if (isPlayableTask(task)) {
            for (DownloadTaskListener listener : listeners) {
                if (listener != null) {
                    listener.onTaskCompleted(this);
                }
            }
            getDownloadsQueue().onTaskCompleted(this);
        }
    }

    public void addListener(final DownloadTaskListener listener) {
        listeners.add(listener);
        // After registering, hands the listener and this container's key to the handler's
        // queryTask.
        processHandler.queryTask(getKey(), listener);
    }

    @Override
    public int getProgress() {
        // Uses the first playable sub-task's progress; returns 0 if there is none.
        for (DownloadTask task : subTasks) {
            if (isPlayableTask(task)) {
                return task.getProgress();
            }
        }
        return 0;
    }

    @Override
    public long getSize() {
        // Sums every sub-task, the license, subtitle and preview tasks included.
        long sumSize = 0;
        for (DownloadTask task : subTasks) {
            sumSize += task.getSize();
        }
        return sumSize;
    }

    @Override
    public void onTaskResumed(final String key, final IDownloadTask task) {
        if (isPlayableTask(task)) {
            for (final DownloadTaskListener listener : listeners) {
                if (listener != null) {
                    listener.onTaskResumed(key, this);
                }
            }
            getDownloadsQueue().onTaskResumed(key, this);
        }
    }

    @Override
    public void onTaskUpdated(final IDownloadTask task) {
        // Update events also pass through from the license task, which the other non-playable
        // event paths do not allow.
        if (isPlayableTask(task) || task instanceof LicenseDownloadTask) {
            for (DownloadTaskListener listener : listeners) {
                if (listener != null) {
                    listener.onTaskUpdated(this);
                }
            }
            getDownloadsQueue().onTaskUpdated(this);
        }
    }

    @Override
    public String getPath() {
        for (DownloadTask task : subTasks) {
            if (isPlayableTask(task)) {
                return task.getPath();
            }
        }
        return null;
    }

    @Override
    public boolean isActive() {
        // An empty list counts as inactive. This result also gates getActiveTasks and onFinished.
        for (DownloadTask task : subTasks) {
            if (task.isActive()) return true;
        }
        return false;
    }

    @Override
    public void release() {
        // Removes each sub-task from the pool by key, and DownloadTaskPoolImpl also calls release
        // on each removed task. The subTasks list keeps its entries.
        for (DownloadTask subTask : subTasks) {
            getTaskPool().removeTask(subTask.getKey());
        }
    }

    private void addLicenseTask(String key, String contentId, String path, String auxUrl, int taskId) {
        // The license key is derived from contentId. The task is not secure and names this
        // container's key as its parent.
        final String licenseKey = buildLicenseKey(key, contentId);
        subTasks.add(new LicenseDownloadTask(licenseKey, contentId, getKey(), path, isPrefetch(), false, getTaskPool(), getDownloadsQueue(), auxUrl, taskId));
    }

    private void addPreviewTasks(final String contentKey, final PreviewFile[] previewFiles) {
        if (!ArrayUtils.isEmptyArray(previewFiles)) {
            for (PreviewFile file : previewFiles) {
                // Records the suffix, then sets the caller's PreviewFile.thumbnailUrl to the
                // storage path of the preview key.
                registerPreviewKey(contentKey, file.url);
                final String key = buildPreviewKey(contentKey, file.url);
                file.thumbnailUrl = processHandler.getStoragePath(key);
                subTasks.add(new PreviewsDownloadTask(key, getKey(), isPrefetch(), false, file, getTaskPool(), getDownloadsQueue()));
            }
        }
    }

    private void addSubtitleTasks(final String parentKey, final SubtitlesFile[] subtitles) {
        if (!ArrayUtils.isEmptyArray(subtitles)) {
            for (SubtitlesFile file : subtitles) {
                registerSubtitles(parentKey, file.url);
                final String subtitleKey = buildSubtitleKey(parentKey, file.url);
                // This must come before the task is built, because SubtitlesDownloadTask takes
                // file.name as its path.
                file.name = processHandler.getStoragePath(subtitleKey);
                subTasks.add(new SubtitlesDownloadTask(subtitleKey, getKey(), isPrefetch(), false, file, getTaskPool(), getDownloadsQueue()));
            }
        }
    }

    private ContentDownloadTask(final String key,
                                final String contentId,
                                final boolean prefetch,
                                final SubtitlesFile[] subtitles,
                                final PreviewFile[] previews,
                                final IFileDownloadProcessHandler processHandler,
                                final DownloadTaskPool taskPool, IDownloadsQueue downloadsQueue, boolean isAdaptive, boolean hasKey, final String auxUrl, final int cdnChainId) {
        this(key, contentId, null, prefetch, false, processHandler, taskPool, downloadsQueue);
        // Base setup ran first with no parent key and secure false. parentKey here is this
        // container's own key, the parent that all new sub-tasks name.
        final String parentKey = key;

        if (hasKey) {
            // A license requires a non-null aux URL and a positive task id.
            Assert.assertNotNull(auxUrl);
            Assert.assertTrue(cdnChainId > 0);
            // The license path follows the adaptive playable file's rule: the storage path of the
            // bare key without subtitles, and of key plus "_dash" with them. Example: key "k" with
            // one subtitle uses the path for "k_dash".
            String path = processHandler.getStoragePath(ArrayUtils.isEmptyArray(subtitles) ? parentKey : parentKey + "_dash");
            final String licenseKey = buildLicenseKey(key, contentId);
            final IDownloadTask task = taskPool.getTask(licenseKey);

            // Reuses a license task already pooled under the derived key; if anything else is
            // stored there, a new task is created instead.
            if (task instanceof LicenseDownloadTask) {
                subTasks.add((LicenseDownloadTask) task);

            } else addLicenseTask(parentKey, contentId, path, auxUrl, cdnChainId);

        }
        DownloadTask task = null;
        if (isAdaptive) {
            // The same reuse rule applies to the playable task: only an AdaptiveDownloadTask
            // pooled under key plus "_dash" is taken.
            final IDownloadTask downloadTask = taskPool.getTask(parentKey + "_dash");
            if (downloadTask instanceof AdaptiveDownloadTask) task = (AdaptiveDownloadTask) downloadTask;
            else {
                final String playerFileStoragePath =
                        ArrayUtils.isEmptyArray(subtitles) ? parentKey : parentKey + "_dash";
                // A new adaptive task is not secure and names this container's key as its parent.
                task = new AdaptiveDownloadTask(parentKey + "_dash", contentId, processHandler.getStoragePath(playerFileStoragePath), false, prefetch,
                        parentKey, taskPool, downloadsQueue);
            }
        } else {
            // Progressive counterpart, pooled under key plus "_mp4"; it uses the same path rule
            // with "_mp4".
            IDownloadTask downloadTask = taskPool.getTask(parentKey + "_mp4");
            if (downloadTask instanceof ProgressiveDownloadTask) task = (ProgressiveDownloadTask) downloadTask;
            else {
                final String playerFileStoragePath =
                        ArrayUtils.isEmptyArray(subtitles) ? parentKey : parentKey + "_mp4";
                task = new ProgressiveDownloadTask(parentKey + "_mp4", contentId, parentKey, processHandler.getStoragePath(playerFileStoragePath), prefetch, false,
                        taskPool, downloadsQueue);
            }
        }

        // The playable task comes after any license task and before subtitles and previews, so it
        // is the first playable entry.
        subTasks.add(task);
        registerFormat(parentKey, isAdaptive);
        addSubtitleTasks(parentKey, subtitles);
        addPreviewTasks(parentKey, previews);
    }
}

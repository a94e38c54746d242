/*
 * File task for one subtitle file; ContentDownloadTask collects these through getSubtitleFile to
 * answer getSubtitles.
 */
package ru.valvonex.download.task;

import ru.valvonex.download.process.IDownloadsQueue;
import ru.valvonex.models.files.SubtitlesFile;

public class SubtitlesDownloadTask extends FileDownloadTask {

    private final SubtitlesFile subtitlesFile;

    public SubtitlesDownloadTask(final String subtitleKey,
                                 final String parentKey,
                                 final boolean prefetch,
                                 final boolean isSecure,
                                 final SubtitlesFile subtitlesFile,
                                 final DownloadTaskPool taskPool, IDownloadsQueue downloadsQueue) {
        // The subtitle URL serves as the content id and the file's name as the storage path, which
        // ContentDownloadTask sets before construction.
        super(subtitleKey, subtitlesFile.url, parentKey, subtitlesFile.name, prefetch, isSecure, taskPool, downloadsQueue,null,0);
        this.subtitlesFile = subtitlesFile;
    }

    public SubtitlesFile getSubtitleFile() {
        // Returns the stored reference, so later changes to that SubtitlesFile show here.
        return subtitlesFile;
    }

    @Override
    public boolean isAdaptive() {
        return false;
    }
}

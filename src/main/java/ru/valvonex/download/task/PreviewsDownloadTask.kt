/*
 * Downloads a preview as a FileDownloadTask built from the PreviewFile's url and thumbnailUrl,
 * passing null and 0 as the last two constructor arguments; it adds no behavior of its own.
 */
package ru.valvonex.download.task

import ru.valvonex.download.process.IDownloadsQueue
import ru.valvonex.models.files.PreviewFile

class PreviewsDownloadTask(
    key: String, parentTaskKey: String, prefetch: Boolean, secure: Boolean,
    previewFile: PreviewFile,
    downloadTaskPool: DownloadTaskPool, downloadsQueue: IDownloadsQueue) :
    FileDownloadTask(
        key,
        previewFile.url,
        parentTaskKey,
        previewFile.thumbnailUrl,
        prefetch,
        secure,
        downloadTaskPool,
        downloadsQueue,
        null,
        0
    ) {}

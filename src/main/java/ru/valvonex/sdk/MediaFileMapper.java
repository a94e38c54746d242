/*
 * Converts an array of MediaFile into DownloadedMediaFile objects, one output per input at the
 * same index. The quality is derived from the content format suffix through ContentQuality and
 * IviPlayerQualityConverter.
 */
package ru.valvonex.sdk;

import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.sdk.download.model.DownloadedMediaFile;
import ru.valvonex.sdk.player.tools.IviPlayerQualityConverter;
import ru.valvonex.utils.Transform;

public class MediaFileMapper implements Transform<MediaFile[], DownloadedMediaFile[]> {

    /**
     * A shared zero-length result; every null input gets this same instance back.
     */
    private static final DownloadedMediaFile[] emptyFiles = new DownloadedMediaFile[0];

    @Override
    public DownloadedMediaFile[] transform(MediaFile[] files) {
        if (files == null) {
            return emptyFiles;
        }
        final DownloadedMediaFile[] data = new DownloadedMediaFile[files.length];
        // Elements must be non-null, since mapMediaFile reads their fields directly.
        for (int i = 0, length = data.length; i < length; i++) {
            data[i] = mapMediaFile(files[i]);
        }
        return data;
    }

    private DownloadedMediaFile mapMediaFile(MediaFile file) {
        final DownloadedMediaFile result = new DownloadedMediaFile();
        result.setUrl(file.contentFormat);
        result.setIndex(file.id);
        result.setPath(file.url);
        result.setPrimary(file.downloaded);
        result.setCodec(file.mdrmAssetId);
        result.setFormat(file.sessionId);
        result.setSize(file.sizeInBytes);
        // contentFormat is used twice: as the URL above and as the suffix source for quality here.
        result.setQuality(IviPlayerQualityConverter.convertToPlayerQuality(ContentQuality.fromSuffix(file.contentFormat)));
        return result;
    }
}

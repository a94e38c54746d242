package ru.valvonex.sdk.download.model;

import ru.valvonex.sdk.player.IviPlayerQuality;

/**
 * A media file offered for download or downloaded, as MediaFileMapper fills it.
 */
public class DownloadedMediaFile extends DownloadedContentFile {

    private boolean primary;
    private String codec;
    private String format;
    private long size;
    private IviPlayerQuality quality;

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setQuality(IviPlayerQuality quality) {
        this.quality = quality;
    }

    public long getSize() {
        return size;
    }

    public IviPlayerQuality getQuality() {
        return quality;
    }
}

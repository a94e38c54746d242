package ru.valvonex.sdk.download.model;

/**
 * A file of a downloaded item (media or subtitles): url, index and path, as MediaFileMapper and
 * OfflineFileMapper fill them. Equality compares these three fields.
 */
public class DownloadedContentFile {

    private String url;
    private int index;
    private String path;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public int getIndex() {
        return index;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DownloadedContentFile)) return false;
        DownloadedContentFile that = (DownloadedContentFile) obj;
        if (index != that.index) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        return path != null ? path.equals(that.path) : that.path == null;
    }

    @Override
    public int hashCode() {
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + index;
        result = 31 * result + (path != null ? path.hashCode() : 0);
        return result;
    }
}

/*
 * Holds the language code, URL, local path and format of a downloaded subtitles file on top of the
 * fields of DownloadedContentFile, and gives it value equality. equals and hashCode both start
 * from the superclass result and then use the same four fields, so two objects that compare equal
 * also hash equal. The fields are filled only through setters.
 */
package ru.valvonex.sdk.download.model;

public class DownloadedSubtitlesFile extends DownloadedContentFile {

    private String languageCode;
    private String url2;
    private String localPath;
    private String format;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The instanceof test also returns false for null, so no separate null check is needed.
        if (!(obj instanceof DownloadedSubtitlesFile)) {
            return false;
        }

        if (!super.equals(obj)) return false;

        DownloadedSubtitlesFile that = (DownloadedSubtitlesFile) obj;

        // Each field is compared null-safely: two nulls match, while a null and a non-null do not.
        if (url2 != null ? !url2.equals(that.url2) : that.url2 != null) return false;
        if (localPath != null ? !localPath.equals(that.localPath) : that.localPath != null)
            return false;
        if (languageCode != null ? !languageCode.equals(that.languageCode) : that.languageCode != null)
            return false;
        return format != null ? format.equals(that.format) : that.format == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (url2 != null ? url2.hashCode() : 0);
        result = 31 * result + (localPath != null ? localPath.hashCode() : 0);
        result = 31 * result + (languageCode != null ? languageCode.hashCode() : 0);
        result = 31 * result + (format != null ? format.hashCode() : 0);
        return result;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setUrl2(String url) {
        this.url2 = url;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}

package ru.valvonex.sdk.download.model;

/**
 * A localization of a downloaded item with its media files, as OfflineFileMapper fills it.
 */
public class DownloadedLocalizationFile {

    private int version;
    private int languageId;
    private String language;
    private String title;
    private String url;
    private DownloadedMediaFile[] mediaFiles;

    public void setVersion(int version) {
        this.version = version;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMediaFiles(DownloadedMediaFile[] mediaFiles) {
        this.mediaFiles = mediaFiles;
    }
}

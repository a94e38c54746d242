/*
 * Records one content download (user, content, quality, interface language, device hash and file
 * size) and sends it through ExtStatisticMethods.sendDownloadStat, in the same order as the
 * fields.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

public class ContentDownloadSendAction extends BaseStatSendAction {
    @Value
    public int userId;
    @Value
    public String contentId;
    @Value
    public String videoQuality;
    @Value
    public String uiLanguage;
    @Value
    public String deviceHash;
    @Value
    public int fileSize;

    /**
     * Leaves the fields at their defaults: zero userId and fileSize, null strings.
     */
    public ContentDownloadSendAction() {
    }

    public ContentDownloadSendAction(final int userId, final String contentId, final String videoQuality, final String uiLanguage, final String deviceHash, final int fileSize) {
        this.userId = userId;
        this.contentId = contentId;
        this.videoQuality = videoQuality;
        this.uiLanguage = uiLanguage;
        this.deviceHash = deviceHash;
        this.fileSize = fileSize;
    }

    @Override
    protected void send() throws Exception {
        // The value printed after the appuid label is uiLanguage; this class has no uid field.
        L.logDebug("appuid, SEND_LOGGER_CONTENT_DOWNLOAD:", uiLanguage);
        ExtStatisticMethods.sendDownloadStat(userId, contentId, videoQuality, uiLanguage, deviceHash, fileSize);
        L.logDebugWithTag("<statistics>", "sending content download");
    }
}

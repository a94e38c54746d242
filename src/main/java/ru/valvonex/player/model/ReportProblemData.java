/*
 * Plain holder for one playback problem report: the content and URL, position, quality, user
 * comment and email, plus playback context such as bitrate estimate, format and timing. Every
 * field is public, mutable and marked with the Value annotation, and nothing here validates or
 * derives any value.
 */
package ru.valvonex.player.model;

import ru.valvonex.models.content.IContent;
import ru.valvonex.processor.Value;

public class ReportProblemData {
    @Value public String additionalDataType;
    @Value public long bitrateEstimate;
    @Value public String contentFormat;
    @Value public int contentTime;
    @Value public boolean hasSubtitles;
    @Value public boolean isFromOnClosePlayer;
    @Value public boolean isIntroduction;
    @Value public int timeFromStart;
    @Value public int trailerId;
    @Value public ru.valvonex.models.content.IContent videoForPlay;
    @Value public String videoUrl;
    @Value public String watchId;


    @Value public IContent content;
    @Value public String url;
    @Value public int code;
    @Value public String title;
    @Value public boolean isSerial;
    @Value public String comment;
    @Value public String email;
    @Value public int quality;
    @Value public int position;
    @Value public boolean hasComment;
    @Value public long timestamp;
    @Value public boolean isOffline;
}

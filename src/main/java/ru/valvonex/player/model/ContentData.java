/*
 * Flat value object of public, mutable fields describing content and its playback: identifiers,
 * serial and collection flags, posters, season and episode data, the current video, position,
 * duration, finished flag, stream URL, language and subtitle URL.
 */
package ru.valvonex.player.model;

import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Video;
import ru.valvonex.processor.Value;

public class ContentData {
    @Value public String collectionTitle;
    /**
     * The fully qualified Video here is the same type as the imported Video used further down.
     */
    @Value public ru.valvonex.models.content.Video[] collectionVideos;
    @Value public int episode;
    @Value(jsonKey = "Id") public int id;
    @Value public boolean isCollection;
    @Value(jsonKey = "IsSerial") public boolean isSerial;
    @Value(jsonKey = "Poster") public String poster;
    @Value(jsonKey = "PosterBig") public String posterBig;
    @Value public int rotatorId;
    @Value public int trailerId;
    @Value public ru.valvonex.models.content.Video videoEpisode;

    @Value
    public int seasonNumber;
    @Value
    public boolean autoPlayEnabled;
    @Value
    public Video[] videos;
    @Value
    public String title;
    @Value
    public int episodeCount;
    @Value
    public IContent content;
    @Value
    public Video currentVideo;
    @Value
    public int position;
    @Value
    public boolean finished;
    @Value
    public int duration;
    @Value
    public String url;
    @Value
    public String language;
    @Value
    public String subtitleUrl;
}

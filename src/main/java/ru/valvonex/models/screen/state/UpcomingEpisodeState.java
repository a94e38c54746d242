/*
 * Extends EpisodeState with what an upcoming episode adds: air date, premiere text, broadcast
 * info, poster URL and its own title and subtitle, all as strings.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class UpcomingEpisodeState extends EpisodeState {
    @Value public java.lang.String posterUrl;
    @Value public java.lang.String upcomingSubtitle;
    @Value public java.lang.String upcomingTitle;

    @Value
    public String airDate;
    @Value
    public String premiereText;
    @Value
    public String broadcastInfo;
}

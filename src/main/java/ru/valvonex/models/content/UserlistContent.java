/*
 * Content entry from a user list that carries season, episode, compilation and watch time. It
 * answers the Content accessors from these fields: the owner id is episode, the season id is
 * watchTime, the slug is seasonTitle and availability is virtualSeason.
 */
package ru.valvonex.models.content;

import ru.valvonex.processor.Value;

public class UserlistContent extends DownloadableContent {
    @Value(jsonKey = "watch_time")
    public int watchTime;
    @Value(jsonKey = "is_virtual_season")
    public boolean virtualSeason;
    @Value(jsonKey = "season_title")
    public String seasonTitle;
    @Value(jsonKey = "season")
    public int season = -1;
    @Value(jsonKey = "compilation")
    public Compilation compilation = null;
    @Value(jsonKey = "episode")
    public int episode = -1;
    @Value(jsonKey = "compilation_title")
    public String compilationTitle = null;

    @Override
    public boolean isAvailable() {
        return virtualSeason;
    }

    @Override
    public int getOwnerId() {
        return episode;
    }

    @Override
    public Compilation getCompilation() {
        return compilation;
    }

    @Override
    public boolean equals(Object obj) {
        // Adds a match on priority and season number to the parent's equality.
        if (super.equals(obj)) {
            Content other = (Content) obj;
            if ((other.getPriority() == getPriority()) && (other.getSeasonNumber() == season)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int res = super.hashCode();
        res = (31 * res) + getPriority();
        // Folds priority and then season into the parent hash, the same fields equals checks; e.g.
        // parent 10, priority 2, season 3 gives 31*(31*10+2)+3 = 9675.
        return (31 * res) + season;
    }

    @Override
    public boolean isExternal() {
        // A favorite counts as external only when it also has a compilation object.
        return isFavorite() && compilation != null;
    }

    @Override
    public String getSlug() {
        return seasonTitle;
    }

    @Override
    public int getSeasonId() {
        return watchTime;
    }

    @Override
    public int getSeasonNumber() {
        return season;
    }
}

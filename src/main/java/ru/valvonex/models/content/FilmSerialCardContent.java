/*
 * Extends DownloadableContent with card data: actors and directors text, queue state, branding,
 * season, watch time, episode sort order, an upcoming-episodes flag and a background. Equality
 * adds an exact class match and branding contents to the Content check on id and fake, and the
 * hash mixes in the branding array.
 */
package ru.valvonex.models.content;

import java.util.Arrays;

import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class FilmSerialCardContent extends DownloadableContent {
    @Value public String actors;
    @Value public String directors;
    @Value public boolean isInQueue;

    @Value
    public boolean flag;
    @Value(jsonKey = "branding")
    public Branding[] branding = null;
    @Value
    public String code;
    @Value(jsonKey = "season")
    public int season = -1;
    @Value(jsonKey = "watch_time")
    public int watchTime;
    @Value
    public String label;
    @Value(jsonKey = "episode_sort_order")
    public String episodeSortOrder;
    @Value(jsonKey = "has_upcoming_episodes")
    public boolean hasUpcomingEpisodes = false;
    @Value(jsonKey = "background")
    public Background background;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so a plain Content or another subclass with the same id
        // never equals this.
        if (o == null || FilmSerialCardContent.class != o.getClass()) return false;
        if (!super.equals(o)) return false;

        FilmSerialCardContent that = (FilmSerialCardContent) o;
        // The comparator maps Branding.equals to 0 for a match and -1 otherwise, so the branding
        // arrays are compared element by element.
        return ArrayUtils.equalsWith(branding, that.branding, (branding1, branding2) -> branding1.equals(branding2) ? 0 : -1);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Combined in the same way as Content.hashCode; a super hash of 311 and a null branding
        // array, which Arrays.hashCode turns into 0, give 31 * 311 + 0 = 9641.
        result = 31 * result + Arrays.hashCode(branding);
        return result;
    }

    @Override
    public int getSeasonId() {
        return watchTime;
    }

    @Override
    public int getSeasonNumber() {
        // The season field starts at -1.
        return season;
    }
}

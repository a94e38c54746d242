/*
 * Extends Video with the last watch date, kept as a string, and the watched percentage as an int.
 */
package ru.valvonex.models.content;

import ru.valvonex.processor.Value;

public class LastWatchedVideo extends Video implements ContentWatchHistoryProvider {
    @Value(jsonKey = "watch_date") public String watchDate;
    @Value(jsonKey = "watch_percent") public int watchPercent;

    @Override
    public int getSeasonId() {
        return watchTime;
    }
}

/*
 * User list entry that adds the date it was watched; as in the parent, its season id is watchTime.
 */
package ru.valvonex.models.content;

import ru.valvonex.processor.Value;

public class WatchHistoryContent extends UserlistContent implements ContentWatchHistoryProvider {

    @Value(jsonKey = "watch_date")
    public String watchDate;

    @Override
    public int getSeasonId() {
        return watchTime;
    }
}

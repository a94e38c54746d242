/*
 * Extends DownloadableContent with a watch time read from the JSON key watch_time and exposed
 * through getWatchTime, and can be used as a search result item.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.CustomAfterRead;
import ru.valvonex.processor.Value;

public class CardlistContent extends DownloadableContent implements CustomAfterRead, ISearchResultItem {
    @Value(jsonKey = "watch_time")
    public int watchTime;

    public int getWatchTime() {
        return watchTime;
    }

    @Override
    public void onAfterRead() {

    }

}

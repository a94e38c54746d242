/*
 * Bundles several arrays for mapping: last-watched videos, queue and related card lists, plus a
 * video array and two card list groups, all marked @Value.
 */
package ru.valvonex.models.content;

import ru.valvonex.processor.Value;

public final class PagerContainerContent {
    @Value public ru.valvonex.models.content.Video[] mLastWatched;
    @Value public ru.valvonex.models.content.CardlistContent[] mQueue;
    @Value public ru.valvonex.models.content.CardlistContent[] mQueueRelated;

    /**
     * The default constructor delegates with 10, 20 and -1 as firstCount, secondCount and
     * videoCount.
     */
    public PagerContainerContent() {
        this(10, 20, -1);
    }

    public PagerContainerContent(int firstCount, int secondCount, int videoCount) {

    }

    @Value public Video[] videos;
    @Value public CardlistContent[] firstCardlists;
    @Value public CardlistContent[] secondCardlists;
}

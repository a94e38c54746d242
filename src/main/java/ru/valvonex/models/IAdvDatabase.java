/*
 * Storage contract for ad data: timestamps and counts per hru, total size, saving ads with content
 * ids, recording when an ad was shown and looking up previous data; Factory creates instances.
 */
package ru.valvonex.models;

import ru.valvonex.models.adv.Adv;

public interface IAdvDatabase {
    long getTimestamp(String hru);

    int[] getCounts(String uniqueId, String hru);

    long getSize();

    void saveAdvData(Adv adv, String contentId, String hru);

    void setShownAt(Adv adv, long shownAt);

    PreviousData getPreviousData(String contentId);

    interface Factory {
        IAdvDatabase create();
    }
}

/*
 * Null-tolerant list helpers: null checks, ordering programme entries by live rating, copying
 * ratings from a map onto entries, linking entries to channels, and comma joining. attachRatings
 * and attachEpgsToChannels change the passed objects in place, so ratings attached first are seen
 * by a later sortByLiveRating.
 */
package com.galbero.tv.base.util;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ListUtils {
    public static <T> boolean isNullOrEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> List<T> emptyIfNull(List<T> collection) {
        return collection == null ? Collections.<T>emptyList() : collection;
    }

    /**
     * Highest rating comes first in a new immutable list, and the input list is left as it was; a
     * null input gives null.
     */
    public static List<EpgItem> sortByLiveRating(List<EpgItem> epgItemList) {
        if (epgItemList != null) {
            return
                    Ordering.natural().onResultOf(new Function<EpgItem, Double>() {
                        @Override
                        public Double apply(EpgItem epgItem) {
                            return epgItem.getLiveRating();
                        }
                    })
                            .reverse().immutableSortedCopy(epgItemList);
        }
        return null;
    }

    /**
     * @param ratingsMap - map of program id to live rating
     */
    public static List<EpgItem> attachRatings(List<EpgItem> epgItemList, Map<Integer, Double> ratingsMap) {
        if (epgItemList != null && ratingsMap != null) {
            for (final EpgItem epgItem : epgItemList) {
                // Entries whose program id has no rating in the map keep their current rating.
                Double ratingVal = ratingsMap.get(epgItem.getProgramId());
                if (ratingVal != null) {
                    epgItem.setLiveRating(ratingVal);
                }
            }
        }
        return epgItemList;
    }

    public static List<ChannelItem> attachEpgsToChannels(List<EpgItem> epgItemList, List<ChannelItem> channels) {
        ArrayList<ChannelItem> updatedChannels = new ArrayList<>();
        // With no entries, an empty list is returned and no channel is changed.
        if (epgItemList == null) return updatedChannels;
        // Each channel whose id equals an entry's channel id gets a fresh one-item epg list with
        // that entry and is added to the result. A second entry for the same channel replaces the
        // first and adds the channel again, so the result can hold duplicates.
        for (final EpgItem epgItem : epgItemList) {
            for (ChannelItem channelItem : channels) {
                if (channelItem.getId().equals(epgItem.getChannelId())) {
                    channelItem.setEpgs(Lists.newArrayList(epgItem));
                    updatedChannels.add(channelItem);
                }
            }
        }
        return updatedChannels;
    }

    public static String joinCommaSeparated(String[] array) {
        // Example: {"a", "b", "c"} gives "a,b,c", and a one-element array gives that element with
        // no comma.
        if (array == null || array.length == 0) return "";
        final StringBuilder sb = new StringBuilder();
        final int lastArrayIndex = array.length - 1;
        for (int i = 0; i < array.length; i++) {
            boolean isLast = i == lastArrayIndex;
            sb.append(array[i]);
            if (!isLast) sb.append(",");
        }
        return sb.toString();
    }
}

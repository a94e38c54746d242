/*
 * Describes one season: its number, its videos, paid, available, playable and trailer flags, and
 * extra info. equals treats two seasons as the same when their numbers match and either both start
 * with the same video id or one of them has no videos.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Checker;

public final class Season extends BaseValue {
    static {
        Checker<Season> IS_PREMIER_SEASON = season ->
            season.isPlayable && ArrayUtils.findFirst(season.videos, video -> video != null && video.isPaid()) != null;
    }

    /** Номер сезона. */
    @Value public int seasonNumber = -1;
    /** Медиафайлы на сезон. */
    @Value public Video[] videos;
    /** Является ли весь сезон платным? */
    @Value public boolean isPaid;
    /** Является ли весь сезон доступным? */
    @Value public boolean isAvailable;
    /** Является ли весь сезон проигрываемым через плеер? */
    @Value public boolean isPlayable;
    /** Параметры сезона (дополнительные данные). */
    @Value public SeasonExtraInfo extraInfo;

    @Value public boolean isTrailer;

    private int getFirstVideoId() {
        return ArrayUtils.isEmptyArray(videos) ? -1 : videos[0].contentId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Season)) {
            return false;
        }
        final Season season = (Season)o;
        if (season.seasonNumber != this.seasonNumber) {
            return false;
        }
        // Example: two seasons numbered 2, one with no videos, are equal; if both have videos with
        // first ids 10 and 11, they are not.
        if (ArrayUtils.isEmptyArray(season.videos) || ArrayUtils.isEmptyArray(this.videos)) {
            return true;
        }
        return getFirstVideoId() == season.getFirstVideoId();
    }
}

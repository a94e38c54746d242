/*
 * Immutable description of a piece of content, used to tell whether two plays refer to the same
 * thing. Within these files, instances are created only by SmarttvContentBuilder. A builder is
 * seeded either from a PlayEvent body, parsing the service id to an Integer, or from a
 * SmartTvItemInfo, leaving the service id null. isSameContent compares either every field or, when
 * either side carries only content and service ids, just the content, trailer and service ids.
 */
package com.galbero.tv.base.smarttv.data;

import android.text.TextUtils;

import com.galbero.tv.base.data.model.app.SmartTvItemInfo;
import com.google.common.base.Objects;

public class SmarttvContent {

    private final String contentId;
    private final String trailerId;
    private final String type;
    private final String provider;
    private final Integer seasonNumber;
    private final Integer episodeNumber;
    private final Integer serviceId;

    /**
     * Shortcut for the builder path. A PlayEvent with no body gives an instance whose fields are
     * all null.
     */
    public static SmarttvContent fromPlayEvent(PlayEvent playEvent) {
        return SmarttvContentBuilder.fromPlayEvent(playEvent).build();
    }

    public String getContentId() {
        return contentId;
    }
    public Integer getEpisodeNumber() {
        return episodeNumber;
    }
    public String getProvider() {
        return provider;
    }
    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    /**
     * Compares all seven fields null-safely with Guava's Objects.equal. hashCode below uses the
     * same seven fields, which keeps the two consistent for hash-based collections.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SmarttvContent that = (SmarttvContent) o;
        return Objects.equal(contentId, that.contentId)
                && Objects.equal(trailerId, that.trailerId)
                && Objects.equal(type, that.type)
                && Objects.equal(provider, that.provider)
                && Objects.equal(seasonNumber, that.seasonNumber)
                && Objects.equal(episodeNumber, that.episodeNumber)
                && Objects.equal(serviceId, that.serviceId);
    }

    public Integer getServiceId() {
        return serviceId;
    }
    public String getTrailerId() {
        return trailerId;
    }
    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(contentId, trailerId, type, provider,
                seasonNumber, episodeNumber, serviceId);
    }

    /**
     * True when contentId is non-empty, serviceId is set, and provider and type are both null or
     * empty. The trailer id and the season and episode numbers do not affect the result. For
     * example, contentId "A" with serviceId 3 and no provider or type gives true, while adding
     * type "movie" gives false.
     */
    public boolean isContentAndServiceOnly() {
        return !TextUtils.isEmpty(contentId)
                && serviceId != null
                && TextUtils.isEmpty(provider)
                && TextUtils.isEmpty(type);
    }

    public boolean isSameContent(SmarttvContent anotherContent) {
        if (anotherContent == null) {
            return false;
        }
        // When either side is in this reduced form, only the three ids are compared, so extra
        // type, provider or season data on the other side is ignored. For example, {A, no trailer,
        // 3} and {A, no trailer, 3, type "movie"} count as the same.
        if (isContentAndServiceOnly()
                || anotherContent.isContentAndServiceOnly()) {
            return Objects.equal(contentId, anotherContent.contentId)
                    && Objects.equal(trailerId, anotherContent.trailerId)
                    && Objects.equal(serviceId, anotherContent.serviceId);
        }
        // Otherwise every field must match, including type, provider, season and episode.
        return equals(anotherContent);
    }

    /**
     * A null or an empty trailer id both count as having no trailer.
     */
    public boolean hasTrailer() {
        return !TextUtils.isEmpty(trailerId);
    }

    @Override
    public String toString() {
        return "SmarttvContent{" +
                "mContentId='" + contentId + '\'' +
                ", mTrailerId='" + trailerId + '\'' +
                ", mType='" + type + '\'' +
                ", mProvider='" + provider + '\'' +
                ", mSeasonNumber=" + seasonNumber +
                ", mEpisodeNumber=" + episodeNumber +
                ", mServiceId=" + serviceId +
                '}';
    }

    private SmarttvContent(String contentId, String trailerId, String type, String provider,
                           Integer seasonNumber, Integer episodeNumber, Integer serviceId) {
        this.contentId = contentId;
        this.trailerId = trailerId;
        this.type = type;
        this.provider = provider;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.serviceId = serviceId;
    }

    public static class SmarttvContentBuilder {

        private String contentId;
        private String trailerId;
        private String type;
        private String provider;
        private Integer seasonNumber;
        private Integer episodeNumber;
        private Integer serviceId;

        /**
         * A null body yields an empty builder. Otherwise the body's string service id is parsed
         * with Integer.valueOf, which throws NumberFormatException when the id is null or not a
         * decimal integer: "7" gives 7, while "abc" throws.
         */
        public static SmarttvContentBuilder fromPlayEvent(PlayEvent playEvent) {
            final PlayEvent.PlayEventBody body = playEvent.getBody();
            if (body == null) {
                return new SmarttvContentBuilder();
            } else {
                final Integer serviceId = Integer.valueOf(body.getServiceId());
                final SmarttvContentBuilder builder = new SmarttvContentBuilder();
                builder.setContentId(body.getContentId());
                builder.setTrailerId(body.getTrailerId());
                builder.setType(body.getType());
                builder.setProvider(body.getProvider());
                builder.setSeasonNumber(body.getSeasonNumber());
                builder.setEpisodeNumber(body.getEpisodeNumber());
                builder.setServiceId(serviceId);
                return builder;
            }
        }

        /**
         * serviceId is not copied, so it stays null unless setServiceId is called. Until it is
         * set, the result cannot satisfy isContentAndServiceOnly.
         */
        public static SmarttvContentBuilder fromItemInfo(SmartTvItemInfo itemInfo) {
            final SmarttvContentBuilder builder = new SmarttvContentBuilder();
            builder.setContentId(itemInfo.getContentId());
            builder.setTrailerId(itemInfo.getTrailerId());
            builder.setType(itemInfo.getContentType());
            builder.setProvider(itemInfo.getProvider());
            builder.setSeasonNumber(itemInfo.getSeasonNumber());
            builder.setEpisodeNumber(itemInfo.getEpisodeNumber());

            return builder;
        }


        /**
         * No checks are made here: unset fields become null in the built instance.
         */
        public SmarttvContent build() {
            return new SmarttvContent(contentId, trailerId, type, provider, seasonNumber,
                    episodeNumber, serviceId);
        }

        public SmarttvContentBuilder setContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public SmarttvContentBuilder setEpisodeNumber(Integer episodeNumber) {
            this.episodeNumber = episodeNumber;
            return this;
        }

        public SmarttvContentBuilder setProvider(String provider) {
            this.provider = provider;
            return this;
        }

        public SmarttvContentBuilder setSeasonNumber(Integer seasonNumber) {
            this.seasonNumber = seasonNumber;
            return this;
        }

        public SmarttvContentBuilder setServiceId(Integer serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        public SmarttvContentBuilder setTrailerId(String trailerId) {
            this.trailerId = trailerId;
            return this;
        }

        public SmarttvContentBuilder setType(String type) {
            this.type = type;
            return this;
        }
    }
}

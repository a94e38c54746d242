/*
 * Models the "play" event. Its body carries content and trailer ids, an action, a service id,
 * playback position and duration, time zone, type, provider and season and episode numbers.
 * PlayEventBodyBuilder collects these values and can be seeded from a SmarttvContent through
 * fromContent. PlayEventBuilder pairs the resulting body with a Header to make the event. Gson
 * fills instances from JSON through the public no-arg constructors and the @SerializedName keys,
 * and SmarttvContent.fromPlayEvent reads the body back.
 */
package com.galbero.tv.base.smarttv.data;

import com.google.gson.annotations.SerializedName;

public class PlayEvent extends Event<PlayEvent.PlayEventBody> {

    /**
     * Used by Gson when EventGson's deserializer delegates to PlayEvent.class.
     */
    public PlayEvent() {
    }

    private PlayEvent(Header header, PlayEventBody body) {
        // Sets the event name "play", the same string the deserializer matches to pick this class.
        super("play", header, body);
    }

    public static class PlayEventBody {

        /**
         * The JSON key "content" maps to this id. It is copied to and from SmarttvContent's
         * contentId.
         */
        @SerializedName("content")
        private String contentId;
        @SerializedName("trailerid")
        private String trailerId;
        /**
         * Stored under the key "act". fromContent does not set it, so it stays null unless
         * setAction is called.
         */
        @SerializedName("act")
        private String action;
        /**
         * Held as a String in JSON but as an Integer in SmarttvContent. fromContent converts it
         * with toString, and SmarttvContent.fromPlayEvent parses it back with Integer.valueOf, so
         * 12 becomes "12" and then 12 again.
         */
        @SerializedName("service")
        private String serviceId;
        /**
         * Boxed Integers here and below, so an unset position, duration, season or episode stays
         * null rather than 0.
         */
        @SerializedName("curTime")
        private Integer currentTime;
        @SerializedName("duration")
        private Integer duration;
        /**
         * Set only through setTimeZone, since SmarttvContent has no time zone to copy. toString is
         * the only reader of it in this class.
         */
        @SerializedName("tz")
        private String timeZone;
        @SerializedName("type")
        private String type;
        @SerializedName("provider")
        private String provider;
        /**
         * Gson matches keys by exact case, so the JSON must use "SeasonNumber" and "EpisodeNumber"
         * as written.
         */
        @SerializedName("SeasonNumber")
        private Integer seasonNumber;
        @SerializedName("EpisodeNumber")
        private Integer episodeNumber;

        public String getAction() {
            return action;
        }

        public String getContentId() {
            return contentId;
        }

        public Integer getCurrentTime() {
            return currentTime;
        }

        public Integer getDuration() {
            return duration;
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

        public String getServiceId() {
            return serviceId;
        }

        public String getTrailerId() {
            return trailerId;
        }

        public String getType() {
            return type;
        }

        @Override
        public String toString() {
            return "Body{" +
                    "mContentId='" + contentId + '\'' +
                    ", mTrailerId='" + trailerId + '\'' +
                    ", mAct='" + action + '\'' +
                    ", mServiceId='" + serviceId + '\'' +
                    ", mCurrentTime=" + currentTime +
                    ", mDuration=" + duration +
                    ", mTimeZone='" + timeZone + '\'' +
                    ", mType='" + type + '\'' +
                    ", mProvider='" + provider + '\'' +
                    ", mSeasonNumber=" + seasonNumber +
                    ", mEpisodeNumber=" + episodeNumber +
                    '}';
        }

        /**
         * Gson needs this to create the body before it fills the fields from JSON.
         */
        public PlayEventBody() {
        }

        /**
         * Reached only from PlayEventBodyBuilder.build. Its parameter order must stay in step with
         * the argument order in that call.
         */
        private PlayEventBody(String contentId, String trailerId,
                              String action, String serviceId,
                              Integer currentTime, Integer duration,
                              String timeZone, String type, String provider,
                              Integer seasonNumber, Integer episodeNumber) {
            this.contentId = contentId;
            this.trailerId = trailerId;
            this.action = action;
            this.serviceId = serviceId;
            this.currentTime = currentTime;
            this.duration = duration;
            this.timeZone = timeZone;
            this.type = type;
            this.provider = provider;
            this.seasonNumber = seasonNumber;
            this.episodeNumber = episodeNumber;
        }

        /**
         * Mutable collector for the eleven body values. Each setter returns the builder so calls
         * can be chained, and build() can be called more than once.
         */
        public static class PlayEventBodyBuilder {

            private String contentId;
            private String trailerId;
            private String action;
            private String serviceId;
            private Integer currentTime;
            private Integer duration;
            private String timeZone;
            private String type;
            private String provider;
            private Integer seasonNumber;
            private Integer episodeNumber;

            /**
             * Copies the ids, type, provider and season and episode numbers. Action, current time,
             * duration and time zone stay null for the caller to set. content.getServiceId() must
             * be non-null, because toString is called on it directly.
             */
            public static PlayEventBodyBuilder fromContent(SmarttvContent content) {
                final PlayEventBodyBuilder builder = new PlayEventBodyBuilder();
                builder.setContentId(content.getContentId());
                builder.setTrailerId(content.getTrailerId());
                builder.setServiceId(content.getServiceId().toString());
                builder.setType(content.getType());
                builder.setProvider(content.getProvider());
                builder.setSeasonNumber(content.getSeasonNumber());
                builder.setEpisodeNumber(content.getEpisodeNumber());

                return builder;
            }

            public PlayEventBodyBuilder setAction(String action) {
                this.action = action;
                return this;
            }

            /**
             * No validation is done here: any value left unset reaches the body as null.
             */
            public PlayEventBody build() {
                return new PlayEventBody(contentId, trailerId, action,
                        serviceId, currentTime, duration, timeZone, type, provider,
                        seasonNumber, episodeNumber);
            }

            public PlayEventBodyBuilder setContentId(String contentId) {
                this.contentId = contentId;
                return this;
            }

            public PlayEventBodyBuilder setCurrentTime(Integer currentTime) {
                this.currentTime = currentTime;
                return this;
            }

            public PlayEventBodyBuilder setDuration(Integer duration) {
                this.duration = duration;
                return this;
            }

            public PlayEventBodyBuilder setServiceId(String serviceId) {
                this.serviceId = serviceId;
                return this;
            }

            public PlayEventBodyBuilder setEpisodeNumber(Integer episodeNumber) {
                this.episodeNumber = episodeNumber;
                return this;
            }

            public PlayEventBodyBuilder setProvider(String provider) {
                this.provider = provider;
                return this;
            }

            public PlayEventBodyBuilder setSeasonNumber(Integer seasonNumber) {
                this.seasonNumber = seasonNumber;
                return this;
            }

            public PlayEventBodyBuilder setTimeZone(String timeZone) {
                this.timeZone = timeZone;
                return this;
            }

            public PlayEventBodyBuilder setType(String type) {
                this.type = type;
                return this;
            }

            public PlayEventBodyBuilder setTrailerId(String trailerId) {
                this.trailerId = trailerId;
                return this;
            }
        }

    }
    /**
     * Unlike ConnectEventBuilder, build() here does not check its inputs, so a null header or body
     * goes straight into the event.
     */
    public static class PlayEventBuilder {
        private Header header;
        private PlayEvent.PlayEventBody body;

        public PlayEventBuilder setBody(PlayEvent.PlayEventBody body) {
            this.body = body;
            return this;
        }

        public PlayEvent build() {
            return new PlayEvent(header, body);
        }

        public PlayEventBuilder setHeader(Header header) {
            this.header = header;
            return this;
        }
    }
}

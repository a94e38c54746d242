/*
 * Mutable tree used to choose what to queue: a list of seasons, each with a number and episodes.
 * Each episode carries its id, number, screenshot URL, quality options and an already-added flag.
 * The Season helpers read the episode list directly, so it should be set before they are called.
 */
package com.galbero.tv.base.data.model.app;

import java.util.List;

//сезоны и серии сериала для добавления в очередь загрузок
public class DownloadSerialItem {
    private List<Season> mSeasons;

    public List<Season> getSeasons() {
        return mSeasons;
    }

    public void setSeasons(List<Season> seasons) {
        mSeasons = seasons;
    }

    public static class Season {
        private int mNumber;
        private List<Episode> mEpisodes;

        public Episode getEpisodeByPosition(int position) {
            // Returns null when the list is unset or position is past its end; for example,
            // position 3 in a list of 3 gives null. Position must not be negative.
            return mEpisodes != null && mEpisodes.size() > position ? mEpisodes.get(position) : null;
        }

        public List<Episode> getEpisodes() {
            return mEpisodes;
        }

        public int getNumber() {
            return mNumber;
        }

        //true если все эпизоды сезона уже добавлены в очередь
        public boolean isAllAlreadyLoaded() {
            // Needs a non-null episode list; a season with an empty list returns true.
            for (Episode episode : mEpisodes) {
                if (!episode.mAlreadyAdded) {
                    return false;
                }
            }

            return true;
        }

        public void setEpisodes(List<Episode> episodes) {
            mEpisodes = episodes;
        }

        public void setNumber(int number) {
            mNumber = number;
        }
    }

    public static class Episode {
        private int mNumber;
        /**
         * Each entry is one downloadable quality with its own key and sizes.
         */
        private List<DownloadEpisodeQualityItem> mQualities;
        private String mId;
        private String mScreenshotUrl;
        private boolean mAlreadyAdded; //если серия добавлена в очередь на загрузку

        public String getId() {
            return mId;
        }

        public int getNumber() {
            return mNumber;
        }

        public List<DownloadEpisodeQualityItem> getQualities() {
            return mQualities;
        }

        public String getScreenshotUrl() {
            return mScreenshotUrl;
        }

        public boolean isAlreadyAdded() {
            return mAlreadyAdded;
        }

        public void setAlreadyAdded(boolean alreadyAdded) {
            mAlreadyAdded = alreadyAdded;
        }

        public void setId(String id) {
            mId = id;
        }

        public void setNumber(int number) {
            mNumber = number;
        }

        public void setQualities(List<DownloadEpisodeQualityItem> qualities) {
            mQualities = qualities;
        }

        public void setScreenshotUrl(String screenshotUrl) {
            mScreenshotUrl = screenshotUrl;
        }
    }
}

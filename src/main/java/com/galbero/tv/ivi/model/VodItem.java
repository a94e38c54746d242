/*
 * Models a video-on-demand title (a film or a serial) that Gson fills from JSON, plus extra fields
 * that callers attach later through setters. Read-side helpers pick values out of the raw lists.
 * getPosterUrl prefers the posters list over the original poster images, getThumbUrl takes the
 * first thumbnail, and haveNextSeason looks up a season's place in the season list. getTrailerId
 * picks the highest-priority trailer from the additional data. It caches that choice in mTrailer,
 * so the lookup runs once per instance. Setters replace fields wholesale and never merge them.
 */
package com.galbero.tv.ivi.model;

import com.galbero.tv.base.util.ListUtils;
import com.google.common.collect.Iterables;
import com.google.common.collect.Ordering;
import com.google.gson.annotations.SerializedName;

import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.List;

public class VodItem {

    public static final int INVALID_ID = -1;

    /**
     * Values of mKind; isSerial and VodItemInfo compare against these.
     */
    public static final int KIND_FILM = 1;
    public static final int KIND_SERIAL = 2;

    /**
     * A rating of 0 means no rating, and real ratings run from 1 to 10.
     */
    public static final int RATING_NO = 0;
    public static final int RATING_MAX = 10;
    public static final int RATING_MIN = 1;

    /**
     * Shared marker stored in mTrailer when no trailer exists, so the next getTrailerId call
     * returns at once instead of filtering again.
     */
    private static final AdditionalVodItemIvi NO_TRAILER = new AdditionalVodItemIvi(-1);

    @SerializedName("id")
    private long mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("year")
    private String mYear;

    @SerializedName("years")
    private List<String> mYears;

    /**
     * Ratings come from JSON as strings and are never converted to numbers here.
     */
    @SerializedName("kp_rating")
    private String mRatingKinopoisk;

    @SerializedName("imdb_rating")
    private String mRatingImdb;

    @SerializedName("duration")
    private String mDuration;

    @SerializedName("restrict")
    private String mAgeLimit;

    @SerializedName("products")
    private List<ProductIvi> mProducts;

    @SerializedName("additional_data")
    private List<AdditionalVodItemIvi> mAdditionalData;

    @SerializedName("genres")
    private List<Integer> mGenresIds;

    @SerializedName("country")
    private int mCountryId;

    @SerializedName("content_paid_types")
    private List<String> mPaidTypes;

    /**
     * Fallback source for getPosterUrl, which only reads this list when mPosters is null or empty.
     */
    @SerializedName("poster_originals")
    private List<ImageIvi> mImages;

    @SerializedName("posters")
    private List<ImageIviV7> mPosters;

    @SerializedName("thumb_originals")
    private List<ImageIvi> mThumbs;

    @SerializedName("kind")
    private int mKind;

    @SerializedName("drm_only")
    private boolean mDrmOnly;

    @SerializedName("fake")
    private boolean mFake;

    @SerializedName("credits_begin_time")
    private int mCreditsBeginTimeInSeconds;

    /**
     * Starts as an empty list so a missing JSON key leaves it non-empty-safe, but explicit JSON
     * null or setSeasons(null) can still replace it, which is why haveNextSeason checks for null.
     */
    @SerializedName("seasons")
    private List<Integer> mSeasons = new ArrayList<>();

    @SerializedName("episodes")
    private List<Integer> mEpisodes = new ArrayList<>();

    @SerializedName("allow_download")
    private boolean mAllowDownload;

    /**
     * Gson skips transient fields by default, so this is never read from JSON and keeps -1 until
     * setAppVersion is called.
     */
    private transient int mAppVersion = -1;
    private String mFilmFormat;
    private String mMinSeePrice;
    private List<GenreIvi> mGenres = new ArrayList<>();
    private CountryIvi mCountry;
    /**
     * Lazily filled by getTrailerId; null means the lookup has not run yet.
     */
    private AdditionalVodItemIvi mTrailer;
    /**
     * Set only through setSeasonsCount and not derived from mSeasons, so the two can disagree.
     */
    private int mSeasonsCount;

    /**
     * Appends a poster to mImages, creating the list on first use. A null poster is ignored.
     */
    public void addPosterUrl(ImageIvi poster) {
        if (poster == null) {
            return;
        }
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        // Duplicate check relies on ImageIvi's equals, so adding the same image twice keeps one
        // entry.
        if (!mImages.contains(poster)) {
            mImages.add(poster);
        }
    }

    public List<AdditionalVodItemIvi> getAdditionalData() {
        return mAdditionalData;
    }

    public String getAgeLimit() {
        return mAgeLimit;
    }

    public int getAppVersion() {
        return mAppVersion;
    }

    public CountryIvi getCountry() {
        return mCountry;
    }

    public int getCountryId() {
        return mCountryId;
    }

    public int getCreditsBeginTimeInSeconds() {
        return mCreditsBeginTimeInSeconds;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDuration() {
        return mDuration;
    }

    public List<Integer> getEpisodes() {
        return mEpisodes;
    }

    public String getFilmFormat() {
        return mFilmFormat;
    }

    public List<GenreIvi> getGenres() {
        return mGenres;
    }

    public List<Integer> getGenresIds() {
        return mGenresIds;
    }

    public long getId() {
        return mId;
    }

    /**
     * Returns the live list, so changes the caller makes show up in this item and in getPosterUrl.
     */
    public List<ImageIvi> getImages() {
        return mImages;
    }

    public int getKind() {
        return mKind;
    }

    public String getMinSeePrice() {
        return mMinSeePrice;
    }

    public List<String> getPaidTypes() {
        return mPaidTypes;
    }

    /**
     * Returns the URL of the first entry in mPosters if there is one, else the path of the first
     * entry in mImages, else null. For example, with posters empty and images [a, b] it returns
     * a's path.
     */
    public String getPosterUrl() {
        if (mPosters != null && !mPosters.isEmpty()) {
            return mPosters.get(0).getUrl();
        }
        if (mImages == null || mImages.isEmpty()) {
            return null;
        }
        return mImages.get(0).getPath();
    }

    public List<ImageIviV7> getPosters() {
        return mPosters;
    }

    public String getRatingImdb() {
        return mRatingImdb;
    }

    public String getRatingKinopoisk() {
        return mRatingKinopoisk;
    }

    public List<Integer> getSeasons() {
        return mSeasons;
    }

    public int getSeasonsCount() {
        return mSeasonsCount;
    }

    /**
     * Returns the path of the first thumbnail, or null when the list is null or empty.
     */
    public String getThumbUrl() {
        if (mThumbs == null || mThumbs.isEmpty()) {
            return null;
        }
        return mThumbs.get(0).getPath();
    }

    public List<ImageIvi> getThumbs() {
        return mThumbs;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns the id of the cached trailer if there is one. On the first call it picks one from
     * mAdditionalData and stores it in mTrailer, so later calls return the same id.
     */
    public int getTrailerId() {
        if (mTrailer != null) {
            return mTrailer.getAdditionalDataId();
        }
        if (!ListUtils.isNullOrEmpty(mAdditionalData)) {
            // Keeps only the entries whose isTrailer returns true; the filtered view is lazy and
            // reads mAdditionalData as it is iterated.
            Iterable<AdditionalVodItemIvi> iterable = Iterables.filter(mAdditionalData, AdditionalVodItemIvi::isTrailer);
            // Ordering.max throws on an empty input, so the no-trailer case must be handled before
            // it.
            if (Iterables.isEmpty(iterable)) {
                mTrailer = NO_TRAILER;
            } else {
                // the trailer with the highest priority wins
                mTrailer = new Ordering<AdditionalVodItemIvi>() {
                    @Override
                    public int compare(AdditionalVodItemIvi left, AdditionalVodItemIvi right) {
                        // Compares by priority only. For trailers with priorities 3 and 7, the one
                        // with 7 is chosen. When several share the top priority, Guava's max
                        // returns the first of them.
                        return Ints.compare(left.getPriority(), right.getPriority());
                    }
                }.max(iterable);
            }
        } else {
            // Null or empty additional data also caches the sentinel.
            mTrailer = NO_TRAILER;
        }
        return mTrailer.getAdditionalDataId();
    }

    public String getYear() {
        return mYear;
    }

    public List<String> getYears() {
        return mYears;
    }

    /**
     * True only when currentSeason is in mSeasons and is not its last entry, in list order rather
     * than numeric order.
     */
    public boolean haveNextSeason(int currentSeason) {
        if (ListUtils.isNullOrEmpty(mSeasons)) {
            return false;
        }
        // The int is boxed, so this matches by value. With seasons [1, 2, 3], season 2 gives index
        // 1 and true, 3 gives index 2 and false, and 5 gives -1 and false.
        int index = mSeasons.indexOf(currentSeason);
        return index >= 0 && index < mSeasons.size() - 1;
    }

    public boolean isAllowDownload() {
        return mAllowDownload;
    }

    public boolean isDrmOnly() {
        return mDrmOnly;
    }

    public boolean isFake() {
        return mFake;
    }

    public boolean isSerial() {
        return mKind == KIND_SERIAL;
    }

    public void setAdditionalData(List<AdditionalVodItemIvi> additionalData) {
        mAdditionalData = additionalData;
    }

    public void setAgeLimit(String ageLimit) {
        mAgeLimit = ageLimit;
    }

    public void setAllowDownload(boolean allowDownload) {
        mAllowDownload = allowDownload;
    }

    public void setAppVersion(int appVersion) {
        mAppVersion = appVersion;
    }

    public void setCountry(CountryIvi country) {
        mCountry = country;
    }

    public void setCountryId(int countryId) {
        mCountryId = countryId;
    }

    public void setCreditsBeginTimeInSeconds(int creditsTimeInSeconds) {
        mCreditsBeginTimeInSeconds = creditsTimeInSeconds;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setDrmOnly(boolean drmOnly) {
        mDrmOnly = drmOnly;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public void setEpisodes(List<Integer> episodes) {
        mEpisodes = episodes;
    }

    public void setFake(boolean fake) {
        mFake = fake;
    }

    public void setFilmFormat(String filmFormat) {
        mFilmFormat = filmFormat;
    }

    public void setGenres(List<GenreIvi> genres) {
        mGenres = genres;
    }

    public void setGenresIds(List<Integer> genresIds) {
        mGenresIds = genresIds;
    }

    public void setId(long id) {
        mId = id;
    }

    /**
     * Stores the given list itself; addPosterUrl later appends into this same list, so a list that
     * cannot be changed makes that call throw.
     */
    public void setImages(List<ImageIvi> images) {
        mImages = images;
    }

    public void setKind(int kind) {
        mKind = kind;
    }

    public void setMinSeePrice(String minSeePrice) {
        mMinSeePrice = minSeePrice;
    }

    public void setPaidTypes(List<String> paidTypes) {
        mPaidTypes = paidTypes;
    }

    public void setPosters(List<ImageIviV7> posters) {
        mPosters = posters;
    }

    public void setRatingImdb(String ratingImdb) {
        mRatingImdb = ratingImdb;
    }

    public void setRatingKinopoisk(String ratingKinopoisk) {
        mRatingKinopoisk = ratingKinopoisk;
    }

    /**
     * Replaces the list used by haveNextSeason; passing null makes it return false.
     */
    public void setSeasons(List<Integer> seasons) {
        mSeasons = seasons;
    }

    public void setSeasonsCount(int seasonsCount) {
        mSeasonsCount = seasonsCount;
    }

    public void setThumbs(List<ImageIvi> thumbs) {
        mThumbs = thumbs;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setYear(String year) {
        mYear = year;
    }

    public void setYears(List<String> years) {
        mYears = years;
    }

    @Override
    public String toString() {
        return "VodItem{" +
                "mId=" + mId +
                ", mTitle='" + mTitle + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mYear='" + mYear + '\'' +
                ", mYears=" + mYears +
                ", mRatingImdb='" + mRatingImdb + '\'' +
                ", mRatingKinopoisk='" + mRatingKinopoisk + '\'' +
                ", mDuration='" + mDuration + '\'' +
                ", mAgeLimit='" + mAgeLimit + '\'' +
                ", mProducts=" + mProducts +
                ", mAdditionalData=" + mAdditionalData +
                ", mGenresIds=" + mGenresIds +
                ", mCountryId=" + mCountryId +
                ", mPaidTypes=" + mPaidTypes +
                ", mImages=" + mImages +
                ", mPosters=" + mPosters +
                ", mThumbs=" + mThumbs +
                ", mKind=" + mKind +
                ", mDrmOnly=" + mDrmOnly +
                ", mFake=" + mFake +
                ", mCreditsBeginTimeInSeconds=" + mCreditsBeginTimeInSeconds +
                ", mFilmFormat='" + mFilmFormat + '\'' +
                ", mMinSeePrice='" + mMinSeePrice + '\'' +
                ", mGenres=" + mGenres +
                ", mCountry=" + mCountry +
                ", mTrailer=" + mTrailer +
                ", mSeasonsCount=" + mSeasonsCount +
                ", mSeasons=" + mSeasons +
                ", mEpisodes=" + mEpisodes +
                ", mAllowDownload=" + mAllowDownload +
                ", mAppVersion=" + mAppVersion +
                '}';
    }
}

/*
 * Holds one catalogue entry, a film or a serial, as parsed by Gson from capitalised JSON keys, and
 * exposes it through plain getters and setters. Several lists come in pairs: an id list read from
 * JSON, and a metadata list of full objects. Each metadata setter also rebuilds the matching id
 * list from the objects' ids, so the two stay aligned when set that way. The season number list
 * drives getNextSeasonNumber, which steps to the following entry in list order, and
 * getSortPosition lets the item be ordered as an ObverixItem by its sort number.
 */
package com.galbero.tv.obverix.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ObverixVodItem implements ObverixItem {

    /**
     * Compared with mType by ObverixVodItemInfo.isMovie and isSerial; both checks are exact and
     * case-sensitive.
     */
    public static final String TYPE_MOVIE = "film";

    public static final String TYPE_SERIES = "serial";

    @SerializedName("Categories")
    private List<Integer> mAgeCategories;

    /**
     * Gson sets fields by reflection and does not call setters, so a value put here by parsing
     * leaves the paired id list unchanged; only setAgeCategoriesMetadata rebuilds it.
     */
    @Expose
    private List<ObverixAgeCategory> mAgeCategoriesMetadata;

    @Expose
    private List<ObverixSerialSeason> mObverixSeasons;

    @SerializedName("Copyright")
    private String mCopyright;

    @SerializedName("Country")
    private List<Integer> mCountries;

    @Expose
    private List<ObverixCountry> mCountriesMetadata;

    @SerializedName("Description")
    private String mDescription;

    /**
     * A nullable Integer, unlike the int fields, so an absent Duration key stays null rather than
     * 0.
     */
    @SerializedName("Duration")
    private Integer mDuration;

    @SerializedName("Frames")
    private List<String> mFrames;

    @SerializedName("Genres")
    private List<Integer> mGenres;

    @Expose
    private List<ObverixGenre> mGenresMetadata;

    /**
     * Id, seasons count, service id and sort number are primitives, so a missing key leaves 0,
     * which cannot be told apart from a real 0.
     */
    @SerializedName("Id")
    private int mId;

    @SerializedName("ImdbRating")
    private String mImdbRating;

    @SerializedName("KpRating")
    private String mKinopoiskRating;

    @SerializedName("PlayUrl")
    private String mPlayUrl;

    @SerializedName("PosterOriginals")
    private String mPoster;

    @SerializedName("Providers")
    private List<String> mProviders;

    /**
     * Season numbers in display order; getNextSeasonNumber relies on this order, not on numeric
     * value.
     */
    @SerializedName("Seasons")
    private List<Integer> mSeasons;

    @SerializedName("SeasonsCount")
    private int mSeasonsCount;

    @SerializedName("ServiceId")
    private int mServiceId;

    @SerializedName("SortNumber")
    private int mSortNumber;

    @SerializedName("Title")
    private String mTitle;

    @SerializedName("Type")
    private String mType;

    @SerializedName("Years")
    private String mYears;

    public List<Integer> getAgeCategories() {
        return mAgeCategories;
    }

    public List<ObverixAgeCategory> getAgeCategoriesMetadata() {
        return mAgeCategoriesMetadata;
    }

    public List<ObverixSerialSeason> getObverixSeasons() {
        return mObverixSeasons;
    }

    public String getCopyright() {
        return mCopyright;
    }

    public List<Integer> getCountries() {
        return mCountries;
    }

    public List<ObverixCountry> getCountriesMetadata() {
        return mCountriesMetadata;
    }

    public String getDescription() {
        return mDescription;
    }

    public Integer getDuration() {
        return mDuration;
    }

    /**
     * Returns the first frame, or null when the list is null or empty.
     */
    public String getFrame() {
        return mFrames != null && mFrames.size() > 0 ? mFrames.get(0) : null;
    }

    public List<String> getFrames() {
        return mFrames;
    }

    public List<Integer> getGenres() {
        return mGenres;
    }

    public List<ObverixGenre> getGenresMetadata() {
        return mGenresMetadata;
    }

    public int getId() {
        return mId;
    }

    public String getImdbRating() {
        return mImdbRating;
    }

    public String getKinopoiskRating() {
        return mKinopoiskRating;
    }

    /**
     * Looks up the current season's position and returns the entry after it. With seasons [1, 2,
     * 4]: current 2 is at index 1, so 4 is returned; current 4 is at the last index, so null;
     * current 3 is absent, so null. A null or empty list also gives null, and the null check runs
     * first so size() is never called on null. With duplicate numbers indexOf finds the first
     * match. The int argument is boxed, so matching uses Integer.equals.
     */
    public Integer getNextSeasonNumber(int currentSeasonNumber) {
        int indexOfCurrentSeason = mSeasons == null ? -1 : mSeasons.indexOf(currentSeasonNumber);
        Integer nextSeasonNumber = indexOfCurrentSeason < 0 || indexOfCurrentSeason >= mSeasons.size() - 1
                ? null
                : mSeasons.get(indexOfCurrentSeason + 1);
        return nextSeasonNumber;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public String getPoster() {
        return mPoster;
    }

    public List<String> getProviders() {
        return mProviders;
    }

    public List<Integer> getSeasons() {
        return mSeasons;
    }

    public int getSeasonsCount() {
        return mSeasonsCount;
    }

    public int getServiceId() {
        return mServiceId;
    }

    public int getSortNumber() {
        return mSortNumber;
    }

    /**
     * Fulfils ObverixItem's ordering by delegating to the raw sort number, so both always agree.
     */
    @Override
    public int getSortPosition() {
        return getSortNumber();
    }

    public String getTitle() {
        return mTitle;
    }

    public String getType() {
        return mType;
    }

    public String getYears() {
        return mYears;
    }

    public void setAgeCategories(List<Integer> ageCategories) {
        mAgeCategories = ageCategories;
    }

    /**
     * Replaces the metadata and rebuilds mAgeCategories from each element's id in the same order;
     * a null list leaves an immutable empty id list rather than null. Elements must be non-null,
     * since getId is called on each.
     */
    public void setAgeCategoriesMetadata(List<ObverixAgeCategory> ageCategoriesMetadata) {
        mAgeCategoriesMetadata = ageCategoriesMetadata;
        if (mAgeCategoriesMetadata != null) {
            List<Integer> tempList = new ArrayList<>(mAgeCategoriesMetadata.size());
            for (ObverixAgeCategory metadata : mAgeCategoriesMetadata) {
                tempList.add(metadata.getId());
            }
            mAgeCategories = tempList;
        } else {
            mAgeCategories = Collections.emptyList();
        }
    }

    /**
     * Same pattern for seasons: mSeasons becomes each season's number in list order, which is the
     * order getNextSeasonNumber walks. Null gives an immutable empty list, so getNextSeasonNumber
     * then returns null for any input.
     */
    public void setObverixSeasons(List<ObverixSerialSeason> obverixSeasons) {
        mObverixSeasons = obverixSeasons;
        if (mObverixSeasons != null) {
            List<Integer> tempList = new ArrayList<>(mObverixSeasons.size());
            for (ObverixSerialSeason season : mObverixSeasons) {
                tempList.add(season.getNumber());
            }
            mSeasons = tempList;
        } else {
            mSeasons = Collections.emptyList();
        }
    }

    public void setCopyright(String copyright) {
        mCopyright = copyright;
    }

    public void setCountries(List<Integer> countries) {
        mCountries = countries;
    }

    /**
     * Rebuilds mCountries from the ids of the given countries, and null yields an immutable empty
     * list.
     */
    public void setCountriesMetadata(List<ObverixCountry> countriesMetadata) {
        mCountriesMetadata = countriesMetadata;
        if (mCountriesMetadata != null) {
            List<Integer> tempList = new ArrayList<>(mCountriesMetadata.size());
            for (ObverixCountry metadata : mCountriesMetadata) {
                tempList.add(metadata.getId());
            }
            mCountries = tempList;
        } else {
            mCountries = Collections.emptyList();
        }
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setDuration(Integer duration) {
        mDuration = duration;
    }

    public void setFrames(List<String> frames) {
        mFrames = frames;
    }

    public void setGenres(List<Integer> genres) {
        mGenres = genres;
    }

    /**
     * Rebuilds mGenres from the ids of the given genres, and null yields an immutable empty list.
     */
    public void setGenresMetadata(List<ObverixGenre> genresMetadata) {
        mGenresMetadata = genresMetadata;
        if (mGenresMetadata != null) {
            List<Integer> tempList = new ArrayList<>(mGenresMetadata.size());
            for (ObverixGenre metadata : mGenresMetadata) {
                tempList.add(metadata.getId());
            }
            mGenres = tempList;
        } else {
            mGenres = Collections.emptyList();
        }
    }

    public void setId(int id) {
        mId = id;
    }

    public void setImdbRating(String imdbRating) {
        mImdbRating = imdbRating;
    }

    public void setKinopoiskRating(String kinopoiskRating) {
        mKinopoiskRating = kinopoiskRating;
    }

    public void setPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
    }

    public void setPoster(String poster) {
        mPoster = poster;
    }

    public void setProviders(List<String> providers) {
        mProviders = providers;
    }

    /**
     * A list set directly here is not checked against mObverixSeasons.
     */
    public void setSeasons(List<Integer> seasons) {
        mSeasons = seasons;
    }

    public void setSeasonsCount(int seasonsCount) {
        mSeasonsCount = seasonsCount;
    }

    public void setServiceId(int serviceId) {
        mServiceId = serviceId;
    }

    public void setSortNumber(int sortNumber) {
        mSortNumber = sortNumber;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setYears(String years) {
        mYears = years;
    }
}

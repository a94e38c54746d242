/*
 * Gson-mapped catalogue entry for a movie or series, whose fields are filled from JSON keys named
 * in the @SerializedName annotations and can be overwritten through setters. The type string in
 * mType decides which kind the entry is, and the favorite-path helpers build and match paths from
 * it together with mUid. The season helpers search mSeasons by season number and skip null
 * elements. isSeasonDisabled combines the item-level flag with the flag of the requested season.
 */
package com.galbero.tv.starttv.model;

import android.text.TextUtils;

import com.galbero.tv.base.util.ListUtils;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class StartVodItem {
	/**
	 * Compared against mType (the "_cls" value); any other value, including null, makes both
	 * isMovie and isSerial return false.
	 */
	public static final String TYPE_MOVIE = "Product.Movie";
	public static final String TYPE_SERIES = "Product.Series";

	/**
	 * Prefixes that getFavoriteUrl puts before mUid; matchesFavorite ignores them and compares
	 * only the last path segment.
	 */
	private static final String PATH_BASE_MOVIE = "/mobile/movie/";
	private static final String PATH_BASE_SERIAL = "/mobile/series/";

	@SerializedName("_id")
	private String mId;

	@SerializedName("url")
	private String mUrl;

	@SerializedName("title")
	private String mTitle;

	@SerializedName("rating_kp")
	private String mKinopoiskRating;

	@SerializedName("rating_imdb")
	private String mImdbRating;

	@SerializedName("rating_age")
	private String mAgeRating;

	@SerializedName("genres")
	private List<StartGenre> mGenres;

	/**
	 * Boxed, so null when the key is missing; getDuration passes that null on to callers.
	 */
	@SerializedName("duration")
	private Integer mDuration;

	/**
	 * Вертикальная обложка.
	 */
	@SerializedName("vertical")
	private StartPoster mVerticalPoster;

	/**
	 * Фоновое изображение.
	 */
	@SerializedName("background")
	private StartPoster mBackgroundPoster;

	/**
	 * Горизонтальная обложка.
	 */
	@SerializedName("horizontal")
	private StartPoster mHorizontalPoster;

	@SerializedName("packshot")
	private StartPoster mPackshot;

	/**
	 * Тип продукта: кино или сериал.
	 *
	 * @see #TYPE_MOVIE
	 * @see #TYPE_SERIES
	 */
	@SerializedName("_cls")
	private String mType;

	@SerializedName("year")
	private String mYear;

	@SerializedName("description")
	private String mDescription;

	@SerializedName("playback_options")
	private String mPlaybackOptions;

	/**
	 * Сезоны (для сериала).
	 */
	@SerializedName("items")
	private List<StartSeason> mSeasons;

	/**
	 * Ссылка на трейлер (если приходит).
	 */
	@SerializedName("trailer_src")
	private String mTrailerUrl;

	@SerializedName("uid")
	private String mUid;

	/**
	 * The three boolean flags stay false when their keys are absent from the JSON.
	 */
	@SerializedName("is_preview")
	private boolean mPreview;

	@SerializedName("download_options")
	private String mDownloadOptions;

	@SerializedName("is_disabled")
	private boolean mDisabled;

	@SerializedName("downloadable")
	private boolean mDownloadable;

	public String getAgeRating() {
		return mAgeRating;
	}

	public StartPoster getBackgroundPoster() {
		return mBackgroundPoster;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getDownloadOptions() {
		return mDownloadOptions;
	}

	public Integer getDuration() {
		return mDuration;
	}

	/**
	 * Returns null when mUid is null or empty; otherwise, for example, uid "abc" on a series gives
	 * "/mobile/series/abc", and any non-series type, null included, gets the movie prefix.
	 */
	public String getFavoriteUrl() {
		if (TextUtils.isEmpty(mUid)) {
			return null;
		}
		return (isSerial() ? PATH_BASE_SERIAL : PATH_BASE_MOVIE) + mUid;
	}

	/**
	 * Null elements are copied out first so the comparator never sees them, and the season with
	 * the lowest number is returned. For numbers 3, 1, 2 this is season 1.
	 */
	public StartSeason getFirstSeason() {
		if (ListUtils.isNullOrEmpty(mSeasons)) {
			return null;
		}
		return Collections.min(Lists.newArrayList(Iterables.filter(mSeasons, s -> s != null)),
				(s1, s2) -> s1.getNumber() - s2.getNumber());
	}

	public List<StartGenre> getGenres() {
		return mGenres;
	}

	public StartPoster getHorizontalPoster() {
		return mHorizontalPoster;
	}

	public String getId() {
		return mId;
	}

	public String getImdbRating() {
		return mImdbRating;
	}

	public String getKinopoiskRating() {
		return mKinopoiskRating;
	}

	/**
	 * Returns the season with the smallest number strictly above startSeason's, or null when there
	 * is none. For seasons 1, 3, 4 and a start of 1 this gives 3. startSeason must be non-null
	 * once mSeasons has entries.
	 */
	public StartSeason getNextSeason(StartSeason startSeason) {
		if (ListUtils.isNullOrEmpty(mSeasons)) {
			return null;
		}
		// The number is taken once into a local so the filter lambda can capture it.
		final int startNumber = startSeason.getNumber();
		final Collection<StartSeason> items = Collections2.filter(mSeasons,
				s -> s != null && s.getNumber() > startNumber);
		if (ListUtils.isNullOrEmpty(items)) {
			return null;
		}
		return Collections.min(items, (s1, s2) -> Integer.compare(s1.getNumber(), s2.getNumber()));
	}

	public StartPoster getPackshot() {
		return mPackshot;
	}

	/**
	 * Returns the 15x image of the packshot, or null when no packshot was set.
	 */
	public String getPackshotUrl() {
		return mPackshot == null ? null : mPackshot.getImage15x();
	}

	public String getPlaybackOptions() {
		return mPlaybackOptions;
	}

	/**
	 * Returns the first non-null season whose number equals seasonNumber. Iterables.find gets null
	 * as its default, so a missing number returns null.
	 */
	public StartSeason getSeason(int seasonNumber) {
		if (ListUtils.isNullOrEmpty(mSeasons)) {
			return null;
		}
		return Iterables.find(mSeasons, s -> s != null && s.getNumber() == seasonNumber, null);
	}

	public List<StartSeason> getSeasons() {
		return mSeasons;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getTrailerUrl() {
		return mTrailerUrl;
	}

	public String getType() {
		return mType;
	}

	public String getUid() {
		return mUid;
	}

	public String getUrl() {
		return mUrl;
	}

	public StartPoster getVerticalPoster() {
		return mVerticalPoster;
	}

	public String getYear() {
		return mYear;
	}

	public boolean isDisabled() {
		return mDisabled;
	}

	public boolean isDownloadable() {
		return mDownloadable;
	}

	public boolean isMovie() {
		return TYPE_MOVIE.equals(mType);
	}

	public boolean isPreview() {
		return mPreview;
	}

	/**
	 * An item-wide disable overrides every season. A season number that isn't found also counts as
	 * disabled: with seasons 1 and 2 on an enabled item, asking for 3 returns true.
	 */
	public boolean isSeasonDisabled(int seasonNumber) {
		if (mDisabled) {
			return true;
		}
		StartSeason season = getSeason(seasonNumber);
		if (season == null) {
			return true;
		}
		return season.isDisabled();
	}

	public boolean isSerial() {
		return TYPE_SERIES.equals(mType);
	}

	/**
	 * Compares mUid with the text after the last '/', so "/mobile/series/abc" matches uid "abc"
	 * whatever the prefix, and a path without '/' is compared whole. path must be non-null, and an
	 * empty uid never matches.
	 */
	public boolean matchesFavorite(String path) {
		if (TextUtils.isEmpty(mUid)) {
			return false;
		}
		int separatorIndex = path.lastIndexOf("/");
		if (separatorIndex >= 0) {
			path = path.substring(separatorIndex + 1);
		}
		return mUid.equals(path);
	}

	public void setAgeRating(String ageRating) {
		mAgeRating = ageRating;
	}

	public void setBackgroundPoster(StartPoster backgroundPoster) {
		mBackgroundPoster = backgroundPoster;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public void setDisabled(boolean disabled) {
		mDisabled = disabled;
	}

	public void setDownloadOptions(String downloadOptions) {
		mDownloadOptions = downloadOptions;
	}

	public void setDownloadable(boolean downloadable) {
		mDownloadable = downloadable;
	}

	public void setDuration(Integer duration) {
		mDuration = duration;
	}

	public void setGenres(List<StartGenre> genres) {
		mGenres = genres;
	}

	public void setHorizontalPoster(StartPoster horizontalPoster) {
		mHorizontalPoster = horizontalPoster;
	}

	public void setId(String id) {
		mId = id;
	}

	public void setImdbRating(String imdbRating) {
		mImdbRating = imdbRating;
	}

	public void setKinopoiskRating(String kinopoiskRating) {
		mKinopoiskRating = kinopoiskRating;
	}

	public void setPackshot(StartPoster packshot) {
		mPackshot = packshot;
	}

	public void setPlaybackOptions(String playbackOptions) {
		mPlaybackOptions = playbackOptions;
	}

	public void setPreview(boolean preview) {
		mPreview = preview;
	}

	public void setSeasons(List<StartSeason> seasons) {
		mSeasons = seasons;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setTrailerUrl(String trailerUrl) {
		mTrailerUrl = trailerUrl;
	}

	public void setType(String type) {
		mType = type;
	}

	public void setUid(String uid) {
		mUid = uid;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setVerticalPoster(StartPoster verticalPoster) {
		mVerticalPoster = verticalPoster;
	}

	public void setYear(String year) {
		mYear = year;
	}

	/**
	 * Lists every field, with string fields in quotes, for logging.
	 */
	@Override
	public String toString() {
		return "StartVodItem{" +
				"mId='" + mId + '\'' +
				", mUrl='" + mUrl + '\'' +
				", mTitle='" + mTitle + '\'' +
				", mKinopoiskRating='" + mKinopoiskRating + '\'' +
				", mImdbRating='" + mImdbRating + '\'' +
				", mAgeRating='" + mAgeRating + '\'' +
				", mGenres=" + mGenres +
				", mDuration=" + mDuration +
				", mVerticalPoster=" + mVerticalPoster +
				", mBackgroundPoster=" + mBackgroundPoster +
				", mHorizontalPoster=" + mHorizontalPoster +
				", mPackshot=" + mPackshot +
				", mType='" + mType + '\'' +
				", mYear='" + mYear + '\'' +
				", mDescription='" + mDescription + '\'' +
				", mPlaybackOptions='" + mPlaybackOptions + '\'' +
				", mSeasons=" + mSeasons +
				", mTrailerUrl='" + mTrailerUrl + '\'' +
				", mUid='" + mUid + '\'' +
				", mPreview=" + mPreview +
				", mDownloadOptions='" + mDownloadOptions + '\'' +
				", mDisabled=" + mDisabled +
				", mDownloadable=" + mDownloadable +
				'}';
	}
}

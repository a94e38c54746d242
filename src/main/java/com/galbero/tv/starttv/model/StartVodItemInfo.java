/*
 * Immutable, parcelable description of what to play: the content type and path, an optional season
 * and episode, a trailer URL, an offline key and a start position. New instances come only from
 * Builder.build, because the full constructor is private, or from a Parcel through CREATOR.
 * Builder.from copies an existing instance so that single fields can be changed before building
 * again.
 */
package com.galbero.tv.starttv.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class StartVodItemInfo implements Parcelable {
	/**
	 * Android uses this to rebuild instances from a Parcel through the protected Parcel
	 * constructor, and to create typed arrays.
	 */
	public static final Creator<StartVodItemInfo> CREATOR = new Creator<StartVodItemInfo>() {
		@Override
		public StartVodItemInfo createFromParcel(Parcel source) {
			return new StartVodItemInfo(source);
		}

		@Override
		public StartVodItemInfo[] newArray(int size) {
			return new StartVodItemInfo[size];
		}
	};

	public final String type;
	public final String path;

	public final Integer episodeSeason; // Номер сезона (если попадается)
	public final Integer episodeNumber; // Номер серии в сезоне (если попадается)
	public final String trailerUrl;
	public final String offlineKey;
	/**
	 * Stays -1 when the builder never set a position.
	 */
	public final long playPosition;

	public String getPath() {
		return path;
	}

	public boolean isMovie() {
		return StartVodItem.TYPE_MOVIE.equals(type);
	}

	public boolean isSerial() {
		return StartVodItem.TYPE_SERIES.equals(type);
	}

	/**
	 * Reports true when trailerUrl is non-empty, whatever the type.
	 */
	public boolean isTrailer() {
		return !TextUtils.isEmpty(trailerUrl);
	}

	@Override
	public String toString() {
		return "StartVodItemInfo{" +
				"type='" + type + '\'' +
				", path='" + path + '\'' +
				", episodeSeason=" + episodeSeason +
				", episodeNumber=" + episodeNumber +
				", trailerUrl=" + trailerUrl +
				", offlineKey='" + offlineKey + '\'' +
				", playPosition=" + playPosition +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match the read order in the Parcel constructor. writeValue is used for
	 * the two Integer fields so that null survives the round trip.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.type);
		dest.writeString(this.path);
		dest.writeValue(this.episodeSeason);
		dest.writeValue(this.episodeNumber);
		dest.writeString(this.trailerUrl);
		dest.writeString(this.offlineKey);
		dest.writeLong(this.playPosition);
	}

	private StartVodItemInfo(String type, String path, Integer episodeSeason, Integer episodeNumber,
			String trailerUrl, String offlineKey, long playPosition) {
		this.type = type;
		this.path = path;
		this.episodeSeason = episodeSeason;
		this.episodeNumber = episodeNumber;
		this.trailerUrl = trailerUrl;
		this.offlineKey = offlineKey;
		this.playPosition = playPosition;
	}

	/**
	 * Reads the fields back in exactly the order writeToParcel wrote them; a changed order would
	 * shift values into the wrong fields.
	 */
	protected StartVodItemInfo(Parcel in) {
		this.type = in.readString();
		this.path = in.readString();
		this.episodeSeason = (Integer) in.readValue(Integer.class.getClassLoader());
		this.episodeNumber = (Integer) in.readValue(Integer.class.getClassLoader());
		this.trailerUrl = in.readString();
		this.offlineKey = in.readString();
		this.playPosition = in.readLong();
	}

	public static final class Builder {
		private String type;
		private String path;
		private Integer episodeSeason;
		private Integer episodeNumber;
		private String trailerUrl;
		private String offlineKey;
		private long playPosition = -1;

		public Builder() {
		}

		public static Builder from(StartVodItemInfo src) {
			return new Builder().copyFrom(src);
		}

		public StartVodItemInfo build() {
			// Only type and path are checked; every other field may be left null, and playPosition
			// keeps its default.
			if (type == null || path == null) {
				throw new IllegalStateException("type and contentId and path must not be null!");
			}
			return new StartVodItemInfo(type, path, episodeSeason, episodeNumber, trailerUrl,
					offlineKey, playPosition);
		}

		/**
		 * Overwrites every builder field with the source's values, nulls included, so call it
		 * before the individual setters whose values should win.
		 */
		public Builder copyFrom(StartVodItemInfo src) {
			this.type = src.type;
			this.path = src.path;
			this.episodeNumber = src.episodeNumber;
			this.episodeSeason = src.episodeSeason;
			this.trailerUrl = src.trailerUrl;
			this.offlineKey = src.offlineKey;
			this.playPosition = src.playPosition;
			return this;
		}

		public Builder episodeNumber(Integer episodeNumber) {
			this.episodeNumber = episodeNumber;
			return this;
		}

		public Builder episodeSeason(Integer episodeSeason) {
			this.episodeSeason = episodeSeason;
			return this;
		}

		public Builder offlineKey(String offlineKey) {
			this.offlineKey = offlineKey;
			return this;
		}

		public Builder path(String path) {
			this.path = path;
			return this;
		}

		public Builder playPosition(long playPosition) {
			this.playPosition = playPosition;
			return this;
		}

		public Builder trailerUrl(String trailerUrl) {
			this.trailerUrl = trailerUrl;
			return this;
		}

		public Builder type(String type) {
			this.type = type;
			return this;
		}
	}
}

/*
 * Immutable, Parcelable bundle of what is needed to start a film or series download: provider,
 * type, id, title, artwork, an optional extra Parcelable and an optional providers list. Outside
 * code builds instances through Builder, which enforces the required fields, or rebuilds them from
 * a Parcel through CREATOR. writeToParcel and the Parcel constructor share one field order, with
 * the extra object sent as its class name followed by its parcel data.
 */
package com.galbero.tv.base.data.model.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Здесь - инфа, нужная для загрузки фильма или серии
 */
public class DownloadItemInfo implements Parcelable {
	private final String mProvider;
	private final String mType;
	private final String mId; //filmId или serialId
	/**
	 * Can be any Parcelable; its runtime class name is parceled with it so the reader can find a
	 * class loader.
	 */
	private final Parcelable mAdditionalObject;
	private final String mTitle;
	private final String mPosterUrl;
	private final String mPackshotUrl;
	private final List<String> mProviders;
	
	/**
	 * Chained setters fill mutable versions of the fields; nothing is checked until build.
	 */
	public static class Builder {
		private String mProvider;
		private String mType;
		private String mId; //filmId или serialId
		private Parcelable mAdditionalObject;
		private String mTitle;
		private String mPosterUrl;
		private String mPackshotUrl;
		private List<String> mProviders;

		public Builder() {
		}
		
		public Builder additionalObject(Parcelable additionalObject) {
			mAdditionalObject = additionalObject;
			return this;
		}
		
		public Builder id(String id) {
			mId = id;
			return this;
		}
		
		public Builder packshotUrl(String packshotUrl) {
			mPackshotUrl = packshotUrl;
			return this;
		}
		
		public Builder posterUrl(String posterUrl) {
			mPosterUrl = posterUrl;
			return this;
		}
		
		public Builder provider(String provider) {
			mProvider = provider;
			return this;
		}

		public Builder providers(List<String> providers) {
			mProviders = providers;
			return this;
		}

		public Builder title(String title) {
			mTitle = title;
			return this;
		}
		
		public Builder type(String type) {
			mType = type;
			return this;
		}
		
		public DownloadItemInfo build() {
			// Provider, type, id, title and poster URL must all be non-empty, while packshot URL,
			// the extra object and providers may stay null. Any missing required value throws
			// IllegalStateException.
			if (TextUtils.isEmpty(mProvider) || TextUtils.isEmpty(mType) || TextUtils.isEmpty(mId) || TextUtils.isEmpty(mTitle) || TextUtils.isEmpty(mPosterUrl)) {
				throw new IllegalStateException("provider or type or id can not be null");
			}
			
			return new DownloadItemInfo(mProvider, mType, mId, mAdditionalObject, mTitle, mPosterUrl, mPackshotUrl, mProviders);
		}
	}
	
	public Parcelable getAdditionalObject() {
		return mAdditionalObject;
	}

	public String getId() {
		return mId;
	}
	
	public String getPackshotUrl() {
		return mPackshotUrl;
	}
	
	public String getPosterUrl() {
		return mPosterUrl;
	}

	public String getProvider() {
		return mProvider;
	}

	public List<String> getProviders() {
		return mProviders;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getType() {
		return mType;
	}
	
	@Override
	public String toString() {
		return "DownloadItemInfo{" +
				"mProvider='" + mProvider + '\'' +
				", mType='" + mType + '\'' +
				", mId='" + mId + '\'' +
				", mAdditionalObject=" + mAdditionalObject +
				", mTitle='" + mTitle + '\'' +
				", mPosterUrl='" + mPosterUrl + '\'' +
				", mPackshotUrl='" + mPackshotUrl + '\'' +
				", mProviders=" + mProviders +
				'}';
	}
	
	/**
	 * Private, so outside callers cannot bypass the Builder checks; the providers list is kept as
	 * passed.
	 */
	private DownloadItemInfo(String provider, String type, String id, Parcelable additionalObject, String title, String posterUrl, String packshotUrl, List<String> providers) {
		mProvider = provider;
		mType = type;
		mId = id;
		mAdditionalObject = additionalObject;
		mTitle = title;
		mPosterUrl = posterUrl;
		mPackshotUrl = packshotUrl;
		mProviders = providers;
	}
	
	protected DownloadItemInfo(Parcel in) {
		// Strings are read in the order writeToParcel writes them: provider, type, id, title,
		// poster, then packshot.
		mProvider = in.readString();
		mType = in.readString();
		mId = in.readString();
		mTitle = in.readString();
		mPosterUrl = in.readString();
		mPackshotUrl = in.readString();
		// A null name marks an absent extra object, matching the null written by writeToParcel.
		String mAdditionalObjectClassName = in.readString();
		if (mAdditionalObjectClassName == null) {
			mAdditionalObject = null;
		} else {
			ClassLoader classLoader;
			try {
				// readParcelable needs the loader of the named class to create it, so that class
				// must be loadable in the reading process.
				classLoader = Class.forName(mAdditionalObjectClassName).getClassLoader();
				mAdditionalObject = in.readParcelable(classLoader);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				// An unknown class name cannot be decoded, so reading the whole item fails rather
				// than returning a partly filled one.
				throw new RuntimeException();
			}
		}
		
		// A length of -1 marks a null list and is restored as null; any other length is read into
		// a new list.
		int mProvidersLength = in.readInt();

		if (mProvidersLength >= 0) {
			mProviders = new ArrayList<>(mProvidersLength);
			in.readStringList(mProviders);
		} else {
			mProviders = null;
		}
	}
	
	public static final Creator<DownloadItemInfo> CREATOR = new Creator<DownloadItemInfo>() {
		@Override
		public DownloadItemInfo createFromParcel(Parcel in) {
			return new DownloadItemInfo(in);
		}
		
		@Override
		public DownloadItemInfo[] newArray(int size) {
			return new DownloadItemInfo[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mProvider);
		dest.writeString(mType);
		dest.writeString(mId);
		dest.writeString(mTitle);
		dest.writeString(mPosterUrl);
		dest.writeString(mPackshotUrl);
		
		if (mAdditionalObject != null) {
			dest.writeString(mAdditionalObject.getClass().getName());
			// The class name goes first, then the object, because the reader needs the name before
			// it can read the object.
			dest.writeParcelable(mAdditionalObject, flags);
		} else {
			//читающий конструктор всегда ожидает имя класса
			dest.writeString(null);
		}

		dest.writeInt(mProviders == null ? -1 : mProviders.size());

		if (mProviders != null) {
			dest.writeStringList(mProviders);
		}
	}
}

/*
 * Singleton that holds the current banner's id, title, expiry and empty flag, and publishes banner
 * changes through a BehaviorSubject that replays the latest banner to new subscribers. setBanner
 * updates only the empty flag and the stream; id, title and expiry are set through their own
 * setters.
 */
package com.galbero.tv.base.data.store;

import com.galbero.tv.base.data.model.app.WinkBanner;
import com.google.common.base.Optional;

import io.reactivex.Observable;

public class WinkBannerHolder {
    private static volatile WinkBannerHolder instance;
    private String bannerId;
    private String bannerTitle;
    private long expiresAt;
    private boolean empty;
    private io.reactivex.subjects.Subject<Optional<WinkBanner>> bannerSubject;

    /**
     * The constructor is public, so instances besides the shared one can be created.
     */
    public WinkBannerHolder() {
        bannerSubject = io.reactivex.subjects.BehaviorSubject.create();
    }

    public static WinkBannerHolder getInstance() {
        if (instance == null) {
            synchronized (WinkBannerHolder.class) {
                if (instance == null) {
                    instance = new WinkBannerHolder();
                }
            }
        }
        return instance;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public boolean isEmpty() {
        return empty;
    }

    public Observable<Optional<WinkBanner>> getBannerObservable() {
        return bannerSubject;
    }

    public void setBanner(WinkBanner banner) {
        // Null means no banner: empty becomes true and absent is emitted.
        empty = banner == null;
        bannerSubject.onNext(Optional.fromNullable(banner));
    }

    public void reset() {
        setBannerInfo(null, null);
        setExpiresAt(0);
        // reset leaves empty false, unlike setBanner(null), which sets it to true.
        setEmpty(false);
        // Replaces the subject instead of emitting on it. Observables obtained before reset stop
        // receiving banners, and new subscribers get no replayed value.
        bannerSubject = io.reactivex.subjects.BehaviorSubject.create();
    }

    public void setBannerInfo(String bannerId, String bannerTitle) {
        this.bannerId = bannerId;
        this.bannerTitle = bannerTitle;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}

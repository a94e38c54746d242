/*
 * Exposes four boolean feature states as RxJava Observable streams for subscribers.
 */
package com.galbero.tv.base.data;

import io.reactivex.Observable;

public interface FeatureFlags {
    Observable<Boolean> observeEnabled();
    Observable<Boolean> observeActive();
    Observable<Boolean> observeLocked();
    Observable<Boolean> observeVisible();
}

/*
 * Exposes four boolean streams backed by stored preferences: the login state, a connected flag,
 * and a dialog-shown flag. observeVisible sets the dialog-shown flag to true as a side effect and
 * then always emits true; observeActive reads that flag back.
 */
package com.galbero.tv.base.data;

import com.galbero.tv.base.util.AppPreferences;

import app.di.AppContainer;

import io.reactivex.Observable;

public class AgeConfirmRepository implements FeatureFlags {
    @Override
    public Observable<Boolean> observeEnabled() {
        // defer reads the login flag again at each subscription, not once when the Observable is
        // built.
        return Observable.defer(() -> Observable.just(AppPreferences.isLoggedIn()));
    }

    @Override
    public Observable<Boolean> observeLocked() {
        return Observable.just(AppContainer.getContext())
                .map(AppPreferences::isSmarttvShowConnected);
    }

    @Override
    public Observable<Boolean> observeVisible() {
        return Observable.just(AppContainer.getContext())
                .doOnNext(c -> AppPreferences.setSmarttvFeatureDialogShown(c, true))
                .map(__ -> true);
    }

    @Override
    public Observable<Boolean> observeActive() {
        return Observable.just(AppContainer.getContext())
                .map(AppPreferences::isSmarttvFeatureDialogShown);
    }
}

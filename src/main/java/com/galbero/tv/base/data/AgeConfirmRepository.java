package com.galbero.tv.base.data;

import com.galbero.tv.base.util.AppPreferences;

import app.di.AppContainer;

import h.a.n;

public class AgeConfirmRepository implements FeatureFlags {
    @Override
    public n<Boolean> observeEnabled() {
        return n.defer(() -> n.just(AppPreferences.isLoggedIn()));
    }

    @Override
    public n<Boolean> observeLocked() {
        return n.just(AppContainer.getContext())
                .map(AppPreferences::isSmarttvShowConnected);
    }

    @Override
    public n<Boolean> observeVisible() {
        // Showing marks the dialog as shown and always emits true. observeActive then reads that
        // flag.
        return n.just(AppContainer.getContext())
                .doOnNext(c -> AppPreferences.setSmarttvFeatureDialogShown(c, true))
                .map(__ -> true);
    }

    @Override
    public n<Boolean> observeActive() {
        return n.just(AppContainer.getContext())
                .map(AppPreferences::isSmarttvFeatureDialogShown);
    }
}

package com.galbero.tv.base.util;

import com.galbero.tv.base.data.model.ILiveTvProviderInfo;

import java.util.function.Function;

import app.di.AppContainer;

/**
 * Reads one setting of a live TV provider's registered info, with a default for providers that
 * registered none.
 */
public final class VideoDetailView {

    private VideoDetailView() {
    }

    public static <T> T getOrDefault(String provider, Function<ILiveTvProviderInfo, T> getter, T defaultValue) {
        if (provider == null || !AppContainer.getRegistry().contains(ILiveTvProviderInfo.class, provider)) {
            return defaultValue;
        }
        ILiveTvProviderInfo info = AppContainer.getRegistry().get(ILiveTvProviderInfo.class, provider);
        return info == null ? defaultValue : getter.apply(info);
    }
}

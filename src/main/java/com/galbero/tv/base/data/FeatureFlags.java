package com.galbero.tv.base.data;

import h.a.n;

/**
 * Each flag is exposed as its own stream of Boolean values.
 */
public interface FeatureFlags {
    n<Boolean> observeEnabled();
    n<Boolean> observeState();
    n<Boolean> observeLocked();
    n<Boolean> observeVisible();
}

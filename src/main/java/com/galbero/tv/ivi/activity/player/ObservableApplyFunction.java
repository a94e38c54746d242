/*
 * Holds a Single and, when applied to an Integer, passes both to PlayerPresenter.access$5000, then
 * returns that same Single.
 */
package com.galbero.tv.ivi.activity.player;

import io.reactivex.functions.Function;
import io.reactivex.Single;

public final class ObservableApplyFunction implements o {
    public final Single observable;

    public ObservableApplyFunction(Single observable) {
        this.observable = observable;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // A non-Integer argument fails the cast with ClassCastException.
        PlayerPresenter.access$5000(this.observable, (Integer) obj);
        return this.observable;
    }
}

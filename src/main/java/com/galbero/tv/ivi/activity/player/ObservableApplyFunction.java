package com.galbero.tv.ivi.activity.player;

import h.a.d0.o;
import h.a.w;

public final class ObservableApplyFunction implements o {
    public final w observable;

    public ObservableApplyFunction(w observable) {
        this.observable = observable;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        PlayerPresenter.access$5000(this.observable, (Integer) obj);
        return this.observable;
    }
}

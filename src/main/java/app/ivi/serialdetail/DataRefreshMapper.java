/*
 * An RxJava mapper that passes each Optional result, with the held AppDataStore, to
 * VodDetailPresenter.applyOptionalResult and then emits that same store downstream.
 */
package app.ivi.serialdetail;

import com.galbero.tv.base.data.AppDataStore;
import com.google.common.base.Optional;

import io.reactivex.functions.Function;

public final class DataRefreshMapper implements Function<Optional<?>, AppDataStore> {
    public final AppDataStore source;

    public DataRefreshMapper(AppDataStore source) {
        this.source = source;
    }

    @Override
    public final AppDataStore apply(Optional<?> obj) throws Exception {
        AppDataStore appDataStore = this.source;
        VodDetailPresenter.applyOptionalResult(appDataStore, obj);
        return appDataStore;
    }
}

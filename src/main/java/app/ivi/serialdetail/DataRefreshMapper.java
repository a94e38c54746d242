package app.ivi.serialdetail;

import com.galbero.tv.base.data.AppDataStore;
import com.google.common.base.Optional;

import io.reactivex.functions.Function;

public final class DataRefreshMapper implements Function {
    public final AppDataStore source;

    public DataRefreshMapper(AppDataStore source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        AppDataStore appDataStore = this.source;
        // Applies the Optional to the held store.
        VodDetailPresenter.applyOptionalResult(appDataStore, (Optional) obj);
        // Emits the store itself, not the input Optional.
        return appDataStore;
    }
}

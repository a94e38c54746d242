/*
 * Blocks the app on a legal notice until the user accepts with the confirm button or back. On
 * acceptance, cached menu and content are dropped and local flags are set on an I/O thread. The
 * task's activities then finish on the main thread.
 */
package com.galbero.tv.base.ui.activity;

import android.os.Bundle;

import com.galbero.tv.base.data.LegacySettings;
import com.galbero.tv.base.data.LocalDataStore;
import com.galbero.tv.base.data.db.LocalMainMediaDataSource;
import com.galbero.tv.base.data.store.AppMenuHolder;
import com.galbero.tv.base.data.store.ContentCache;
import com.galbero.tv.base.ui.activity.base.ToolbarActivity;

import app.core.LayoutRes;
import app.core.ViewIds;
import app.di.AppContainer;

import io.reactivex.Observable;

public class UnavailableForLegalReasonsActivity extends ToolbarActivity {

    /**
     * Each call builds and subscribes a new one-item Observable, so pressing confirm or back again
     * repeats the same reset.
     */
    private void acceptLegalReasons() {
        Observable.just(Boolean.TRUE)
                .doOnNext(aBoolean -> {
                    // Clearing the menu and content cache forces them to load again on the next
                    // launch.
                    AppMenuHolder.getInstance().setAppMenu(null);
                    ContentCache.getInstance().reset();
                    LegacySettings legacySettings = LocalMainMediaDataSource.getInstance(this);
                    LocalDataStore localDataStore = AppContainer.getRegistry()
                            .get(LocalDataStore.class);
                    // These store flags are written together before the settings are enabled; the
                    // activity finishes only after all of them complete.
                    localDataStore.setEpgLoaded(true);
                    localDataStore.clearPopups();
                    localDataStore.setDevicesStale(true);
                    legacySettings.setEnabled(true);
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // Runs on the main thread after the reset and finishes this activity along
                    // with the activities below it in the task that share its affinity.
                    androidx.core.app.ActivityCompat.finishAffinity(UnavailableForLegalReasonsActivity.this);
                });
    }

    @Override
    public String getScreenName() {
        return UnavailableForLegalReasonsActivity.class.getSimpleName();
    }

    /**
     * Back does not leave the screen; it accepts the notice and starts the same reset as the
     * confirm button.
     */
    @Override
    public void onBackPressed() {
        acceptLegalReasons();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_unavailable_for_legal_reasons);

        findViewById(ViewIds.btn_confirm)
                .setOnClickListener(v -> acceptLegalReasons());
    }
}

/*
 * Streams the install id. On subscribe it registers a listener on the default SharedPreferences,
 * emits the current id as an Optional, and re-reads the id after any key change; unsubscribing
 * unregisters the listener.
 */
package com.galbero.tv.base.util.rx;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galbero.tv.base.util.AppPreferences;
import com.google.common.base.Optional;

import io.reactivex.Observable;

public class SharedPreferenceObservable {
    public static Observable<Optional<String>> observePreferenceChanges(Context context) {
        return Observable.<Optional<String>>create(emitter -> {
            SharedPreferences.OnSharedPreferenceChangeListener prefListener =new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    // Every key change re-reads the id, so a change to an unrelated key repeats
                    // the last value, which distinctUntilChanged drops.
                    if (!emitter.isDisposed())
                        emitter.onNext(Optional.fromNullable(AppPreferences.getInstallId(context)));
                }
            };
            SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(context);
            prefs.registerOnSharedPreferenceChangeListener(prefListener);
            // fromNullable turns a missing id into absent, because RxJava 2 rejects null items.
            if (!emitter.isDisposed())
                emitter.onNext(Optional.fromNullable(AppPreferences.getInstallId(context)));
            emitter.setCancellable(() -> prefs.unregisterOnSharedPreferenceChangeListener(prefListener));
        }).distinctUntilChanged();
    }
}

package com.galbero.tv.base.util;

/**
 * A list of observers (mObservers) that subclasses notify: android.database.Observable, whose
 * registerObserver refuses null and an observer already registered. Unregistering an observer that
 * is not registered does nothing: the connections' error paths remove their play observer whether or
 * not a connect ever added it.
 */
public abstract class BaseObservable<T> extends android.database.Observable<T> {

    @Override
    public void unregisterObserver(T observer) {
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
    }
}

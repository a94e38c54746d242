package com.galbero.tv.base.util;

/**
 * A list of observers (mObservers) that subclasses notify: android.database.Observable, whose
 * registerObserver refuses null and an observer already registered.
 */
public abstract class BaseObservable<T> extends android.database.Observable<T> {
}

/*
 * Base Observable observer that discards items and completion and turns every error into a log
 * entry and a non-fatal crash report. Its tag comes from LogUtil.tagFor rather than the helper the
 * sibling observers use.
 */
package com.galbero.tv.base.util.rx;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.util.crashlytics.SomethingWrongException;
import com.galbero.tv.base.util.crashlytics.CrashReporter;

import io.reactivex.observers.DisposableObserver;

public class LoggingObserver<T> extends DisposableObserver<T> {
    private static final String LOG_TAG = LogUtil.tagFor(LoggingObserver.class);

    @Override
    protected void onStart() {

    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        LogUtil.logException(LOG_TAG,e);
        CrashReporter.recordNonFatal(e);
        // A NullPointerException yields a second report, wrapped in SomethingWrongException.
        if (e instanceof NullPointerException) {
            CrashReporter.recordNonFatal(new SomethingWrongException(e));
        }
    }

    @Override
    public void onComplete() {

    }
}

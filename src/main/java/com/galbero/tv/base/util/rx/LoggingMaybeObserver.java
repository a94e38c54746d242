/*
 * Base observer for a single value, since it extends DisposableSingleObserver. Success is ignored,
 * and each error is logged and reported as non-fatal, with a NullPointerException reported again
 * wrapped in SomethingWrongException.
 */
package com.galbero.tv.base.util.rx;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.crashlytics.SomethingWrongException;
import com.galbero.tv.base.util.crashlytics.CrashReporter;

import io.reactivex.observers.DisposableSingleObserver;

public class LoggingMaybeObserver<T> extends DisposableSingleObserver<T> {
    private static final String logTag = BradburyLogger.makeLogTag(LoggingMaybeObserver.class);
    @Override
    protected void onStart() {

    }

    @Override
    public void onSuccess(T t) {

    }

    @Override
    public void onError(Throwable e) {
        LogUtil.logException(logTag,e);
        CrashReporter.recordNonFatal(e);
        if (e instanceof NullPointerException) {
            CrashReporter.recordNonFatal(new SomethingWrongException(e));
        }
    }

}

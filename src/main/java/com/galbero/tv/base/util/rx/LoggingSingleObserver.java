/*
 * Base observer built on DisposableMaybeObserver, so it accepts a value, an error, or completion
 * without a value. The value and the completion are ignored, while errors are logged and sent as
 * non-fatal crash reports.
 */
package com.galbero.tv.base.util.rx;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.crashlytics.SomethingWrongException;
import com.galbero.tv.base.util.crashlytics.CrashReporter;

import io.reactivex.observers.DisposableMaybeObserver;

public class LoggingSingleObserver<T> extends DisposableMaybeObserver<T> {
    private static final String logTag = BradburyLogger.makeLogTag(LoggingSingleObserver.class);
    @Override
    public void onSuccess(T t) {

    }

    @Override
    public void onError(Throwable e) {
        LogUtil.logException(logTag,e);
        CrashReporter.recordNonFatal(e);
        // A NullPointerException is reported twice, the second time wrapped in
        // SomethingWrongException.
        if (e instanceof NullPointerException) {
            CrashReporter.recordNonFatal(new SomethingWrongException(e));
        }
    }

    @Override
    public void onComplete() {

    }
}

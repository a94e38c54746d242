/*
 * Base Completable observer that ignores completion. On error it logs the throwable under this
 * class's tag and records it as a non-fatal crash report.
 */
package com.galbero.tv.base.util.rx;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.crashlytics.SomethingWrongException;
import com.galbero.tv.base.util.crashlytics.CrashReporter;

import io.reactivex.observers.DisposableCompletableObserver;

public class LoggingCompletableObserver extends DisposableCompletableObserver {
    private static final String logTag = BradburyLogger.makeLogTag(LoggingCompletableObserver.class);
    @Override
    public void onError(Throwable e) {
        LogUtil.logException(logTag,e);
        CrashReporter.recordNonFatal(e);
        // A NullPointerException is reported a second time wrapped in SomethingWrongException, so
        // it shows up as two separate non-fatal records.
        if (e instanceof NullPointerException) {
            CrashReporter.recordNonFatal(new SomethingWrongException(e));
        }
    }

    @Override
    public void onComplete() {

    }
}

/*
 * Installs a global RxJava error handler, replacing any earlier one. It logs every error it
 * receives, then either records the error as non-fatal or rethrows it wrapped in a
 * RuntimeException.
 */
package com.galbero.tv.base.util;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.util.crashlytics.CrashReporter;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

public class RxErrorHandler {

    private static final String logTag = LogUtil.tagFor(RxErrorHandler.class);

    public static void setupRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(throwable -> {

            LogUtil.logErrorWithCause(logTag, "rxErrorHandler fired", throwable);

            // Errors are checked in order. Undeliverable errors and the three common programming
            // exceptions are recorded and swallowed. Other Exceptions are wrapped and rethrown.
            // Anything else, such as an Error, is logged as wtf before being rethrown.
            if (throwable instanceof UndeliverableException) {
                CrashReporter.recordNonFatal(throwable);
                return;
            }

            if (throwable instanceof NullPointerException ||
                    throwable instanceof IllegalStateException ||
                    throwable instanceof IllegalArgumentException) {
                CrashReporter.recordNonFatal(new RuntimeException(throwable));
                return;
            }

            if (throwable instanceof Exception) {
                throw new RuntimeException(throwable);
            }

            LogUtil.logWtf(logTag, "Unexpected exception class: " + throwable.getClass().getSimpleName());

            throw new RuntimeException(throwable);
        });
    }

}

package com.galbero.tv.base.util.rx;

import com.galbero.tv.base.util.crashlytics.CrashReporter;

import h.a.d0.a;
import h.a.d0.g_2;

/**
 * Adds optional callbacks on top of the base logging. Either callback may be null.
 */
public class ActionCompletableObserver extends LoggingCompletableObserver {
    private a onCompleteAction;
    private g_2<Throwable> onErrorConsumer;

    public ActionCompletableObserver() {
        this(null);
    }
    public ActionCompletableObserver(a onCompleteAction) {
        this(onCompleteAction,null);
    }
    public ActionCompletableObserver(a onCompleteAction,g_2<Throwable> onErrorConsumer) {
        this.onCompleteAction = onCompleteAction;
        this.onErrorConsumer = onErrorConsumer;
    }
    @Override
    public void onComplete() {
        if(null!=onCompleteAction){
            try {
                onCompleteAction.run();
            } catch (Exception e) {
                // A failing completion action goes through onError, so it is logged, reported and
                // passed to the error consumer.
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if(null!=onErrorConsumer){
            try {
                // Failures here are only reported, never rethrown, so error handling itself cannot
                // throw.
                onErrorConsumer.accept(e);
            } catch (Exception e1) {
                CrashReporter.recordNonFatal(e1);
            }
        }
    }
}

/*
 * Adapts a Completable subscription to two optional callbacks, a completion action and an error
 * consumer, either of which may be null. Errors go first through the parent's logging and crash
 * reporting, then to the consumer.
 */
package com.galbero.tv.base.util.rx;

import com.galbero.tv.base.util.crashlytics.CrashReporter;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class ActionCompletableObserver extends LoggingCompletableObserver {
    private Action onCompleteAction;
    private Consumer<Throwable> onErrorConsumer;

    public ActionCompletableObserver() {
        this(null);
    }
    public ActionCompletableObserver(Action onCompleteAction) {
        this(onCompleteAction,null);
    }
    public ActionCompletableObserver(Action onCompleteAction,Consumer<Throwable> onErrorConsumer) {
        this.onCompleteAction = onCompleteAction;
        this.onErrorConsumer = onErrorConsumer;
    }
    @Override
    public void onComplete() {
        if(null!=onCompleteAction){
            // A failing completion action is turned into an error, so it is logged, reported and
            // handed to the error consumer like an upstream error.
            try {
                onCompleteAction.run();
            } catch (Exception e) {
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if(null!=onErrorConsumer){
            try {
                onErrorConsumer.accept(e);
            } catch (Exception e1) {
                // A throwing error consumer is only reported as non-fatal and never rethrown, so
                // the failure ends here.
                CrashReporter.recordNonFatal(e1);
            }
        }
    }
}

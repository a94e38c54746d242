package com.galbero.tv.base.util.rx;

import com.galbero.tv.base.util.crashlytics.CrashReporter;

import h.a.d0.a;
import h.a.d0.g_2;

/**
 * Observer with optional success, completion and error callbacks. A null callback is skipped.
 */
public class ActionSingleObserver<T> extends LoggingSingleObserver<T> {
    private g_2<T> onSuccessConsumer;
    private a onCompleteAction;
    private g_2<Throwable> onErrorConsumer;
    public ActionSingleObserver(g_2<T> onSuccessConsumer,a onCompleteAction){
        this(onSuccessConsumer,onCompleteAction,null);
    }
    public ActionSingleObserver(g_2<T> onSuccessConsumer,a onCompleteAction,g_2<Throwable> onErrorConsumer){
        this.onSuccessConsumer =onSuccessConsumer;
        this.onCompleteAction=onCompleteAction;
        this.onErrorConsumer=onErrorConsumer;
    }
    @Override
    public void onSuccess(T t) {
        if(null!=onSuccessConsumer){
            try {
                onSuccessConsumer.accept(t);
            } catch (Exception e) {
                // Failures of the success consumer are rethrown unchecked, not routed to onError.
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Base logging and reporting run before the caller's consumer sees the error.
        super.onError(e);
        if(null!=onErrorConsumer){
            try {
                onErrorConsumer.accept(e);
            } catch (Exception e1) {
                CrashReporter.recordNonFatal(e1);
            }
        }
    }

    @Override
    public void onComplete() {
        if(null!=onCompleteAction){
            try {
                onCompleteAction.run();
            } catch (Exception e) {
                // Completion action failures, unlike success consumer failures, are routed to
                // onError.
                onError(e);
            }
        }
    }

}

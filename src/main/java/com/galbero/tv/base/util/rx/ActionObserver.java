package com.galbero.tv.base.util.rx;

import com.galbero.tv.base.util.crashlytics.CrashReporter;

import h.a.d0.a;
import h.a.d0.g_2;

/**
 * Observer with optional item, error and completion callbacks. Null ones are skipped. The
 * two-argument constructors are told apart only by parameter type.
 */
public class ActionObserver<T> extends LoggingObserver<T> {
    private g_2<T> onNextConsumer;
    private g_2<Throwable> onErrorConsumer;
    private a onCompleteAction;
    public ActionObserver(g_2<T> onNextConsumer){
        this(onNextConsumer,null,null);
    }
    public ActionObserver(g_2<T> onNextConsumer,a onCompleteAction){
        this(onNextConsumer,null,onCompleteAction);
    }
    public ActionObserver(g_2<T> onNextConsumer,g_2<Throwable> onErrorConsumer){
        this(onNextConsumer,onErrorConsumer,null);
    }
    public ActionObserver(g_2<T> onNextConsumer,g_2<Throwable> onErrorConsumer,a onCompleteAction){
        this.onNextConsumer=onNextConsumer;
        this.onErrorConsumer=onErrorConsumer;
        this.onCompleteAction=onCompleteAction;
    }


    @Override
    public void onNext(T t) {
        if(null!=onNextConsumer){
            try {
                onNextConsumer.accept(t);
            } catch (Exception e) {
                // Consumer failures escape as unchecked exceptions. onError is not called for
                // them.
                throw new RuntimeException(e);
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
                // Only reported, so a throwing error consumer cannot break error delivery.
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
                // A failing completion action is rethrown unchecked here, not passed to onError.
                throw new RuntimeException(e);
            }
        }
    }
}

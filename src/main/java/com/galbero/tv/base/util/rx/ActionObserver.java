/*
 * Forwards each event of an Observable subscription to optional lambdas: a consumer per item, an
 * error consumer and a completion action, any of which may be null. Errors are first logged and
 * reported by LoggingObserver, then passed to the error consumer.
 */
package com.galbero.tv.base.util.rx;

import com.galbero.tv.base.util.crashlytics.CrashReporter;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class ActionObserver<T> extends LoggingObserver<T> {
    private Consumer<T> onNextConsumer;
    private Consumer<Throwable> onErrorConsumer;
    private Action onCompleteAction;
    /**
     * The shorter constructors pass null for the callbacks they omit, and those events are then
     * ignored, apart from the parent's error logging.
     */
    public ActionObserver(Consumer<T> onNextConsumer){
        this(onNextConsumer,null,null);
    }
    public ActionObserver(Consumer<T> onNextConsumer,Action onCompleteAction){
        this(onNextConsumer,null,onCompleteAction);
    }
    public ActionObserver(Consumer<T> onNextConsumer,Consumer<Throwable> onErrorConsumer){
        this(onNextConsumer,onErrorConsumer,null);
    }
    public ActionObserver(Consumer<T> onNextConsumer,Consumer<Throwable> onErrorConsumer,Action onCompleteAction){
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
                // Exceptions from the item consumer escape wrapped in a RuntimeException and are
                // not sent to the error consumer.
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
                // Unlike ActionCompletableObserver, a failing completion action is rethrown
                // wrapped rather than routed to onError.
                throw new RuntimeException(e);
            }
        }
    }
}

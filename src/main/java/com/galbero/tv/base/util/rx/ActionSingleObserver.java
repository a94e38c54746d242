/*
 * Maps the three outcomes of a Maybe-style subscription (a value, an error, or completion with no
 * value) onto optional callbacks. This works because its parent LoggingSingleObserver is a
 * DisposableMaybeObserver.
 */
package com.galbero.tv.base.util.rx;

import com.galbero.tv.base.util.crashlytics.CrashReporter;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class ActionSingleObserver<T> extends LoggingSingleObserver<T> {
    private Consumer<T> onSuccessConsumer;
    private Action onCompleteAction;
    private Consumer<Throwable> onErrorConsumer;
    /**
     * With this constructor the error consumer is null, so errors are only logged and reported by
     * the parent.
     */
    public ActionSingleObserver(Consumer<T> onSuccessConsumer,Action onCompleteAction){
        this(onSuccessConsumer,onCompleteAction,null);
    }
    public ActionSingleObserver(Consumer<T> onSuccessConsumer,Action onCompleteAction,Consumer<Throwable> onErrorConsumer){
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
                // A failing success consumer is rethrown as an unchecked exception, whereas a
                // failing completion action below is passed to onError.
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
                // Routing through onError means the completion failure is logged, reported and
                // handed to the error consumer; if that consumer throws, its exception is only
                // recorded as non-fatal.
                onError(e);
            }
        }
    }

}

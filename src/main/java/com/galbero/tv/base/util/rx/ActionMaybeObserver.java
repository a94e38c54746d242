/*
 * Wraps a single-value subscription in optional success and error consumers, either of which may
 * be null. Its parent LoggingMaybeObserver has only success and error callbacks, so there is no
 * completion hook.
 */
package com.galbero.tv.base.util.rx;

import com.galbero.tv.base.util.crashlytics.CrashReporter;

import io.reactivex.functions.Consumer;

public class ActionMaybeObserver<T> extends LoggingMaybeObserver<T> {
    private Consumer<T> onSuccessConsumer;
    private Consumer<Throwable> onErrorConsumer;


    public ActionMaybeObserver() {
        this(null);
    }

    public ActionMaybeObserver(Consumer<T> onSuccessConsumer) {
        this(onSuccessConsumer,null);
    }

    public ActionMaybeObserver(Consumer<T> onSuccessConsumer, Consumer<Throwable> onErrorConsumer) {
        this.onSuccessConsumer=onSuccessConsumer;
        this.onErrorConsumer=onErrorConsumer;
    }

    @Override
    public void onSuccess(T t) {
        if(null!=onSuccessConsumer){
            try {
                onSuccessConsumer.accept(t);
            } catch (Exception e) {
                // An exception from the success consumer is rethrown wrapped in a RuntimeException
                // rather than routed to onError.
                throw new RuntimeException(e);
            }
        }
    }



    @Override
    public void onError(Throwable e) {
        // Logging and crash reporting run before the consumer, so they still happen if the
        // consumer throws; the consumer's own exception is only reported.
        super.onError(e);
        if(null!=onErrorConsumer){
            try {
                onErrorConsumer.accept(e);
            } catch (Exception e1) {
                CrashReporter.recordNonFatal(e1);
            }
        }
    }
}

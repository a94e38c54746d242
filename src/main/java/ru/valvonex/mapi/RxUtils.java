/*
 * Hands out the schedulers used for background work, with one public override. Both getters return
 * customScheduler when it is set. Otherwise they return the IO or computation scheduler taken once
 * from Schedulers in the static initializer.
 */
package ru.valvonex.mapi;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class RxUtils {

    public static Scheduler getComputationScheduler() {
        return customScheduler != null ? customScheduler : computationScheduler;
    }

    public static Scheduler getIoScheduler() {
        return customScheduler != null ? customScheduler : ioScheduler;
    }

    private static final Scheduler ioScheduler;
    private static final Scheduler computationScheduler;

    public static class ReusableDisposable {

    }

    public static final class MultiSubject<T> {

        public interface MultiObservable<O> {

        }
        public interface MultiObservableSession<O> extends MultiObservable<O> {

        }
        public interface MultiObserver<O> {

        }
    }

    static {
        new Object() {
            @Override
            public String toString() {
                return "ignored rx result object";
            }
        };
        final Consumer<Object> ignoredOnNext = o -> {
            //sink value!
        };
        ioScheduler = Schedulers.io();
        computationScheduler = Schedulers.computation();
    }

    /**
     * Assigning a scheduler switches both getters to it. Setting it back to null restores the IO
     * and computation defaults.
     */
    public static Scheduler customScheduler;
}

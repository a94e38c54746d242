package ru.valvonex.mapi;

import h.a.i0.a.e_2;
import h.a.i0.c.d;
import h.a.i0.g.a;

public final class RxUtils {

    /**
     * A non-null customScheduler replaces the default in both getters.
     */
    public static e_2 getComputationScheduler() {
        return customScheduler != null ? customScheduler : computationScheduler;
    }

    public static e_2 getIoScheduler() {
        return customScheduler != null ? customScheduler : ioScheduler;
    }

    private static final e_2 ioScheduler;
    private static final e_2 computationScheduler;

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
        final d ignoredOnNext = o -> {
            //sink value!
        };
        // Defaults are created once, during class initialisation.
        ioScheduler = a.b();
        computationScheduler = a.a();
    }

    /**
     * Not final. Setting it redirects every later getter call; null restores the defaults.
     */
    public static e_2 customScheduler;
}

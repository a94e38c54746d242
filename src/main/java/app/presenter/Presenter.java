package app.presenter;

import h.a.g0.d;
import h.a.g0.e_2;
import h.a.g0.f_2;
import h.a.j_2;
import h.a.n;
import h.a.w;

/**
 * BasePresenter tracks returned disposables only while resumed and disposes them on pause.
 */
public interface Presenter {
    void destroy();

    <T> h.a.c0.c executeObservable2(n<T> arg1, e_2<T> arg2);

    <T> h.a.c0.c executeSingleWith(w<T> arg1, f_2<T> arg2);

    <T> h.a.c0.c executeSingle2(w<T> arg1);

    boolean isResumed();

    <T> h.a.c0.c executeMaybe2(j_2<T> arg1, d<T> arg2);

    void pause();

    void resume();
}

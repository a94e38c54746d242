package app.presenter;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableMaybeObserver;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * BasePresenter tracks returned disposables only while resumed and disposes them on pause.
 */
public interface Presenter {
    void destroy();

    <T> Disposable executeObservable(Observable<T> arg1, DisposableObserver<T> arg2);

    <T> Disposable executeSingleWith(Single<T> arg1, DisposableSingleObserver<T> arg2);

    <T> Disposable executeSingle(Single<T> arg1);

    boolean isResumed();

    <T> Disposable executeMaybe(Maybe<T> arg1, DisposableMaybeObserver<T> arg2);

    void pause();

    void resume();
}

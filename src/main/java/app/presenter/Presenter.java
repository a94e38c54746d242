/*
 * Contract for running RxJava sources with lifecycle-bound disposal. Each execute method returns a
 * Disposable, pause and resume toggle the state that isResumed reports, and destroy ends the
 * presenter. BasePresenter implements it by tracking subscriptions only while resumed.
 */
package app.presenter;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableMaybeObserver;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

public interface Presenter {
    void destroy();

    <T> Disposable executeObservable(Observable<T> observable, DisposableObserver<T> observer);

    <T> Disposable executeSingleWith(Single<T> single, DisposableSingleObserver<T> observer);

    <T> Disposable executeSingle(Single<T> single);

    boolean isResumed();

    <T> Disposable executeMaybe(Maybe<T> maybe, DisposableMaybeObserver<T> consumer);

    void pause();

    void resume();
}

/*
 * Base for presenters that run RxJava work, mostly subscribed on Schedulers.io() and observed on
 * the Android main thread, and that collect each subscription in a CompositeDisposable while
 * resumed. resume marks the presenter resumed and makes sure a live container exists; pause
 * disposes every tracked subscription and drops the container. An execute call made while not
 * resumed still subscribes, but its Disposable is left untracked and an IllegalStateException goes
 * to CrashReporter, so the caller owns its disposal. The convenience overloads delegate to five
 * core methods that hold the subscribe-and-track logic.
 */
package app.presenter.base;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.rx.ActionCompletableObserver;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;

import app.presenter.Presenter;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableMaybeObserver;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

public abstract class BasePresenter implements Presenter {
    /**
     * Used when onTerminate is null, so doOnDispose always receive an action.
     */
    private static final Action EMPTY_ACTION = () -> {
    };
    /**
     * Tag passed with every not-resumed report to CrashReporter.
     */
    private static final String TAG = LogUtil.tagFor(BasePresenter.class);
    /**
     * Null after pause until resume, or another ensureDisposables call, creates a new container.
     */
    private CompositeDisposable disposables;
    /**
     * False from construction until the first resume, so execute calls made before then are
     * reported and left untracked.
     */
    private boolean resumed;

    public BasePresenter() {
        // Creates the container up front, so getDisposables is non-null before the first resume.
        this.ensureDisposables();
    }

    public Disposable executeCompletable(Completable completable) {
        ActionCompletableObserver ob = new ActionCompletableObserver();
        return this.executeCompletableWith(completable, ob);
    }

    public Disposable executeCompletableWith(Completable completable, DisposableCompletableObserver completableObserver) {
        completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(completableObserver);
        // The observer must itself implement Disposable, or this cast throws after the work has already
        // been subscribed.
        Disposable disposable = (Disposable) completableObserver;
        // Checked only after subscribing: the work starts either way, and only its tracking
        // depends on the resumed state.
        if (this.resumed) {
            // Recreates the container if it was disposed since resume, for example after a caller
            // disposed the object returned by getDisposables.
            ensureDisposables();
            this.disposables.add(disposable);
        } else {
            final String message = "executeCompletable() called but " + this.getClass().getName() + " is not resumed!";
            CrashReporter.logExceptionWithMessage(new IllegalStateException(message), TAG, message);
        }
        return disposable;
    }

    @Deprecated
    public <T> Disposable executeObservableDisposable(Observable<T> observable, DisposableObserver<T> observer, Action onTerminate) {
        // subscribeWith returns the observer itself, so the returned Disposable ends the whole
        // chain. onTerminate, or the empty action when it is null, runs only when the subscription
        // is disposed, not when it completes or errors.
        Disposable disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnDispose(onTerminate == null ? EMPTY_ACTION : onTerminate).subscribeWith(observer);
        if (this.resumed) {
            ensureDisposables();
            this.disposables.add(disposable);
        } else {
            final String message = "executeObservable() called but " + this.getClass().getName() + " is not resumed!";
            CrashReporter.logExceptionWithMessage(new IllegalStateException(message), TAG, message);
        }
        return disposable;
    }

    public <T> Disposable executeObservableOn(Observable<T> observable, DisposableObserver<T> observer, Scheduler observeOn) {
        return this.executeObservableOnSchedulers(observable, observer, observeOn, AndroidSchedulers.mainThread());
    }

    public <T> Disposable executeObservableOnSchedulers(Observable<T> observable, DisposableObserver<T> observer, Scheduler observeOn, Scheduler subscribeOn) {
        // The observeOn argument becomes the subscribe scheduler and subscribeOn becomes the
        // observe scheduler. executeObservableOn therefore always observes on AndroidSchedulers.mainThread().
        Disposable disposable = observable.subscribeOn(observeOn).observeOn(subscribeOn).subscribeWith(observer);
        if (this.resumed) {
            ensureDisposables();
            this.disposables.add(disposable);
        } else {
            final String message = "executeObservable() called but " + this.getClass().getName() + " is not resumed!";
            CrashReporter.logExceptionWithMessage(new IllegalStateException(message), TAG, message);
        }
        return disposable;
    }

    @Deprecated
    public <T> Disposable executeSingleDisposable(Single<T> single, DisposableSingleObserver<T> observer, Action onTerminate) {
        // As in executeCompletableWith, the observer is subscribed first and then cast to Disposable.
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnDispose(onTerminate == null ? EMPTY_ACTION : onTerminate).subscribeWith(observer);
        Disposable disposable = (Disposable) observer;
        if (this.resumed) {
            ensureDisposables();
            this.disposables.add(disposable);
        } else {
            final String message = "executeSingle() called but " + this.getClass().getName() + " is not resumed!";
            CrashReporter.logExceptionWithMessage(new IllegalStateException(message), TAG, message);
        }
        return disposable;
    }

    /**
     * Returns null after pause. Otherwise it returns the live container, so disposing it ends
     * every tracked subscription.
     */
    public CompositeDisposable getDisposables() {
        return this.disposables;
    }

    protected void ensureDisposables() {
        // A disposed CompositeDisposable immediately disposes anything added to it, so a disposed
        // container is replaced rather than reused.
        if (this.disposables == null || this.disposables.isDisposed()) {
            this.disposables = new CompositeDisposable();
        }
    }

    protected void resetDisposables() {
        // Disposes every tracked subscription but, unlike pause, leaves a fresh container and does
        // not change the resumed flag, so tracking continues.
        if (this.disposables != null && !this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
        this.ensureDisposables();
    }

    public void resume() {
        // Work disposed by an earlier pause is not restarted here; it has to be executed again.
        this.resumed = true;
        this.ensureDisposables();
    }

    /**
     * ActionMaybeObserver goes through executeSingleWith, which casts it to Disposable after subscribing.
     */
    public <T> Disposable executeSingle(Single<T> single) {
        ActionMaybeObserver<T> observer = new ActionMaybeObserver();
        return this.executeSingleWith(single, observer);
    }

    public boolean isResumed() {
        return this.resumed;
    }

    public <T> Disposable executeMaybe(Maybe<T> maybe, DisposableMaybeObserver<T> consumer) {
        maybe.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
        // DisposableMaybeObserver implements Disposable, so this cast always holds.
        Disposable disposable = (Disposable) consumer;
        if (this.resumed) {
            ensureDisposables();
            this.disposables.add(disposable);
        } else {
            final String message = "executeMaybe() called but " + this.getClass().getName() + " is not resumed!";
            CrashReporter.logExceptionWithMessage(new IllegalStateException(message), TAG, message);
        }
        return disposable;
    }

    public <T> Disposable executeObservable(Observable<T> observable, DisposableObserver<T> observer) {
        // The null onTerminate becomes EMPTY_ACTION downstream, so disposal runs no extra action.
        return this.executeObservableDisposable(observable, observer, (Action) null);
    }

    public void pause() {
        // Example: resume, then executeMaybe (tracked, container size 1), then pause (disposed,
        // disposables null), then executeMaybe again (reported, untracked, getDisposables still
        // null until resume).
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }
        resumed = false;
    }

    /**
     * No-op here; subscriptions are released by pause, not by destroy.
     */
    public void destroy() {
    }

    public <T> Disposable executeSingleWith(Single<T> single, DisposableSingleObserver<T> observer) {
        return this.executeSingleDisposable(single, observer, (Action) null);
    }
}

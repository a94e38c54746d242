package app.presenter.base;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.rx.ActionCompletableObserver;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;

import app.presenter.Presenter;

import h.a.c0.b;
import h.a.c0.c;
import h.a.d0.a;
import h.a.g0.d;
import h.a.g0.e_2;
import h.a.g0.f_2;
import h.a.j_2;
import h.a.n;
import h.a.v;
import h.a.w;

public abstract class BasePresenter implements Presenter {
    /**
     * Used when onTerminate is null, so doOnDispose and j always receive an action.
     */
    private static final a EMPTY_ACTION = () -> {
    };
    private static final String TAG = LogUtil.tagFor(BasePresenter.class);
    private b disposables;
    private boolean resumed;

    /**
     * The presenter starts out not resumed. Every execute call before resume() still runs its
     * work, but leaves the disposable untracked and reports an IllegalStateException.
     */
    public BasePresenter() {
        this.ensureDisposables();
    }

    public c executeCompletable2(h.a.b completable) {
        ActionCompletableObserver ob = new ActionCompletableObserver();
        return this.executeCompletableWith(completable, ob);
    }

    public c executeCompletableWith(h.a.b completable, h.a.g0.c completableObserver) {
        // Subscription starts before the resumed check, so work runs even while paused; only
        // tracking is skipped.
        completable.i(h.a.j0.a.c()).g(h.a.b0.b.a.a()).j(completableObserver);
        // The observer must itself implement c, or this cast throws after the work has already
        // been subscribed.
        c disposable = (c) completableObserver;
        if (this.resumed) {
            // pause() nulls the container, so it is recreated here before adding.
            ensureDisposables();
            this.disposables.b(disposable);
        } else {
            final String message = "executeCompletable() called but " + this.getClass().getName() + " is not resumed!";
            CrashReporter.logExceptionWithMessage(new IllegalStateException(message), TAG, message);
        }
        return disposable;
    }

    @Deprecated
    public <T> c executeObservableDisposable(n<T> observable, e_2<T> observer, a onTerminate) {
        c disposable = observable.subscribeOn(h.a.j0.a.c()).observeOn(h.a.b0.b.a.a()).doOnDispose(onTerminate == null ? EMPTY_ACTION : onTerminate).subscribeWith(observer);
        if (this.resumed) {
            ensureDisposables();
            this.disposables.b(disposable);
        } else {
            final String message = "executeObservable() called but " + this.getClass().getName() + " is not resumed!";
            CrashReporter.logExceptionWithMessage(new IllegalStateException(message), TAG, message);
        }
        return disposable;
    }

    public <T> c executeObservableOn(n<T> observable, e_2<T> observer, v observeOn) {
        return this.executeObservableOnSchedulers(observable, observer, observeOn, h.a.b0.b.a.a());
    }

    public <T> c executeObservableOnSchedulers(n<T> observable, e_2<T> observer, v observeOn, v subscribeOn) {
        // The observeOn argument becomes the subscribe scheduler and subscribeOn becomes the
        // observe scheduler. executeObservableOn therefore always observes on h.a.b0.b.a.a().
        c disposable = observable.subscribeOn(observeOn).observeOn(subscribeOn).subscribeWith(observer);
        if (this.resumed) {
            ensureDisposables();
            this.disposables.b(disposable);
        } else {
            final String message = "executeObservable() called but " + this.getClass().getName() + " is not resumed!";
            CrashReporter.logExceptionWithMessage(new IllegalStateException(message), TAG, message);
        }
        return disposable;
    }

    @Deprecated
    public <T> c executeSingleDisposable(w<T> single, f_2<T> observer, a onTerminate) {
        // As in executeCompletableWith, the observer is subscribed first and then cast to c.
        single.D(h.a.j0.a.c()).v(h.a.b0.b.a.a()).j(onTerminate == null ? EMPTY_ACTION : onTerminate).E(observer);
        c disposable = (c) observer;
        if (this.resumed) {
            ensureDisposables();
            this.disposables.b(disposable);
        } else {
            final String message = "executeSingle() called but " + this.getClass().getName() + " is not resumed!";
            CrashReporter.logExceptionWithMessage(new IllegalStateException(message), TAG, message);
        }
        return disposable;
    }

    public b getDisposables() {
        return this.disposables;
    }

    protected void ensureDisposables() {
        // A disposed container is replaced rather than reused.
        if (this.disposables == null || this.disposables.isDisposed()) {
            this.disposables = new b();
        }
    }

    /**
     * Disposes everything tracked and leaves a fresh empty container; resumed is unchanged.
     */
    protected void resetDisposables() {
        if (this.disposables != null && !this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
        this.ensureDisposables();
    }

    public void resume() {
        this.resumed = true;
        this.ensureDisposables();
    }

    /**
     * ActionMaybeObserver goes through executeSingleWith, which casts it to c after subscribing.
     */
    public <T> c executeSingle2(w<T> single) {
        ActionMaybeObserver<T> observer = new ActionMaybeObserver();
        return this.executeSingleWith(single, observer);
    }

    public boolean isResumed() {
        return this.resumed;
    }

    public <T> c executeMaybe2(j_2<T> maybe, d<T> consumer) {
        maybe.k(h.a.j0.a.c()).i(h.a.b0.b.a.a()).l(consumer);
        c disposable = (c) consumer;
        if (this.resumed) {
            ensureDisposables();
            this.disposables.b(disposable);
        } else {
            final String message = "executeMaybe() called but " + this.getClass().getName() + " is not resumed!";
            CrashReporter.logExceptionWithMessage(new IllegalStateException(message), TAG, message);
        }
        return disposable;
    }

    public <T> c executeObservable2(n<T> observable, e_2<T> observer) {
        return this.executeObservableDisposable(observable, observer, (a) null);
    }

    /**
     * Disposes all tracked work. Disposables created while not resumed were never tracked and
     * survive this.
     */
    public void pause() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }
        resumed = false;
    }

    /**
     * Releases nothing; pause() is what disposes tracked work.
     */
    public void destroy() {
    }

    public <T> c executeSingleWith(w<T> single, f_2<T> observer) {
        return this.executeSingleDisposable(single, observer, (a) null);
    }
}

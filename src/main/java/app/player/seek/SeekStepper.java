/*
 * Turns repeated rewind or fast-forward presses into stepped seeks on the host. The first press in
 * a direction starts a countdown that counts presses, passing each new total to the host as a
 * jump; a second with no press ends it and applies the final total as a seek. A press in the other
 * direction while one runs cancels it. The press methods, the timer observer and cancel share
 * pendingState, the press subject and the current subscription.
 */
package app.player.seek;

import com.galbero.tv.base.util.rx.LoggingObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

class SeekStepper {

    /**
     * Keeps the latest total so completion can apply it; completion and error both reset it and
     * the shared state to idle.
     */
    private final class TimerObserver extends LoggingObserver<Integer> {
        private final boolean resumeOnEnd;
        private int lastValue;

        TimerObserver(boolean resumeOnEnd) {
            this.resumeOnEnd = resumeOnEnd;
        }

        @Override
        public void onNext(final Integer value) {
            lastValue = value;
            // The scan seed 0 arrives first and is skipped, so only real presses move the host.
            if (value > 0) {
                dispatchUpdate(pendingState, value);
            }
        }

        @Override
        public void onComplete() {
            dispatchAccumulated(pendingState, lastValue, resumeOnEnd, false);
            lastValue = 0;
            pendingState = 0;
        }

        @Override
        public void onError(final Throwable e) {
            super.onError(e);
            lastValue = 0;
            pendingState = 0;
        }
    }

    private final AbstractSeekController host;
    // -1 rewinding, 1 fast forwarding, 0 idle
    private int pendingState = 0;
    private CompositeDisposable disposables;
    private Disposable disposable;
    private Subject<Integer> stateSubject = PublishSubject.create();

    SeekStepper(AbstractSeekController host) {
        this.host = host;
    }

    private void startCountdown(int desiredDirection, boolean resumeOnEnd) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        pendingState = desiredDirection;

        // timeout ends the count a second after the last press, turning its error into plain
        // completion; scan turns presses into running totals. E.g. three quick presses emit 0, 1,
        // 2, 3: jumps of 1, 2 and 3, then a seek of 3. Seeking is enabled on subscribe and
        // disabled when the stream ends or is disposed.
        Observable<Integer> repeatTimer = stateSubject
                .timeout(1, TimeUnit.SECONDS)
                .onErrorResumeNext(Observable.<Integer>empty())
                .scan(0, (total, delta) -> total + 1)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(sub -> host.enableSeek())
                .doFinally(host::disableSeek);
        TimerObserver observer = new TimerObserver(resumeOnEnd);
        disposable = subscribeStep(repeatTimer, observer, () -> onTimerFinished(observer, desiredDirection, resumeOnEnd));
    }

    private <T> Disposable subscribeStep(
            Observable<T> observable, DisposableObserver<T> observer, io.reactivex.functions.Action completeAction) {
        Disposable disposable = host.executeObservableDisposable(observable, observer, completeAction);
        getDisposables().add(disposable);
        return disposable;
    }

    private CompositeDisposable getDisposables() {
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }

    private void dispatchAccumulated(int direction, int amount, boolean resumeOnEnd, boolean immediate) {
        // A zero total applies nothing, e.g. after the observer has already reset it, and a
        // direction other than 1 or -1 is ignored.
        if (amount <= 0) {
            return;
        }

        switch (direction) {
            case 1:
                host.seekForward(amount, resumeOnEnd, immediate);
                break;
            case -1:
                host.seekBackward(amount, resumeOnEnd, immediate);
                break;
        }
    }

    private void dispatchUpdate(int direction, int amount) {
        switch (direction) {
            case 1:
                host.jumpForward(amount);
                break;
            case -1:
                host.jumpBackward(amount);
                break;
        }
    }

    private void onTimerFinished(TimerObserver observer, int direction, boolean resumeOnEnd) {
        dispatchAccumulated(direction, observer.lastValue, resumeOnEnd, false);
        pendingState = 0;
    }

    void cancel() {
        if (disposable != null) {
            // Disposing keeps the completion from reaching the timer observer, so counted presses
            // are not applied as a seek.
            disposable.dispose();
            disposable = null;
        }
        pendingState = 0;
    }

    void stopIfRunning() {
        if (pendingState == 0) {
            return;
        }
        cancel();
    }

    void rewind(boolean resumeOnEnd) {
        int state = pendingState;
        // Same direction only counts the press; idle first starts a countdown, since a
        // PublishSubject reaches only existing subscribers; the opposite direction cancels and
        // drops the press.
        if (state != -1) {
            if (state != 0) {
                cancel();
                return;
            }
            startCountdown(-1, resumeOnEnd);
        }
        stateSubject.onNext(-1);
    }

    void fastForward(boolean resumeOnEnd) {
        int state = pendingState;
        if (state != 1) {
            if (state != 0) {
                cancel();
                return;
            }
            startCountdown(1, resumeOnEnd);
        }
        stateSubject.onNext(1);
    }
}

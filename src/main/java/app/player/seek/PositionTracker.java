/*
 * Tracks VOD playback position for saving and sync reports, driven mostly through calls from
 * BasePlaybackTracker. A one-second ticker feeds the player's current second into a shared
 * subject; before loading, seeks wait on it until playback reaches a target and then load stored
 * data for the host's holder. Once loaded, each tick updates the holder, gets a service key if
 * missing and fetches through the data store, while throttled reports go out via ServiceIntents.
 * All subscriptions live in one composite that pause and reset dispose.
 */
package app.player.seek;

import android.text.TextUtils;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.service.command.ServiceIntents;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.base.util.rx.ActionObserver;

import app.di.AppContainer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.subjects.Subject;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

public class PositionTracker {

    private final AbstractSeekController host;
    private final AppDataStore service;
    private String serviceKey;
    private boolean loaded;
    private SavedVodPositionHolder holder;
    private CompositeDisposable disposables;
    /**
     * Earliest wall-clock time in ms at which the next report may go out; 0 lets the next one
     * through at once.
     */
    private long lastReportTime;
    /**
     * Target second of a seek still in flight, or -1; while set, reportPlayback sends nothing.
     */
    private int pendingSeek = -1;
    private Subject<Integer> positionSubject;
    private Disposable positionTimer;

    PositionTracker(final AbstractSeekController host) {
        this.host = host;
        service = AppContainer.getRegistry()
                .get(RepositoryProvider.class)
                .getRepository();
    }

    /**
     * @param seconds Current vod position in seconds
     */
    private Observable<Integer> fetchSavedPosition(final int seconds) {
        // Without a holder there is nothing to look up, so the position maps to 0.
        if (holder == null) {
            return Observable.just(0);
        }
        String contentId = holder.getContentId();
        String serialId = holder.getSerialId();
        String season = holder.getProvider();
        return service.fetchDownloadCount(contentId, serialId, season, seconds);
    }

    private void ensurePositionSubject() {
        // Built lazily and shared by all position streams; disposeSubscriptions nulls it, so the
        // next call rebuilds both the subject and its ticker.
        if (positionSubject == null) {
            positionSubject = io.reactivex.subjects.PublishSubject.create();
            subscribeTo(
                    Observable.interval(1, TimeUnit.SECONDS)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .map(__ -> host.getCurrentPositionSeconds()),
                    new ActionObserver<>(positionSubject::onNext)
            );
        }
    }

    private void schedulePositionUpdate(int position, int delayInSeconds) {
        if (positionTimer != null && !positionTimer.isDisposed()) {
            positionTimer.dispose();
        }
        ensurePositionSubject();
        positionTimer = subscribeTo(
                waitForPosition(position, delayInSeconds),
                new ActionObserver<>(seconds -> initializePosition(position))
        );
    }

    private void flushPositionSave() {
        ensurePositionSubject();
        // The observer ignores the results; the stream's side effects keep the holder current and
        // fill in the service key.
        subscribeTo(
                buildPositionStream(),
                new ActionObserver<>(keys -> {})
        );
    }

    private void reportPlayback(int intervalInSeconds) {
        // A report needs sync, a service key, loaded data, a holder, no seek in flight and a free
        // throttle slot; the throttle check comes last because it books the next slot.
        if (DeviceUtils.isSyncAvailable()
                && !TextUtils.isEmpty(serviceKey)
                && isLoaded()
                && holder != null
                && pendingSeek == -1
                && isReportAllowed(intervalInSeconds)
        ) {
            String vodId = holder.getContentId();
            String serialId = holder.getSerialId();
            String season = holder.getProvider();
            ServiceIntents.sendVodPosition(serviceKey, vodId, serialId, season);
        }
    }

    private boolean isReportAllowed(int intervalInSeconds) {
        // lastReportTime is the next allowed time: with a 3-second interval, a call at 10000 ms
        // passes and books 13000, one at 12000 fails, one at 13000 passes again.
        final long currentTime = System.currentTimeMillis();
        if (currentTime >= lastReportTime) {
            lastReportTime = currentTime + TimeUnit.SECONDS.toMillis(intervalInSeconds);
            return true;
        }
        return false;
    }

    private void disposeSubscriptions() {
        // Nulling the timer and subject makes ensurePositionSubject start a fresh ticker on next
        // use; getDisposables recreates the composite.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
            positionTimer = null;
            positionSubject = null;
        }
    }

    private <T> Disposable subscribeTo(Observable<T> tBaseObservable, DisposableObserver<T> observer) {
        Disposable disposable = host.executeObservable(tBaseObservable, observer);
        getDisposables().add(disposable);
        return disposable;
    }

    private <T> Disposable subscribeSingle(Single<T> observable, DisposableSingleObserver<T> observer) {
        Disposable disposable = host.executeSingleWith(observable, observer);
        getDisposables().add(disposable);
        return disposable;
    }

    private CompositeDisposable getDisposables() {
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }

    private Observable<Integer> filterPosition(int position) {
        if (positionSubject == null) {
            return Observable.error(new NullPointerException("mPositionSubject is null!"));
        }

        // Waits for the player to land near a seek target: among the first 10 distinct ticks, the
        // first within 60 s of it is emitted 2 s later. E.g. seeking to 300, a tick of 302 passes
        // since the gap is 2.
        return positionSubject
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .distinctUntilChanged()
                .take(10)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter(updatedPosition -> Math.abs(updatedPosition - position) < 60)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .take(1)
                .delay(2, TimeUnit.SECONDS);
    }

    private Observable<Integer> waitForPosition(int position, int delayInSeconds) {
        if (positionSubject == null) {
            return Observable.error(new NullPointerException("mPositionSubject is null!"));
        }

        // Emits the first tick at or past the target, after an optional delay before watching
        // starts.
        Observable<Integer> stream = positionSubject
                .filter(updatedPosition -> updatedPosition >= position)
                .take(1);

        if (delayInSeconds > 0) {
            return Observable
                    .timer(delayInSeconds, TimeUnit.SECONDS)
                    .flatMap(__ -> stream);
        }

        return stream;
    }

    private Observable<Integer> buildPositionStream() {
        if (positionSubject == null) {
            return Observable.error(new NullPointerException("mPositionSubject is null!"));
        }

        // Only positive ticks count, and each is written to the holder before the lookups.
        return positionSubject
                .filter(time -> time > 0)
                .doOnNext(usedPosition -> {
                    if (holder != null) {
                        holder.setCurrentTimeInSeconds(usedPosition);
                    }
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMapSingle(usedPosition -> {
                    if (TextUtils.isEmpty(serviceKey) && DeviceUtils.isSyncAvailable() && holder != null) {
                        // With no service key yet, the key is taken from observeVodPosition's
                        // result, which PositionTransformer then replaces by the tick so the next
                        // step still receives a second.
                        return service.observeVodPosition(holder)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .doOnSuccess(keys -> serviceKey = keys.orNull())
                                .map(new PositionTransformer(usedPosition));
                    } else {
                        return Single.just(usedPosition);
                    }
                })
                .flatMap(this::fetchSavedPosition);
    }

    private void initializePosition(int position) {
        SavedVodPositionHolder positionHolder = host.getVodPositionHolder();
        // The host has no holder yet: the failure is recorded and the wait restarts, watching for
        // the same target only after 60 s.
        if (positionHolder == null) {
            CrashReporter.recordNonFatal(new IllegalStateException("PositionHelper.initialize() triggered but positionHolder == null"));
            schedulePositionUpdate(position, 60);
            return;
        }
        holder = positionHolder;

        // The result marks the tracker loaded, stores the service key (null if absent) and starts
        // the per-tick save stream.
        subscribeSingle(
                service.fetchVodPosition(positionHolder),
                new ActionMaybeObserver<>(keys -> {
                    loaded = true;
                    serviceKey = keys.orNull();
                    flushPositionSave();
                })
        );
    }

    private boolean isLoaded() {
        return loaded;
    }

    void deferSeek(int position) {
        // Before loading, a seek waits for playback to pass target + 60 s, e.g. deferSeek(100)
        // loads at 160; after loading it does nothing.
        if (!isLoaded()) {
            schedulePositionUpdate(position + 60, 0);
        }
    }

    void refreshPosition() {
        if (isLoaded()) {
            flushPositionSave();
        }
    }

    void reportOnResume(boolean timeChanged) {
        // Reports only when the flag is set; no report is tried otherwise.
        if (timeChanged) {
            reportPlayback(3);
        }
    }

    void onPaused() {
        // The seek flag is cleared and subscriptions dropped before reporting, so a pause mid-seek
        // can still report.
        pendingSeek = -1;
        disposeSubscriptions();
        reportPlayback(3);
    }

    public void resetState() {
        // Zeroing lastReportTime lets the first report after a reset pass the throttle.
        loaded = false;
        serviceKey = null;
        holder = null;
        disposeSubscriptions();
        lastReportTime = 0;
    }

    void onResumed() {
        if (isLoaded()) {
            flushPositionSave();
        }
    }

    void seekTo(int seconds) {
        if (isLoaded()) {
            // After loading, reports are held until the player settles near the target, then one
            // report is tried; before loading, the seek waits for target + 60 s like deferSeek.
            pendingSeek = seconds;
            subscribeTo(
                    filterPosition(seconds),
                    new ActionObserver<>(
                            updatedPosition -> {
                                pendingSeek = -1;
                                reportPlayback(3);
                            },
                            () -> pendingSeek = -1
                    )
            );
        } else {
            schedulePositionUpdate(seconds + 60, 0);
        }
    }
}

/*
 * Periodically hands cached user info and the local time-zone offset to a UserInfoListener.
 * destroy loads both into fields. startSendStatistics starts a single interval timer if the
 * presenter is resumed and otherwise defers it until resume, while pause and stopSendStatistics
 * cancel the timer. Each tick reads the fields at that moment, so values loaded later are picked
 * up by the next tick.
 */
package app.presenter.live;

import android.content.Context;

import app.presenter.Presenter;
import app.presenter.base.BasePresenter;

import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.LocalTimeZone;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.galbero.tv.base.util.rx.ActionObserver;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.google.common.base.Preconditions;
import com.talnemex.tele2.contact.UserInfoListener;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class StatisticsPresenter extends BasePresenter implements Presenter {
    private static final String TAG = BradburyLogger.makeLogTag(StatisticsPresenter.class);
    private final UserInfoListener view;
    private final UserRepository storage;
    private final Context context;
    private UserInfo userInfo;
    private String formatOffset;
    private Disposable timer;
    private boolean pendingSend;

    public StatisticsPresenter(final Context context, final UserInfoListener view) {
        this.context = Preconditions.checkNotNull(context, "context");
        this.view = Preconditions.checkNotNull(view, "view");
        this.storage = RepositoryProvider.getBaseRepository(context);
    }

    private void stopTimer() {
        if (isTimerRunning()) {
            timer.dispose();
        }
        timer = null;
    }

    private Observable<Boolean> loadUserInfo() {
        return Observable.just(storage)
                .map(p -> {
                    LocalTimeZone local = AppPreferences.getLocalTimeZone(context);
                    if(local!=null){
                        // When no local time zone is stored, the previous offset is kept.
                        formatOffset = local.getFormatOffset();
                    }
                    userInfo = p.getCachedUserInfo();
                    return true;
                });
    }

    private void startTimer(){
        if(!isTimerRunning()){
            // First tick after 500 ms, then one every 60000 ms; each tick passes the current
            // userInfo and formatOffset, which may still be null if destroy has not loaded them
            // yet.
            timer = executeObservable(Observable.interval(500,
                    TimeUnit.MINUTES.toMillis(1), TimeUnit.MILLISECONDS),
                    new ActionObserver<>(p -> view.onUserInfo(userInfo, formatOffset)));
        }else {
            BradburyLogger.logDebug(TAG, "startSendStatistics() called alreadyStarted true. Support only one timer ");
        }
    }

    @Override
    public void resume() {
        super.resume();
        // Restarts sending only if an earlier start request arrived while the presenter was not
        // resumed.
        if(pendingSend){
            startSendStatistics();
        }
    }

    public boolean isTimerRunning(){
        return timer!=null && !timer.isDisposed();
    }

    public void startSendStatistics(){
        if(!isResumed()){
            BradburyLogger.logWarning(TAG, "startSendStatistics() called but StatisticPresenter is not resumed!");
            // Deferred: resume calls startSendStatistics again once the presenter is resumed.
            pendingSend = true;
            return;
        }
        BradburyLogger.logDebug(TAG, "startSendStatistics() called running: "+isTimerRunning());
        startTimer();
    }

    public void stopSendStatistics(){
        BradburyLogger.logDebug(TAG, "stopSendStatistics() called ");
        stopTimer();
    }

    @Override
    public void destroy() {
        // Loads user info and the offset into the fields the timer reads; the emitted value itself
        // is not used.
        executeObservable(loadUserInfo(), new LoggingObserver<>());
    }

    @Override
    public void pause() {
        super.pause();
        stopTimer();
    }

}

/*
 * Debounces a user's rating choice. Each user change shows a preview and restarts a one-second
 * timer, and only when the timer fires is the rating sent through IviSyncLauncher, logged, and the
 * view closed. For example, moving the bar to 4 and then to 3 within a second cancels the first
 * timer, so only 3 is sent.
 */
package rating;

import android.content.Context;

import com.galbero.tv.base.util.rx.ActionObserver;

import app.di.AppContainer;
import app.presenter.base.BasePresenter;
import app.indent.IviSyncLauncher;

import com.galbero.tv.ivi.util.IviTrackingHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RatingTimerPresenter extends BasePresenter implements RatingPresenter {

    private int pendingRating;

    /**
     * True only when the last submitted rating came from the user. Together with a pendingRating
     * above 0, it lets resume restart the timer.
     */
    private boolean hasRating;

    private Disposable timerSubscription;

    private RatingView rateView;

    private final int vodId;
    private final String vodTitle;
    private final int vodKind;

    RatingTimerPresenter(RatingView rateView, int vodId, String vodTitle, int vodKind) {
        this.rateView = rateView;
        this.vodId = vodId;
        this.vodTitle = vodTitle;
        this.vodKind = vodKind;
    }

    private void cancelTimer() {
        if (timerSubscription == null) return;
        if (!timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
    }

    private void finishRating() {
        Context context = AppContainer.getContext();

        IviSyncLauncher.setRating(context, vodId, vodKind, pendingRating);

        IviTrackingHelper.logActionRating(vodTitle);

        rateView.close();
    }

    @Override
    public void resume() {
        super.resume();

        // Если пользователь уже выбрал оценку — снова запускаем таймер отправки
        if (pendingRating > 0 && hasRating) {
            startTimer();
        }
    }

    @Override
    public void submitRating(int newRating, boolean isRatingofUser) {
        this.pendingRating = newRating;
        this.hasRating = isRatingofUser;

        cancelTimer();

        // Non-user changes and a rating of 0 only update the stored state and cancel the timer, so
        // nothing is previewed or sent.
        if (!isRatingofUser || newRating < 1) return;

        rateView.showRatingPreview(newRating);

        startTimer();
    }

    private void startTimer() {
        // The subscription is kept so the next submit can cancel it.
        timerSubscription = executeObservable(
                Observable.timer(1, TimeUnit.SECONDS),
                new ActionObserver<>((v) -> finishRating()));
    }

}

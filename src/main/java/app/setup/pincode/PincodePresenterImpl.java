/*
 * Two-entry PIN check. The first submitted PIN is stored, then the second is stored as the repeat.
 * When the two match, the PIN is verified through the repository and the view is told to confirm
 * or reject. checkPincode maps the stored pair to exactly one view call and runs on every submit
 * and every resume, so coming back to the screen shows the current step again.
 */
package app.setup.pincode;

import android.text.TextUtils;

import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.store.StartupFlags;
import com.galbero.tv.base.util.rx.LoggingObserver;

import app.presenter.base.BasePresenter;
import io.reactivex.Observable;

public class PincodePresenterImpl extends BasePresenter implements PincodePresenter {
    private PincodeView view;
    /**
     * Null until the first entry arrives; repeatPincode stays null until the second.
     */
    private String pincode;
    private String repeatPincode;
    private UserRepository dataManager;

    public PincodePresenterImpl(PincodeView view, UserRepository dataManager) {
        this.view = view;
        this.dataManager = dataManager;
    }

    @Override
    public void resume() {
        super.resume();
        checkPincode();
    }

    @Override
    public void restart() {
        pincode = null;
        repeatPincode = null;
        view.showFirstPrompt();
    }

    @Override
    public void submitPincode(String pinCode) {
        // Once both entries are filled, further submits change nothing and only run the check
        // again on the stored pair.
        if (TextUtils.isEmpty(pincode))
            pincode = pinCode;
        else if (TextUtils.isEmpty(repeatPincode))
            repeatPincode = pinCode;

        checkPincode();
    }

    private void checkPincode() {
        if (TextUtils.isEmpty(pincode))
            view.showFirstPrompt();
        else if (TextUtils.isEmpty(repeatPincode))
            view.showRepeatPrompt();
        else if (pincode.equals(repeatPincode)) {
            view.showLoading();
            executeObservable(verifyPincode(pincode), new ConfirmObserver());
        } else
            view.showMismatch();
    }

    private Observable<Boolean> verifyPincode(String pincode) {
        // Checks registration with the PIN and refreshes user info only when the device is
        // registered. The result is then stored in StartupFlags before it reaches the observer.
        return Observable.just(pincode)
                .map(dataManager::isDeviceRegistered)
                .flatMap(this::fetchAppIfConfirmed)
                .doOnNext(StartupFlags.getInstance()::setEnabled);
    }

    // A failed refresh still counts as confirmed
    private Observable<Boolean> fetchAppIfConfirmed(boolean confirmed) {
        // The refreshed response is thrown away; only the boolean goes on.
        return confirmed ? Observable.just(dataManager).map(UserRepository::refreshUserInfo).onErrorReturnItem(new ResponseApp<>()).map(app -> true) : Observable.just(false);
    }

    private final class ConfirmObserver extends LoggingObserver<Boolean> {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Any thrown error, including one from isDeviceRegistered, is treated as a rejection.
            view.onPincodeRejected();
        }

        @Override
        public void onNext(Boolean confirmed) {
            if (confirmed)
                view.onPincodeConfirmed();
            else
                view.onPincodeRejected();
        }
    }
}

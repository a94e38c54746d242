/*
 * Logs the user in by registering the device, then runs the result through AuthPresenter's shared
 * pipeline. startAuthorization shows loading and builds a Single. The Single registers the device
 * with stored ids, saves the user cohort and fetches that user's message. It then applies
 * onAuthResult and refreshAppResponse before AuthCallback updates the view.
 */
package app.auth.start;

import android.content.Context;
import android.util.Pair;

import app.auth.base.AuthPresenter;
import app.di.AppContainer;

import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.DeviceRegistrationModel;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.bradbury.Message;
import com.galbero.tv.base.util.AppPreferences;

import io.reactivex.Single;

public class AuthStartPresenterImpl extends AuthPresenter implements AuthStartPresenter {

    private AuthStartView startView;

    public AuthStartPresenterImpl(AuthStartView view,
                                  UserRepository dataSource,
                                  IndentRepository repositories) {
        super(view, dataSource, repositories);
        this.startView = view;
    }

    /**
     * Throws on every call; this flow starts through startAuthorization instead.
     */
    public void initialize() {
        throw new UnsupportedOperationException(" class doesn't support initialize ");
    }


    @Override
    public void startAuthorization() {
        startView.showLoading();
        // A null tag is passed on, so any showError call from this flow gets a null tag.
        executeSingleWith(createAuthObservable(), new AuthCallback(null));
    }

    private Single<Pair<ResponseApp<UserInfo>, Message>> createAuthObservable() {
        // The repository calls inside map run only when the Single is subscribed, not when it is
        // built.
        return Single.just(getDataSource())
                .map(dataSource -> {
                    Context context = AppContainer.getContext();
                    DeviceRegistrationModel registrationModel = new DeviceRegistrationModel();
                    registrationModel.setVerimatrixId(AppPreferences.getIviVerimatrix(context));
                    registrationModel.setUserId(AppPreferences.getIviUserId(context));
                    ResponseApp<UserInfo> registerResponse = dataSource.registerDevice(registrationModel);
                    // Any exception thrown inside this map fails the Single and reaches
                    // AuthCallback.onError, which shows the empty state.
                    UserInfo userInfo = registerResponse.getResult();
                    Message message = null;
                    // The cohort and message are read only when registration returns a user;
                    // otherwise the pair holds a null message.
                    if (userInfo != null) {
                        AppPreferences.setUserCohort(userInfo.getCohort());
                        message = dataSource.getMessageById(userInfo.getUID());
                    }
                    return new Pair<>(registerResponse, message);
                })
                .doOnSuccess(this::onAuthResult)
                .map(this::refreshAppResponse);

    }
}

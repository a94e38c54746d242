/*
 * Each resume shows the loader and subscribes to the user and device pair. Rename and delete each
 * show the loader and run one repository call that is deferred until subscription. Every observer
 * hides the loader first, then reports success, an error or an unavailable device to the view.
 */
package app.device.rename;

import com.galbero.tv.base.data.LocalDataStore;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.Device;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.UserInfo;

import app.presenter.base.BasePresenter;
import androidx.core.util.Pair;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

/**
 * Loads one device together with the cached user so the view can tell whether it is the user's own
 * device, and runs rename and delete through the server (UserRepository), which keeps LocalDataStore in step.
 */
public class DevicePresenterImpl extends BasePresenter implements DevicePresenter {

    private final String deviceId;
    private final LocalDataStore dataManager;
    private final UserRepository session;
    private final DeviceView view;
    /**
     * Last device seen by LoadDeviceObserver, null before the first emission. It separates a
     * device that disappears after being shown from one that was never found.
     */
    private Device currentDevice;

    public DevicePresenterImpl(String deviceId, LocalDataStore dataManager, UserRepository session, DeviceView view) {
        this.deviceId = deviceId;
        this.dataManager = dataManager;
        this.session = session;
        this.view = view;
    }

    private Observable<Pair<UserInfo, Device>> loadDeviceWithUser() {
        // combineLatest emits once both sources have emitted, then again on each new device from
        // the store. The user source emits only once, so every later pair reuses that same user.
        return Observable.combineLatest(
                loadCurrentUser(),
                dataManager.observeDevice(deviceId).toObservable(),
                Pair::new
        );
    }

    private Observable<ResponseApp<Device>> deleteDeviceRequest(String iid) {
        // fromCallable defers the repository call until executeObservable subscribes, and an
        // exception thrown by the call arrives in onError.
        return Observable.fromCallable(() -> session.deleteDevice(iid));
    }

    private Observable<ResponseApp<Boolean>> updateNameRequest(String iid, String name) {
        return Observable.fromCallable(() -> session.updateDeviceName(iid, name));
    }


    private Observable<UserInfo> loadCurrentUser() {
        // The cached user is read when the stream is subscribed, not when it is built.
        return Observable.just(session).map(UserRepository::getCachedUserInfo);
    }

    @Override
    public void resume() {
        super.resume();
        view.showLoading();
        executeObservable(
                loadDeviceWithUser(), new LoadDeviceObserver()
        );
    }

    @Override
    public void deleteDevice(String deviceId) {
        view.showLoading();
        executeObservable(deleteDeviceRequest(deviceId), new DeleteDeviceObserver());
    }

    @Override
    public void updateDeviceName(String deviceId, String name) {
        view.showLoading();
        executeObservable(updateNameRequest(deviceId, name), new UpdateNameObserver());
    }
    
    private class LoadDeviceObserver extends DisposableObserver<Pair<UserInfo, Device>> {
        @Override
        public void onNext(Pair<UserInfo, Device> pair) {
            view.showContent();
            Device device = pair.second;
            if (device != null) {
                UserInfo user = pair.first;
                // With no cached user the id is empty, so the device counts as the user's own only
                // if its iid is empty too.
                String userDeviceId = user != null ? user.getIID() : "";
                boolean ownDevice = userDeviceId.equalsIgnoreCase(device.getIid());
                view.showDevice(device, ownDevice);
            } else if (currentDevice == null) {
                view.onDeviceUnavailable();
            }
            currentDevice = device;
        }

        @Override
        public void onError(Throwable e) {
            view.showContent();
            view.onDeviceUnavailable();
        }
        @Override
        public void onComplete() { }
    }

    private class DeleteDeviceObserver extends DisposableObserver<ResponseApp<Device>> {
        @Override
        public void onNext(ResponseApp<Device> responseApp) {
            view.showContent();
            // A null or unsuccessful response is handled the same way as a failed request.
            if (responseApp != null && responseApp.isSuccessful()) {
                view.onDeviceDeleted(responseApp.getResult());
            } else {
                view.showDeleteError();
            }
        }

        @Override
        public void onError(Throwable e) {
            view.showContent();
            view.showDeleteError();
        }

        @Override
        public void onComplete() {}
    }

    private class UpdateNameObserver extends DisposableObserver<ResponseApp<Boolean>> {
        @Override
        public void onNext(ResponseApp<Boolean> responseApp) {
            view.showContent();
            if (responseApp != null && responseApp.isSuccessful()) {
                view.onUpdateSuccess();
            } else {
                view.showUpdateError();
            }
        }

        @Override
        public void onError(Throwable e) {
            view.showContent();
            view.showUpdateError();
        }

        @Override
        public void onComplete() {}
    }

}

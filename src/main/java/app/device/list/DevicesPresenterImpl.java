package app.device.list;

import android.text.TextUtils;
import android.util.Pair;

import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.Device;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.util.rx.LoggingCompletableObserver;

import app.core.StringResources;
import app.presenter.base.BasePresenter;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DevicesPresenterImpl extends BasePresenter implements DevicesPresenter {

    private DevicesView view;
    private UserRepository dataManager;

    DevicesPresenterImpl(DevicesView view, UserRepository dataManager) {
        this.view = view;
        this.dataManager = dataManager;
    }

    /**
     * Deletes every device returned by getAllDevices but the current one (which only signing out
     * removes), each through dataManager.deleteDevice, then fetches the list again so the stored
     * list shows what is left. The results are discarded; only completion or the first error is
     * reported.
     */
    private Completable buildRemoveOthersCompletable() {
        // subscribeOn applies to the whole chain, so the fetch and the deletes both run on the
        // scheduler from Schedulers.io().
        return Single.just(dataManager)
                .map(UserRepository::getAllDevices)
                .flatMapObservable(Observable::fromIterable)
                .flatMap(Observable::just)
                .subscribeOn(Schedulers.io())
                .map(Device::getIid)
                .filter(iid -> !iid.equalsIgnoreCase(dataManager.getCachedUserInfo().getIID()))
                .map(dataManager::deleteDevice)
                .ignoreElements()
                .andThen(Completable.fromAction(dataManager::getAllDevices));
    }

    @Override
    public void resume() {
        super.resume();
        executeObservable(loadDevices(), new LoadDevicesObserver());
    }

    @Override
    public void removeOtherDevices() {
        view.showLoading();
        executeCompletableWith(buildRemoveOthersCompletable(), new RemoveOthersObserver());
    }

    /**
     * Each emission of observeDevices is rebuilt into list items: first paired with the user, then
     * the current device is moved to the front, then the headers are added. An emptied store (the
     * start-up refresh clears it) is filled again from the server by getDevices, which emits anew.
     */
    private Observable<List<DeviceListItem>> loadDevices() {
        return dataManager.observeDevices()
                .toObservable()
                .map(devices -> devices.isEmpty() ? dataManager.getDevices(false) : devices)
                .map(this::pairWithCurrentUser)
                .map(this::moveCurrentToTop)
                .map(this::buildItems);
    }

    private Pair<String, List<Device>> pairWithCurrentUser(List<Device> devices) {
        UserInfo user = dataManager.getCachedUserInfo();
        String iid = user == null ? null : user.getIID();
        // Without a cached user id, throw null raises a NullPointerException, the load fails, and
        // LoadDevicesObserver.onError shows the load error.
        if (TextUtils.isEmpty(iid)) {
            throw null;
        }
        return new Pair<>(iid, devices);
    }

    /**
     * Matches ignore case. If the current device is not in the list, this throws and the load
     * fails. Otherwise the list is reordered in place, e.g. [A, B, C] with current C becomes [C,
     * A, B].
     */
    private List<Device> moveCurrentToTop(Pair<String, List<Device>> value) {
        String currentIid = value.first;
        List<Device> devices = value.second;
        Device currentDevice = null;
        for (Device device : devices) {
            if (currentIid.equalsIgnoreCase(device.getIid())) {
                currentDevice = device;
                break;
            }
        }
        if (currentDevice == null) {
            throw null;
        }
        devices.remove(currentDevice);
        devices.add(0, currentDevice);
        return devices;
    }

    /**
     * The list is never empty here because moveCurrentToTop guarantees the current device at index
     * 0.
     */
    private List<DeviceListItem> buildItems(List<Device> devices) {
        List<DeviceListItem> items = new ArrayList<>();
        for (int i = 0, size = devices.size(); i < size; i++) {
            Device device = devices.get(i);
            items.add(DeviceListItem.ofDevice(device, i == 0));
        }
        // The header goes directly after the current device. With devices [C, A, B], the items are
        // C, header, A, B, description header.
        items.add(1, DeviceListItem.ofHeader(StringResources.profile_devices_remove_current));
        // The description header appears only when there are other devices. A single device yields
        // exactly two items.
        if (devices.size() > 1) {
            items.add(DeviceListItem.ofHeader(StringResources.profile_devices_description));
        }
        return items;
    }

    private class LoadDevicesObserver extends DisposableObserver<List<DeviceListItem>> {
        @Override
        public void onNext(List<DeviceListItem> deviceListItems) {
            // Two items mean only the current device and its header are present, so there is
            // nothing else to remove.
            view.showDevices(deviceListItems);
            if (deviceListItems.size() > 2) { // one header, one current device, at least one other device
                view.enableRemoveOthers();
            } else {
                view.disableRemoveOthers();
            }
        }

        @Override
        public void onError(Throwable e) {
            view.showLoadError();
        }

        @Override
        public void onComplete() {}
    }

    /**
     * Hides the loader and confirms on success. A failure reuses the list's load error view.
     */
    private class RemoveOthersObserver extends LoggingCompletableObserver {
        @Override
        public void onComplete() {
            super.onComplete();
            view.hideLoading();
            view.showRemovedToast();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            view.showLoadError();
        }
    }
}

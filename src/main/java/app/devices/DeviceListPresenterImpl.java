/*
 * Loads the user's devices paired with their statuses and drives a DeviceListView from the result
 * and from feature-flag streams. refreshDevices fetches statuses on an io thread, then the device
 * list, merges the two by iid, and pushes the merged list (or an empty list on error) into
 * statusSubject. DevicesSubscriber, attached in resume, throttles that stream and on the main
 * thread shows one of three results: the empty state, the list, or the list plus an automatic
 * connect when there is a single device. watchPlaybackState maps three combined flag streams to
 * no-network, translation or connected states, and disconnect drops the current smart TV
 * connection.
 */
package app.devices;

import android.content.Context;
import android.text.TextUtils;

import app.di.AppConstants;
import app.presenter.base.BasePresenter;
import app.smarttv.connection.ConnectionState;
import app.smarttv.connection.SmartTvManager;

import com.galbero.tv.base.data.FeatureFlags;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.Device;
import com.galbero.tv.base.data.model.app.DeviceStatus;
import com.galbero.tv.base.smarttv.connection.Connection;
import com.galbero.tv.base.util.Triple;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import androidx.core.util.Pair;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for loading user devices
 */
public class DeviceListPresenterImpl extends BasePresenter implements DeviceListPresenter {

	private final Context context;
	private final DeviceListView view;
	private final UserRepository deviceRepository;
	private final FeatureFlags preferenceRepository;
	/**
	 * Hub between loading and display. A PublishSubject keeps no past values, so a list emitted
	 * before resume has subscribed DevicesSubscriber never reaches the view.
	 */
	private final PublishSubject<List<Pair<Device, DeviceStatus>>> statusSubject;

    public DeviceListPresenterImpl(final Context context,
								   DeviceListView view,
								   UserRepository deviceRepository,
								   FeatureFlags preferenceRepository) {
		this.context = context;
        this.view = view;
		this.deviceRepository = deviceRepository;
		this.preferenceRepository = Preconditions.checkNotNull(preferenceRepository, "preferenceRepository");
		statusSubject = PublishSubject.create();
    }

	/**
	 * Pairs each device with the first status whose iid matches case-insensitively, keeping the
	 * device order. Devices with no matching status are dropped, so devices [A, B] with statuses
	 * [b] give [(B, b)]. A null device list yields an empty list.
	 */
	private List<Pair<Device, DeviceStatus>> mergeDevicesWithStatus(List<DeviceStatus> statuses,
																	 List<Device> devices) {
		if (devices == null) {
			return Collections.emptyList();
		}
		List<Pair<Device, DeviceStatus>> result = new ArrayList<>();

		for (Device device : devices) {
			for (DeviceStatus status : statuses) {
				if (device.getIid().equalsIgnoreCase(status.getIid())) {
					result.add(new Pair<>(device, status));
					break;
				}
			}
		};
		return result;
	}

	/**
	 * Collects the iids of the statuses, dropping null statuses and null or empty iids.
	 */
	private List<String> extractIids(List<DeviceStatus> statuses) {
		return Lists.newArrayList(
				Iterables.filter(Iterables.transform(statuses, s -> s != null ? s.getIid() : null),
						iid -> !TextUtils.isEmpty(iid)
				)
		);
	}

	/**
	 * Reads the token via getCasToken(true), falls back to an empty string when it is null, and
	 * queries statuses with it on the io scheduler.
	 */
	private Single<List<DeviceStatus>> fetchStatuses() {
		return Single.just(deviceRepository)
				.map(p -> Optional.fromNullable(p.getCasToken(true)))
				.map(optional -> optional.isPresent() ? optional.get().getTokenString() : "")
				.map(deviceRepository::getDeviceStatuses)
				.subscribeOn(Schedulers.io());
	}

	/**
	 *
	 * @return devices merged with their statuses
	 */
	private Single<List<Pair<Device, DeviceStatus>>> loadDevices() {
		// A null or empty status list short-circuits to an empty result without fetching devices;
		// otherwise statuses and devices are zipped and merged.
		return fetchStatuses().flatMap(s -> {
				if (ListUtils.isNullOrEmpty(s)) {
					return Single.just(Collections.emptyList());
				} else {
					DeviceListPresenterImpl p = this;
					return Single.zip(
									Single.just(s),
									p.fetchDevicesFor(s),
									p::mergeDevicesWithStatus
							);
				}
		});
	}

	private Single<List<Device>> fetchDevices(boolean force) {
		return Single.just(force)
				.map(deviceRepository::getDevices)
				.subscribeOn(Schedulers.io());
	}

	/**
	 * Forces a fresh fetch with getDevices(true) when the repository does not hold permissions for
	 * all of these iids; otherwise calls getDevices(false).
	 */
	private Single<List<Device>> fetchDevicesFor(List<DeviceStatus> statuses) {
		List<String> iids = extractIids(statuses);
		return fetchDevices(!deviceRepository.hasAllPermissions(iids));
	}

	/**
	 * combineLatest emits only after all three streams have emitted, then on every change; the
	 * triple holds active, enabled and locked in that order.
	 */
	private Observable<Triple<Boolean, Boolean, Boolean>> combinePreferences() {
		return Observable.combineLatest(preferenceRepository.observeActive(), preferenceRepository.observeEnabled(), preferenceRepository.observeLocked(), Triple::new);
	}

	/**
	 * Nothing is subscribed when getDisposables returns null; otherwise the subscription is tied
	 * to that composite.
	 */
	private void startDeviceUpdates() {
		CompositeDisposable disposable = getDisposables();
		if (disposable != null) {
			DevicesSubscriber consumer = new DevicesSubscriber();
			// Only the latest list of each one-second window is delivered.
			DevicesSubscriber devices = statusSubject
					.throttleLast(1, TimeUnit.SECONDS)
					.observeOn(AndroidSchedulers.mainThread()).subscribeWith(
					consumer
			);
			disposable.add(devices);
		}
	}

	@Override
	public void refreshDevices() {
		// Failures are turned into an empty list, so the subscriber shows the empty state and
		// hides the loader.
		view.showLoader();
		executeSingleWith(loadDevices(), new ActionMaybeObserver<>(statusSubject::onNext, throwable -> statusSubject.onNext(Collections.emptyList())));
	}

	@Override
	public void watchConnectedDevice() {
		executeObservable(preferenceRepository.observeVisible(), new LoggingObserver<>());
	}

	@Override
	public void watchPlaybackState() {
		executeObservable(combinePreferences(), new PlaybackStateSubscriber());
	}

	@Override
	public void resume() {
		super.resume();
		// Subscribes the display to statusSubject; refreshDevices results only reach the view
		// after this has run.
		startDeviceUpdates();
	}

	@Override
	public void disconnect() {
		// Does nothing when the manager has no current connection.
		Connection connection = SmartTvManager.fromContext(context).getConnection();
		if (connection != null) {
			connection.disconnect(true);
		}
	}

	private class PlaybackStateSubscriber extends LoggingObserver<Triple<Boolean, Boolean, Boolean>> {
		@Override
		public void onNext(Triple<Boolean, Boolean, Boolean> state) {
			// The triple is read as active, network and connected. No network takes precedence;
			// next, an inactive state shows the connected view with false during translation and a
			// prompt otherwise.
			boolean active = state.first;
			boolean network = state.second;
			boolean connected = state.third;
			if (!network) {
				view.showNoNetwork();
			} else if (!active) {
				SmartTvManager manager = SmartTvManager.fromContext(context);
				if (manager.getState() == ConnectionState.TRANSLATION) {
					watchConnectedDevice();
					view.showConnected(false);
				} else {
					view.showTranslationPrompt();
				}
			} else {
				view.showConnected(connected);
			}
		}
	}

	private class DevicesSubscriber extends LoggingObserver<List<Pair<Device, DeviceStatus>>> {

		@Override
		public void onError(Throwable t) {
			// Stream errors end in the same empty state as an empty list.
			super.onError(t);
			view.hideLoader();
			view.showEmpty();
		}

		@Override
		public void onNext(List<Pair<Device, DeviceStatus>> devices) {
			super.onNext(devices);
			// Every branch hides the loader. A single device is both listed and connected
			// automatically unless ALWAYS_SHOW_DEVICES is set, in which case it is only listed.
			if (devices.isEmpty()) {
				view.hideLoader();
				view.showEmpty();
			} else if (AppConstants.ALWAYS_SHOW_DEVICES) {
				view.hideLoader();
				view.showDevices(devices);
			} else if (devices.size() == 1) {
				view.hideLoader();
				Pair<Device, DeviceStatus> deviceStatusPair = devices.get(0);
				view.showDevices(devices);
				view.connectDevice(SmartTvManager.fromContext(context), deviceStatusPair.first);
			} else {
				view.hideLoader();
				view.showDevices(devices);
			}
		}
	}
}

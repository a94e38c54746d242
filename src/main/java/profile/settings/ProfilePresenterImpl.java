/*
 * Builds and maintains the profile settings list for a ProfileView. The first resume goes through
 * destroy, which builds the rows lazily in a Single; once they are delivered, a one-second ticker
 * keeps the time-zone row's text current. Toggling the storage row waits briefly, then checks that
 * external storage is mounted before saving, and reverts the row if it is not. Toggling
 * notifications saves at once and refreshes the push token after three quiet seconds. Row
 * listeners either call back into the presenter or forward a ProfileSection to the view.
 */
package profile.settings;

import android.content.Context;
import android.content.res.Resources;

import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.LocalTimeZone;
import com.galbero.tv.base.data.model.app.ProfilePreference;
import com.galbero.tv.base.service.command.ServiceIntents;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.TimeUtils;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.base.util.rx.ActionObserver;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.galbero.tv.base.util.storage.StorageInfo;

import app.core.StringResources;
import app.presenter.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProfilePresenterImpl extends BasePresenter implements ProfilePresenter {

    /**
     * The order here is the order of rows on screen; each string id serves both as the row key and
     * as its title.
     */
    private final static int[] PREFERENCE_IDS = {
            StringResources.profile_services,
            StringResources.profile_downloads,
            StringResources.profile_default_storage,
            StringResources.profile_email,
            StringResources.profile_notify,
            StringResources.profile_devices,
            StringResources.profile_time_zone,
            StringResources.profile_about};

    private Context context;
    private ProfileView view;
    /**
     * Set once the first list is delivered; resume uses it to choose between loading and
     * restarting the ticker.
     */
    private boolean preferencesLoaded;
    /**
     * Points at the row built in buildPreferences so the ticker can rewrite its description; null
     * until then.
     */
    private ProfilePreference timeZonePreference;
    /**
     * Read once from the repository at construction, so a login change during the presenter's life
     * does not add or drop the devices row.
     */
    private boolean devicesVisible;

    /**
     * Live subscription that waits for notification toggles to stop; it is reset to null when it
     * ends so the next toggle starts a new one.
     */
    private Disposable notificationTimer;
    /**
     * Each saved toggle is pushed here, restarting the timer's three-second timeout.
     */
    private Subject<Boolean> notifySubject = PublishSubject.create();

    public ProfilePresenterImpl(Context context, ProfileView view,
                                UserRepository userRepository) {

        this.context = context;
        this.view = view;
        devicesVisible = userRepository.isAuthorized();
    }

    private void updateStorageSetting(ProfilePreference preference, boolean sdCard) {
        // The row shows the new choice at once; the delayed check below may revert it.
        preference.setDescription(getStorageDescription(sdCard));
        preference.setChecked(sdCard);

        // Example: checking the box with no card mounted shows the SD text, then after 400 ms the
        // mount check yields false, nothing is saved, the row reverts to device storage and the
        // view reports it unavailable. Unchecking skips the check and saves false.
        executeSingleWith(
                Single.just(sdCard)
                        .delay(400, TimeUnit.MILLISECONDS)
                        .flatMap(isMounted -> isMounted
                                ? StorageInfo.observeExternalMounted()
                                : Single.just(true))
                        .doOnSuccess(isMounted -> {
                            if (isMounted) {
                                AppPreferences.setProfileSdDefault(sdCard);
                            }
                        }),
                new ActionMaybeObserver<>(isMounted -> {
                    if (!isMounted) {
                        preference.setDescription(getStorageDescription(false));
                        preference.setChecked(false);

                        view.showStorageUnavailable();
                    }

                    // The row is redrawn whether the choice was kept or reverted.
                    view.updatePreference(preference);
                }));
    }

    private List<ProfilePreference> buildPreferences() {
        List<ProfilePreference> preferences =
                new ArrayList<>(PREFERENCE_IDS.length);

        Resources resources = context.getResources();

        for (int prefId : PREFERENCE_IDS) {

            // Stays null for an id with no branch or for a hidden devices row, so nothing is added
            // for it.
            ProfilePreference preference = null;

            if (prefId == StringResources.profile_services) {

                // Type 0 is used for the clickable rows and type 1 for the two rows that carry a
                // checked state.
                preference = new ProfilePreference(0);

                preference.setTitle(resources.getString(StringResources.profile_services));
                preference.setDescription(resources.getString(StringResources.profile_services_description));
                preference.setOnClickListener(v -> view.onSectionSelected(ProfileSection.SERVICE));

            } else if(prefId == StringResources.profile_downloads) {

                preference = new ProfilePreference(0);

                preference.setTitle(resources.getString(StringResources.profile_downloads));
                preference.setDescription(resources.getString(StringResources.profile_downloads_description));
                preference.setOnClickListener(v -> view.onSectionSelected(ProfileSection.DOWNLOADS));

            } else if (prefId == StringResources.profile_default_storage) {

                boolean defaultSd = AppPreferences.isProfileSdDefault();
                boolean isMounted = StorageInfo.isExternalMounted();
                // A saved SD default with no card mounted is reset and stored as false before the
                // row is built.
                if (defaultSd && !isMounted) {
                    AppPreferences.setProfileSdDefault(false);
                    defaultSd = false;
                }

                preference = new ProfilePreference(1);

                preference.setTitle(resources.getString(StringResources.profile_default_storage));
                preference.setDescription(getStorageDescription(defaultSd));
                preference.setChecked(defaultSd);

                // An effectively final copy is needed because preference is reassigned on every
                // pass and the lambda cannot capture it.
                ProfilePreference storagePreference = preference;
                preference.setOnCheckedChangeListener((buttonView, isChecked) ->
                        updateStorageSetting(storagePreference, isChecked));

            } else if (prefId == StringResources.profile_email) {
                preference = new ProfilePreference(0);

                preference.setTitle(resources.getString(StringResources.profile_email));
                preference.setDescription(resources.getString(StringResources.profile_email_description));
                preference.setOnClickListener(v -> view.onSectionSelected(ProfileSection.EMAIL));

            } else if(prefId == StringResources.profile_notify) {

                preference = new ProfilePreference(1);

                preference.setTitle(resources.getString(StringResources.profile_notify));
                preference.setDescription(resources.getString(StringResources.profile_notify_description));
                preference.setChecked(AppPreferences.isNotificationsProfileEnabled());
                preference.setOnCheckedChangeListener((buttonView, isChecked) ->
                        setNotificationsEnabled(isChecked));

            } else if (prefId == StringResources.profile_time_zone) {
                preference = new ProfilePreference(0);

                // Kept for the ticker that starts after the list is shown.
                timeZonePreference = preference;

                preference.setTitle(resources.getString(StringResources.profile_time_zone));
                preference.setDescription(getTimeZoneDescription());
                preference.setOnClickListener(v -> view.onSectionSelected(ProfileSection.TIME_ZONE));
            } else if (prefId == StringResources.profile_about) {
                preference = new ProfilePreference(0);

                preference.setTitle(resources.getString(StringResources.profile_about));
                // The about row has no description.
                preference.setOnClickListener(v -> view.onSectionSelected(ProfileSection.ABOUT));
            } else if (prefId == StringResources.profile_devices) {
                ProfilePreference devicesPreference = new ProfilePreference(0);

                devicesPreference.setTitle(resources.getString(StringResources.profile_devices));
                devicesPreference.setOnClickListener(v -> view.onSectionSelected(ProfileSection.DEVICES));

                // The devices entry is only listed when enabled.
                if (devicesVisible) {
                    preference = devicesPreference;
                }
            }

            if (preference != null) {
                preferences.add(preference);
            }
        }

        return preferences;
    }

    private void observeTimeZoneDescription() {
        executeObservable(timeZoneTicker(), new LoggingObserver<String>() {
            @Override
            public void onNext(String value) {
                // Skips the redraw when the formatted text matches what the row already shows.
                if (value.equals(timeZonePreference.getDescription())) {
                    return;
                }

                timeZonePreference.setDescription(value);

                view.updatePreference(timeZonePreference);
            }
        });
    }

    private DisposableSingleObserver<List<ProfilePreference>> createPreferencesObserver() {
        return new LoggingMaybeObserver<List<ProfilePreference>>() {
            @Override
            public void onSuccess(List<ProfilePreference> preferences) {
                // The loaded flag is set and the ticker started only after the rows reach the
                // view, because the ticker relies on timeZonePreference having been built.
                view.showPreferences(preferences);
                preferencesLoaded = true;

                observeTimeZoneDescription();
            }
        };
    }

    private Single<List<ProfilePreference>> loadPreferences() {
        // defer runs buildPreferences on each subscription rather than when this method returns.
        return Single.defer(() -> Single.just(buildPreferences()));
    }

    private String getStorageDescription(boolean sdCard) {
        int stringId = sdCard ? StringResources.profile_default_storage_sdcard
                : StringResources.profile_default_storage_device;

        return context.getResources().getString(stringId);
    }

    private String getTimeZoneDescription() {
        // The saved zone is used unless none is saved or the timezone switcher is on; in both of
        // those cases the device's current zone is used.
        LocalTimeZone timeZone = AppPreferences.getLocalTimeZone(context);
        if (timeZone == null) {
            timeZone = TimeUtils.getLocalTimeZone();
        }

        if (AppPreferences.isTimezoneSwitcherEnabled(context)) {
            if (!TimeUtils.getLocalTimeZone().equals(timeZone)) {
                timeZone = TimeUtils.getLocalTimeZone();
            }
        }


        // Formats the caption from the zone's city, its offset and the current time in that zone.
        return context.getString(StringResources.profile_time_zone_description, timeZone.getCity(),
                timeZone.getOffset(), TimeUtils.formatNowInZone(timeZone));
    }

    private Observable<String> timeZoneTicker() {
        // The first emission comes one second after subscription, so the row keeps the text from
        // buildPreferences until then.
        return Observable.interval(1, TimeUnit.SECONDS)
                .map(tick -> getTimeZoneDescription());
    }

    private void setNotificationsEnabled(final boolean isChecked) {

        // Refresh the push token once no toggle arrived for 3 seconds.
        if (notificationTimer == null || notificationTimer.isDisposed()) {
            // The timer is set up before the toggle is emitted below; a PublishSubject hands a
            // value only to observers already subscribed.
            notificationTimer = executeObservable(notifySubject.timeout(3, TimeUnit.SECONDS)
                    .onErrorResumeNext(Observable.empty())
                    .doFinally(() -> ServiceIntents.refreshPushTokenUrgency(true)),
                    new ActionObserver<>(
                            null,
                            throwable -> notificationTimer = null,
                            () -> notificationTimer = null));
        }

        // The preference is saved first, then the value goes to the subject, restarting the
        // timeout.
        executeObservable(Observable.just(isChecked)
                        .doOnNext(AppPreferences::setNotificationsProfile),
                new ActionObserver<>(success -> notifySubject.onNext(success)));
    }

    @Override
    public void resume() {
        super.resume();

        // Once rows exist, only the ticker is restarted; before that, destroy is used to start the
        // first load.
        if (preferencesLoaded) {
            observeTimeZoneDescription();
        } else {
            destroy();
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // After the base teardown a fresh load is scheduled; its result shows the rows and starts
        // the ticker.
        executeSingleWith(loadPreferences(), createPreferencesObserver());
    }
}

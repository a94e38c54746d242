/*
 * Keeps the logged-in user and a separate verimatrixUser session, persists both as JSON in
 * preferences and tells one listener about changes. getInstance lazily builds a single instance
 * with double-checked locking. Its constructor first asks the optional old-model reader, which
 * must be installed through setOldModelReader before that first call. Otherwise it loads the
 * preference keys and converts legacy parcel strings to JSON. getUser prefers currentUser, then
 * verimatrixUser, then verimatrixSessionFromServer. setEventsListener must be called before
 * setUser, selectProfile or updateUser, since these notify the listener.
 */
package ru.valvonex.auth;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import ru.valvonex.logging.DeviceParametersLogger;
import ru.valvonex.logging.L;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Jsoner;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.profile.Profile;
import ru.valvonex.models.profile.ProfileType;
import ru.valvonex.models.user.LoginJoinType;
import ru.valvonex.models.user.User;
import ru.valvonex.models.user.VerimatrixUser;
import ru.valvonex.statistics.StatisticsLayer;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.Assert;

public class UserControllerImpl implements UserController {

    private static final String PREF_CURRENT_USER_JSON = "pref_current_user_json";
    /**
     * This is the same key string that UserReaderForOldModel reads as its legacy current-user
     * parcel.
     */
    private static final String PREF_CURRENT_USER_PARCEL = "pref_current_user";
    /**
     * init tries these three session keys in this order until one yields a session. Only the first
     * key is ever written back, by saveVerimatrixUser.
     */
    private static final String PREF_VERIMATRIX_SESSION_JSON = "pref_verimatrix_session_json_from_server";
    private static final String PREF_VERIMATRIX_SESSION_JSON_NO_MAC = "pref_verimatrix_session_json_no_mac";
    private static final String PREF_VERIMATRIX_SESSION_JSON2 = "pref_verimatrix_session_json";

    private static volatile UserControllerImpl instance;
    private static final Object instanceLock = new Object();

    private static UserReaderForOldModel oldModelReader;

    public static UserController getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new UserControllerImpl();
                }
            }
        }
        return instance;
    }

    private volatile User currentUser = null;
    private volatile VerimatrixUser verimatrixUser = null;
    private volatile VerimatrixUser verimatrixSessionFromServer = null;

    private UserControllerImpl() {
        init();
    }

    private void init() {
        final PreferencesManager pref = PreferencesManager.getInstance();
        restoreFromOldModel(pref);

        // When the old-model reader produced a user, it is rewritten to the JSON keys so later
        // launches read them directly. Otherwise the preference keys are read, and only on this
        // path are the default profile and statistics set up.
        if (getUser() != null) {
            if (currentUser != null) {
                saveCurrentUser();
            }
            if (verimatrixUser != null) {
                saveVerimatrixUser();
            }
        } else {
            setCurrentUser(readUserFromPrefs(pref, PREF_CURRENT_USER_JSON, PREF_CURRENT_USER_PARCEL, User.class));
            // Passing null as the parcel key means the session keys are read only as JSON, with no
            // legacy conversion.
            setVerimatrixUser(readUserFromPrefs(pref, PREF_VERIMATRIX_SESSION_JSON, null, VerimatrixUser.class));
            if (verimatrixUser == null) {
                setVerimatrixUser(readUserFromPrefs(pref, PREF_VERIMATRIX_SESSION_JSON_NO_MAC, null, VerimatrixUser.class));
            }
            if (verimatrixUser == null) {
                setVerimatrixUser(readUserFromPrefs(pref, PREF_VERIMATRIX_SESSION_JSON2, null, VerimatrixUser.class));
            }
            ensureDefaultProfile();
            updateStatistics();
        }
    }

    public static void setOldModelReader(final UserReaderForOldModel oldModelReader) {
        UserControllerImpl.oldModelReader = oldModelReader;
    }

    /**
     * Each read clears its legacy key inside UserReaderForOldModel, so data found there is
     * migrated only once.
     */
    private void restoreFromOldModel(final PreferencesManager pref) {
        if (oldModelReader != null) {
            setCurrentUser(oldModelReader.readCurrentUser(pref));
            setVerimatrixUser(oldModelReader.readVerimatrixSession(pref));
        }
    }

    /**
     * JSON under prefKeyJson wins, and the legacy key is consulted only when that JSON is empty,
     * first as JSON and then as a binary parcel. A legacy value that parses is written back as
     * JSON, while one that fails clears prefKeyJson. The legacy key is removed whenever this
     * branch runs. For example, a user found only under pref_current_user is read from
     * pref_current_user_json on the next launch.
     */
    private static <T extends User> T readUserFromPrefs(final PreferencesManager pref, final String prefKeyJson,
                                                        final String prefKeyParcelable, final Class<T> clazz) {
        T user = null;

        String json = pref.get(prefKeyJson, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                user = JacksonJsoner.fromJson(json, clazz);
            } catch (IOException e) {
                L.logException(e);
                // при такой ошибке можно, конечно, продолжить и прочитать данные в parcelable, если они есть, но,
                // скорее всего, в parcelable уже ничего не будет, поэтому просто отдаем null, потому что не можем
                // настроить экраны.
            }
        } else if (!TextUtils.isEmpty(prefKeyParcelable)) {
            // значит, в PREF_CURRENT_USER_PARCEL*/PREF_VERIMATRIX_SESSION* - старые данные
            String parcelStr = pref.get(prefKeyParcelable, null);
            if (!TextUtils.isEmpty(parcelStr)) {
                try {
                    user = JacksonJsoner.fromJson(parcelStr, clazz);
                } catch (Exception e) {
                    L.logException(e);
                }
                if (user == null) {
                    try {
                        user = parseParcelUser(parcelStr, clazz);
                    } catch (Exception e) {
                        L.logException(e);
                    }
                }
                if (user != null) {
                    // сохраняем в json
                    pref.put(prefKeyJson, Jsoner.toJson(user));
                } else {
                    pref.remove(prefKeyJson);
                }
            }
            pref.remove(prefKeyParcelable);
        }
        return user;
    }

    /**
     * Device parameters are collected only when EventBus exists and has a context. The listener
     * hears onUserChanged only for a non-null user.
     */
    private void notifyUserChanged() {
        Assert.assertNotNullWithMessage("must have listener", eventsListener);

        EventBus eventBus = EventBus.getInstance();
        final Context context  = eventBus != null ? eventBus.getContext() : null;
        if (context != null) {
            DeviceParametersLogger.INSTANCE.collectParameters(context, getUserId(), getSessionId());
        }

        final User user = getUser();
        if (user != null) {
            eventsListener.onUserChanged(user);
        }
    }

    /**
     * masterUid is preferred over userId. For example, masterUid 0 with userId 42 yields one ADULT
     * profile with userId and masterUid 42, which is then selected. If both are 0, profileId stays
     * -1.
     */
    private void ensureDefaultProfile() {
        // a session without a selected profile gets a single adult profile
        if (verimatrixUser != null && verimatrixUser.profileId == -1) {
            long userId = -1;
            if (verimatrixUser.masterUid != 0) {
                userId = verimatrixUser.masterUid;
            } else if (verimatrixUser.userId != 0) {
                userId = verimatrixUser.userId;
            }

            if (userId != -1) {
                final Profile profile = new Profile();
                profile.userId = userId;
                profile.masterUid = userId;
                profile.kind = ProfileType.ADULT;
                profile.session = verimatrixUser.session;

                verimatrixUser.profiles = new Profile[] {profile};
                verimatrixUser.selectProfileId(userId);
            }
        }
    }

    /**
     * ISO-8859-1 maps each char from 0 to 255 to one byte, so the string turns back into the
     * stored parcel bytes. Fields are read in the order they were written, so moving or dropping
     * any read shifts every later field. The Parcel is recycled even when reading throws.
     */
    private static <T extends User> T parseParcelUser(final String parcelStr, final Class<T> clazz)
            throws InstantiationException, IllegalAccessException {
        byte[] bytes;
        try {
            bytes = parcelStr.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            L.logException(e);
            return null;
        }

        final Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            final T user = clazz.newInstance();
            user.avatar = parcel.readString();
            user.basicBalance = parcel.readFloat();
            user.birthday = parcel.readString();
            user.bonus = parcel.readFloat();
            user.confirmed = parcel.readInt();
            user.email = parcel.readString();
            user.emailReal = parcel.readInt();
            user.firstName = parcel.readString();
            user.gender = parcel.readInt();
            user.userId = parcel.readLong();
            //noinspection ConstantConditions
            user.loginJoins.clear();
            // loginJoins was cleared just before, so the three flag bytes alone decide the joins,
            // each byte equal to 1 adding one join.
            if (parcel.readByte() == 1) {
                user.addLoginJoinOfType(LoginJoinType.FACEBOOK);
            }
            if (parcel.readByte() == 1) {
                user.addLoginJoinOfType(LoginJoinType.VKONTAKTE);
            }
            if (parcel.readByte() == 1) {
                user.addLoginJoinOfType(LoginJoinType.TWITTER);
            }
            user.lastName = parcel.readString();
            user.session = parcel.readString();
            return user;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Copies the id and session of whatever getUser returns into StatisticsLayer's static fields.
     * It runs in init, selectProfile and setUser.
     */
    private void updateStatistics() {
        StatisticsLayer.loginId = getUserId();
        StatisticsLayer.currentUserSession = getSessionId();
    }

    /**
     * The incoming user is merged with the previous one through mergeFrom before it replaces it. A
     * null user simply clears the field.
     */
    private void setCurrentUser(final User user) {
        L.printInfoUnknown("set user: " + user);

        final User oldUser = currentUser;
        if (user != null && oldUser != null) {
            user.mergeFrom(oldUser);
        }
        currentUser = user;
    }

    /**
     * This does the same merge as setCurrentUser, and the result is cast to VerimatrixUser.
     */
    private void setVerimatrixUser(final User user) {
        L.printInfoUnknown("set verimatrix user: " + user);

        final VerimatrixUser oldUser = verimatrixUser;
        if (user != null && oldUser != null) {
            user.mergeFrom(oldUser);
        }
        verimatrixUser = (VerimatrixUser) user;
    }

    private void saveCurrentUser() {
        L.printInfoUnknown("User saved: " + currentUser);
        PreferencesManager.getInstance().put(PREF_CURRENT_USER_JSON, Jsoner.toJson(currentUser));
    }

    private void saveVerimatrixUser() {
        PreferencesManager.getInstance().put(PREF_VERIMATRIX_SESSION_JSON, Jsoner.toJson(verimatrixUser));
    }

    @Override
    public User getUser() {
        return currentUser != null ? currentUser : verimatrixUser != null ? verimatrixUser : verimatrixSessionFromServer;
    }

    /**
     * Applies the id to both stored users and saves each one. The change flags are OR-ed, so if
     * only currentUser's selection changes the method still returns true and the listener hears
     * onUserChanged once. Statistics are refreshed even when nothing changed.
     */
    @Override
    public boolean selectProfile(final long id) {
        Assert.assertTrueWithMessage(" active profile must be selected ", id >= 0);

        boolean changedActiveProfile = false;
        final User currentUser = getCurrentUser();
        if (currentUser != null) {
            changedActiveProfile = currentUser.selectProfileId(id);
            saveCurrentUser();
        }

        final User verimatrixUser = getVerimatrixUser();
        if (verimatrixUser != null) {
            changedActiveProfile |= verimatrixUser.selectProfileId(id);
            saveVerimatrixUser();
        }

        if (changedActiveProfile) {
            eventsListener.onUserChanged(getUser());
        }
        updateStatistics();

        return changedActiveProfile;
    }

    /**
     * A stored user is replaced and saved when it is the same object or has the same userId. For
     * example, with currentUser null and a verimatrixUser of userId 7, passing a user with userId
     * 7 replaces verimatrixUser. getUser then returns that user, so the listener is notified. A
     * user matching neither is ignored.
     */
    @Override
    public void updateUser(final User user) {
        Assert.assertTrueWithMessage(" active profile must be selected ", user.profileId != -1);

        boolean saved = false;
        final User currentUser = getCurrentUser();
        if (currentUser == user || (currentUser != null && currentUser.userId == user.userId)) {
            setCurrentUser(user);
            saveCurrentUser();
            saved = true;
        }
        final User verimatrixUser = getVerimatrixUser();
        if (verimatrixUser == user || (verimatrixUser != null && verimatrixUser.userId == user.userId)) {
            setVerimatrixUser(user);
            saveVerimatrixUser();
            saved = true;
        }

        final User mainUser = getUser();
        if (saved && mainUser != null && mainUser.userId == user.userId) {
            eventsListener.onUserChanged(mainUser);
        }
    }

    /**
     * Returns the length of the user's purchase array, or 0 when there is no user or no array.
     */
    @Override
    public int getCurrentUserId() {
        final User user = getUser();
        if (user == null) return 0;
        final IviPurchase[] purchase = user.getPurchases();
        return purchase != null ? purchase.length : 0;
    }

    @Override
    public void setProductOptions(final ProductOptions productOptions) {
        final User user = getUser();
        if (user != null) {
            user.setProductOptions(productOptions);
        }
    }

    private UserEventsListener eventsListener;

    /**
     * -1337 is returned when there is no user.
     */
    public long getUserId() {
        final User user = getUser();
        return user != null ? user.getCurrentUserId() : -1337; // don't used value
    }

    public String getSessionId() {
        final User user = getUser();
        return user != null ? user.getActiveSession() : null;
    }

    /**
     * Stores the listener and at once calls onCurrentUser with getUser(), which may be null.
     */
    @Override
    public void setEventsListener(final UserEventsListener eventsListener) {
        this.eventsListener = eventsListener;
        eventsListener.onCurrentUser(getUser());
   }

    /**
     * A null user is rejected through Assert.fail and leaves the state untouched. Statistics and
     * preferences are updated before notifyUserChanged runs.
     */
    @Override
    public void setUser(final User user) {
        if (user == null) {
            Assert.fail("user set to null is deprecated, use resetIviUser()");
            return;
        }
        Assert.assertTrueWithMessage(" active profile must be selected ", user.profileId != -1);
        Assert.assertTrueWithMessage("user without properties!", user.properties != null);

        setCurrentUser(user);
        updateStatistics();
        L.logWarnings("session = ", currentUser.getActiveSession());
        saveCurrentUser();

        notifyUserChanged();
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public VerimatrixUser getVerimatrixUser() {
        return verimatrixUser;
    }
}

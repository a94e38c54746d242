/*
 * Static entry point that configures the SDK's global singletons. init does the one-time wiring of
 * model layers, EventBus, preferences, JSON mapping tables, the cookie store, logging and request
 * hooks, and then the user controller. The remaining static setters hold app-level values read
 * elsewhere. setAppVersionCode must run before setAppVersion, because the latter asserts a
 * positive code. The stored appVersion is what the request session provider returns.
 */
package ru.valvonex.sdk;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import ru.valvonex.auth.UserController;
import ru.valvonex.auth.UserControllerImpl;
import ru.valvonex.auth.UserReaderForOldModel;
import ru.valvonex.logging.L;
import ru.valvonex.logging.applog.AppLogger;
import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.mapi.PlatformProvider;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.mapi.Requester;
import ru.valvonex.mapi.light.BaseIviJsonRpc;
import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.LogMode;
import ru.valvonex.models.profile.Profile;
import ru.valvonex.models.profile.ProfileType;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.models.user.User;
import ru.valvonex.player.adapter.MediaAdapterRegistry;
import ru.valvonex.player.cache.VideoCacheProviderImpl;
import ru.valvonex.processor.EnumTokensMapFiller;
import ru.valvonex.processor.UniqueFieldsMapFiller;
import ru.valvonex.processor.ValueMapFiller;
import ru.valvonex.sdk.download.DownloadPermissionManager;
import ru.valvonex.sdk.player.IviPlayerJsonRpc;
import ru.valvonex.sdk.player.tools.IviPlayerRequester;
import ru.valvonex.statistics.StatisticsLayer;
import ru.valvonex.storage.db.DatabaseLogger;
import ru.valvonex.storage.db.DatabaseStorageSqliteImpl;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.tools.SingleCookieStore;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ThreadUtils;

public class IviSdk {

    /**
     * Guards the one-time part of init so that it runs at most once, even when init is called
     * concurrently.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean();

    /**
     * Включить сбор статистики
     *
     * @param channelId         - channelId в приложении
     * @param channelPosition   - channelPosition в приложении
     */
    public static void enableStatistics(int channelId, int channelPosition) {
        StatisticsLayer.sendChannelInfo = true;
        StatisticsLayer.channelSlot = channelId;
        StatisticsLayer.channelIndex = channelPosition;
    }

    /**
     * Отключить статистику
     */
    public static void disableStatistics() {
        StatisticsLayer.sendChannelInfo = false;
    }

    public static void initCookieStore(Context context) {
        SingleCookieStore.setInstance(new SingleCookieStore(context));
    }

    public static String getDebugLog() {
        // Collects every log level with no size limit, using Integer.MAX_VALUE, from the default
        // SQLite storage.
        return L.collectLogs(Integer.MAX_VALUE, LogMode.ALL, DatabaseStorageSqliteImpl.getDefaultInstance());
    }

    public static int getAppVersionCode() {
        return appVersionCode;
    }

    public static int getSplashResId() {
        return splashResId;
    }

    public static String getPartnerTag() {
        return partnerTag;
    }

    /**
     * Stays null until setAppVersion is called. Until then the session provider below supplies
     * null for both the token and the key.
     */
    private static String appVersion = null;

    private static int appVersionCode = 0;
    private static int splashResId = 0;
    private static String partnerTag = null;

    /**
     * Инициализация SDK
     */
    public static void init(Context context) {
        // These logging switches are applied on every init call, including the calls that skip the
        // guarded setup.
        AppLogger.enabled = true;
        L.enabled = true;
        L.minLevel = 0;
        // compareAndSet lets exactly one caller flip false to true and run the setup. Later calls
        // fall through without doing anything more.
        if (initialized.compareAndSet(false, true)) {
            final EventBus.ModelLayerInterface[] layers = SdkModelLayers.layers;
            for (EventBus.ModelLayerInterface layer : layers) {
                // Each layer's onCreate is isolated, so a throwing layer is logged and the rest
                // still start. All layers are created before EventBus.initialize receives them.
                try {
                    layer.onCreate(context);
                } catch (Throwable error) {
                    L.logErrorValues(error);
                }
            }
            EventBus.initialize(context, layers);
            PreferencesManager.initialize(context);

            IviPlayerJsonRpc.register();

            // One ValueMapFiller instance is shared by Copier, JacksonJsoner and Serializer, and
            // one UniqueFieldsMapFiller by the last two, so all three mappers use the same tables.
            ValueMapFiller filler = new ValueMapFiller();
            Copier.setValueMap(filler);
            JacksonJsoner.setValueMap(filler);
            JacksonJsoner.setEnumTokensMap(new EnumTokensMapFiller());
            final UniqueFieldsMapFiller uniqueFiller = new UniqueFieldsMapFiller();
            JacksonJsoner.setUniqueFieldsMap(uniqueFiller);
            Serializer.setUniqueFieldsMap(uniqueFiller);
            Serializer.setValueMap(filler);
            initCookieStore(context);

            VideoCacheProviderImpl.getInstance().setContext(context);
            AppLogger.getInstance().setDelegate(new DatabaseLogger());
            BaseIviJsonRpc.setInstance(new IviPlayerJsonRpc());
            Assert.nonFatalHandler = throwable -> {
                AppLogger.getInstance().logThrowable(throwable);
                throwable.printStackTrace();
            };
            // A null error object means success and is ignored. Otherwise the code is mapped to a
            // MapiError, and the callback, if present, is given that error only when it differs
            // from NO_ERROR. The ErrorObject passed on carries just the message text.
            IviHttpRequester.setErrorChecker((errorObject, methodName, callback) -> {
                if (errorObject == null) {
                    return;
                }
                String errorText = errorObject.message;
                RequestRetrier.MapiError error = IviHttpRequester.mapiErrorByCode(errorObject.code);
                if (callback != null && error != RequestRetrier.MapiError.NO_ERROR) {
                    callback.setError(error, new ErrorObject(errorText));
                }
            });
            Requester.platformProvider = new PlatformProvider() {
                @Override
                public String getPlatform() {
                    return null;
                }
            };
            // Both the session token and the key read appVersion at call time, so they follow any
            // later setAppVersion call.
            Requester.userSessionProvider = new Requester.UserSessionProvider() {
                @Override
                public String getSessionToken() {
                    return appVersion;
                }

                @Override
                public String getSessionKey() {
                    return appVersion;
                }
            };
            initUserController();
        }
    }

    private static void initUserController() {
        UserControllerImpl.setOldModelReader(new UserReaderForOldModel());
        final UserController userController = UserControllerImpl.getInstance();
        userController.setEventsListener(new UserController.UserEventsListener() {
            @Override
            public void onCurrentUser(User newCurrentUser) {
                L.logLevel0(newCurrentUser);
            }

            @Override
            public void onUserChanged(User newCurrentUser) {
                L.logLevel0(newCurrentUser);
            }
        });
    }

    public static void setAppVersionCode(final int appVersionCode) {
        IviSdk.appVersionCode = appVersionCode;
        // The code is also copied into IviPlayerRequester, so the player requester uses the same
        // value.
        IviPlayerRequester.appVersion = appVersionCode;
    }

    public static void setAppVersion(final String appVersion) {
        // A code of 0, the default, fails this check, so setAppVersionCode with a positive value
        // has to come first.
        Assert.assertTrueWithMessage("appVersion should be defined first", appVersionCode > 0);
        IviSdk.appVersion = appVersion;
        // The user refresh runs on a worker thread, so this call returns before the refresh
        // finishes.
        ThreadUtils.runOnWorkerReporting(() -> DownloadPermissionManager.refreshUser(appVersion));
    }

    public static void setMediaAdapterEnabled(boolean enabled) {
        MediaAdapterRegistry.setForceMediaPlayer(enabled);
    }

    /**
     * Установить пользователя
     *
     * @param user пользователь
     */
    public static void loginUser(final User user) {
        // The user must be non-null, since it is dereferenced immediately; its master uid becomes
        // the statistics login id and the selected profile.
        StatisticsLayer.loginId = user.getMasterUid();

        final UserController userController = UserControllerImpl.getInstance();
        userController.selectProfile(user.getMasterUid());

        // Any profiles the user already had are replaced by a single current ADULT profile whose
        // userId is the master uid. The user is then both set and updated on the controller.
        user.profileId = user.getMasterUid();
        final Profile profile = new Profile();
        profile.current = true;
        profile.kind = ProfileType.ADULT;
        profile.userId = user.profileId;
        user.profiles = new Profile[]{profile};
        userController.setUser(user);

        userController.updateUser(user);
    }

    public static void setSplashResId(final int splashResId) {
        IviSdk.splashResId = splashResId;

    }

    /**
     * A null partner clears the tag and picks the default splash; the first named value also
     * clears the tag but picks its own splash. Any other value sets the tag to the partner plus
     * "=1", for example "abc" gives "abc=1". Only the second named value also changes the splash;
     * otherwise the splash stays as it was.
     */
    public static void setPartner(final String partner) {
        if (partner == null) {
            partnerTag = null;
            setSplashResId(R.drawable.splash_ivi);
        } else if (partner.equals("vodafone")) {
            partnerTag = null;
            setSplashResId(R.drawable.splash_vodafone);
        } else {
            partnerTag = partner + "=1";
            if (partner.equals("tele2")) {
                setSplashResId(R.drawable.splash_tele2);
            }
        }
    }
}

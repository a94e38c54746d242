/*
 * Application subclass that wires up app-wide services in a fixed order inside onCreate. It builds
 * a logcat logger and an AppLifecycleMonitor, then passes both to setupLogging and initSmartTv.
 * Those methods combine the monitor's started flag with preference changes, cached device config
 * and stored API URLs. The resulting Rx streams start or stop log upload, file logging and the
 * smart TV server. The LogManager and SmartTvManager built there are handed out through the
 * factory methods. A string-keyed extras map lets other code attach objects to the application.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;

import com.galbero.logger.LogConfigKey;
import com.galbero.logger.LogManager;
import com.galbero.logger.LogSaverController;
import com.galbero.logger.LogcatLogger;
import com.galbero.logger.Logger;
import com.galbero.logger.sysinfo.DeviceInfo;
import com.galbero.tv.base.data.IApiUrlsLocalRepository;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.bradbury.ApiUrl;
import com.galbero.tv.base.data.model.bradbury.DeviceConfig;
import com.galbero.tv.base.data.store.ContentCache;
import com.galbero.tv.base.data.store.ServerUrls;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.RxErrorHandler;
import com.galbero.tv.base.util.TypefacesUtils;
import com.galbero.tv.base.util.YandexMetricaHelper;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.network.NetworkChangeListener;
import com.galbero.tv.base.util.network.NetworkChangeReceiver;
import com.galbero.tv.base.util.network.http.InstallIdInterceptor;
import com.galbero.tv.base.util.network.http.UserAgentInterceptor;
import com.galbero.tv.base.util.notification.NotificationHelper;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.galbero.tv.base.util.rx.SharedPreferenceObservable;
import com.google.common.base.Optional;

import androidx.core.util.Pair;
import androidx.multidex.MultiDexApplication;

import app.di.AppConstants;
import app.di.AppContainer;
import app.di.feature.AppInitializer;
import app.smarttv.connection.SmartTvManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Base Application class.
 */
public abstract class BaseApplication extends MultiDexApplication implements NetworkChangeListener, LogManager.Factory, SmartTvManager.Factory {


    /**
     * Created in setupLogging and returned by getLogManager; it is null until onCreate reaches
     * setupLogging.
     */
    private LogManager logClient;
    /**
     * Stays null in the Metrica process because initSmartTv returns early there, so create()
     * returns null in that process.
     */
    private SmartTvManager smartTvManager;
    /**
     * Created lazily on the first writeLog call and reused for every later configuration.
     */
    private LogSaverController fileLogWriter = null;
    /**
     * Set only when the debug flag allows LeakCanary; otherwise getRefWatcher yields null.
     */
    private com.squareup.leakcanary.RefWatcher refWatcher;
    /**
     * Backs putExtra and getExtra. Putting an existing key replaces its value, and a missing key
     * reads as null.
     */
    private Map<String, Object> extras = new HashMap<>();

    private void initEventListeners() {
        // Runs every registered AppInitializer in list order, each with this application. onCreate
        // calls this after initInjector.
        List<AppInitializer> initializers = AppContainer.getRegistry().getAll(AppInitializer.class);
        for (int i = 0; i < initializers.size(); i++) {
            AppInitializer initializer = initializers.get(i);
            initializer.init(BaseApplication.this);
        }

    }

    /**
     * The current network type is stored before the listener is registered, so DeviceUtils has a
     * value even if no change ever arrives.
     */
    private void initEventBus() {
        NetworkType currentNetworkType = NetworkChangeReceiver.getNetworkType(this);
        DeviceUtils.setNetworkType(currentNetworkType);
        NetworkChangeReceiver.getInstance().addListener(this);
        NetworkChangeReceiver.getInstance().register(this);
    }

    /**
     * Finds this process by matching its pid in the running-process list. It returns null when the
     * service or the list is unavailable, or when the pid is not found.
     */
    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo = manager.getRunningAppProcesses();
        if (runningAppProcessInfo == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfo) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Returns null for a context whose application is not a BaseApplication, or when the watcher
     * was never installed.
     */
    public static com.squareup.leakcanary.RefWatcher getRefWatcher(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext instanceof BaseApplication) {
            return ((BaseApplication) appContext).refWatcher;
        }
        return null;
    }

    /**
     * Инициализация системы логирования
     *
     * @param Logger {@link Logger} - служит для печати логов разных библиотек
     */
    private void setupLogging(Logger Logger, AppLifecycleMonitor appLifecycleMonitor) {
        List<Interceptor> networkInterceptors = Arrays.asList(
                new UserAgentInterceptor(DeviceUtils.getUserAgent()),
                new InstallIdInterceptor(this)
        );

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();

        // HEADERS logs request and response headers; NONE disables HTTP logging entirely.
        logInterceptor.setLevel(AppConstants.LOG_HTTP_HEADERS ? HttpLoggingInterceptor.Level.HEADERS : HttpLoggingInterceptor.Level.NONE);
        List<Interceptor> networkLogInterceptors = Collections.singletonList(logInterceptor);

        // Init log manager
        logClient = new LogManager(this, Logger, networkInterceptors, networkLogInterceptors);

        // Device information is collected once here and attached to the log client as extras.
        Bundle extras = DeviceInfo.buildInfoBundle(this);
        logClient.setExtras(extras);

        IApiUrlsLocalRepository apiUrlsRepository = RepositoryProvider.getApiUrlsRepository(this);
        // combineLatest emits only after all three sources have emitted at least once, then again
        // on any change. The combiner drops the URL list, so URL emissions only re-trigger the
        // request and seed ServerUrls.
        Observable.combineLatest(
                AppLifecycleMonitor
                        .observeAppStarted(appLifecycleMonitor)
                        .doOnNext(isAppStarted -> Logger
                                .debug(
                                        "BradburyLogManager",
                                        "Request device info: isAppStarted=" + isAppStarted)
                        ),
                SharedPreferenceObservable
                        .observePreferenceChanges(this)
                        .doOnNext(iid -> Logger
                                .debug(
                                        "BradburyLogManager",
                                        "Request device info: iid=" + iid.orNull())
                        ),
                apiUrlsRepository
                        .observeAll()
                        .toObservable()
                        .doOnNext(apiUrls -> {
                            ServerUrls serverUrls = ServerUrls.getInstance();
                            // Seeds ServerUrls only while it is empty, so later URL emissions
                            // never overwrite URLs that are already set.
                            if (serverUrls.isEmpty()) {
                                serverUrls.updateUrls(apiUrls);
                            }
                        })
                        .doOnNext(apiUrls -> Logger
                                .debug(
                                        "BradburyLogManager",
                                        "Request device info: apiUrls=" + apiUrls)
                        ),
                (isAppStarted, iid, apiUrls) -> new Pair<>(isAppStarted, iid.orNull())
        )
                .doOnNext(Pair -> Logger
                        .debug(
                                "BradburyLogManager",
                                "Request device info: latest=" + Pair)
                )
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(latest -> {
                    Boolean isAppStarted = latest.first;
                    // The flag is checked for null before unboxing. The
                    // device config is requested only for a started app with a logged-in user.
                    if (isAppStarted != null && isAppStarted && AppPreferences.isLoggedIn()) {
                        // The render name and repository are read fresh on each emission, so a
                        // login or render change made in between is picked up.
                        String renderName = AppPreferences.getRenderName(BaseApplication.this);
                        UserRepository userRepository = RepositoryProvider.getBaseRepository(BaseApplication.this);
                        DeviceConfig deviceConfig;
                        try {
                            deviceConfig = userRepository.getDeviceConfig(renderName);
                        } catch (Exception ex) {
                            // A failed request becomes absent instead of an error, keeping the
                            // stream alive for the next change. onErrorReturn below catches any
                            // other error, and the stream then completes and stops reacting.
                            return Optional.absent();
                        }
                        return Optional.fromNullable(deviceConfig);
                    }
                    // Absent also covers a stopped app or a logged-out user. The Optional is
                    // discarded by the empty subscribe, and map runs on the io scheduler because
                    // getDeviceConfig is a synchronous call.
                    return Optional.absent();
                })
                .onErrorReturn(ex -> Optional.absent())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

        // Second pipeline: it combines started state, preference changes, cached device config and
        // the URLs stored under the name logs. Each change re-decides file logging and upload.
        Observable.combineLatest(
                AppLifecycleMonitor
                        .observeAppStarted(appLifecycleMonitor)
                        .doOnNext(isAppStarted -> Logger
                                .debug(
                                        "BradburyLogManager",
                                        "Start or stop log upload: isAppStarted=" + isAppStarted)
                        ),
                SharedPreferenceObservable
                        .observePreferenceChanges(this)
                        .doOnNext(iid -> Logger
                                .debug(
                                        "BradburyLogManager",
                                        "Start or stop log upload: iid=" + iid.orNull())
                        ),
                ContentCache
                        .getInstance()
                        .getDeviceConfigSubject()
                        .doOnNext(deviceConfig -> Logger
                                .debug(
                                        "BradburyLogManager",
                                        "Start or stop log upload: deviceConfig=" + deviceConfig.orNull())
                        ),
                apiUrlsRepository
                        .observeByName("logs")
                        .toObservable()
                        .doOnNext(apiUrls -> Logger
                                .debug(
                                        "BradburyLogManager",
                                        "Start or stop log upload: apiUrls=" + apiUrls)
                        ),
                (isAppStarted, iid, deviceConfig, apiUrls) -> {
                    // Only the first URL named logs is used; a null or empty list gives null.
                    ApiUrl apiUrl = ListUtils.isNullOrEmpty(apiUrls) ? null : apiUrls.get(0);
                    // While the app is started, the file writer is reconfigured on every emission,
                    // even with no config or URL. In that case both arguments passed to fromConfig
                    // are null.
                    if (isAppStarted) {
                        String baseUrl = apiUrl == null ? null : apiUrl.buildUrl();
                        writeLog(LogConfigKey.fromConfig(deviceConfig.orNull(), baseUrl));
                    }

                    // A real pair is emitted only when all four conditions hold. Otherwise (null,
                    // null) is emitted, which the subscriber treats as stop.
                    if (isAppStarted && apiUrl != null && deviceConfig.isPresent() && AppPreferences.isLoggedIn()) {
                        return new Pair<>(deviceConfig.orNull(), apiUrl);
                    }
                    return new Pair<>(null, null);
                }
        )
                .doOnNext(latest -> Logger
                        .debug(
                                "BradburyLogManager",
                                "Start or stop log upload: latest=" + latest)
                )
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(latest -> {
                    DeviceConfig deviceConfig = (DeviceConfig) latest.first;
                    ApiUrl apiUrl = (ApiUrl) latest.second;
                    // Upload also needs the config's send flag. For example, sendLog true with an
                    // interval of 60 calls start(baseUrl, 60, SECONDS).
                    boolean isLoggingEnabled = deviceConfig != null && deviceConfig.getSendLog() && apiUrl != null;
                    String baseUrl = apiUrl == null ? null : apiUrl.buildUrl();
                    if (isLoggingEnabled) {
                        long uploadInterval = deviceConfig.getSendLogIntervalInSeconds();
                        logClient.start(baseUrl, uploadInterval, TimeUnit.SECONDS);
                    } else {
                        // Any disabled emission stops upload, including the one produced when the
                        // monitor reports a stop 15 s after the last pause.
                        logClient.stop();

                    }
                });
    }

    /**
     * Crashlytics runs only when the build flag is set. Each report then carries the build's
     * commit and build-time keys.
     */
    private void initCrashlytics() {
        if (AppConstants.CRASHLYTICS_ENABLED) {
            com.google.firebase.FirebaseApp.initializeApp(this);
            com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey("GIT_SHA", AppConstants.GIT_SHA);
            crashlytics.setCustomKey("BUILD_TIME", AppConstants.BUILD_TIME);
        }
    }


    /**
     * One LogSaverController is created and reused; configure is called again on every invocation.
     */
    private void writeLog(LogConfigKey configKey) {
        if (fileLogWriter == null) {
            fileLogWriter = new LogSaverController();
        }
        fileLogWriter.configure(this, configKey);
    }

    private void initAppInfo() {
        NotificationHelper.createNotificationChannel(this);
    }

    private void initSmartTv(Logger Logger, AppLifecycleMonitor lifecycleMonitor) {
        // The Metrica process skips the smart TV server entirely.
        if (isMetricaProcess()) {
            return;
        }
        IApiUrlsLocalRepository ApiUrlsRepost = RepositoryProvider.getApiUrlsRepository(this);
        UserRepository BaseRepository = RepositoryProvider.getBaseRepository(this);

        smartTvManager = new SmartTvManager(ApiUrlsRepost, BaseRepository, Logger);
        // The server runs only while the app is started and the user is logged in. Preference
        // emissions re-check isLoggedIn, so a logout while in the foreground stops the server.
        Observable.combineLatest(
                AppLifecycleMonitor
                        .observeAppStarted(lifecycleMonitor)
                        .doOnNext(isAppStarted -> Logger
                                .debug(
                                        "SmartTvManager",
                                        "isAppStarted=" + isAppStarted)
                        ),
                SharedPreferenceObservable
                        .observePreferenceChanges(this)
                        .doOnNext(iid -> Logger
                                .debug(
                                        "SmartTvManager",
                                        "iid=" + iid.orNull())
                        ),
                (isAppStarted, iid) -> isAppStarted && AppPreferences.isLoggedIn()
        )
                .doOnNext(start -> Logger
                        .debug(
                                "SmartTvManager",
                                "Start=" + start)
                )
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(start -> {
                    if (start) {
                        smartTvManager.startServer();
                    } else {
                        smartTvManager.stopServer();
                    }
                });
    }

    private void initDebugTools() {
        // The watcher is installed only when the flag is set and
        // LeakCanary.isInAnalyzerProcess(this) returns false.
        if (AppConstants.REF_WATCHER_ENABLED && !com.squareup.leakcanary.LeakCanary.isInAnalyzerProcess(this)) {
            refWatcher = com.squareup.leakcanary.LeakCanary.install(this);
        }
        // This runs on a separate thread, so onCreate continues before typefaces and logging are
        // initialized. StrictMode's thread policy applies only to this new thread, while its VM
        // policy covers the whole process; penaltyDeath ends the process on any detected
        // violation.
        new Thread(() -> {
            if (AppConstants.STRICT_MODE_ENABLED) {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                        .detectAll()
                        .penaltyLog()
                        .penaltyDeath()
                        .build());
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                        .detectAll()
                        .penaltyLog()
                        .penaltyDeath()
                        .build());
            }
            if (AppConstants.LOGGING_ENABLED) {
                BradburyLogger.initDebugBuild(true);
                BradburyLogger.welcome(getApplicationContext());
            }
            TypefacesUtils.init(getApplicationContext());
        }, " [Acme TV Application Prepare]").start();

    }

    private void initPreferences() {
        YandexMetricaHelper.initMetrica(this);
    }

    private void initRemoteConfig() {
        YandexMetricaHelper.initMetricaPush(this);
    }

    protected abstract void initInjector();

    /**
     * @return true - Инициализация идет в Service Metrica. Основные вещи инициализировать не нужно
     */
    private boolean isMetricaProcess() {
        // The match is case-sensitive. A null process name counts as not Metrica.
        String currentProcess = getCurrentProcessName();
        return currentProcess != null && currentProcess.contains("Metrica");
    }

    @Override
    public void onNetworkChanged(NetworkType networkType) {
        // Keeps DeviceUtils in step with the value that initEventBus seeded at startup.
        DeviceUtils.setNetworkType(networkType);
    }

    public void putExtra(String key, Object extra) {
        extras.put(key, extra);
    }

    @Override
    public SmartTvManager create() {
        // Returns the single manager built in initSmartTv, or null where it was skipped or has not
        // run yet.
        return smartTvManager;
    }

    @Override
    public LogManager getLogManager() {
        return logClient;
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // AppContainer is set up first because initEventListeners later reads AppInitializer
        // instances from its registry.
        AppContainer.init(this);
        initCrashlytics();
        LogcatLogger Logger = new LogcatLogger();
        Logger.setEnabled(AppConstants.LOGGING_ENABLED); // Отключаем логгер Android в релизе
        // The monitor is attached before any activity resumes, so the observers in setupLogging
        // and initSmartTv see the first start.
        AppLifecycleMonitor appLifecycleMonitor = new AppLifecycleMonitor(Logger);
        appLifecycleMonitor.attachApplication(this);

        setupLogging(Logger, appLifecycleMonitor);

        // Init RxError handler
        RxErrorHandler.setupRxErrorHandler();

        // Subclasses set up injection here, before the registered AppInitializers run.
        initInjector();
        initEventListeners();


        initSmartTv(Logger, appLifecycleMonitor);

        //Init debug tools
        initDebugTools();

        initPreferences();

        // init Yandex Metrica push
        initRemoteConfig();

        initAppInfo();
        // Network tracking is registered last, after every other service is initialized.
        initEventBus();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // The receiver is unregistered and the listener is removed, matching the registration done
        // in initEventBus.
        NetworkChangeReceiver.getInstance().unregister();
        NetworkChangeReceiver.getInstance().removeListener(this);
    }

}

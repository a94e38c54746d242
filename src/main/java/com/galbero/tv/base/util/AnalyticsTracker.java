/*
 * Builds analytics events and sends each one to a local log and, when enabled, to a metrics
 * reporter. Almost every method is a static helper that fixes a category, an event name and
 * parameters, then calls sendEvent. sendEvent turns the name and parameters into nested JSON
 * through buildJsonString and buildNestedJson. A lazily created singleton holds per-session state:
 * an active-time start mark, a bounded list of visited screens with a one-shot flag, and a Handler
 * for delayed exit events. Static state records the first showcase time, which sendWaitVideoDelay
 * reads once.
 */
package com.galbero.tv.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;

import com.galbero.logger.LogManager;
import com.galbero.tv.base.data.model.ILiveTvProviderInfo;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.google.common.base.Strings;

import app.di.AppConstants;
import app.di.AppContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers need no instance; only the timer, screen-flow and exit-timer methods read or
 * change instance state, so those must be called through getInstance.
 */
public class AnalyticsTracker {
    private static final String TAG = BradburyLogger.makeLogTag(AnalyticsTracker.class);
    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * partly built instance.
     */
    private static volatile AnalyticsTracker instance;

    /**
     * Wall-clock mark that the active-time methods subtract from; it stays 0 until
     * resetActiveTimer is first called.
     */
    private long activeStartTime;
    /**
     * Created on the first non-empty screen added, so it stays null until then;
     * getLastVisibleScreen and sendVisitorFlow both handle the null and empty cases.
     */
    private List<String> visibleFlowScreens;
    /**
     * -1 means not yet recorded and -1000 means the delay event was already sent; any other value
     * is the recorded time in milliseconds.
     */
    private static long firstShowcaseTime = -1;
    /**
     * Set once sendVisibleFlow has run, so the flow is reported at most once per instance.
     */
    private boolean visibleFlowSent = false;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds it, so the first
     * getInstance call must happen on a thread that has a Looper, such as the main thread.
     */
    private Handler exitHandler = new Handler();

    @SuppressWarnings("WeakerAccess")
    protected AnalyticsTracker() {
        super();
    }

    /**
     * Double-checked locking: the unsynchronized null check avoids locking once the instance
     * exists, and the second check inside the lock stops two racing threads from each creating
     * one.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) { // запрет на создание сразу нескольких объектов во многопоточной среде
                if (instance == null) {
                    instance = new AnalyticsTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the class so only the first call stores a time; later calls only log, which
     * keeps the delay measured from the first showcase display.
     */
    public static synchronized void saveFirstShowcaseTime() {
        if (firstShowcaseTime == -1) {
            firstShowcaseTime = System.currentTimeMillis();
        } else {
            BradburyLogger.logDebug(TAG, "already saves time, missing...");
        }
    }

    /**
     * Only eventContext is tested; a non-empty context returns true whatever eventName holds,
     * including null.
     */
    private static boolean hasEventName(String eventContext, String eventName) {
        if (TextUtils.isEmpty(eventContext)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the most recently added screen, or null when no screen has been recorded.
     */
    public String getLastVisibleScreen() {
        if (visibleFlowScreens == null || visibleFlowScreens.isEmpty()) {
            return null;
        }
        return visibleFlowScreens.get(visibleFlowScreens.size() - 1);
    }

    /**
     * Seconds since the last resetActiveTimer call, truncated; 2,999 ms gives 2.
     */
    public int getActiveSeconds() {
        long activeTimeMillis = System.currentTimeMillis() - activeStartTime;
        return (int) TimeUnit.MILLISECONDS.toSeconds(activeTimeMillis);
    }

    /**
     * Call this before any active-time method; otherwise they measure from 0 rather than from the
     * start of the activity.
     */
    public void resetActiveTimer() {
        activeStartTime = System.currentTimeMillis();
    }

    /**
     * Empty or null names are ignored. Adding the 50th name first shrinks the list to its last
     * entry, so the list never grows beyond 50 and the flow still joins smoothly.
     */
    public void addVisibleFlowScreen(String screenName) {
        BradburyLogger.logDebug(TAG, "addVisibleFlowScreen() called with: screenName = [" + screenName + "]");
        if (!TextUtils.isEmpty(screenName)) {
            if (visibleFlowScreens == null) {
                visibleFlowScreens = new ArrayList<>();
            }
            // Example: with 50 entries ending in "Z", the list is cleared, "Z" is put back and the
            // new name is added, leaving two entries.
            if (visibleFlowScreens.size() >= 50) {
                String last = visibleFlowScreens.get(visibleFlowScreens.size() - 1);
                visibleFlowScreens.clear();
                visibleFlowScreens.add(last);
            }
            visibleFlowScreens.add(screenName);
        }
    }

    /**
     * Each of these three methods sends the seconds since resetActiveTimer under
     * "PlayerActiveTime", with the player type as the event name; for example, a reset 65.4 s
     * earlier sends "65".
     */
    public void sendLivePlayerActiveTime(Context context) {
        long currentActiveMillis = System.currentTimeMillis() - activeStartTime;
        int currentActiveSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(currentActiveMillis);
        sendEvent(context, "PlayerActiveTime", "LIVE", Integer.toString(currentActiveSeconds));
    }

    public void sendTrailerActiveTime(Context context) {
        long currentActiveMillis = System.currentTimeMillis() - activeStartTime;
        int currentActiveSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(currentActiveMillis);
        sendEvent(context, "PlayerActiveTime", "Трейлер", Integer.toString(currentActiveSeconds));
    }

    public void sendVodActiveTime(Context context) {
        long currentActiveMillis = System.currentTimeMillis() - activeStartTime;
        int currentActiveSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(currentActiveMillis);
        sendEvent(context, "PlayerActiveTime", "VoD", Integer.toString(currentActiveSeconds));
    }

    /**
     * Passing null removes every pending callback and message on exitHandler, which cancels every
     * exit event queued by startExitTimer, not just the latest one.
     */
    public void cancelExitTimer() {
        BradburyLogger.logDebug(TAG, "Reset exit timer");
        exitHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Queues an Exit event that is sent 7 seconds later unless cancelExitTimer runs first; an
     * empty screen name queues nothing and only logs a warning.
     */
    public void startExitTimer(Context context, String lastVisibleScreen, String ActiveTime) {
        if (!TextUtils.isEmpty(lastVisibleScreen)) {
            // The application context is taken inside the delayed runnable, so the event can still
            // be sent after the calling activity has gone.
            Runnable r = () -> sendExitEvent(context.getApplicationContext(), lastVisibleScreen, ActiveTime);
            exitHandler.postDelayed(r, TimeUnit.SECONDS.toMillis(7));
        } else {
            BradburyLogger.logWarning(TAG, "StartExitTimer Title empty missing, is depends lifecyrle (Activity)");
        }
    }

    /**
     * visibleFlowSent becomes true even when the list is null or empty and sendVisitorFlow sends
     * nothing, so a later call will not report screens added afterwards.
     */
    public void sendVisibleFlow(Context context) {
        if (!visibleFlowSent) {
            sendVisitorFlow(context, visibleFlowScreens);
            visibleFlowSent = true;
        } else {
            BradburyLogger.logDebug(TAG, " Visible flow completed. Abort. ");
        }
    }

    private static void sendExitEvent(Context context, String title, String activeTime) {
        sendEvent(context, "Exit", title, activeTime);
    }

    /**
     * The event name is the screen count and the single parameter is the comma-joined list; for
     * example, ["A","B","A"] gives {"3":"A,B,A"}.
     */
    private static void sendVisitorFlow(Context context, List<String> visibleFlowScreens) {
        if (visibleFlowScreens == null || visibleFlowScreens.isEmpty()) {
            return;
        }
        String visibleFlowString = TextUtils.join(",", visibleFlowScreens);
        sendEvent(context, "VisitorFlow", Integer.toString(visibleFlowScreens.size()), visibleFlowString);
    }

    public static void sendNoFundsError(Context context) {
        sendEvent(context, "_Ошибка", "Нет денег на счету", "_open");
    }

    public static void sendInvalidSmsCode(Context context) {
        sendEvent(context, "_Ошибка", "Неверный код из SMS", "_open");
    }

    public static void sendSmsCodeExpired(Context context) {
        sendEvent(context, "_Ошибка", "Истек срок действия кода из SMS", "_open");
    }

    public static void sendErrorUnexpected(Context context) {
        sendEvent(context, "_Ошибка", "Что-то пошло не так", "_open");
    }

    /**
     * Helpers that take no Context use AppContainer.getContext() for the logger instead.
     */
    public static void sendSubscriptionListOpen() {
        sendEvent(AppContainer.getContext(), "_Профиль", "Список подписок", "_open");
    }

    public static void sendSubscriptionCard(Context context, String title) {
        sendEvent(context, "_Профиль", "Карточка подписки", title);
    }

    /**
     * Only the landscape and portrait constants produce an event; any other orientation value is
     * logged as a warning and nothing is sent.
     */
    public static void sendEpgOpenOrientation(Context context, int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            sendEvent(context, "_Действие", "Открытие EPG", "В ландшафтном");
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            sendEvent(context, "_Действие", "Открытие EPG", "В портретном");
        } else {
            BradburyLogger.logWarning(TAG, " Unknown configuration orientation: " + orientation);
        }
    }

    public static void sendPlayerWatchContent(String title) {
        sendEvent(AppContainer.getContext(), "_Плеер", "Просмотр загруженного контента", title);
    }

    public static void sendShowcaseTap(String title) {
        sendEvent(AppContainer.getContext(), "_Витрина", title, "_open");
    }

    public static void sendChannelSwitchFromOverlay(Context context) {
        sendEvent(context, "_Действие", "Переключение канала", "Из оверлея плеера LIVE");
    }

    public static void sendChannelSwitchFromEpg(Context context) {
        sendEvent(context, "_Действие", "Переключение канала", "Из EPG плеера LIVE");
    }

    /**
     * isLive picks the event name only; the title is always passed as the single parameter.
     */
    public static void sendChannelLike(String channelTitle, boolean isLive) {
        String action = (isLive) ? "Лайк канала" : "Лайк фильма/сериала";
        sendEvent(AppContainer.getContext(), "_Действие", action, channelTitle);
    }

    public static void sendDislikeEvent(String channelTitle, boolean isLive) {
        String action = (isLive) ? "Дислайк канала" : "Дислайк фильма/сериала";
        sendEvent(AppContainer.getContext(), "_Действие", action, channelTitle);
    }

    public static void sendContentLoad(boolean isLive, String channelTitle) {
        String action = (isLive) ? "Загрузка сериала" : "Загрузка фильма";
        sendEvent(AppContainer.getContext(), "_Действие", action, channelTitle);
    }

    public static void sendPhoneNumberEntry(Context context) {
        sendEvent(context, "_Авторизация", "Номер телефона", "_open");
    }

    public static void sendPhoneNumberEntered(Context context) {
        sendEvent(context, "_Авторизация", "Номер телефона", "Введен");
    }

    public static void onValidPhoneReplaced(Context context) {
        sendEvent(context, "_Авторизация", "Номер телефона", "Заменен");
    }

    public static void trackDrawerOpened(Context context) {
        sendEvent(context, "_Меню", "Меню", "_open");
    }

    public static void trackMenuCaptionClick(Context context) {
        sendEvent(context, "_Меню", "Заголовок меню", "_tap");
    }

    public static void trackServiceTurnOff(Context context, String serviceName) {
        sendEvent(context, "_Профиль", "Отключение подписки", serviceName);
    }

    public static void trackStoreOpened(Context context) {
        sendEvent(context, "_Оценка", "Магазин приложений", "_open");
    }

    public static void trackLogout(Context context) {
        sendEvent(context, "_Профиль", "Выход", "_tap");
    }

    public static void sendSmsLoginCodeEntry(Context context) {
        sendEvent(context, "_Авторизация", "Код входа из смс", "_open");
    }

    public static void sendSmsLoginCodeConfirmed(Context context) {
        sendEvent(context, "_Авторизация", "Код входа из смс", "Подтвержден");
    }

    public static void sendUpdateAvailable(Context context, boolean isRequired) {
        if (isRequired) {
            sendEvent(context, "_Сообщение", "Необходимо обновиться", "_open");
        } else {
            sendEvent(context, "_Сообщение", "Доступно обновление", "_open");
        }
    }

    public static void sendVolumeChangeSwipe(Context context) {
        sendEvent(context, "_Действие", "Изменение громкости", "Свайпом");
    }

    public static void sendVolumeChangeSystem(Context context) {
        sendEvent(context, "_Действие", "Изменение громкости", "Системное");
    }

    public static void sendVolumeChangeSettings(Context context) {
        sendEvent(context, "_Действие", "Изменение громкости", "В панели настроек");
    }

    public static void sendBrightnessChangeSwipe(Context context) {
        sendEvent(context, "_Действие", "Изменение яркости", "Свайпом");
    }

    public static void sendBrightnessChangeSettings(Context context) {
        sendEvent(context, "_Действие", "Изменение яркости", "В панели настроек");
    }

    public static void sendBrightnessChangeSettingsPanel(Context context) {
        sendEvent(context, "_Действие", "Изменение масштабирования", "В панели настроек");
    }

    public static void sendRotateDevice(Context context, int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            sendEvent(context, "_Действие", "Поворот девайса", "В ландшафтный");
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            sendEvent(context, "_Действие", "Поворот девайса", "В портретный");
        } else {
            BradburyLogger.logWarning(TAG, " Unknown configuration orientation: " + orientation);
        }
    }

    public static void sendScaleDoubleTap(Context context) {
        sendEvent(context, "_Действие", "Изменение масштабирования", "Двойным тапом");
    }

    public static void sendDoubleTapRewind() {
        sendEvent(AppContainer.getContext(), "_Действие", "Перемотка", "Перемотка двойным тапом");
    }

    public static void sendVideoQualityChange(Context context) {
        sendEvent(context, "_Действие", "Смена качества видео", "В панели настроек");
    }

    public static void sendLivePlayerStart(Context context, String channel) {
        sendEvent(context, "_Плеер", "LIVE", channel);
    }

    /**
     * Empty or null titles send nothing; the same early return guards the other helpers that check
     * their argument before sending.
     */
    public static void sendLivePlayerStartLive(Context context, String channelTitle) {
        if (TextUtils.isEmpty(channelTitle)) {
            return;
        }
        sendEvent(context, "_Плеер", "Старт плеера Live", channelTitle);
    }

    public static void sendStartLoading(String message) {
        sendEvent(AppContainer.getContext(), "_Тап", "Начать загрузку", message);
    }

    /**
     * These banner helpers pass three parameters, giving three levels of nesting: {"Тап по
     * баннеру":{"Центральный блок":{title:"Тап"}}}.
     */
    public static void sendCpbTapShow(String title) {
        sendEvent(AppContainer.getContext(), "_Тап", "Тап по баннеру", "Центральный блок", title, "Тап");
    }

    /**
     * Private; reached only through trackCpbTap.
     */
    private static void sendCpbTapWatch(String title) {
        sendEvent(AppContainer.getContext(), "_Тап", "Тап по баннеру", "Центральный блок", title, "Просмотр");
    }

    public static void sendCpbTapTrial(String title) {
        sendEvent(AppContainer.getContext(), "_Тап", "Тап по баннеру", "Центральный блок", title, "Подключение триала");
    }

    public static void sendHintsOpen(Context context) {
        sendEvent(context, "_Действие", "Открытие подсказок", "В панели настроек");
    }

    public static void sendTapOperatorLogoInMenu(Context context) {
        sendEvent(context, "_Тап", "Тап по лого Orbita в меню", "_tap");
    }

    public static void sendTapBrataFenChannel(Context context, String channelName) {
        if (TextUtils.isEmpty(channelName)) {
            return;
        }
        sendEvent(context, "_Тап", "Тап по каналу КиноТВ", channelName);
    }

    /**
     * Sends only when the provider is registered, its tap key for the given groups is non-empty,
     * and screenName is non-empty; any other case returns silently.
     */
    public static void sendTapChannel(Context context, String channelName, String providerName, List<String> groupName, String screenName) {
        ILiveTvProviderInfo info = null;
        String tapChannelKey = null;
        // The contains check comes before get so that an unregistered provider leaves
        // tapChannelKey null instead of reaching get.
        if (AppContainer.getRegistry().contains(ILiveTvProviderInfo.class, providerName)) {
            info = AppContainer.getRegistry().get(ILiveTvProviderInfo.class, providerName);
            tapChannelKey = info.getTapChannelKey(groupName);
        }

        // The provider-specific key becomes the event name and the screen name becomes the single
        // parameter.
        if (!TextUtils.isEmpty(tapChannelKey) && !TextUtils.isEmpty(screenName)) {
            sendEvent(context, "_Тап", tapChannelKey, screenName);
        }
    }

    public static void sendTapHandoffPlayer(Context context) {
        sendEvent(context, "_Тап", "Тап по передаче", "В панели-селекторе плеера LIVE");
    }

    public static void sendTapShowcaseCover(Context context, String channelTitle) {
        sendEvent(context, "_Тап", "Тап по обложке на витрине", channelTitle);
    }

    public static void sendTapCatalogCover(Context context, String title) {
        sendEvent(context, "_Тап", "Тап по обложке в каталоге", title);
    }

    public static void sendTapCardCover(Context context, String name) {
        sendEvent(context, "_Тап", "Тап по обложке в карточке фильма/сериала", name);
    }

    /**
     * Sends at most one delay event per process, measured from saveFirstShowcaseTime; if that time
     * was never saved, it records a crash-report message and logs an error instead.
     */
    public static void sendWaitVideoDelay(Context context) {
        if (firstShowcaseTime != -1) {
            // -1000 marks that the event was already sent, so repeated calls only log a warning.
            if (firstShowcaseTime != -1000) {
                long delay = System.currentTimeMillis() - firstShowcaseTime;
                long seconds = TimeUnit.MILLISECONDS.toSeconds(delay);
                // The sentinel is set before the range check, so even a negative delay from a
                // clock change uses up the single send.
                firstShowcaseTime = -1000;

                // A negative delay, where the clock moved backwards, sends nothing.
                if (seconds >= 0) {
                    StringBuilder message = new StringBuilder();
                    message.append("От");
                    // Buckets have inclusive upper bounds; 5 s gives "От 0 до 5 секунд", 7 s gives
                    // "От 5 до 10 секунд", and 61 s gives "От 60 секунд".
                    if (seconds <= 5) {
                        message.append(" 0 ").append("до").append(" 5 ");
                    } else if (seconds <= 10) {
                        message.append(" 5 ").append("до").append(" 10 ");
                    } else if (seconds <= 30) {
                        message.append(" 10 ").append("до").append(" 30 ");
                    } else if (seconds <= 60) {
                        message.append(" 30 ").append("до").append(" 60 ");
                    } else {
                        message.append(" 60 ");
                    }
                    message.append("секунд");
                    sendEvent(context, "_Поведение", "Задержка запуска видео после старта приложения", message.toString());
                }

            } else {
                BradburyLogger.logWarning(TAG, " Event already send, missing ");
            }
        } else {
            String errorMessage = "Can not sent BEHAVIOR_WAIT_VIDEO_NOT_INIT_TIME because first showcase time not init";
            CrashReporter.logMessage(errorMessage);
            BradburyLogger.logError(TAG, errorMessage);
        }

    }

    public static void sendSettingsPanelOpen(Context context) {
        sendEvent(context, "_Действие", "Панель настроек", "_open");
    }

    public static void sendSubscriptionCancel(Context context, String channelName) {
        sendEvent(context, "_Покупка", "Отключение подписки", channelName);
    }

    /**
     * Reads the title and trial flag from the item and passes them on; item must not be null.
     */
    public static void sendSubscriptionStart(Context context, ServiceItem item, Map<String, String> analyticsData) {
        String subscriptionAppMetricTitle = item.getAppMetricTitle();
        boolean isTrial = item.isTrial();
        sendSubscriptionEvent(context, subscriptionAppMetricTitle, isTrial, analyticsData);
    }

    /**
     * The trial path also sends a banner-trial tap when analyticsData carries a CPB title, then
     * the trial event. The paid path sends one purchase event.
     */
    public static void sendSubscriptionEvent(Context context, String subscriptionAppMetricTitle, boolean isTrial, Map<String, String> analyticsData) {
        if (isTrial) {
            trackTrialCpbTap(analyticsData);
            // With only a category and an event name, params is empty, so the title becomes a key
            // with an empty value: {title:""}.
            sendEvent(context, "_Подключение триальной подписки", subscriptionAppMetricTitle);
        } else {
            sendEvent(context, "_Покупка", "Покупка подписки", subscriptionAppMetricTitle);
        }
    }

    /**
     * Sends the banner "watch" tap only when the map holds a non-empty CPB title; a null map or a
     * missing title sends nothing.
     */
    public static void trackCpbTap(Map<String, String> analyticsData) {
        if (analyticsData == null) {
            return;
        }

        String title = analyticsData.get("ADDITIONAL_PARAM_CPB_TITLE");
        if (!TextUtils.isEmpty(title)) {
            AnalyticsTracker.sendCpbTapWatch(title);
        }
    }

    /**
     * Same lookup as trackCpbTap, but it sends the trial variant; sendSubscriptionEvent calls it
     * for trial subscriptions.
     */
    public static void trackTrialCpbTap(Map<String, String> analyticsData) {
        if (analyticsData == null) {
            return;
        }

        String title = analyticsData.get("ADDITIONAL_PARAM_CPB_TITLE");
        if (!TextUtils.isEmpty(title)) {
            AnalyticsTracker.sendCpbTapTrial(title);
        }
    }

    /**
     * Passes no parameters, so channelName becomes the JSON key with an empty value.
     */
    public static void sendLanviTecTrialConnect(Context context, String channelName) {
        sendEvent(context, "_Подключение триальной подписки на баннере Cross-promo", channelName);
    }

    public static void sendLanviTecDecline(Context context, String channel) {
        sendEvent(context, "_Отказ от покупки", "Отказ от подключения на баннере Cross-promo", channel);
    }

    /**
     * isTrial picks the event name; the title is always the single parameter.
     */
    public static void sendPurchaseWindowClose(Context context, boolean isTrial, String title) {
        String action = (isTrial)
                ? "Закрытие окна подключения триальной подписки"
                : "Закрытие окна подключения подписки";
        sendEvent(context, "_Отказ от покупки", action, title);
    }

    public static void sendFeedbackOpen(Context context) {
        sendEvent(context, "_Профиль", "Обратная связь", "_open");
    }

    public static void sendProfileOpen(Context context) {
        sendEvent(context, "_Профиль", "Профиль", "_open");
    }

    public static void sendProfileEmailOpen(Context context) {
        sendEvent(context, "_Профиль", "Email", "_open");
    }

    public static void sendProfileTimezoneOpen(Context context) {
        sendEvent(context, "_Профиль",  "Часовой пояс", "_open");
    }

    public static void sendAboutAppOpen(Context context) {
        sendEvent(context, "_Профиль", "О приложении", "_open");
    }

    public static void sendPurchaseFromStartScreen(Context context, String eventName) {
        sendEvent(context, "_Покупка", "Покупка со стартового экрана", eventName);
    }

    /**
     * Empty or null event names send nothing here and in sendConnectFromStartScreen, unlike
     * sendPurchaseFromStartScreen, which sends whatever it gets.
     */
    public static void sendSkipStartScreen(Context context, String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        sendEvent(context, "_Тап", "Пропуск стартового экрана", eventName);
    }

    public static void sendConnectFromStartScreen(Context context, String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        sendEvent(context, "_Тап", "Подключение со стартового экрана", eventName);
    }

    public static void sendMenuPanelOpen(Context context) {
        sendEvent(context, "_Действие", "Панель меню", "_open");
    }

    public static void sendRateAppPrompt(Context context, int selectedStars) {
        sendEvent(context, "_Сообщение", "Оцените приложение", Integer.toString(selectedStars));
    }

    public static void sendRateAppToPlay(Context context) {
        sendEvent(context, "_Сообщение", "Оцените приложение", "Переход в Play");
    }

    public static void sendSearchDialogOpen(Context context) {
        sendEvent(context, "_Действие", "Диалог поиска", "_open");
    }

    public static void sendMessageOpen(Context context, String messageTitle) {
        sendEvent(context, "_Сообщение", messageTitle, "_open");
    }

    /**
     * Central sender that every helper goes through. eventContext is the category, and eventName
     * plus params become the nested JSON body, which is written to the local log and, when
     * enabled, to YandexMetricaHelper.
     */
    public static void sendEvent(Context context, String eventContext, String eventName, String... params) {
        // A failed check sends nothing and leaves a message in the crash reporter, the local log
        // and the debug log, so the event can still be traced.
        if (hasEventName(eventContext, eventName)) {
            try {
                String data = buildJsonString(eventName, params);

                if (BradburyLogger.isDebugGradleBuildEnable()) {
                    BradburyLogger.logDebug(TAG, "Send eventName:" + eventContext + " eventBody: " + data);
                }
                // The event is written at error level through LogManager, whether or not the
                // metrics reporter is enabled.
                LogManager.from(context).error(eventContext, data);
                // The compile-time flag decides whether the metrics call is made at all; when it
                // is off, only a warning is logged.
                if (AppConstants.USE_YANDEX_METRICAL) {
                    YandexMetricaHelper.reportEvent(eventContext, data);
                } else {
                    BradburyLogger.logWarning(TAG, "USE_YANDEX_METRICAL: false");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                CrashReporter.recordNonFatal(e);
            }
        } else {
            // Arrays.toString shows the parameters, for example "null_X_[a, b]" for an empty
            // context.
            String message = "Can not sent yandex metrica event params:\n" + eventContext + "_" + eventName + "_" + Arrays.toString(params);
            CrashReporter.logMessage(message);
            LogManager.from(context).warn(eventContext, message);
            BradburyLogger.logError(TAG, message);
        }
    }

    /**
     * Flattens the nested object into the string body that both sinks receive.
     */
    private static String buildJsonString(String title, String... params) throws JSONException {
        JSONObject jObject = buildNestedJson(title, params);
        return jObject.toString();
    }

    // Each further parameter becomes a nested object keyed by the previous one; the last one is the leaf value
    private static JSONObject buildNestedJson(String title, String... nextParams) throws JSONException {
        JSONObject jObject = new JSONObject();
        // With no parameters, or null, the value is an empty string, so ("A") gives {"A":""}; with
        // exactly one parameter it is that value, null becoming "".
        if (nextParams == null || nextParams.length == 0 || nextParams.length == 1) {
            // nullToEmpty makes the leaf always a string, never JSON null.
            jObject.put(title, Strings.nullToEmpty(nextParams != null && nextParams.length != 0 ? nextParams[0] : null));
            return jObject;
        } else {
            // Recurses on the remaining parameters, each time shortened by one; ("A","B","C","D")
            // gives {"A":{"B":{"C":"D"}}}.
            jObject.put(title, buildNestedJson(nextParams[0], Arrays.copyOfRange(nextParams, 1, nextParams.length)));
        }
        return jObject;
    }

}

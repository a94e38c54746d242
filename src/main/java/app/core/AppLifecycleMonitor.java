/*
 * Turns per-activity lifecycle events into one started/stopped signal for the whole app. After
 * attachApplication registers the inner callbacks, a resume marks the app started and notifies
 * listeners. A pause posts message 1 on a main-looper Handler, which reports a stop after 15
 * seconds unless a later resume cancels it first. The isAppStarted flag is the shared state: each
 * listener gets the current value when added, then every transition. observeAppStarted wraps this
 * same listener registration in an RxJava Observable that unregisters itself on disposal.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galbero.logger.Logger;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppLifecycleMonitor {

    /**
     * Grace period of 15000 ms between a pause and the stop report. Moving from one activity to
     * another pauses the first and resumes the second well inside it, so no stop is reported.
     */
    private final static long BACKGROUND_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(15);

    /**
     * Handles only message 1. For any other code it returns false, so the Handler falls back to
     * its own handleMessage.
     */
    private final Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            boolean isMessageProcessed = false;
            switch (msg.what) {
                case 1:
                    isMessageProcessed = true;
                    // notifyAppStopped checks isAppStarted itself, so a timeout that fires while
                    // already stopped does nothing.
                    notifyAppStopped();
                    break;
            }

            return isMessageProcessed;
        }
    };

    private final Logger logger;
    private final Handler handler;
    /**
     * Kept free of duplicates by addListener. Notification walks a copy, so listeners may add or
     * remove themselves from inside a callback.
     */
    private final List<AppLifecycleListener> listeners;
    private Application application;
    /**
     * Set to true only in onActivityResumed and to false only in notifyAppStopped. Because it
     * starts false, a listener added before the first resume is told onAppStopped.
     */
    private boolean isAppStarted = false;

    private final Application.ActivityLifecycleCallbacks activityCallbacks = new ActivityCallbacks();

    /*package*/ AppLifecycleMonitor(Logger Logger) {
        this.logger = Logger;
        // Bound to the main looper, so the delayed stop runs on the same thread as the activity
        // callbacks that post and cancel it.
        handler = new Handler(Looper.getMainLooper(), handlerCallback);
        listeners = new ArrayList<>();
    }

    /**
     * Reactive observer for app state
     *
     * @param appLifecycleMonitor {@link AppLifecycleMonitor} for state listen
     * @return {@link Observable} with {@link Boolean} type.
     */
    public static Observable<Boolean> observeAppStarted(AppLifecycleMonitor appLifecycleMonitor) {
        // Each subscription registers its own listener. Because addListener replays the current
        // state at once, a subscriber gets a first value immediately, for example false before any
        // activity has resumed.
        return Observable
                .create(e -> {
                    AppLifecycleListener listener = new AppLifecycleListener() {
                        @Override
                        public void onAppStopped() {
                            // Emissions are skipped after disposal, in case a notification is
                            // already in progress when the subscriber disposes.
                            if (!e.isDisposed()) {
                                e.onNext(false);
                            }
                        }

                        @Override
                        public void onAppStarted() {
                            if (!e.isDisposed()) {
                                e.onNext(true);
                            }
                        }
                    };
                    appLifecycleMonitor.addListener(listener);
                    // Disposing the subscription removes exactly this listener, so the monitor
                    // does not keep calling a dead emitter.
                    e.setCancellable(() -> appLifecycleMonitor.removeListener(listener));
                });
    }

    private void notifyAppStarted() {
        logger.debug(
                AppLifecycleMonitor.class.getSimpleName(),
                "Application has started");
        for (AppLifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onAppStarted();
        }
    }

    private void notifyAppStopped() {
        // A stop is reported only after a matching start, so consecutive timeouts never produce
        // repeated onAppStopped calls.
        if (isAppStarted) {
            logger.debug(
                    AppLifecycleMonitor.class.getSimpleName(),
                    "Application has stopped");
            for (AppLifecycleListener listener : new ArrayList<>(listeners)) {
                listener.onAppStopped();
            }
            // The flag is cleared only after every listener has run, so it still reads true inside
            // onAppStopped callbacks.
            isAppStarted = false;
        }
    }

    public void addListener(AppLifecycleListener listener) {
        logger.debug(
                AppLifecycleMonitor.class.getSimpleName(),
                "Add application lifecycle callbacks");
        // Adding a listener that is already present (by equals) does nothing, and it is not
        // notified again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            // New listeners immediately learn the current state instead of waiting for the next
            // transition.
            if (isAppStarted) {
                listener.onAppStarted();
            } else {
                listener.onAppStopped();
            }
        }
    }

    public void attachApplication(Application application) {
        // Re-attaching the same instance is a no-op, so callbacks are never registered twice.
        // Passing null only unregisters from the previous application.
        if (this.application == application) {
            // Nothing to do here
            return;
        }

        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(activityCallbacks);
        }

        this.application = application;

        if (this.application != null) {
            this.application.registerActivityLifecycleCallbacks(activityCallbacks);
        }
    }

    public void removeListener(AppLifecycleListener listener) {
        logger.debug(
                AppLifecycleMonitor.class.getSimpleName(),
                "Remove application lifecycle callbacks");
        // Removing a listener that was never added has no effect.
        listeners.remove(listener);
    }

    /**
     * Only pause and resume change state; the other callbacks only log.
     */
    private class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            logger.debug(
                    ActivityCallbacks.class.getSimpleName(),
                    "Activity " + activity.getClass().getSimpleName() +
                            " is created. Saved state is " +
                            (savedInstanceState != null ? " not " : "") + "null.");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            logger.debug(
                    ActivityCallbacks.class.getSimpleName(),
                    "Activity " + activity.getClass().getSimpleName() + " is destroyed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            logger.debug(
                    ActivityCallbacks.class.getSimpleName(),
                    "Activity " + activity.getClass().getSimpleName() + " is paused");
            // Clearing first leaves at most one stop pending, and each pause restarts the 15 s
            // window. For example, a pause at t=0 followed by another at t=10 s reports the stop
            // at t=25 s.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, BACKGROUND_TIMEOUT_MILLIS);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            logger.debug(
                    ActivityCallbacks.class.getSimpleName(),
                    "Activity " + activity.getClass().getSimpleName() + " is resumed");
            // Cancels any pending stop, so returning within 15 s keeps the app started and fires
            // no new onAppStarted.
            handler.removeMessages(1);

            if (!isAppStarted) {
                isAppStarted = true;
                notifyAppStarted();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            logger.debug(
                    ActivityCallbacks.class.getSimpleName(),
                    "State have been saved for activity " + activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            logger.debug(
                    ActivityCallbacks.class.getSimpleName(),
                    "Activity " + activity.getClass().getSimpleName() + " is started");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            logger.debug(
                    ActivityCallbacks.class.getSimpleName(),
                    "Activity " + activity.getClass().getSimpleName() + " is stopped");
        }
    }
}

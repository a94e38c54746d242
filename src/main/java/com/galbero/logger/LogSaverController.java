/*
 * Runs every registered LogService only while at least one activity is started. configure stores
 * the key, builds start and stop actions, registers this object for activity lifecycle callbacks
 * and starts the services. The callbacks then restart services when an activity starts and stop
 * them when the last one stops. The started flag is shared between the callbacks and the action
 * lambdas.
 */
package com.galbero.logger;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.common.base.Objects;

import app.di.AppContainer;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

public class LogSaverController implements Application.ActivityLifecycleCallbacks {
    private static final String tag = LogUtil.tagForName("LogSaverController");

    /**
     * Activities between onActivityStarted and onActivityStopped; its size reaching zero is the
     * signal to stop.
     */
    private HashSet<Object> activities = new HashSet<>();
    private Callable stopAction = null;
    private Callable startAction = null;
    private LogConfigKey config = null;
    private volatile boolean started = false;

    public LogSaverController() {

    }

    public LogSaverController configure(Application application, LogConfigKey config) {
        // An equal key, including null against null, makes configure a no-op.
        if (Objects.equal(this.config, config)) return this;

        this.config = config;

        // While running, services are restarted with the new key in place, and the callbacks and
        // actions stay as they were.
        if (started) {
            List<LogService> services = AppContainer.getRegistry()
                    .getAll(LogService.class);
            for (int i = 0; i < services.size(); i++) {
                LogService service = services.get(i);
                service.start(application, config);
            }
        } else {
            // Unregistering first keeps this object from being registered twice. The previous stop
            // action shuts down services left from an earlier configure.
            application.unregisterActivityLifecycleCallbacks(this);
            if (stopAction != null) {
                try {
                    stopAction.call();
                } catch (Exception e) {
                    LogUtil.logErrorWithCause(tag, e.getMessage(), e);
                }
            }

            // Reads this.config when called, so it uses the latest key. started becomes true only
            // if at least one service exists, so with none registered each later activity start
            // tries again.
            startAction = () -> {
                try {
                    List<LogService> services = AppContainer.getRegistry()
                            .getAll(LogService.class);
                    if (!services.isEmpty()) {
                        for (int i = 0; i < services.size(); i++) {
                            LogService service = services.get(i);
                            service.start(application, this.config);
                        }
                        this.started = true;
                    }
                } catch (Exception e) {
                    LogUtil.logErrorWithCause(tag, e.getMessage(), e);
                }
                return null;
            };

            // started is cleared before stopping, so the next activity start runs startAction
            // again.
            stopAction = () -> {
                this.started = false;
                List<LogService> services = AppContainer.getRegistry()
                        .getAll(LogService.class);
                for(int i = 0; i < services.size(); i++) {
                    LogService service = services.get(i);
                    service.stop();
                }

                return null;
            };

            application.registerActivityLifecycleCallbacks(this);
            // The action catches and logs its own errors, so this catch only rethrows what escapes
            // it.
            try {
                startAction.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return this;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        activities.add(activity);
        LogUtil.logDebug(tag, "Activity started:" + activity + " active count:" + activities.size());

        if (!started) {
            try {
                startAction.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activities.remove(activity);
        LogUtil.logDebug(tag, "Activity stopped:" + activity + " active count:" + activities.size());
        // With activities A and B started, stopping A leaves a count of 1 and services keep
        // running; stopping B brings it to 0 and runs stopAction.
        if (activities.size() == 0 && stopAction != null) {
            try {
                stopAction.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}

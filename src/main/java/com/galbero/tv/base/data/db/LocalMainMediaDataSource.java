/*
 * Provides one process-wide LegacySettings, created lazily, whose calls start every Startable
 * registered in AppContainer. It owns a HandlerThread: setEnabled(false) and reset() queue their
 * work on that thread, while setEnabled(true) runs on the caller's thread. reset() clears the
 * user-info and download caches of LocalDataStore on the handler thread, then calls
 * setEnabled(true), which starts the Startables right there on that thread.
 */
package com.galbero.tv.base.data.db;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.galbero.tv.base.data.LegacySettings;
import com.galbero.tv.base.data.LocalDataStore;
import com.google.common.base.Preconditions;

import app.di.AppContainer;
import app.di.feature.Startable;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * {@link LegacySettings} interface implementation
 * Implements Singleton pattern
 */
@Deprecated
public class LocalMainMediaDataSource implements LegacySettings {
    /**
     * volatile so that a thread reading it outside the lock sees a fully built instance.
     */
    private static volatile LocalMainMediaDataSource instance;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private Handler handler;

    private LocalMainMediaDataSource(Context context) {
        // The thread has to be started before getLooper() can return its looper for the Handler.
        HandlerThread handlerThread = new HandlerThread(" LocalMainMediaDataSource ");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static LocalMainMediaDataSource getInstance(Context context) {
        // A null context throws immediately, even when the instance already exists.
        Preconditions.checkNotNull(context, "context");
        // Double-checked: the lock is taken only while no instance exists, and the second check
        // stops two threads from each creating one.
        if (instance == null) {
            synchronized (LocalMainMediaDataSource.class) {
                if (instance == null) {
                    instance = new LocalMainMediaDataSource(context);
                }
            }
        }
        return instance;
    }

    /**
     * Drops whichever thread runs it to background priority; subclasses call super.run() before
     * their own work.
     */
    private class BackgroundPriorityRunnable implements Runnable {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        Runnable setEnabledRunnableTask = new BackgroundPriorityRunnable() {
            public void run() {
                super.run();
                

                // The registry returns a raw List, which is cast to Startable for the loop.
                final List startables = AppContainer.getRegistry().getAll(Startable.class);
                if (!startables.isEmpty()) {
                    for (Startable startable : (List<Startable>) startables) {
                        startable.start();
                    }
                }
            }
        };
        // When enabled, the starts run synchronously on the caller's thread, whose priority is
        // restored afterwards. When disabled, they are posted to the handler thread. Every
        // Startable is started either way.
        if (enabled) {
            // Saved because run() lowers the caller's priority to background.
            int priority = Process.getThreadPriority(Process.myTid());
            try {
                setEnabledRunnableTask.run();
            } finally {
                Process.setThreadPriority(priority);
            }
        }
        else {
            handler.post(setEnabledRunnableTask);
        }

    }

    @Override
    public void reset() {
        // Queued so the cache clearing runs on the handler thread; the setEnabled(true) at the end
        // then runs the starts synchronously on that same thread.
        handler.post(() -> {

            AppContainer.getRegistry().get(LocalDataStore.class).clearUserInfoCache();
            

            AppContainer.getRegistry().get(LocalDataStore.class).clearDownloads();
            
            setEnabled(true);
        });
    }
}

/*
 * Singleton that runs PersistTask jobs on a shared slow executor. When storage and a handler are
 * both set, it reports each outcome to the handler with the task as obj. Completing a task removes
 * its key from pendingKeys. Success is reported as what 1 only if the key was pending, and failure
 * as what 2 only if it was not.
 */
package ru.valvonex.tools.persisttask;

import android.os.Handler;

import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.Executor;

import ru.valvonex.utils.ThreadUtils;

public class PersistTasksManager {

    private static final Executor executor = ThreadUtils.getSlowExecutor();

    private PersistTaskStorage storage;

    private Handler handler;

    private final Collection<String> pendingKeys = new HashSet<>();

    public static PersistTasksManager getInstance() {
        // The holder class makes creation lazy and thread-safe through class initialization.
        return InstanceHolder.instance;
    }

    public void submit(final PersistTask task) {
        executor.execute(() -> {
            final boolean success;
            try {
                success = task.execute();
            } catch (Throwable e) {
                e.printStackTrace();
                // A thrown exception is reported the same way as a false result, then the job
                // ends.
                if (storage != null && handler != null) {
                    if (!pendingKeys.remove(task.getKey())) {
                        handler.sendMessage(handler.obtainMessage(2, task));
                    }
                }
                return;
            }
            if (storage != null && handler != null) {
                final boolean found = pendingKeys.remove(task.getKey());
                if (success) {
                    if (found) {
                        handler.sendMessage(handler.obtainMessage(1, task));
                    }
                } else {
                    if (!found) {
                        handler.sendMessage(handler.obtainMessage(2, task));
                    }
                }
            }
        });
    }

    private PersistTasksManager() { }

    private static class InstanceHolder {
        public final static PersistTasksManager instance = new PersistTasksManager();
    }
}

/*
 * Keeps one process-wide container, created by init from the Application, that gives static access
 * to a single ComponentManagerImpl registry, the application Context and a single-thread
 * ExecutorService. init must run before any static getter, because each getter reads instance,
 * which stays null until then.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppContainer {
    private final ComponentManagerImpl registry;
    /**
     * Volatile, so a container set by init on one thread is visible to getters on other threads.
     */
    private static volatile AppContainer instance;
    private final Application application;
    private final ExecutorService executor;

    public AppContainer(Application application) {
        this.application = application;
        this.registry = new ComponentManagerImpl();
        this.executor = Executors.newSingleThreadExecutor();
    }

    public static ComponentManager getRegistry() {
        return instance.registry;
    }

    public static Context getContext() {
        return instance.application.getApplicationContext();
    }

    public static void init(Application application) {
        // Calling init again replaces the whole container, along with its registry and executor.
        instance = new AppContainer(application);
    }

    public static ExecutorService getExecutor(){
        return instance.executor;
    }
}

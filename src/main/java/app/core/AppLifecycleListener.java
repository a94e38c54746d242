package app.core;

/**
 * Both callbacks are also fired once on registration with the current state, not only on
 * transitions.
 */
public interface AppLifecycleListener {
    /**
     * Callback on app stop
     */
    void onAppStopped();

    /**
     * Callback on app start
     */
    void onAppStarted();
}

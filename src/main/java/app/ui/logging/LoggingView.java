/*
 * Callbacks the logging presenter uses to show the flag, progress and errors.
 */
package app.ui.logging;

public interface LoggingView {
    void setLoggingEnabled(boolean enabled);
    void hideProgress();
    void showProgress();
    void showError();
}

package app.ui.welcome;

/**
 * In WelcomeFragment, the flag decides whether the screen's deep link is passed on.
 */
public interface WelcomeView {
    void openWithTitle(String title, boolean sendAnalytics);

    void openHome(boolean sendAnalytics);

    void openFallback(boolean sendAnalytics);
}

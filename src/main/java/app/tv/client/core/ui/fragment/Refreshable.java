package app.tv.client.core.ui.fragment;

/**
 * A screen fragment that reloads its content when MainActivity asks it to (after sign-in changes).
 */
public interface Refreshable {
    void refresh();
}

package app.tv.client.core.ui.dialog;

/**
 * A screen fragment that names itself: MainActivity shows and tracks this title while it is open.
 */
public interface TitledFragment {
    String getScreenTitle();
}

/*
 * Shows a full-screen spinner while a WelcomePresenter resolves the WelcomeScreen passed in the
 * arguments, then turns each outcome into a ScreenCallbacks call on the hosting activity. The
 * screen is read and the presenter built in onCreate, the navigator is taken from the activity in
 * onActivityCreated, and the presenter is resumed on start and paused on pause. Each outcome
 * passes the screen's deep link only when its flag is true.
 */
package app.ui.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbero.tv.base.data.model.app.WelcomeScreen;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import app.core.LayoutRes;
import app.di.AppContainer;
import app.ui.fragments.LoaderFragment;
import app.ui.fragments.ScreenCallbacks;

public class WelcomeFragment extends LoaderFragment implements WelcomeView {

    private ScreenCallbacks navigator;

    private WelcomeContract presenter;

    private WelcomeScreen welcomeScreen;

    private void initPresenter() {
        presenter = new WelcomePresenter(
                this,
                RepositoryProvider.getAccountRepository(AppContainer.getContext()),
                welcomeScreen);
    }

    private void readScreenArgs() {
        Bundle args = getArguments();
        WelcomeScreen screen = args == null ? null : (WelcomeScreen) args.getParcelable("screen");
        // A missing arguments bundle or screen throws IllegalArgumentException; the key must match
        // the one newInstance writes.
        if (screen == null) throw new IllegalArgumentException("args and screen can not be null");
        welcomeScreen = screen;
    }

    public static WelcomeFragment newInstance(WelcomeScreen screen) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("screen", screen);
        WelcomeFragment f = new WelcomeFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    @Override
    public void onPause() {
        presenter.pause();
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navigator = (ScreenCallbacks) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.resume();
    }

    @Override
    public void openWithTitle(String s, boolean withPlayer) {
        // A 409 reply or a timeout passes a null title; only the timeout also drops the link.
        navigator.showMessage(s, withPlayer ? welcomeScreen.getDeepLink() : null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoader(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initPresenter passes welcomeScreen, which stays null until readScreenArgs
        // has run.
        readScreenArgs();
        initPresenter();
    }


    @Override
    public void openHome(boolean withPlayer) {
        // Home maps to the activity's showError call; a 401 or 404 reply passes the deep link,
        // other failures pass null.
        navigator.showError(withPlayer ? welcomeScreen.getDeepLink() : null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_fullscreen_spinner, container, false);
    }

    @Override
    public void openFallback(boolean withPlayer) {
        // Fallback maps to showTitle; a 500 reply passes the deep link, network errors pass null.
        navigator.showTitle(withPlayer ? welcomeScreen.getDeepLink() : null);
    }
}

/*
 * Splash screen that plays the loader animation while SplashPresenter runs start-up, and passes
 * each outcome to the host activity through Listener. The presenter is created in onCreate and
 * driven by onResume and onPause. The listener is bound in onActivityCreated, which runs before
 * onResume starts the presenter.
 */
package app.ui.splash;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galbero.tv.base.data.model.app.LanviTec;
import com.galbero.tv.base.data.model.bradbury.RequiredAppVersion;

import app.core.LayoutRes;
import app.core.ViewIds;
import app.ui.fragments.BaseScreenFragment;

public class SplashFragment extends BaseScreenFragment implements SplashView {
    private SplashPresenter presenter;
    private Listener listener;

    private void createPresenter() {
        presenter = new SplashPresenter(this);
    }

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    /**
     * The presenter is created in onCreate and must exist by the time onPause and onResume run.
     */
    @Override
    public void onPause() {
        presenter.pause();
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity parentActivity = getActivity();
        // Fails with IllegalArgumentException unless the host activity implements Listener.
        if (!(parentActivity instanceof Listener)) {
            throw new IllegalArgumentException(" Activity must implement OnSplashFragment");
        }
        listener = (Listener) parentActivity;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_splash, container, false);
    }

    @Override
    public void showPromo(LanviTec lanviTec, RequiredAppVersion appVersion) {
        // A null promo or version is passed on unchanged, because the presenter builds both from
        // nullable Optionals.
        listener.onInitializeCompleted(lanviTec, appVersion);
    }

    /**
     * Implemented by the host activity, with one method per presenter outcome: success with the
     * promo data, failure, and no network.
     */
    public interface Listener {

        void onInitializeCompleted(LanviTec promo, RequiredAppVersion appVersion);

        void onInitializeFailed(Throwable t);

        void startApp();
    }

    /**
     * Acts only when isAdded() is true. A missing presenter is recreated, and its destroy() reruns the
     * splash flow or reports no network.
     */
    public void retry() {
        if (isAdded()) {
            if (presenter == null) {
                createPresenter();
            }
            this.presenter.destroy();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Casts loader_view to ImageView and starts its background only when it is an
        // AnimationDrawable; any other background stays still.
        Drawable background = ((ImageView) view.findViewById(ViewIds.loader_view))
                .getBackground();
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter();
    }

    @Override
    public void showError(Throwable t) {
        // Legal-reasons failures never reach here, because the presenter opens a separate screen
        // for them.
        listener.onInitializeFailed(t);
    }

    @Override
    public void onNoNetwork() {
        // With no network the app starts at once and skips the start-up flow.
        listener.startApp();
    }
}

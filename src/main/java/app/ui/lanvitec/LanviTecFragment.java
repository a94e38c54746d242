/*
 * Shows a single LanviTec promo taken from the fragment arguments: its title, texts, button labels
 * and optional background are bound to the layout. Connect hands the promo id to a
 * LanviTecInteractor, and Skip asks the hosting activity to move on. The interactor reports back
 * through the LanviTecView callbacks, which toggle the content and loader views and forward
 * results to the activity's ScreenCallbacks, passing the promo link only for some outcomes.
 * Arguments and presenter are set up in onCreate, views in onViewCreated and the navigator in
 * onActivityCreated.
 */
package app.ui.lanvitec;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbero.tv.base.data.model.app.LanviTec;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.galbero.tv.base.util.loader.ImageLoader;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import app.core.LayoutRes;
import app.core.ViewIds;
import app.di.AppContainer;
import app.ui.fragments.LoaderFragment;
import app.ui.fragments.ScreenCallbacks;

public class LanviTecFragment extends LoaderFragment implements LanviTecView {

    /**
     * The hosting activity, cast in onActivityCreated; a host that does not implement
     * ScreenCallbacks fails there with ClassCastException.
     */
    private ScreenCallbacks navigator;

    private LanviTecPresenter presenter;

    private LanviTec promo;

    /**
     * Created in onCreate, so it exists before onViewCreated loads the background.
     */
    protected ImageLoader imageLoader;

    /**
     * Null until onViewCreated, which is why showContent and showLoading check them.
     */
    private View contentView;
    private View loadingContainer;

    private void readPromoArgs() {
        Bundle arguments = getArguments();
        // The key must match the one newInstance writes; missing arguments or a missing promo end
        // in IllegalArgumentException and abort onCreate.
        LanviTec promo = arguments == null ? null : (LanviTec) arguments.getParcelable("cross_promo");
        if (promo == null) {
            throw new IllegalArgumentException("Arguments and lanvitec cant be null");
        }
        this.promo = promo;
    }

    private void bindViews(View view, LanviTec promo) {
        contentView = view.findViewById(ViewIds.cross_promo_content);
        loadingContainer = view.findViewById(ViewIds.fl_loader_container);

        // The background is loaded only when the promo has one; otherwise the ImageView is left
        // untouched.
        if (promo.hasBackground()) {
            ImageView imageView = view.findViewById(ViewIds.background);
            imageLoader.loadLanviTec(promo, imageView);
        }

        TextView txtTitle = view.findViewById(ViewIds.title);
        txtTitle.setText(promo.getTitle());

        TextView txtSubtitle = view.findViewById(ViewIds.subtitle);
        txtSubtitle.setText(promo.getListDescriptionCross());

        TextView txtDescription = view.findViewById(ViewIds.description);
        txtDescription.setText(promo.getDetailDescriptionCross());

        TextView connectButton = view.findViewById(ViewIds.btn_connect);
        connectButton.setText(promo.getConnectButtonCrossTitle());
        connectButton.setOnClickListener(v -> onConnectClicked());

        TextView cancelButton = view.findViewById(ViewIds.btn_cancel);
        cancelButton.setText(promo.getSkipButtonCrossTitle());
        cancelButton.setOnClickListener(v -> onSkipClicked());
    }

    public static LanviTecFragment newInstance(LanviTec promo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("cross_promo", promo);
        LanviTecFragment f = new LanviTecFragment();
        f.setArguments(bundle);
        return f;
    }

    private void onConnectClicked() {
        presenter.connectPromo(promo.getId());
    }

    private void onSkipClicked() {
        navigator.skipScreen();
    }

    /**
     * Despite its name it shows nothing: it sends a decline analytics event with the promo title,
     * and only when the title is non-empty.
     */
    public void showTitleToast() {
        String title = promo.getTitle();
        if (!TextUtils.isEmpty(title)) {
            AnalyticsTracker.sendLanviTecDecline(AppContainer.getContext(), title);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view, promo);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showContent() {
        // Guards against a call before onViewCreated has bound the views, in which case nothing
        // changes.
        View contentView = this.contentView;
        View loaderView = this.loadingContainer;
        if (contentView != null && loaderView != null) {
            contentView.setVisibility(View.VISIBLE);
            loaderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        View contentView = this.contentView;
        View loaderView = this.loadingContainer;
        if (contentView != null && loaderView != null) {
            // Only the content view is handed to LoaderFragment.showLoader; the loader container
            // is not touched here.
            showLoader(contentView);
        }
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageLoader = new GlideImageLoader(GlideHelper.withFragment(this));

        // Arguments are read after the image loader exists and before the presenter is built, so
        // every later step can use promo; a missing promo stops creation here.
        readPromoArgs();
        presenter = new LanviTecInteractor(
                this,
                RepositoryProvider.getAccountRepository(AppContainer.getContext()));
    }

    @Override
    public void showConnected(boolean trial) {
        LanviTec promo = this.promo;
        String title = promo.getTitle();
        if (!TextUtils.isEmpty(title)) {
            AnalyticsTracker.sendLanviTecTrialConnect(AppContainer.getContext(), title);
        }
        // The link goes along only for a trial: success reports true and an HTTP 409 reply reports
        // false, so a conflict gets the title with a null link.
        navigator.showMessage(title, trial ? promo.getLink() : null);
    }

    @Override
    public void showServiceError(boolean withPlayer) {
        // The link is passed when withPlayer is true, e.g. the interactor's 404 case; other
        // service failures pass null.
        navigator.showError(withPlayer ? promo.getLink() : null);
    }

    @Override
    public void showNetworkError(boolean withPlayer) {
        // The link is passed for the interactor's 500 case; offline and transport errors pass
        // null.
        navigator.showTitle(withPlayer ? promo.getLink() : null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_cross_promo, container, false);
    }
}

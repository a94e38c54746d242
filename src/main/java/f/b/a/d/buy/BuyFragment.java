/*
 * Base screen for confirming a single purchase. It inflates the buy layout, binds the poster,
 * title, description and the confirm and cancel buttons, and forwards presenter callbacks to the
 * hosting activity through BuyListener. Subclasses supply the presenter in initPresenter, the
 * confirm action and the confirm button styling. The order matters: onCreate reads argType,
 * onViewCreated binds the views, and onActivityCreated resolves the listener before it creates the
 * presenter, which onResume and onPause then drive.
 */
package f.b.a.d.buy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.LayoutRes;
import app.core.ViewIds;
import app.ui.fragments.LoaderFragment;

import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.PopupScreen;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.util.SnackbarUtils;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.galbero.tv.base.util.loader.ImageLoader;

import java.util.List;

public abstract class BuyFragment extends LoaderFragment implements BuyView {
    protected ImageLoader imageLoader;

    protected ImageView posterView;
    protected TextView titleView;
    protected TextView descriptionView;

    /**
     * Read from the "argType" argument, or -1 when there are no arguments or the key is absent; it
     * is sent back as the request type in onError.
     */
    protected int              argType;

    protected Command          command;

    // Layout views
    private View               contentView;


    // Dependencies

    protected BuyListener      listener;

    /**
     * Only set by the subclass's initPresenter; resume, pause and both cancel paths dereference
     * it, so initPresenter must assign it.
     */
    protected Cancellable      presenter;


    /**
     * Runs when the confirm button bound in bindViews is clicked.
     */
    public abstract void onConfirmClicked();

    /**
     * Passes false, whereas the cancel button passes true; the presenter implementation decides
     * what the flag enables.
     */
    public void onCancelClicked() {
        cancelPurchase(false);
    }

    /**
     * The host activity must implement these callbacks, or onActivityCreated throws.
     */
    public interface BuyListener {
        void onBuyPurchaseError(int serviceId, int status, boolean success);

        void onBuyServiceError(int statusCode, int servicePrice, String productTitle, String message);

        void onIndentPurchased( Indent result, Command command);

        void onServiceListLoaded(List<ServiceItem> services, Command command);

        void showPopup(String popupScreenId, PopupScreen popupScreen, List<ServiceItem> services, Command command);

        void onBuyCancelled();

        void onCommandSelected(Command command);

        void onAlert(String message, String action, int indentId);

        void onError(int status, int requestType, Throwable exception);

        void onShowEmpty();
    }

    private void cancelPurchase(boolean checkPopup) {
        presenter.cancel( checkPopup);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_buy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        androidx.fragment.app.FragmentActivity activity = getActivity();
        // The listener is resolved before initPresenter, so a presenter that calls back during
        // setup already finds a listener.
        if (activity instanceof BuyListener) {
            listener = (BuyListener) activity;
        } else {
            throw new IllegalArgumentException(" Activity must implement OnBuyActions");
        }
        initPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    protected abstract void initPresenter();

    /**
     * Creates the image loader bound to this fragment's lifecycle, looks up the views from the buy
     * layout and wires both buttons; styleConfirmButton runs last, after the click listener is
     * attached.
     */
    protected void bindViews(View view) {
        imageLoader = new GlideImageLoader( GlideHelper.withFragment( this));
        posterView = view.findViewById(ViewIds.buy_poster);
        titleView = view.findViewById(ViewIds.buy_title);
        descriptionView = view.findViewById(ViewIds.buy_description);
        contentView = view.findViewById(ViewIds.buy_content);
        TextView confirmView = view.findViewById(ViewIds.btn_buy_confirm);
        View cancelView = view.findViewById(ViewIds.btn_buy_cancel);
        confirmView.setOnClickListener(v -> onConfirmClicked());
        // The cancel button asks for popup handling (true), unlike onCancelClicked.
        cancelView.setOnClickListener(v -> cancelPurchase(true ));
        styleConfirmButton(confirmView);
    }

    @Override
    public void onNavigateBack() {
        listener.onBuyCancelled();
    }

    @Override
    public void showSuspendMessage(String message) {
        // The snackbar is shown only while the fragment is attached and has both a view and a base
        // activity; otherwise the message is dropped.
        if( isAdded() && getView() != null && getBaseActivity() != null )
            SnackbarUtils.showServiceSuspendInfo(getBaseActivity(), getView(), message);
    }

    @Override
    public void showEmpty() {
        listener.onShowEmpty();
    }

    @Override
    public void showError(int statusCode, Throwable error) {
        // argType goes to the listener as the request type, so -1 arrives when no argument was
        // given.
        listener.onError(statusCode, argType, error);
    }

    @Override
    public void showAlert(String message, String action, int indentId) {
        listener.onAlert(message, action, indentId);
    }

    @Override
    public void hideError() {
        throw new UnsupportedOperationException(" Method hideError open another fragment ");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu( false );
        argType = getArguments() != null ? getArguments().getInt("argType", -1) : -1;
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    protected abstract void styleConfirmButton(TextView confirmView);

    @Override
    public void showContent() {
        // Toggles the loader over contentView, which is only set once bindViews has run.
        hideLoader( contentView);
    }

    @Override
    public void showLoading() {
        showLoader( contentView);
    }
}

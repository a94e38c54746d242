/*
 * Renders one service's details and forwards the user's actions. The details are the title, a
 * subtitle that can end in a tappable portal link, the channel list, a refresh/purchase panel and
 * an action button held in a ViewAnimator. ServiceDetailPresenterImpl pushes state through the
 * ServiceDetailView methods, and clicks go back to the presenter or, for recharge and service
 * navigation, to the host activity through ServiceActionListener. Views are bound in onViewCreated
 * and the presenter is built in onActivityCreated from the id stored by newInstance. onResume and
 * onPause drive the presenter's resume and pause.
 */
package app.service.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceDescription;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.SnackbarUtils;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import app.core.AnimRes;
import app.core.ColorRes;
import app.core.DrawableRes;
import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.di.AppContainer;
import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.ChannelAdapter;
import app.ui.fragments.LoaderFragment;

import java.util.List;

public class ServiceDetailFragment extends LoaderFragment
        implements ServiceDetailView {
    /**
     * Created in onActivityCreated, after onViewCreated has set the click listeners, which is why
     * those listeners read this field only when clicked.
     */
    private ServiceDetailPresenter presenter;
    /**
     * Holds the activate button as one of its children; setActionButton either hides the whole
     * animator or switches it to that child.
     */
    private ViewAnimator buttonAnimator;
    private TextView packageNameView;
    private TextView descriptionView;
    private TextView tariffView;
    private Button activateButton;
    /**
     * Hidden when both refresh strings are empty and on every showLoading, so a stale refresh
     * prompt never stays up during a load.
     */
    private ViewGroup refreshContainer;
    private TextView refreshText;
    private Button purchaseRefreshButton;
    /**
     * The host activity, cast in onActivityCreated; recharge, service-open and recharge-dialog
     * requests all go through it.
     */
    private ServiceActionListener listener;
    private BaseListAdapter<String> channelAdapter;
    private View channelsContainer;
    /**
     * The view handed to showLoader and hideLoader from the base fragment.
     */
    private View contentContainer;

    /**
     * Returns the bare subtitle unless the indent is tariff-included and its status is on or
     * pending-off; a null indent counts as neither. Otherwise it joins subtitle, start phrase and
     * end phrase with single spaces and makes only the end phrase a link that opens the portal URL
     * with ACTION_VIEW.
     */
    private Spannable buildDescription(ServiceDescription description, Indent indent) {
        String detailSubTitle = description.getDetailSubTitle();
        boolean tariffIncluded = indent != null && indent.isTariffIncluded();
        boolean showPortalLink = tariffIncluded && (indent.isStatusOn() || indent.isStatusPendingOff());
        if (!showPortalLink) {
            return new SpannableString(detailSubTitle);
        }
        String detailSubTitleInStart = getString(StringResources.service_details_in_start);
        String detailSubTitleInEnd = getString(StringResources.service_details_in_end);
        String in = detailSubTitle + " " + detailSubTitleInStart + " " + detailSubTitleInEnd;

        SpannableString spannable = new SpannableString(in);
        // The span starts where the end phrase starts: for subtitle "A", start "B" and end "CD"
        // the text is "A B CD" (length 6), so the span runs from 6 - 2 = 4 to 6.
        int start = in.length() - detailSubTitleInEnd.length();
        int end = in.length();
        String portalUrl = getString(StringResources.link_play_my_tele2);
        addClickableLink(spannable, start, end, () -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(portalUrl));
            startActivity(intent);
        });
        return spannable;
    }

    /**
     * Stores the id under "extraServiceId", the same key onActivityCreated reads back with -1 as
     * the default.
     */
    public static ServiceDetailFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("extraServiceId", id);
        ServiceDetailFragment fragment = new ServiceDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts an underline and a click handler over the same range so the link looks and acts as one.
     * INCLUSIVE_INCLUSIVE makes text inserted at either edge join the spans. The clicks only
     * register because showDescription sets LinkMovementMethod on the TextView.
     */
    private void addClickableLink(Spannable spannable, int start, int end, Runnable action) {
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                action.run();
            }
        };
        spannable.setSpan(new UnderlineSpan(), start, end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(span, start, end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * presenter.pause also removes any retry still queued on the presenter's handler.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    /**
     * Reveals the channel block on the first call and leaves it visible; the adapter then takes
     * the new list in place of the old one.
     */
    @Override
    public void showChannelTitles(List<String> channelTitles) {
        if (channelsContainer.getVisibility() != View.VISIBLE) {
            channelsContainer.setVisibility(View.VISIBLE);
        }
        channelAdapter.setItems(channelTitles);
    }

    /**
     * The panel hides only when both strings are empty, and the button also needs
     * refreshPurchaseVisible. Example: status "x", button "" gives a visible panel and text with
     * no button. (null, null, false) hides everything.
     */
    @Override
    public void showRefreshPurchase(String refreshStatusString,
                                    String refreshButtonString, boolean refreshPurchaseVisible) {
        boolean emptyStatus = TextUtils.isEmpty(refreshStatusString);
        boolean emptyButton = TextUtils.isEmpty(refreshButtonString);
        boolean isEmpty = emptyStatus && emptyButton;
        refreshContainer.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        refreshText.setText(refreshStatusString);
        refreshText.setVisibility(emptyStatus ? View.GONE : View.VISIBLE);
        purchaseRefreshButton.setText(refreshButtonString);
        purchaseRefreshButton.setVisibility(emptyButton || !refreshPurchaseVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void openPaymentPage() {
        String paymentUrl = getString(StringResources.payment_url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl));
        startActivity(intent);
    }

    /**
     * Resolves the listener, reads the service id (-1 when no arguments were set) and builds the
     * presenter with the account repository and the activity as context.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new GlideImageLoader(GlideHelper.withFragment(this));
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity instanceof ServiceActionListener) {
            listener = (ServiceActionListener) activity;
        } else {
            // The host activity must implement ServiceActionListener; any other host fails here,
            // before a presenter exists.
            throw new IllegalStateException("Activity must implement OnServiceDisableListener");
        }
        int serviceId = getArguments() != null ? getArguments().getInt("extraServiceId", -1) : -1;
        presenter = new ServiceDetailPresenterImpl(
                RepositoryProvider.getAccountRepository(activity), this, serviceId, getActivity());
        presenter.destroy();
    }

    /**
     * The presenter reloads the service and its channels on every resume, so returning to the
     * screen shows current state.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected int getNavigationIconRes() {
        return DrawableRes.ico_back_white;
    }

    /**
     * Binds views and click handlers. The presenter is only created later in onActivityCreated, so
     * none of this calls it directly.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        channelsContainer = view.findViewById(ViewIds.available_channel_container);
        packageNameView = (TextView) view.findViewById(ViewIds.tv_service_package);
        descriptionView = (TextView) view.findViewById(ViewIds.tv_service_description);
        tariffView = (TextView) view.findViewById(ViewIds.tv_service_tariff_plan);
        activateButton = (Button) view.findViewById(ViewIds.btn_service_activate);

        refreshContainer = (ViewGroup) view.findViewById(ViewIds.refresh_purchase_container);
        refreshText = (TextView) view.findViewById(ViewIds.refresh_purchase_text);
        purchaseRefreshButton = (Button) view.findViewById(ViewIds.btn_purchase_refresh);

        ImageView posterImage = (ImageView) view.findViewById(ViewIds.img_service_poster);
        RecyclerView channelsRecycler = (RecyclerView) view.findViewById(ViewIds.rv_available_channel);
        // Keeps the channel list from taking part in nested scrolling, so it moves with the
        // surrounding content.
        channelsRecycler.setNestedScrollingEnabled(false);

        buttonAnimator = (ViewAnimator) view.findViewById(ViewIds.btn_service_animator);
        // These fades play whenever setActionButton changes the displayed child.
        buttonAnimator.setInAnimation(getActivity(), AnimRes.fade_in);
        buttonAnimator.setOutAnimation(getActivity(), AnimRes.fade_out);

        activateButton.setOnClickListener(v -> presenter.onActionButtonClick());

        // Recharge goes straight to the host activity, while the refresh button asks the presenter
        // to reload the indent.
        view.findViewById(ViewIds.refresh_purchase_button_recharge)
                .setOnClickListener(v -> listener.onRechargeClicked());
        purchaseRefreshButton.setOnClickListener(v -> presenter.refreshService());
        contentContainer = view.findViewById(ViewIds.service_content_container);
        channelsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Starts with no items; showChannelTitles fills it.
        channelAdapter = new ChannelAdapter(null);
        channelsRecycler.setAdapter(channelAdapter);
        getToolbar().setBackgroundColor(androidx.core.content.ContextCompat.getColor(AppContainer.getContext(),
                ColorRes.transparent));
    }

    /**
     * Passes the item's price as the balance to recharge along with its title; serviceItem is
     * dereferenced, so a null item throws here.
     */
    @Override
    public void showRechargeDialog(int statusCode, ServiceItem serviceItem) {
        listener.onRechargeRequested(statusCode,
                serviceItem.getPrice(), serviceItem.getTitle());
    }

    @Override
    public void showContent() {
        hideLoader(contentContainer);
    }

    @Override
    public void hideLoading() {
        // Do nothing
    }

    /**
     * Hides the refresh panel before showing the loader so it can't sit over an in-flight request.
     */
    @Override
    public void showLoading() {
        refreshContainer.setVisibility(View.GONE);
        showLoader(contentContainer);
    }

    @Override
    public void showEmpty() {
        // Empty screen is never shown
    }

    /**
     * Entry point for the host: shows the loader, then fetches the stored item by id and pushes it
     * through the repository update.
     */
    public void loadService(int id) {
        presenter.loadServiceById(id);
    }

    /**
     * Gives null rather than an empty string when no title has been bound yet.
     */
    public String getPackageTitle() {
        CharSequence text = packageNameView.getText();
        return TextUtils.isEmpty(text) ? null : text.toString();
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    /**
     * Drops the message when the view or base activity is gone, for example a result that arrives
     * after the view was destroyed.
     */
    @Override
    public void showError(String errorMessage) {
        if (getView() != null && getBaseActivity() != null) {
            SnackbarUtils.showLongMessage(getBaseActivity(),
                    getView(), errorMessage);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_detail_service, container, false);
    }

    /**
     * A null description leaves the title and texts as they were. The linked subtitle goes into
     * tariffView, which needs LinkMovementMethod for its ClickableSpan to respond.
     */
    @Override
    public void showDescription(ServiceDescription description, Indent indent) {
        if (description != null) {
            packageNameView.setText(description.getTitle());
            Spannable d = buildDescription(description, indent);
            tariffView.setText(d);
            tariffView.setMovementMethod(LinkMovementMethod.getInstance());
            descriptionView.setText(description.getDetailDescription());
        }
    }

    public void reloadService() {
        presenter.refreshService();
    }

    /**
     * A true second argument hides the animator; the presenter passes the negation of its own
     * "visible" value. On false the animator is shown and switched to the activate-button child
     * before the text is set. If no child has that id (-1), the text is left unchanged.
     */
    @Override
    public void setActionButton(String actionButtonTitle, boolean actionButtonEnabled) {
        boolean actionDisabled = actionButtonEnabled;
        if (actionDisabled) {
            buttonAnimator.setVisibility(View.GONE);
        } else {
            buttonAnimator.setVisibility(View.VISIBLE);
            int index = ActivityResultUtils.indexOfChildWithId(buttonAnimator, ViewIds.btn_service_activate);
            if (index != -1) {
                buttonAnimator.setDisplayedChild(index);
                activateButton.setText(actionButtonTitle);
            }
        }
    }

    /**
     * The presenter calls this when the current item is connected or suspended; the item goes to
     * the activity's onServiceDisabled.
     */
    @Override
    public void openService(ServiceItem currentServiceItem) {
        listener.onServiceDisabled(currentServiceItem);
    }

    /**
     * Callbacks the host activity must implement; onActivityCreated throws without them.
     */
    public interface ServiceActionListener {
        void onServiceDisabled(ServiceItem currentServiceItem);

        void onRechargeRequested(int statusCode, int balanceToRecharge, String packageTitle);
        void onRechargeClicked();
    }
}
